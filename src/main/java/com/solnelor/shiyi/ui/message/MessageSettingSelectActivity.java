/*
 * Edits a single message setting through up to three radio buttons. onFindView reads the title,
 * the options, the setting being edited and all five current values from the launching Intent. It
 * then labels the buttons and checks the one whose value matches. A check change in rgSelect
 * stores the new value in the matching field, and update() sends all five values to the server. On
 * success the values are copied into the cached UserBean and the screen returns RESULT_OK, which
 * makes MessageSettingActivity redraw its labels.
 */
package com.solnelor.shiyi.ui.message;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.print.FQT;

import java.util.ArrayList;

public class MessageSettingSelectActivity extends ExBaseBottomBarActivity {
    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_messagesettingselect);
    }

    RadioGroup rgSelect;
    RadioButton rb1, rb2, rb3;

    String title = "";
    ArrayList<SelectItem> selectItems;
    /**
     * Intent extra key that says which setting is being edited; the four constants below are its
     * values and decide which field a choice writes.
     */
    public static final String SelectItemType = "SelectItemType";
    public static final int SelectItemType_comment = 0;
    public static final int SelectItemType_follow = 1;
    public static final int SelectItemType_like = 2;
    public static final int SelectItemType_letter = 3;

    int selectItemType = SelectItemType_comment;

    /**
     * Current values of every setting. All of them are sent together on each update, so the ones
     * not being edited keep their values on the server.
     */
    int comment_type = 0;
    int follow_type = 0;
    int like_type = 0;
    int letter_type = 0;
    int system_messages = 1;

    @Override
    public void onFindView() {
        rgSelect = (RadioGroup) findViewById(R.id.rgSelect);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);
        // The extra keys must match the ones the launcher puts; a missing int extra falls back to
        // 0 here.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            selectItems = (ArrayList<SelectItem>) getIntent().getSerializableExtra("selectItems");
            selectItemType = getIntent().getIntExtra(SelectItemType, SelectItemType_comment);
            comment_type = getIntent().getIntExtra("commentType", 0);
            follow_type = getIntent().getIntExtra("followType", 0);
            like_type = getIntent().getIntExtra("like_type", 0);
            letter_type = getIntent().getIntExtra("letter_type", 0);
            system_messages = getIntent().getIntExtra("system_messages", 0);
            if (selectItems != null) {
                // With two options, as for follow, the third button is hidden and only rb1 and rb2
                // are labelled.
                if (selectItems.size() < 3) {
                    rb3.setVisibility(View.GONE);
                }
                int curSelected = 0;
                // curSelected is the current value of the edited setting, and a button is checked
                // when its option's value equals it. For example, follow options [1, 0] with
                // follow_type 0 check rb2.
                switch (selectItemType) {
                    case SelectItemType_comment:
                        curSelected = comment_type;
                        break;
                    case SelectItemType_follow:
                        curSelected = follow_type;
                        break;
                    case SelectItemType_like:
                        curSelected = like_type;
                        break;
                    case SelectItemType_letter:
                        curSelected = letter_type;
                        break;
                }
                // Options past the third have no button and are ignored.
                for (int i = 0; i < selectItems.size(); i++) {
                    if (i == 0) {
                        if (selectItems.get(i).getValue() == curSelected) {
                            rb1.setChecked(true);
                        }
                        rb1.setText(selectItems.get(i).getTitle());
                    } else if (i == 1) {
                        if (selectItems.get(i).getValue() == curSelected) {
                            rb2.setChecked(true);
                        }
                        rb2.setText(selectItems.get(i).getTitle());
                    } else if (i == 2) {
                        if (selectItems.get(i).getValue() == curSelected) {
                            rb3.setChecked(true);
                        }
                        rb3.setText(selectItems.get(i).getTitle());
                    }
                }
            }
        }

        setTitle(title);
    }

    @Override
    public void onPostLoad() {
        // setChecked calls made before this listener is registered do not reach it, so the
        // pre-check in onFindView sends no update.
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SelectItem selectItem = null;
                // The checked button's id picks the option at the same position in selectItems.
                switch (checkedId) {
                    case R.id.rb1:
                        selectItem = selectItems.get(0);
                        break;
                    case R.id.rb2:
                        selectItem = selectItems.get(1);
                        break;
                    case R.id.rb3:
                        selectItem = selectItems.get(2);
                        break;
                }
                //0 所有人，1好友，2不能评论 评论
                assert selectItem != null;
                // Only the field for the edited setting changes; the other four keep the values
                // read from the Intent.
                switch (selectItemType) {
                    case SelectItemType_comment:
                        comment_type = selectItem.getValue();
                        break;
                    case SelectItemType_follow:
                        follow_type = selectItem.getValue();
                        break;
                    case SelectItemType_like:
                        like_type = selectItem.getValue();
                        break;
                    case SelectItemType_letter:
                        letter_type = selectItem.getValue();
                        break;
                }
                // Every change is sent right away; there is no separate save step.
                update();
            }
        });


    }

    private void update() {
        // Values go to member_setting in the order comment, like, follow, system_messages, letter,
        // which differs from the field order.
        ApiClient.getInstance().member_setting(comment_type + "", like_type + "", follow_type + "", system_messages + "", letter_type + "",
                new ApiClient.HttpCallBack() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the error is shown and the screen stays open for another
                        // choice.
                        closeLoading();
                        FQT.showShort(context, msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        closeLoading();
                        // The cache is updated only if a user is stored, but RESULT_OK is returned
                        // either way.
                        UserBean userBean = PrefrerUtil.getInstance().getUserInfo();
                        if (userBean != null) {
                            userBean.setLike_type(like_type);
                            userBean.setComment_type(comment_type);
                            userBean.setFollow_type(follow_type);
                            userBean.setSystem_messages(system_messages);
                            userBean.setLetter_type(letter_type);
                            PrefrerUtil.getInstance().saveUserInfo(userBean);
                        }
                        // RESULT_OK makes the settings screen run setData again against the
                        // updated cache.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
