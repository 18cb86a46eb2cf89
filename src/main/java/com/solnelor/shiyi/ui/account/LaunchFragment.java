/*
 * Runs the account entry screen: a launch view with two buttons that animate into a phone login
 * panel or a registration panel, plus third-party login through ShareSDK platforms. Three flags
 * (isLaunchState, isLoginState, isRegisterState) and the measured button offset
 * launchRegisterMoveY hold which panel is showing; they are saved in onSaveInstanceState and read
 * back in onCreate, and inited replays them through turnToLogin and turnToRegister. Phone login
 * and third-party authorization both end in loginSuccess, which chooses between the profile setup
 * fragment and the main screen. Registration sends the user to the profile setup fragment
 * directly.
 */
package com.solnelor.shiyi.ui.account;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.nineoldandroids.animation.ObjectAnimator;
import com.solnelor.shiyi.AppConstants;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.fragment.BaseFragment;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.share.ThirdPLoginHelper;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.JPushHelper;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.print.FQL;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.CountBackwardsButton;
import com.solnelor.shiyi.widget.LineEditText;

import java.util.HashMap;

/**
 * 登录
 */
public class LaunchFragment extends AccountBaseFragment implements View.OnClickListener {

    Button btnLaunchLogin;
    Button btnLaunchRegister;
    LinearLayout layLogin;
    RelativeLayout layParent;
    LinearLayout layRegister;
    Button btnBackToLogin;
    Button btnLogin;
    Button btnLoginWechat;
    Button btnRegister;
    /**
     * Countdown button for the SMS code; its click goes through getVer, not through this
     * fragment's onClick.
     */
    CountBackwardsButton btnRegisterCode;
    LineEditText etLoginPhone;
    LineEditText etLoginPwd;
    LineEditText etRegisterPhone;
    LineEditText etRegisterCode;
    LineEditText etRegisterPwd;
    LineEditText etRegisterPwd2;
    CheckBox cbRemember;
    TextView tvForgetPwd;

    /**
     * Login and register flags can both be true at once: opening registration from the login panel
     * leaves isLoginState set, which is how btnBackToLogin knows to bring the login panel back
     * rather than the launch buttons.
     */
    boolean isLoginState = false;// 当前登录注册状态是否是登录状态,用于屏幕旋转
    boolean isRegisterState = false;// 当前登录注册状态是否是注册状态,用于屏幕旋转
    boolean isLaunchState = true;// 当前登录注册状态是否是启动状态,用于屏幕旋转
    /**
     * Zero means not yet measured. initAnimAction fills it in only while it is zero, so the first
     * measurement is the one reused after every rotation.
     */
    int launchRegisterMoveY;//"注册"或者"立即登录"按钮 到达底部时 需要移动的距离,用于屏幕旋转
    ThirdPLoginHelper thirdPLoginHelper;
    boolean isThirdLogin = false;
    /**
     * Set by thirdLogin before authorization starts; getUserInfo reads it later to pick the type
     * code sent to the server.
     */
    String thirdPlatformName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key falls back to the field's current value, so a bundle without these keys leaves
        // the fresh launch state (launch true, login and register false, offset 0).
        if (savedInstanceState != null) {//用于屏幕旋转
            isLoginState = savedInstanceState.getBoolean("isLoginState", isLoginState);
            isRegisterState = savedInstanceState.getBoolean("isRegisterState", isRegisterState);
            isLaunchState = savedInstanceState.getBoolean("isLaunchState", isLaunchState);
            launchRegisterMoveY = savedInstanceState.getInt("launchRegisterMoveY", launchRegisterMoveY);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_account;
    }

