/*
 * There are two separate actions. btnCode asks for a code through getVer, and the 完成 button runs
 * bindPhone, which on success chains into reloadUser. The loading shown when the bind starts stays
 * up across both requests. It is closed only in the member_get callbacks or on a bind failure.
 * Each request reads the phone field when it is made, so the number that received the code is not
 * tied to the number that gets bound.
 */
package com.solnelor.shiyi.ui.menu;

import android.view.View;
import android.widget.EditText;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.LoginParser;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.CountBackwardsButton;

/**
 * 绑定手机: a verify code is sent to the phone, then member_bindPhone binds phone and code; the
 * signed-in member is read again (member_get) so the stored user carries the new phone.
 */
public class BindingPhoneActivity extends ExBaseBottomBarActivity {
    EditText etPhone, etCode;
    CountBackwardsButton btnCode;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_bindingphone);
    }

    @Override
    public void onFindView() {
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCode = (EditText) findViewById(R.id.etCode);
        btnCode = (CountBackwardsButton) findViewById(R.id.btnCode);
    }

    @Override
    public void onPostLoad() {
        setTitle("绑定手机");
        btnCode.setOnClick(new CountBackwardsButton.OnClick() {
            @Override
            public boolean onClick(View v) {
                // The boolean goes back to CountBackwardsButton: false when the number is rejected
                // locally, true once the request has been sent.
                return getVer();
            }
        });
        setRightBtn("完成", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                bindPhone();
            }
        });
    }

    private boolean getVer() {
        // Only the length is checked: "13800138000" passes, while a ten-digit number or text of
        // any other length is refused without a request.
        if (etPhone.getText().toString().length() != 11) {
            FQT.showShort(context, "请正确输入手机号");
            return false;
        }
        ApiClient.getInstance().verifcode(etPhone.getText().toString(), new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                FQT.showShort(context, msg);
                // Calls btnCode.cancle() when sending fails, after getVer has already returned
                // true for this tap.
                btnCode.cancle();
            }

            @Override
            public void onSuccess(Object result) {
                closeLoading();
                FQT.showShort(context, "发送成功");
            }
        });
        return true;
    }

    private void bindPhone() {
        ApiClient.getInstance().member_bindPhone(etPhone.getText().toString(), etCode.getText().toString(), new ApiClient.HttpCallBack() {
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
                // Loading is not closed here; the member_get request continues under it.
                reloadUser();
            }
        });
    }

    private void reloadUser() {
        // The id of the stored signed-in user; the reply is parsed by LoginParser on success.
        String id = String.valueOf(PrefrerUtil.getInstance().getUserInfo().getId());
        ApiClient.getInstance().member_get(id, new ApiClient.HttpCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String msg) {
                // A failure here comes after member_bindPhone succeeded; only the re-read of the
                // member failed.
                closeLoading();
                FQT.showShort(context, msg);
            }

            @Override
            public void onSuccess(String result) {
                closeLoading();
                new LoginParser().parse(result);
                FQT.showShort(context, "绑定成功");
                finish();
            }
        });
    }
}
