/*
 * Shows the account settings screen: cache size, bound phone number, and entries for clearing the
 * cache, feedback, password change, phone binding, about page and logout. The base activity's
 * hooks set the layout and title, bind the views, and start a background job that measures two
 * cache folders. Each resume re-reads the stored user to show or hide the password row. Every
 * click goes through one switch: some cases open other screens, and others confirm and run work
 * off the main thread.
 */
package com.solnelor.shiyi.ui.menu;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.FileConstant;
import com.solnelor.shiyi.utils.FileUtil;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.MathsUtil;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.FeedBackDialogFragment;

import java.io.File;

public class UserSettingActivity extends ExBaseBottomBarActivity implements View.OnClickListener 
{
	/**
	 * Populated in onFindView; null until then, which the size callback checks before writing.
	 */
	TextView tvBindPhone, tvBindPhoneStr, tvClearCache, tvScore, tvChangePwd, tvAboutus, tvSize, tvFeedBack;
	/**
	 * Built on the first feedback tap and reused, so its submit listener is attached only once.
	 */
	FeedBackDialogFragment feedBackDialogFragment;
	@Override
	public void onCreatedContentView() 
	{
		setMainContentView(R.layout.activity_usersetting);
		setTitle("设置");
	}

	@Override
	public void onFindView() 
	{
		tvClearCache = (TextView) findViewById(R.id.tvClearCache);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvChangePwd = (TextView) findViewById(R.id.tvChangePwd);
		tvAboutus = (TextView) findViewById(R.id.tvAboutus);
		tvSize = (TextView) findViewById(R.id.tvSize);
		tvBindPhone = (TextView) findViewById(R.id.tvBindPhone);
		tvBindPhoneStr = (TextView) findViewById(R.id.tvBindPhoneStr);
		tvFeedBack = (TextView) findViewById(R.id.tvFeedBack);
		
		tvBindPhone.setOnClickListener(this);
		tvClearCache.setOnClickListener(this);
		tvScore.setOnClickListener(this);
		tvChangePwd.setOnClickListener(this);
		tvAboutus.setOnClickListener(this);
		tvFeedBack.setOnClickListener(this);
		findViewById(R.id.btnExit).setOnClickListener(this);
	}

	@Override
	public void onPostLoad() 
	{
		// Sums the sizes of FileConstant.path and Glide's photo cache directory on a worker
		// thread, then shows the total in tvSize.
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params) 
			{
				// A null result tells onPostExecute to write nothing.
				if(isFinishing())
					return null;
				
				// size type 3: megabytes
				double total = MathsUtil.add(
						FileUtil.getFileOrFilesSize(FileConstant.path,
								3),
						FileUtil.getFileOrFilesSize(Glide.getPhotoCacheDir(context).getAbsolutePath(),
								3));
				return String.valueOf(total) + "MB";
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The task can finish after the screen closes, so the label is updated only while
				// the activity is still alive.
				if(result == null || isFinishing() || tvSize == null)
				{
					return;
				}
				tvSize.setText(result);
			}
		};
		asyncTask.execute();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// This runs on every resume, so changes saved while another screen was on top appear when
		// the user comes back.
		UserBean bean = PrefrerUtil.getInstance().getUserInfo();
		if(bean != null)
		{
			// With no phone number stored, the change-password row and its divider line are hidden
			// together.
			if(StringUtil.isEmpty(bean.getPhone()))
			{
				tvChangePwd.setVisibility(View.GONE);
				findViewById(R.id.lineChangePwd).setVisibility(View.GONE);
			}
			else
			{
				tvChangePwd.setVisibility(View.VISIBLE);
				findViewById(R.id.lineChangePwd).setVisibility(View.VISIBLE);
			}
			tvBindPhoneStr.setText(StringUtil.fixNullStr(bean.getPhone()));
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.tvClearCache:
		{
			showAlert("确定清除缓存？", "是", "否", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Runs only after the user confirms. The loading indicator is shown in
					// onPreExecute on the UI thread and closed in onPostExecute.
					AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>()
					{
						@Override
						protected void onPreExecute() {
							super.onPreExecute();
							showLoading();
						}
						@Override
						protected String doInBackground(Void... params) {
							// Deletes three app folders plus the image loader cache. The Glide
							// photo folder counted in the size total is not deleted here.
							FileUtil.deleteFile(new File(FileConstant.path));
							FileUtil.deleteFile(new File(FileConstant.CompressImgsPath));
							FileUtil.deleteFile(new File(FileConstant.Camera360lvPath));
							ImageLoadUtil.clearAcache();
							return null;
						}
						@Override
						protected void onPostExecute(String result) {
							closeLoading();
							FQT.showShort(context, "清除成功");
							// The label is set directly to zero rather than measured again.
							tvSize.setText("0MB");
							super.onPostExecute(result);
						}
					};
					asyncTask.execute();
				}
			}, null);
		}
			break;
		case R.id.tvFeedBack:
		{
			if(feedBackDialogFragment == null)
			{
				feedBackDialogFragment = new FeedBackDialogFragment();
				feedBackDialogFragment.setOnSubimtClick(new FeedBackDialogFragment.OnSubimtClick() 
				{
					@Override
					public void onClick(String content) {
						// An empty string sends no request and shows a prompt instead.
						// Whitespace-only text still counts as content.
						if(content.length() != 0)
							ApiClient.getInstance().feedback(content, new ApiClient.HttpCallBack() 
							{
								@Override
								public void onStart() {
									showLoading();
								}
								@Override
								public void onFailure(String error) {
									closeLoading();
									FQT.showShort(getContext(), error);
								}
								@Override
								public void onSuccess(Object value) {
									closeLoading();
									FQT.showShort(getContext(), "感谢您的支持！");
									// The dialog is dismissed only on success. After a failure it
									// stays open for another try.
									feedBackDialogFragment.dismiss();
								}
							});
						else
							FQT.showShort(getContext(), "请输入内容");
					}
				});
			}
			// Shows the same fragment instance each time.
			feedBackDialogFragment.show(getSupportFragmentManager());
		}
			break;
		case R.id.tvChangePwd:
			UIHelper.pushActChangePwd(context, 0);
			
			break;
		case R.id.tvBindPhone:
		{
			UIHelper.pushActBindingPhone(context, 0);
		}
			break;
		case R.id.tvAboutus:
			UIHelper.pushActAboutUs(context, 0);
			break;
			
		case R.id.btnExit:
			showAlert("是否退出？", "是", "否", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Logout runs only when the user picks the positive button; the negative
					// button has no listener.
					App.getInstance().loginout();
				}
			}, null);
		default:
			break;
		}
	}
}