    @Override
    protected void findView() {
        btnLaunchLogin = (Button) findViewById(R.id.btnLaunchLogin);
        btnLaunchRegister = (Button) findViewById(R.id.btnLaunchRegister);
        layLogin = (LinearLayout) findViewById(R.id.layLogin);
        layParent = (RelativeLayout) findViewById(R.id.layParent);
        layRegister = (LinearLayout) findViewById(R.id.layRegister);
        btnBackToLogin = (Button) findViewById(R.id.btnBackToLogin);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegisterCode = (CountBackwardsButton) findViewById(R.id.btnRegisterCode);
        etLoginPhone = (LineEditText) findViewById(R.id.etLoginPhone);
        etLoginPwd = (LineEditText) findViewById(R.id.etLoginPwd);
        etRegisterPhone = (LineEditText) findViewById(R.id.etRegisterPhone);
        etRegisterCode = (LineEditText) findViewById(R.id.etRegisterCode);
        etRegisterPwd = (LineEditText) findViewById(R.id.etRegisterPwd);
        etRegisterPwd2 = (LineEditText) findViewById(R.id.etRegisterPwd2);
        cbRemember = (CheckBox) findViewById(R.id.cbRemember);
        tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
        btnLoginWechat = (Button) findViewById(R.id.btnLoginWechat);
    }

    /**
     * Wires every listener and fills the login fields from PrefrerUtil. login() saves an empty
     * password when the remember box is unchecked, so the password field is prefilled only when
     * the user chose to remember it. The countdown button receives getVer's boolean result.
     */
    @Override
    protected void inited() {
        initAnimAction();
        tvForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnLoginWechat.setOnClickListener(this);
        btnRegisterCode.setOnClick(new CountBackwardsButton.OnClick() {
            @Override
            public boolean onClick(View v) {
                return getVer();
            }
        });
        thirdPLoginHelper = new ThirdPLoginHelper(getBaseActivity());
        etLoginPhone.setText(PrefrerUtil.getInstance().getAccount());
        etLoginPwd.setText(PrefrerUtil.getInstance().getPwd());

        // Both calls are safe to make in sequence: each does nothing unless its own restored flag
        // is set, so a fresh start shows only the launch buttons.
        turnToLogin();
        turnToRegister();
    }


    /**
     * Handles only the buttons registered with this listener in inited; the launch buttons and
     * btnBackToLogin get their own listeners in initAnimAction.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.tvForgetPwd:
                reductionView();
                FindPwdFragment findPwdFragment = BaseFragment.newInstance(getBaseActivity(), FindPwdFragment.class);
                getBaseActivity().pushNextFragment(findPwdFragment);
                break;
            case R.id.btnLoginWechat:
                thirdLogin(Wechat.NAME);
                break;
            case R.id.btnRegister:
                register();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys written here must match the ones read in onCreate, or the panel state is lost
        // on rotation.
        if (outState != null) {
            outState.putBoolean("isLoginState", isLoginState);
            outState.putBoolean("isRegisterState", isRegisterState);
            outState.putBoolean("isLaunchState", isLaunchState);
            outState.putInt("launchRegisterMoveY", launchRegisterMoveY);
        }
    }

    /**
     * 手机号登录
     */

    private void login() {
        if (etLoginPhone.getText().toString().length() != 11) {
            FQT.showShort(baseActivity, "请正确输入手机号");
        } else if (etLoginPwd.getText().toString().length() < 6) {
            FQT.showShort(baseActivity, "请输入6位以上密码");
        } else {
            // The account is saved before the request is sent, so it is kept even if the server
            // rejects the login.
            PrefrerUtil.getInstance().saveAccount(etLoginPhone.getText().toString(), cbRemember.isChecked() ? etLoginPwd.getText().toString() : "");
            // Loading is shown in onStart and closed on both failure and success; on success
            // control moves to loginSuccess.
            ApiClient.getInstance().login(etLoginPhone.getText().toString(), etLoginPwd.getText().toString(), new ApiClient.HttpCallBack<UserBean>() {
                @Override public void onStart() {
                    baseActivity.showLoading();
                }

                @Override public void onFailure(String msg) {
                    FQT.showShort(getBaseActivity(), msg);
                    getBaseActivity().closeLoading();
                }

                @Override public void onSuccess(UserBean result) {
                    getBaseActivity().closeLoading();
                    loginSuccess();
                }
            });
        }
    }

