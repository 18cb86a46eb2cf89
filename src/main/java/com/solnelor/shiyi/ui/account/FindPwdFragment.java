/*
 * Resets a forgotten password in two server calls made through ApiClient. The code button calls
 * getVer, which rejects a phone entry that is not 11 characters long, returning false; otherwise
 * it requests a code and returns true, and that value is handed back to CountBackwardsButton.
 * findPwd checks the phone, code and both passwords locally before sending all four to the server.
 * Each request shows the host activity's loading indicator in onStart and closes it in both
 * outcomes; success pops the activity's fragment back stack.
 */
package com.solnelor.shiyi.ui.account;

import android.view.View;
import android.widget.Button;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.CountBackwardsButton;
import com.solnelor.shiyi.widget.LineEditText;

/**
 * 找回密码: a verify code is sent to the phone, then the new password (twice) is set with it; on
 * success the screen goes back to the login.
 */
public class FindPwdFragment extends AccountBaseFragment implements View.OnClickListener {

    LineEditText etFindPhone;
    LineEditText etFindCode;
    LineEditText etFindPwd;
    LineEditText etFindPwd2;
    CountBackwardsButton btnFindCode;
    Button btnFindSubmit;

    @Override
    protected int getLayout() {
        return R.layout.fragment_findpwd;
    }

    @Override
    protected void findView() {
        etFindPhone = (LineEditText) findViewById(R.id.etFindPhone);
        etFindCode = (LineEditText) findViewById(R.id.etFindCode);
        etFindPwd = (LineEditText) findViewById(R.id.etFindPwd);
        etFindPwd2 = (LineEditText) findViewById(R.id.etFindPwd2);
        btnFindCode = (CountBackwardsButton) findViewById(R.id.btnFindCode);
        btnFindSubmit = (Button) findViewById(R.id.btnFindSubmit);
    }

    @Override
    protected void inited() {
        btnFindSubmit.setOnClickListener(this);
        // The code button gets its own callback instead of this listener, because
        // CountBackwardsButton's callback returns the boolean from getVer.
        btnFindCode.setOnClick(new CountBackwardsButton.OnClick() {
            @Override
            public boolean onClick(View v) {
                return getVer();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is routed here; the code button is wired through the callback set
        // in inited.
        if (v.getId() == R.id.btnFindSubmit) {
            findPwd();
        }
    }

    /**
     * 获取验证码
     */
    private boolean getVer() {
        // Only the length is checked: ten characters are rejected, and any eleven pass, digits or
        // not.
        if (etFindPhone.getText().toString().length() != 11) {
            FQT.showShort(getBaseActivity(), "请正确输入手机号");
            return false;
        }
        ApiClient.getInstance().verifcode(etFindPhone.getText().toString(), new ApiClient.HttpCallBack() {
            @Override public void onStart() {
                baseActivity.showLoading();
            }

            @Override public void onFailure(String msg) {
                FQT.showShort(getBaseActivity(), msg);
                baseActivity.closeLoading();
                // Only the failure path calls cancle on the button; a successful send leaves the
                // button as it is.
                btnFindCode.cancle();
            }

            @Override public void onSuccess(Object result) {
                baseActivity.closeLoading();
                FQT.showShort(getBaseActivity(), "发送成功");
            }
        });
        // True is returned as soon as the request is issued, before the server has answered.
        return true;
    }

    private void findPwd() {
        String phone = etFindPhone.getText().toString();
        String code = etFindCode.getText().toString();
        String pwd = etFindPwd.getText().toString();
        String pwd2 = etFindPwd2.getText().toString();
        // The checks run in this order and only the first failing one is shown, e.g. a valid phone
        // with an empty code reports 请输入验证码 even if the passwords also differ.
        if (phone.length() != 11) {
            FQT.showShort(getBaseActivity(), "请正确输入手机号");
        } else if (code.length() == 0) {
            FQT.showShort(getBaseActivity(), "请输入验证码");
        } else if (pwd.length() < 6) {
            FQT.showShort(getBaseActivity(), "请输入6位以上密码");
        } else if (!StringUtil.isEquals(pwd, pwd2)) {
            FQT.showShort(getBaseActivity(), "确认密码不一致");
        } else {
            ApiClient.getInstance().member_forgotpassword(phone, code, pwd, pwd2, new ApiClient.HttpCallBack() {
                @Override public void onStart() {
                    getBaseActivity().showLoading();
                }

                @Override public void onFailure(String msg) {
                    FQT.showShort(getBaseActivity(), msg);
                    getBaseActivity().closeLoading();
                }

                @Override public void onSuccess(Object result) {
                    getBaseActivity().closeLoading();
                    FQT.showShort(getBaseActivity(), "密码已重置，请登录");
                    // Goes back to the previous entry of the host activity's fragment back stack.
                    getBaseActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }
    }
}
