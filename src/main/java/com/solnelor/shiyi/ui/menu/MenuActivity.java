/*
 * onFindView wires four rows to this activity's onClick, which maps each view id to its UIHelper
 * route, each called with 0. The head and name are read from the stored user on every onResume, so
 * changes made on the opened screens show on return.
 */
package com.solnelor.shiyi.ui.menu;

import android.view.View;
import android.widget.TextView;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.widget.CircleImageView;

/**
 * The menu: the signed-in member's head and name over the screens of this package, each opened
 * through its UIHelper route.
 */
public class MenuActivity extends ExBaseBottomBarActivity implements View.OnClickListener {

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_menu);
    }

    @Override
    public void onFindView() {
        findViewById(R.id.tvUserInfo).setOnClickListener(this);
        findViewById(R.id.tvTimeMoney).setOnClickListener(this);
        findViewById(R.id.tvTimeStore).setOnClickListener(this);
        findViewById(R.id.tvSetting).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBean userBean = PrefrerUtil.getInstance().getUserInfo();
        // With no stored user, the head and name views keep whatever the layout already shows.
        if (userBean != null) {
            ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(userBean.getImg(), "-headImg"),
                    (CircleImageView) findViewById(R.id.ivHead), R.mipmap.pic_user_head_bg);
            ((TextView) findViewById(R.id.tvName)).setText(StringUtil.fixNullStr(userBean.getUsername()));
        }
    }

    @Override
    public void onPostLoad() {
        // The bottom bar is hidden once, after loading; the menu screen runs without it.
        layBottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four wired rows fall through with no action.
        switch (v.getId()) {
            case R.id.tvUserInfo:
                UIHelper.pushActUserInfoEdit(context, 0);
                break;
            case R.id.tvTimeMoney:
                UIHelper.pushActTimeMoney(context, 0);
                break;
            case R.id.tvTimeStore:
                UIHelper.pushActTimeShop(context, 0);
                break;
            case R.id.tvSetting:
                UIHelper.pushActUserSetting(context, 0);
                break;
        }
    }
}