    /**
     * 第三方登录
     */
    private void thirdLogin(String platformName) {
        this.thirdPlatformName = platformName;
        isThirdLogin = true;
        getBaseActivity().showLoading();
        thirdPLoginHelper.authorize(platformName, new PlatformActionListener() {
            @Override public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Only action 1 continues. The user id from the platform's local store is then
                // used to fetch the profile, and loading stays shown until getUserInfo's listener
                // closes it.
                if (action == 1) {//授权完成
                    String userid = platform.getDb().getUserId();//获取userID
                    if (!StringUtil.isEmpty(userid)) {
                        getUserInfo(platform, userid);
                    } else {
                        FQT.showShort(baseActivity, "授权失败");
                        getBaseActivity().closeLoading();
                    }
                }
            }

            @Override public void onError(Platform platform, int i, Throwable throwable) {
                getBaseActivity().closeLoading();
                FQT.showShort(baseActivity, "授权失败");
            }

            @Override public void onCancel(Platform platform, int i) {
                getBaseActivity().closeLoading();
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo(Platform platform, String userId) {
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                getBaseActivity().closeLoading();
                // Every path of this callback closes loading first, so later failures inside oauth
                // close it again.
                if (action == 8) {//成功
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    platDB.getToken();
                    String userGender = platDB.getUserGender();// 获取用户性别，m = 男, f = 女
                    String userId = platDB.getUserId();// 获取用户ID
                    String profile_image_url = platDB.getUserIcon();// 获取用户头像
                    String userName = platDB.getUserName();// 获取用户名字
                    // The stored platform name picks the server type code: 0 for WeChat, 1 for QQ,
                    // 2 for Weibo. Gender "m" is sent as "1" and "f" as "0". A name matching none
                    // of the three sends nothing.
                    if (Wechat.NAME.equals(thirdPlatformName)) {//微信
                        oauth("0", userId, userName, profile_image_url, StringUtil.isEquals("m", userGender) ? "1" : "0");
                    } else if (QQ.NAME.equals(thirdPlatformName)) {//QQ
                        oauth("1", userId, userName, profile_image_url, StringUtil.isEquals("m", userGender) ? "1" : "0");
                    } else if (SinaWeibo.NAME.equals(thirdPlatformName)) {//微博
                        oauth("2", userId, userName, profile_image_url, StringUtil.isEquals("m", userGender) ? "1" : "0");
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                getBaseActivity().closeLoading();
                FQT.showShort(baseActivity, "获取个人信息失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                getBaseActivity().closeLoading();
            }
        });
        // Starts the profile request; its result comes back through the listener set just above.
        platform.showUser(userId);//获取所平台授权用户资料
    }

    /**
     * 三方授权
     *
     * @param type     类型：0微信，1QQ，2微博
     * @param only_id  授权用户的唯一id
     * @param name     授权用户的昵称
     * @param img      授权用户的头像
     * @param sex      用户性别 ，1男 ，0其他
     */
    private void oauth(final String type, final String only_id, final String name, final String img, final String sex) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().oauth(type, only_id, name, img, sex, new ApiClient.HttpCallBack<UserBean>() {
                    @Override public void onStart() {
                    }

                    @Override public void onFailure(String msg) {
                        FQT.showShort(getContext(), msg);
                        getBaseActivity().closeLoading();
                    }

                    @Override public void onSuccess(UserBean result) {
                        getBaseActivity().closeLoading();
                        loginSuccess();
                    }
                });
            }
        });
    }

    /**
     * Reads the user id and username from PrefrerUtil rather than from the callback's UserBean. It
     * registers the id with JPushHelper before any navigation.
     */
    private void loginSuccess() {
        JPushHelper.login(String.valueOf(PrefrerUtil.getInstance().getUserInfo().getId()), getContext());
        // When the activity's isTokenFail is set, the profile check is skipped and the user goes
        // straight to the main screen.
        if (!getBaseActivity().isTokenFail) {
            // An empty username sends the user to profile setup. The launch buttons are moved back
            // to translationY 0 and made visible, so this screen is back in its launch layout when
            // the user returns.
            if (StringUtil.isEmpty(PrefrerUtil.getInstance().getUserInfo().getUsername())) {//没资料
                SetInfoFragment setInfoFragment = BaseFragment.newInstance(getContext(), SetInfoFragment.class);
                getBaseActivity().pushNextFragment(setInfoFragment);
                ObjectAnimator.ofFloat(btnLaunchRegister, "translationY", 0).start();
                ObjectAnimator.ofFloat(btnLaunchLogin, "translationY", 0).start();
                //设置按钮在正常位置
                btnLaunchLogin.setVisibility(View.VISIBLE);
                btnLaunchRegister.setVisibility(View.VISIBLE);
            } else {//有资料
                // Opens the main screen and finishes this activity, so back navigation does not
                // return to login.
                UIHelper.pushActMain(getBaseActivity(), 0);
                getBaseActivity().finish();
            }
        } else {
            UIHelper.pushActMain(getBaseActivity(), 0);
            getBaseActivity().finish();
        }
    }

    /**
     * 获取验证码
     */
    private boolean getVer() {
        boolean isTrue = true;
        if (etRegisterPhone.getText().toString().length() != 11) {
            FQT.showShort(getBaseActivity(), "请正确输入手机号");
            isTrue = false;
        } else {
            ApiClient.getInstance().verifcode(etRegisterPhone.getText().toString(), new ApiClient.HttpCallBack() {
                @Override public void onStart() {
                    baseActivity.showLoading();
                }

                @Override public void onFailure(String msg) {
                    FQT.showShort(getBaseActivity(), msg);
                    baseActivity.closeLoading();
                    btnRegisterCode.cancle();
                }

                @Override public void onSuccess(Object result) {
                    baseActivity.closeLoading();
                    FQT.showShort(getBaseActivity(), "发送成功");
                }
            });
        }
        return isTrue;
    }

    /**
     * 注册
     */
    private boolean register() {
        // isRightful becomes true once all checks pass and the request is sent, not when
        // registration succeeds.
        boolean isRightful = false;//是否合格
        if (etRegisterPhone.getText().toString().length() != 11) {
            FQT.showShort(getBaseActivity(), "请正确输入手机号");
        } else if (etRegisterCode.getText().toString().length() == 0) {
            FQT.showShort(getBaseActivity(), "请输入验证码");
        } else if (etRegisterPwd.getText().toString().length() < 6) {
            FQT.showShort(getBaseActivity(), "请输入6位以上密码");
        } else if (!StringUtil.isEquals(etRegisterPwd.getText().toString(), etRegisterPwd2.getText().toString())) {
            FQT.showShort(getBaseActivity(), "确认密码不一致");
        } else {
            isRightful = true;
            ApiClient.getInstance().register(etRegisterPhone.getText().toString(), etRegisterCode.getText().toString(), etRegisterPwd.getText().toString(), etRegisterPwd2.getText().toString(), new ApiClient.HttpCallBack<UserBean>() {
                @Override public void onStart() {
                    getBaseActivity().showLoading();
                }

                @Override public void onFailure(String msg) {
                    FQT.showShort(getBaseActivity(), msg);
                    getBaseActivity().closeLoading();
                }

                // Unlike login, success does not call loginSuccess. It always opens profile setup
                // and resets the launch buttons to their resting position.
                @Override public void onSuccess(UserBean result) {
                    FQT.showShort(getBaseActivity(), "注册成功");
                    getBaseActivity().closeLoading();
                    SetInfoFragment setInfoFragment = BaseFragment.newInstance(getContext(), SetInfoFragment.class);
                    getBaseActivity().pushNextFragment(setInfoFragment);
                    ObjectAnimator.ofFloat(btnLaunchRegister, "translationY", 0).start();
                    ObjectAnimator.ofFloat(btnLaunchLogin, "translationY", 0).start();
                    //设置按钮在正常位置
                    btnLaunchLogin.setVisibility(View.VISIBLE);
                    btnLaunchRegister.setVisibility(View.VISIBLE);
                }
            });
        }
        return isRightful;
    }


    /**
     * "立即登录"或者"注册"按钮的点击事件
     */
    private void initAnimAction() {
        /**
         * 立即登录按钮，点击和返回处理
         */
        btnLaunchLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From launch, the login panel slides in from the bottom, the launch login button
                // is removed from layout, and the register button slides down to sit below the
                // panel.
                if (isLaunchState) {

                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.account_from_bottom_in);
                    layLogin.setVisibility(View.VISIBLE);
                    layLogin.startAnimation(animation);
                    btnLaunchLogin.setVisibility(View.GONE);

                    //获取"注册"按钮要移动的距离
                    FQL.d("vvv", "yyyxxxgetTop--" + btnLaunchRegister.getTop());
                    FQL.d("vvv", "yyyxxx--" + (AppConstants.sh - btnLaunchRegister.getTop() - ViewUtil.dip2px(getContext(), 20)));
                    if (launchRegisterMoveY == 0) {
                        // The offset is computed once from AppConstants.sh, the button's current
                        // top, and 20dp. For example, with sh 1920, top 1500 and 20dp at 60px, the
                        // button moves down 360px.
                        launchRegisterMoveY = AppConstants.sh - btnLaunchRegister.getTop() - ViewUtil.dip2px(getContext(), 20);
                    }
                    //处理注册按钮
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(btnLaunchRegister, "translationY", 0, launchRegisterMoveY);
                    objectAnimator.setInterpolator(new DecelerateInterpolator());
                    objectAnimator.setDuration(700).start();

                    isLaunchState = false;
                    isLoginState = true;

                } else if (isLoginState) {

                }
            }
        });

        /**
         * 注册按钮的点击
         */
        btnLaunchRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From launch, the register panel slides in, both launch buttons become INVISIBLE
                // so they keep their layout space, and the back button appears.
                if (isLaunchState) {

                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.account_from_bottom_in);
                    layRegister.setVisibility(View.VISIBLE);
                    layRegister.startAnimation(animation);
                    btnLaunchLogin.setVisibility(View.INVISIBLE);
                    btnLaunchRegister.setVisibility(View.INVISIBLE);
                    btnBackToLogin.setVisibility(View.VISIBLE);

                    isLaunchState = false;
                    isRegisterState = true;
                } else if (isLoginState) {

                    //注册按钮,登录界面上移。以后消失
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.account_to_top_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {

                        }

                        @Override public void onAnimationEnd(Animation animation) {
                            layLogin.setVisibility(View.INVISIBLE);
                        }

                        @Override public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    layLogin.startAnimation(animation);

                    //注册界面从底部进入
                    Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.account_from_bottom_in);
                    layRegister.setVisibility(View.VISIBLE);
                    layRegister.startAnimation(animation2);
                    btnLaunchRegister.setVisibility(View.INVISIBLE);
                    btnBackToLogin.setVisibility(View.VISIBLE);


                    isRegisterState = true;
                    isLaunchState = false;
                }
            }
        });

        /**
         * “返回登录”按钮的点击
         */
        btnBackToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while registering. The register panel slides down and is hidden at the
                // end of its animation, and the register button becomes visible again.
                if (isRegisterState) {
                    btnBackToLogin.setVisibility(View.INVISIBLE);
                    //注册界面消失
                    Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.account_to_bottom_out);

                    animation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {

                        }

                        @Override public void onAnimationEnd(Animation animation) {
                            layRegister.setVisibility(View.INVISIBLE);
                        }

                        @Override public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    layRegister.startAnimation(animation2);
                    btnLaunchRegister.setVisibility(View.VISIBLE);

                    //判断之前状态是不是在登录，分别处理
                    if (isLoginState) {
                        //登录界面反向进入
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.account_from_top_in);
                        layLogin.setVisibility(View.VISIBLE);
                        layLogin.startAnimation(animation);

                        isLaunchState = false;

                    } else {

                        //"立即登录"按钮重新显示
                        btnLaunchLogin.setVisibility(View.VISIBLE);
                        isLaunchState = true;
                    }
                    isRegisterState = false;

                }
            }

        });

    }

    /**
     * 屏幕旋转后需要调用
     */
    private void turnToLogin() {
        if (isLoginState) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.account_from_bottom_in);
            layLogin.setVisibility(View.VISIBLE);
            layLogin.startAnimation(animation);
            btnLaunchLogin.setVisibility(View.GONE);

            //处理注册按钮
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(btnLaunchRegister, "translationY", 0, launchRegisterMoveY);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.setDuration(700).start();

            isLaunchState = false;
            isLoginState = true;

        }
    }

    /**
     * 屏幕旋转后需要调用
     */
    private void turnToRegister() {
        if (isRegisterState) {

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.account_from_bottom_in);
            layRegister.setVisibility(View.VISIBLE);
            layRegister.startAnimation(animation);
            btnLaunchLogin.setVisibility(View.INVISIBLE);
            btnLaunchRegister.setVisibility(View.INVISIBLE);
            btnBackToLogin.setVisibility(View.VISIBLE);

            isLaunchState = false;
            isRegisterState = true;

        }
    }

    private void reductionView() {

    }

}
