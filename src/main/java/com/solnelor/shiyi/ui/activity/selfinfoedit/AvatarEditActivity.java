/*
 * Lets the user pick a new avatar image and returns its file path to the caller under the extra
 * "imagepath". The picture comes either from MultiImageSelectorActivity or from the system camera
 * writing into a file under external storage. Both are started for result and handled in
 * onActivityResult, which sets RESULT_OK and finishes. The camera file name survives recreation so
 * the path can be rebuilt when the camera returns.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.common.tool.AppUtil;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.utils.cache.ACache;

import java.io.File;
import java.util.ArrayList;

import com.solnelor.shiyi.ui.release.multi_image_selector.MultiImageSelectorActivity;

public class AvatarEditActivity extends BaseActivity {

	private static final int PHOTO_FROM_LOCAL = 1;
	private static final int PHOTO_FROM_CAMERA = 2;
	private static final int PHOTO_FROM_ALBUM = 3;
	private static final int PHOTO_HANDLE = 4;
	private String imagePath = null;
	private ACache mCache;
	/**
	 * Holds the name of the file the camera was told to write. onActivityResult needs it to
	 * rebuild the path, so it is saved in onSaveInstanceState and restored in onCreate in case the
	 * activity is recreated while the camera is open.
	 */
	private String localTempImgFileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selfsetting_avatar);
		ButterKnife.bind(this);
		if (savedInstanceState != null) {
			localTempImgFileName = savedInstanceState.getString("localTempImgFileName");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("localTempImgFileName", localTempImgFileName);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PHOTO_FROM_LOCAL:
			if (resultCode == RESULT_OK && data != null) {
				// Only the first selected path is returned.
				ArrayList<String> imagePathList = data.getStringArrayListExtra("select_result");
				Intent intent = new Intent();
				intent.putExtra("imagepath", imagePathList.get(0));
				setResult(RESULT_OK, intent);
				finish();
			}
			break;

		case PHOTO_FROM_CAMERA:
			if (resultCode == RESULT_OK) {
				// Rebuilds the same path toCamera gave the camera; for example, name N gives
				// <external storage>/shiyi/image/N. The image is read from that file, not from
				// data.
				String localImagePath = Environment.getExternalStorageDirectory() + "/shiyi/image/" + localTempImgFileName;
				if (mCache == null) {
					mCache = ACache.get(this);
				}
				// The path is also cached under the key imagePath through ACache, which is created
				// on first use.
				mCache.put("imagePath", localImagePath);
				if (localImagePath != null) {
					imagePath = localImagePath;
					Intent intent = new Intent();
					intent.putExtra("imagepath", imagePath);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}

	}

	public void toCamera() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				// The directory must exist before the camera app writes into it.
				File dir = new File(Environment.getExternalStorageDirectory() + "/shiyi/image");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				localTempImgFileName = AppUtil.getPhotoKeyName();
				File f = new File(dir, localTempImgFileName);
				Log.d("photoAbsolutePath", f.getAbsolutePath());
				Uri uri = Uri.fromFile(f);
				Log.v("Uri Data", uri.toString());

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra("orientation", 0);
				// EXTRA_OUTPUT makes the camera save the full image to this file instead of
				// returning it in the result intent.
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);

				startActivityForResult(intent, PHOTO_FROM_CAMERA);
			} catch (ActivityNotFoundException e) {

				showToast(this, "Do not find image path!", Toast.LENGTH_LONG);
			}
		} else {
			showToast(this, "Do not find sdcard!", Toast.LENGTH_SHORT);
		}
	}

	@OnClick(R.id.layout_setting_back)
	public void toBack() {
		onBackPressed();
	}

	/** 从本地选择图片 */
	@OnClick(R.id.layout_editavatar_fromphone)
	public void toChooseAvatarFromLocalAlbum() {
		Intent i = new Intent(this, MultiImageSelectorActivity.class);
		i.putExtra("show_camera", false);
		i.putExtra("select_count_mode", 0);
		startActivityForResult(i, PHOTO_FROM_LOCAL);
	}

	/** 使用相机拍摄照片 */
	@OnClick(R.id.layout_editavatar_fromcamera)
	public void toChooseAvatarFromCamera() {
		toCamera();
	}

	/** 从拾忆相册选择头像图片 */
	@OnClick(R.id.layout_editavatar_fromshiyi)
	public void toChooseAvatarFromAlbum() {
		showToast(this,"该功能暂未开放!",Toast.LENGTH_SHORT);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

}
