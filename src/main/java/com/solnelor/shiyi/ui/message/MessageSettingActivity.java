/*
 * Shows the user's current comment, follow, like and private-letter settings, and lets each one be
 * changed on another screen. setData reads the values from the cached UserBean and turns each into
 * a label. A tap on a row builds that setting's options and opens MessageSettingSelectActivity
 * with request code 11, passing all five current values. When that screen finishes with RESULT_OK,
 * setData runs again and rereads the cache, which the selection screen updates before it returns.
 */
package com.solnelor.shiyi.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.PrefrerUtil;

import java.util.ArrayList;

public class MessageSettingActivity extends ExBaseBottomBarActivity implements View.OnClickListener {
    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_messagesetting);
        setTitle("消息设置");
    }

    /**
     * Value labels for the four rows; they are found in onFindView and written by setData.
     */
    TextView tvAttention, tvComment, tvLetter, tvParise;

    /**
     * Defaults kept when no user is cached; otherwise setData overwrites them. system_messages has
     * no row here but is still passed on, so the next screen can send the full set.
     */
    int comment_type = 0;
    int follow_type = 0;
    int like_type = 0;
    int letter_type = 0;
    int system_messages = 1;

    @Override
    public void onFindView() {
        findViewById(R.id.layComment).setOnClickListener(this);
        findViewById(R.id.layAttention).setOnClickListener(this);
        findViewById(R.id.layParise).setOnClickListener(this);
        findViewById(R.id.layLetter).setOnClickListener(this);
        tvComment = (TextView) findViewById(R.id.tvComment);
        tvParise = (TextView) findViewById(R.id.tvParise);
        tvAttention = (TextView) findViewById(R.id.tvAttention);
        tvLetter = (TextView) findViewById(R.id.tvLetter);

    }

    @Override
    public void onPostLoad() {
        setData();
    }

    /**
     * Each switch covers only its known values; any other value leaves the label as the layout or
     * the last call set it.
     */
    private void setData() {
        UserBean userBean = PrefrerUtil.getInstance().getUserInfo();
        if (userBean != null) {
            comment_type = userBean.getComment_type();
            follow_type = userBean.getFollow_type();
            like_type = userBean.getLike_type();
            letter_type = userBean.getLetter_type();
            system_messages = userBean.getSystem_messages();
        }

        //0 所有人，1好友，2不能评论 评论
        switch (comment_type) {
            case 0:
                tvComment.setText("所有人");
                break;
            case 1:
                tvComment.setText("好友");
                break;
            case 2:
                tvComment.setText("不能评论");
                break;

        }
        //0 关闭 ，1开启

        switch (follow_type) {
            case 0:
                tvAttention.setText("关闭");
                break;
            case 1:
                tvAttention.setText("开启");
                break;
        }
        // 0 所有人，1好友，2仅自己 点赞
        switch (like_type) {
            case 0:
                tvParise.setText("所有人");
                break;
            case 1:
                tvParise.setText("好友");
                break;
            case 2:
                tvParise.setText("仅自己");
                break;


        }
        // 0 接收,1好友,2不接收 私信
        switch (letter_type) {
            case 0:
                tvLetter.setText("所有人");
                break;
            case 1:
                tvLetter.setText("好友");
                break;
            case 2:
                tvLetter.setText("不接收");
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Each of the four rows gets its own option list, title and setting type; only those four
        // views use this listener, so one case always matches.
        ArrayList<SelectItem> selectItems = new ArrayList<SelectItem>();
        String title = "";
        int selectType = 0;
        switch (v.getId()) {
            case R.id.layComment:
                selectItems.add(new SelectItem(0, "所有人"));
                selectItems.add(new SelectItem(1, "好友"));
                selectItems.add(new SelectItem(2, "不能评论"));
                title = "评论设置";
                selectType = MessageSettingSelectActivity.SelectItemType_comment;
                break;
            case R.id.layLetter:
                selectItems.add(new SelectItem(0, "所有人"));
                selectItems.add(new SelectItem(1, "好友"));
                selectItems.add(new SelectItem(2, "不接收"));
                title = "私信设置";
                selectType = MessageSettingSelectActivity.SelectItemType_letter;

                break;
            case R.id.layParise:
                selectItems.add(new SelectItem(0, "所有人"));
                selectItems.add(new SelectItem(1, "好友"));
                selectItems.add(new SelectItem(2, "仅自己"));
                title = "点赞设置";
                selectType = MessageSettingSelectActivity.SelectItemType_like;

                break;
            case R.id.layAttention:
                // The follow options list 1 first, so "开启" shows as the first choice even though
                // its value is larger.
                selectItems.add(new SelectItem(1, "开启"));
                selectItems.add(new SelectItem(0, "关闭"));
                title = "关注设置";
                selectType = MessageSettingSelectActivity.SelectItemType_follow;
                break;
        }

        // Request code 11 must match the check in onActivityResult.
        UIHelper.pushActMessageSettingSelect(context, title, selectType, selectItems, comment_type, follow_type
                , like_type, letter_type, system_messages, 11);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh reads the cache, not the returned Intent, so it relies on the selection
        // screen having saved the new values first.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            setData();
        }
    }
}
