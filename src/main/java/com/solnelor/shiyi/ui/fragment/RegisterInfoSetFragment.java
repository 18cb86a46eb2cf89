/*
 * Collects a nickname, password, motto, gender and head image for a user being registered, then
 * uploads the image and sends the registration. Each text field is checked when it loses focus,
 * and all three are checked again on finish. The three results are kept in flags, and checkInfo
 * requires all of them to be true. The head image is picked through the multi-image selector,
 * decoded into bitmap and shown. On finish its path goes to UploadQiniuPipelineExecutor, whose
 * success callback fills user from the fields and calls ApplicationManager.userRegister with this
 * fragment as the listener.
 */
package com.solnelor.shiyi.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.percent.PercentRelativeLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.IdentifyUser;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.common.ui.BaseFragment;
import com.solnelor.shiyi.datahelper.picturedata.UploadQiniuPipelineExecutor;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.OnRegisterListener;
import com.solnelor.shiyi.listener.picturelistener.OnUploadQiniuPipelineListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.tools.RegisterHelper;
import com.solnelor.shiyi.widget.CircleImageView;

import com.solnelor.shiyi.ui.release.multi_image_selector.MultiImageSelectorActivity;

public class RegisterInfoSetFragment extends BaseFragment implements OnRegisterListener, OnNetworkDataErrorListener,
		OnUploadQiniuPipelineListener {

	@Bind(R.id.edit_register_child3_name)
	EditText editRegisterChild3Name;
	@Bind(R.id.edit_register_child3_password)
	EditText editRegisterChild3Password;
	@Bind(R.id.button_register_child3_man)
	Button buttonRegisterChild3Man;
	@Bind(R.id.button_register_child3_woman)
	Button buttonRegisterChild3Woman;
	@Bind(R.id.edit_register_child3_content)
	EditText editRegisterChild3Content;
	@Bind(R.id.button_register_child3_finish)
	Button buttonRegisterChild3Finish;
	@Bind(R.id.button_register_child3_choosehead)
	Button buttonRegisterChild3Choosehead;
	@Bind(R.id.button_to_photolist)
	Button buttonToPhotolist;
	@Bind(R.id.button_quit)
	Button buttonToQuit;
	@Bind(R.id.layout_choose_head_way)
	PercentRelativeLayout chooseHeadWay;
	@Bind(R.id.image_register_child3_head)
	CircleImageView headPhoto;

	// 注册用户信息
	private IdentifyUser user;
	/**
	 * Created on first use by whichever validation or finish handler runs first; all of them share
	 * the one instance.
	 */
	private RegisterHelper registerHelper;
	// 本地图像文件名
	private String localTempImgFileName;

	private ProgressDialog registerProgressDialog;

	private Handler uiHandler;

	/**
	 * Each flag holds the latest result of its RegisterHelper check. True means the text passed;
	 * false means it failed or has not been checked yet.
	 */
	private boolean errorNickname = false;
	private boolean errorPassword = false;
	private boolean errorMotto = false;

	// 相机
	private final int GETP_CAMERA = 10;
	// 相册
	private final int GETP_PHOTO = 11;
	// 裁剪
	private final int GETP_CROP = 12;

	/**
	 * The decoded head image shown in headPhoto. It is recycled before being replaced and again
	 * once registration succeeds or fails.
	 */
	private Bitmap bitmap = null;

	// 七牛文件
	private String uptoken = null;
	private String storeKey = null;
	/**
	 * Path of the picked head image. toFinish starts the upload only when this is non-null.
	 */
	private String mImagePath = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Bound to the thread that runs onCreateView, so the runnables posted to it by the
		// callbacks show and hide the dialog on that thread.
		uiHandler = new Handler();

		((TextView) getActivity().findViewById(R.id.text_register_userregister))
				.setText(R.string.register_title_person);

		View view = inflater.inflate(R.layout.fragment_register_infoset,
				container, false);
		// Fills the @Bind fields and attaches the handlers through the binder; onDestroyView
		// undoes this.
		ButterKnife.bind(this, view);
		return view;
	}

	public void toPhotolist() {
		Intent intent = new Intent(getActivity(),
				MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", false);
		intent.putExtra("select_count_mode", 0);
		// onActivityResult matches request code 10002 to read the chosen path.
		startActivityForResult(intent, 10002);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// 当进行拍照时
		case GETP_CAMERA:
			// The camera and album cases both hand the returned uri to the system crop action
			// under GETP_CROP. EXTRA_OUTPUT makes the crop write back to that same uri.
			if (resultCode == getActivity().RESULT_OK) {
				Uri uri = data.getData();

				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("scale", true);

				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

				startActivityForResult(intent, GETP_CROP);
			}
			break;
		// 当选择相册时
		case GETP_PHOTO:
			if (resultCode == getActivity().RESULT_OK && data != null) {
				Uri uri = data.getData();

				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("scale", true);
				intent.putExtra("crop", true);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, GETP_CROP);
			}
			break;
		// 多图选择器返回
		case 10002:
			if (resultCode == getActivity().RESULT_OK) {
				ArrayList<String> resultFileList = data
						.getStringArrayListExtra("select_result");
				// Only the first returned path is used.
				mImagePath = resultFileList.get(0);
				// The previous bitmap is recycled before the new one is decoded, so picking again
				// does not hold two images' pixels.
				if (bitmap != null) {
					bitmap.recycle();
				}
				bitmap = BitmapFactory.decodeFile(mImagePath);
				headPhoto.setImageBitmap(bitmap);
			}
			break;
		default:
			break;
		}
	}

	public boolean checkInfo() {
		// True only when all three checks passed. For example, a valid nickname and password with
		// a rejected motto gives false && true && true = false.
		return (errorMotto && errorPassword && errorNickname);
	}

	/**
	 * 焦点改变监听(姓名)
	 */
	@OnFocusChange(R.id.edit_register_child3_name)
	public void editNameFocusChange(View view, boolean hasFocus) {
		// Validation runs only when focus leaves the field. The null check skips it once unbind
		// has cleared the field but the view's listener is still attached.
		if (!hasFocus) {
			if (editRegisterChild3Name != null) {
				if (registerHelper == null) {
					registerHelper = new RegisterHelper(getActivity());
				}
				// The result is stored even when false, so a later checkInfo sees the failure. The
				// toast text speaks of a 10-character limit.
				errorNickname = registerHelper.checkNickName(editRegisterChild3Name.getText().toString());
				if (!errorNickname) {
					showToast(getActivity(), "昵称不能超过10位!",
							0);

				}

			}
		}
	}

	/**
	 * 焦点改变监听(密码)
	 */
	@OnFocusChange(R.id.edit_register_child3_password)
	public void editPasswordFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			if (editRegisterChild3Password != null) {
				if (registerHelper == null) {
					registerHelper = new RegisterHelper(getActivity());
				}
				errorPassword = registerHelper.checkPassword(editRegisterChild3Password.getText().toString());
				if (!errorPassword) {
					showToast(getActivity(), "密码不能小于6位!",
							0);
				}

			}
		}
	}

	/**
	 * 焦点改变监听(个性签名)
	 */
	@OnFocusChange(R.id.edit_register_child3_content)
	public void editContentFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			if (editRegisterChild3Content != null) {
				if (registerHelper == null) {
					registerHelper = new RegisterHelper(getActivity());
				}
				errorMotto = registerHelper.checkContent(editRegisterChild3Content.getText().toString());
				if (!errorMotto) {
					showToast(getActivity(), "个性签名不能超过50位噢~",
							0);
				}

			}
		}
	}

	@OnClick(R.id.image_register_child3_head)
	public void toChooseHead() {
		// Shows the layout that offers the photo-list and quit buttons; the handlers of both
		// buttons hide it again.
		chooseHeadWay.setVisibility(View.VISIBLE);
		
	}

	@OnClick(R.id.button_to_photolist)
	public void toSelectPhotolist() {
		toPhotolist();
		// The layout is hidden after the selector starts. The selector's result arrives in
		// onActivityResult under request code 10002.
		chooseHeadWay.setVisibility(View.INVISIBLE);
	}

	@OnClick(R.id.button_quit)
	public void toQuit() {
		chooseHeadWay.setVisibility(View.INVISIBLE);

	}

	@OnClick(R.id.button_register_child3_man)
	public void toSelectMan() {
		// Creates user if none was set, so the gender is kept only until setUser replaces the
		// object.
		if (user == null) {
			user = new IdentifyUser();
		}
		user.setGender("M");
		// The _1 image marks the chosen button and the _0 image marks the other; toSelectWoman
		// swaps them.
		buttonRegisterChild3Woman
				.setBackgroundResource(R.mipmap.ic_register_sexual_woman_0);
		buttonRegisterChild3Man
				.setBackgroundResource(R.mipmap.ic_register_sexual_man_1);

	}

	@OnClick(R.id.button_register_child3_woman)
	public void toSelectWoman() {
		if (user == null) {
			user = new IdentifyUser();
		}
		user.setGender("F");
		buttonRegisterChild3Woman
				.setBackgroundResource(R.mipmap.ic_register_sexual_woman_1);
		buttonRegisterChild3Man
				.setBackgroundResource(R.mipmap.ic_register_sexual_man_0);
	}

	@OnClick(R.id.button_register_child3_finish)
	public void toFinish() {
		if (registerHelper == null) {
			registerHelper = new RegisterHelper(getActivity());
		}
		// All three fields are rechecked here, because a field that was never focused and left
		// would keep its false default.
		errorNickname = registerHelper.checkNickName(editRegisterChild3Name.getText().toString());
		errorPassword = registerHelper.checkPassword(editRegisterChild3Password.getText().toString());
		errorMotto = registerHelper.checkContent(editRegisterChild3Content.getText().toString());
		if (!checkInfo()) {
			showToast(getActivity(), "请正确输入个人信息!",
					0);
			return;
		} else {

			// With no decoded image, the avatar key falls back to "default". The upload below
			// still depends on mImagePath.
			if (bitmap == null && user != null) {
				user.setAvatarStoreKey("default");
			}

			// The checks run in order: a missing user asks for phone verification first, then a
			// picked image path starts the upload, and otherwise the user is asked to pick a head
			// image.
			if (user == null) {
				showToast(getActivity(), "请先验证手机号码!",
						0);
			} else if (mImagePath != null) {

				// The dialog is shown before the upload starts, and each later callback posts
				// hideRegisterProgress to close it.
				uiHandler.post(showRegisterProgress);
				// 先上传头像
				UploadQiniuPipelineExecutor uploadQiniuPipelineExecutor = new UploadQiniuPipelineExecutor(
						getActivity().getApplicationContext(), getActivity(),
						this);
				uploadQiniuPipelineExecutor.execute(mImagePath);

			} else {
				showToast(getActivity(), "请选择头像!",
						0);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields, so any handler reached later, such as the focus listeners,
		// must check them.
		ButterKnife.unbind(this);
	}

	/**
	 * 设置注册手机号用户信息
	 */
	public void setUser(IdentifyUser user) {
		this.user = user;
	}

	/**
	 * 获取注册信息
	 */
	public IdentifyUser getUser() {
		return user;
	}

	Runnable showRegisterProgress = new Runnable() {
		@Override
		public void run() {
			// The dialog is built once and reused, so a second finish after a failed upload shows
			// the same non-cancelable spinner.
			if (registerProgressDialog == null) {
				registerProgressDialog = new ProgressDialog(getActivity());
			}
			registerProgressDialog.setTitle("提示信息");
			registerProgressDialog.setMessage("注册中...");
			registerProgressDialog.setCancelable(false);
			registerProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			registerProgressDialog.show();
		}
	};
	Runnable hideRegisterProgress = new Runnable() {
		@Override
		public void run() {
			// Relies on showRegisterProgress having run first to create the dialog.
			registerProgressDialog.dismiss();
		}
	};

	/**
	 * 注册成功回调
	 */
	@Override
	public void onRegisterSucceed(User user) {
		// Posting puts the dismissal on uiHandler's thread instead of the thread that delivered
		// this callback.
		uiHandler.post(hideRegisterProgress);
		showToast(getActivity(), "注册成功!",
				1);
		if (bitmap != null) {
			bitmap.recycle();
		}
		// Success and register failure both close the host activity, unlike the network-error and
		// upload-failure paths.
		getActivity().finish();

	}

	/**
	 * 注册失败回调
	 */
	@Override
	public void onRegisterFailed(String errorMsg) {
		uiHandler.post(hideRegisterProgress);
		showToast(getActivity(), errorMsg + "注册失败!",
				1);
		if (bitmap != null) {
			bitmap.recycle();
		}
		getActivity().finish();
	}

	/**
	 * 网络异常监听
	 */
	@Override
	public void onNetworkDataError(String errorMsg) {
		showToast(getActivity(), errorMsg + "注册失败!",
				1);
		uiHandler.post(hideRegisterProgress);
		// Network errors keep the screen open, and the picked head with it for another try.
	}

	@Override
	public void onUploadQiniuPipelineSuccess(String imageKey) {
		// user is non-null here, because toFinish starts the upload only after its null check. The
		// text fields are read now rather than when validated, so edits made during the upload are
		// what gets sent.
		user.setAvatarStoreKey(imageKey);
		user.setPassword(editRegisterChild3Password.getText()
				.toString());
		user.setNickname(editRegisterChild3Name.getText().toString());
		user.setMotto(editRegisterChild3Content.getText().toString());
		Log.e("Register", imageKey);
		// 用户注册
		ApplicationManager.getInstance(
				getActivity().getApplicationContext()).userRegister(
				getActivity(), user, this);

	}

	@Override
	public void onUploadQiniuPipelineFailed(int dataHelperIndex, String errorMsg) {
		// Upload failure hides the progress dialog and shows the message so the user can retry.
		uiHandler.post(hideRegisterProgress);
		showToast(getActivity(), errorMsg,
				0);
	}
}
