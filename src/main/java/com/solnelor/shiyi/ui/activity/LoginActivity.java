/*
 * Runs the login screen. On resume it reads a stored login flag and goes straight to MainActivity
 * if that flag is set. Otherwise it validates the phone and password with RegisterHelper, shows a
 * progress dialog and passes the credentials to ApplicationManager, which answers through
 * onLoginSucceed, onLoginFailed or onNetworkDataError. Showing and hiding the dialog both go
 * through one Handler, so a hide posted by a callback runs after the earlier show. A successful
 * login writes the user record and the flag into the "userInfo" preferences that checkLogin reads.
 */
package com.solnelor.shiyi.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.sky.umeng.manager.UmengAnalysisManager;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.OnUserLoginListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.tools.RegisterHelper;

/**
 * 
 * 登陆界面
 *
 */
public class LoginActivity extends BaseActivity implements OnUserLoginListener, OnNetworkDataErrorListener{


	private RegisterHelper registerHelper;
	@Bind(R.id.edit_login_username)
	EditText editLoginUsername;
	@Bind(R.id.edit_login_password)
	EditText editLoginPassword;
	
	/** 登陆中... 窗口 **/
	private ProgressDialog userLoginProgerssDialog;
	/** 用于显示与隐藏登陆等待窗口 **/
	private Handler uiHandler;
	
	/**
	 * Holds the result of the last phone or password check, so true means the input passed, not
	 * that it failed.
	 */
	private boolean error = false;
	
	/** 双击Back退出程序 **/
	private long exittime = 0;
	
	@Override
	protected void onCreate(Bundle Bundle) {
		super.onCreate(Bundle);
		setContentView(R.layout.activity_login);
		// Registers this activity with the application-wide manager, so network errors can arrive
		// before any login is attempted.
		ApplicationManager.getInstance(getApplicationContext()).setNetWorkErrorListener(this);

		// Must follow setContentView, because the bound EditText views exist only once the layout
		// is inflated.
		ButterKnife.bind(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, not only on create, so returning here after a login elsewhere
		// also skips this screen.
		if (checkLogin()) {
			Intent i = new Intent();
			i.setClass(LoginActivity.this, MainActivity.class);
			startActivity(i);
			finish();
		}
	}
	
	private boolean checkLogin() {
		// 读取xml文件中是否已经登陆
		SharedPreferences shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		return shared.getBoolean("isLogin", false);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 当屏幕触碰到的时候,点击屏幕隐藏软键盘
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 获取输入法manager
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// 判断当前是否有获得焦点的窗口
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				// 隐藏软键盘
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
	/** 连续两次返回才退出Back软件 **/
	@Override
	public void onBackPressed() {
		// Example: a press at t sets exittime to t. A second press at t+1500 falls within 2000 ms
		// and exits, while one at t+2500 only warns again and restarts the window.
		if (System.currentTimeMillis() - exittime > 2000) {
			showToast(LoginActivity.this, getString(R.string.warning_exit), 0);
			exittime = System.currentTimeMillis();
		} else {
			exitApplication();
		}
	}
	
	@OnFocusChange(R.id.edit_login_username)
	public void editUsernameFocusChange(View v, boolean hasFocus) {
		// Validates only when the field loses focus, so a field that still has focus when the
		// button is tapped has not been checked yet.
		if (!hasFocus) {
			if (registerHelper == null) {
				registerHelper = new RegisterHelper(this);
			}
			error = registerHelper.checkPhone(editLoginUsername.getText().toString());
			if (!error) {
				showToast(LoginActivity.this, getString(R.string.error_phone), 0);
			}
		}
	}
	
	@OnFocusChange(R.id.edit_login_password)
    public void editLoginPasswordFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (registerHelper == null) {
				registerHelper = new RegisterHelper(this);
			}
			error = registerHelper.checkPassword(editLoginPassword.getText().toString());
			if (!error) {
				showToast(LoginActivity.this, getString(R.string.error_password), 0);
			}
		}
    }
	
	@OnClick(R.id.button_login_register)
	public void butRegisterClick() {
		Intent i = new Intent();
		i.setClass(LoginActivity.this, RegisterActivity.class);
		// Both RegisterActivity buttons differ only in the "child" extra they pass.
		i.putExtra("child", 3);
		startActivity(i);
	}
	
	@OnClick(R.id.button_login_forgetpassword)
	public void butForgetPasswordClick() {
		Intent i = new Intent();
		i.setClass(LoginActivity.this, RegisterActivity.class);
		i.putExtra("child", 2);
		startActivity(i);
	}
	
	@OnClick(R.id.button_login_finish)
	public void butFinishClick() {
		Intent i = new Intent();
		i.setClass(LoginActivity.this, MainActivity.class);
		startActivity(i);
		finish();
	}
	
