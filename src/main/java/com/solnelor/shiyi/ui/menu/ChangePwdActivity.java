/*
 * The 完成 button runs checkOldPwd, which signs in with the stored phone and the typed old password.
 * Only a successful sign-in calls changePwd. The loading opened by the login request stays up
 * through member_password and is closed in its callbacks. A wrong old password ends at the login
 * failure message with nothing changed.
 */
package com.solnelor.shiyi.ui.menu;

import android.view.View;
import android.widget.EditText;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.print.FQT;

/**
 * 修改密码: the old password is checked by signing in again with the bound phone (the screen is
 * offered only while a phone is bound), then member_password sets the new one and its repeat.
 */
public class ChangePwdActivity extends ExBaseBottomBarActivity {
    EditText etOldPwd, etNewPwd, etNewPwd2;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_changepwd);
    }

    @Override
    public void onFindView() {
        etOldPwd = (EditText) findViewById(R.id.etOldPwd);
        etNewPwd = (EditText) findViewById(R.id.etNewPwd);
        etNewPwd2 = (EditText) findViewById(R.id.etNewPwd2);
    }

    @Override
    public void onPostLoad() {
        setTitle("修改密码");
        setRightBtn("完成", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                checkOldPwd();
            }
        });
    }

    private void checkOldPwd() {
        UserBean userBean = PrefrerUtil.getInstance().getUserInfo();
        // An empty old password is refused before any request. The two new password fields get no
        // local check and are sent to member_password as typed.
        if (etOldPwd.getText().toString().length() == 0) {
            FQT.showShort(context, "请输入原密码");
            return;
        }
        // The login request serves only as a password check; its result object is not read.
        ApiClient.getInstance().login(userBean.getPhone(), etOldPwd.getText().toString(), new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                FQT.showShort(context, msg);
            }

            @Override
            public void onSuccess(Object result) {
                // Loading is left open for the next request.
                changePwd();
            }
        });
    }

    private void changePwd() {
        ApiClient.getInstance().member_password(etNewPwd.getText().toString(), etNewPwd2.getText().toString(), new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                FQT.showShort(context, msg);
            }

            @Override
            public void onSuccess(Object result) {
                closeLoading();
                FQT.showShort(context, "修改成功");
                // The screen closes only after member_password reports success.
                finish();
            }
        });
    }
}