	@OnClick(R.id.button_login_continue)
	public void loginBtnClick() {
		// Both fields are checked again: the focus handlers share one flag, and the field that
		// still has focus when the button is tapped has not been checked.
		if (registerHelper == null) {
			registerHelper = new RegisterHelper(this);
		}
		// The && short-circuits, so the password is checked only after the phone passes, and one
		// toast covers either failure.
		error = registerHelper.checkPhone(editLoginUsername.getText().toString())
				&& registerHelper.checkPassword(editLoginPassword.getText().toString());
		if (!error) {
			showToast(LoginActivity.this, getString(R.string.error_1), 0);
		} else {
			// 显示登陆等待窗口
			if (uiHandler == null) {
				// Created here lazily, so the login callbacks that post to uiHandler without a
				// null check rely on this method having run first.
				uiHandler = new Handler();
			}
			uiHandler.post(showLoginProgress);
			// 当前用户手机号 与密码
			String phone = editLoginUsername.getText().toString();
			String pwd = editLoginPassword.getText().toString();
			ApplicationManager.getInstance(getApplicationContext()).userLogin(this, phone, pwd, this);
		}
	}
	
    @OnClick(R.id.image_login_weibo)
	public void butWeiboClick(){
    	showToast(this, "toWeiboPage", 0);
	}
    
    @OnClick(R.id.image_login_tencent)
    public void butTencentClick(){
    	showToast(this, "toTencentPage", 0);
	}
    
    @OnClick(R.id.image_login_weixin)
    public void butWeixinClick(){
    	showToast(this, "toWeixinPage", 0);
	}
	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}
	
	/** 显示登陆等待窗口 */
	Runnable showLoginProgress = new Runnable() {
		public void run() {
			// Reuses one dialog across attempts. Because it cannot be cancelled, only
			// hideLoginProgress removes it.
			if (userLoginProgerssDialog == null) {
				userLoginProgerssDialog = new ProgressDialog(LoginActivity.this);
			}
			userLoginProgerssDialog.setTitle("提示信息");
			userLoginProgerssDialog.setMessage("正在登陆中...");
	        userLoginProgerssDialog.setCancelable(false);
	        userLoginProgerssDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        userLoginProgerssDialog.show();
		}
	};
	
	/** 登陆完成取消显示窗口 */
	Runnable hideLoginProgress = new Runnable() {
		public void run() {
			// Assumes the dialog exists, which holds because the show runnable was queued earlier
			// on the same Handler.
			userLoginProgerssDialog.dismiss(); 
		}
	};
	
	@Override
	public void onLoginSucceed(User user) {
		// A null user leaves the dialog showing and the screen unchanged.
		if (user != null) {
			// 取消登陆等待窗口
			uiHandler.post(hideLoginProgress);
			// 保存信息到sharedpreferences中
			saveUserInfo(user);
			showToast(LoginActivity.this, getString(R.string.success_login), 0);
			// 使用友盟统计，关联用户ID
			UmengAnalysisManager.userIdAnalysisIn("phone:" + user.getId());
			// 跳转到MainActivity界面
			Intent i = new Intent();
			i.setClass(LoginActivity.this, MainActivity.class);
			startActivity(i);
			finish();
		}
	}
	
	private void saveUserInfo(User user) {
		SharedPreferences shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("phone", user.getPhone());
		editor.putLong("id", user.getId());
		// 不保存密码，并清除之前保存的
		editor.remove("password");
		editor.putBoolean("isLogin", true);
		editor.putString("Token", user.getToken());
		editor.putString("getuiCid", user.getGetuiCid());
		editor.putString("name", user.getNickname());
		// apply writes to disk asynchronously, but the in-memory values, including isLogin, are
		// visible to checkLogin at once.
		editor.apply();
	}
	
	@Override
	public void onLoginFailed(String errorMsg) {
		uiHandler.post(hideLoginProgress);
		showToast(this, getString(R.string.error_login) + " " + errorMsg, 0);
	}

	@Override
	public void onNetworkDataError(String errorMsg) {
		// Needs a null check, because this listener is registered in onCreate and can fire before
		// loginBtnClick creates the Handler.
		if (uiHandler != null) {
			uiHandler.post(hideLoginProgress);
		}
		showToast(this, errorMsg, 0);
	}
	
	// 将登陆状态置为未登陆
	private void saveShared() {
		SharedPreferences shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		// Clearing the flag makes checkLogin return false, so the screen stays here on the next
		// resume.
		editor.putBoolean("isLogin", false);
		editor.apply();
	}
	
	// 退出应用程序
	private void exitApplication() {
		finish();
		// Ends the whole process after finish, not just this activity.
		System.exit(0);
	}
}
