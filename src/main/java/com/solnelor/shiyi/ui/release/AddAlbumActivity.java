/*
 * Runs the screen that creates a new photo album or edits an existing one, choosing the mode from
 * the "isEdit" intent extra. On the done button, create mode checks the name and description,
 * waits for a LocBean event, and then calls album_add. Edit mode fills the fields from the
 * AlbumBean extra and calls album_update. If a background image was cropped, either path then
 * fetches an upload token, uploads the file with the Qiniu UploadManager, and registers the stored
 * key through album_default. Each finish returns the AlbumBean in the result intent, except
 * delete, which sets only RESULTCODE_DEL.
 */
package com.solnelor.shiyi.ui.release;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.AppConstants;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.bean.AlbumBean;
import com.solnelor.shiyi.bean.LocBean;
import com.solnelor.shiyi.bean.UploadtokenBean;
import com.solnelor.shiyi.event.AddAlbumEvent;
import com.solnelor.shiyi.utils.FileConstant;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.PermissionUtil;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.SelectAlbumBgHelper;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.SysUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;
import com.solnelor.shiyi.utils.imageprocess.ImageProcess;
import com.solnelor.shiyi.utils.print.FQL;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.switchbtn.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The override methods are hooks of ExBaseBottomBarActivity, which supplies context,
 * showLoading/closeLoading, showAlert, setRightBtn and the event callback.
 */
public class AddAlbumActivity extends ExBaseBottomBarActivity {
	RelativeLayout rlBg;
	EditText etName, etDes;
	ImageView ivBg;
	/**
	 * When checked, each switch is sent to the server as "1" and stored in AlbumBean as 1;
	 * unchecked gives "0" and 0.
	 */
	SwitchButton sbPremiss, sbComment, sbParise, sbAllowUpload;//权限，开启评论，点赞，允许成员上传
	LinearLayout layItems, layDel;
	ImageButton btnSelectBg;
	/**
	 * Starts false, so a missing "isEdit" extra means create mode.
	 */
	boolean isEdit;
	/**
	 * In edit mode this comes from the intent. In create mode it is built only after album_add
	 * returns a non-zero id, and uploadBg depends on its id.
	 */
	AlbumBean albumBean;
	SelectAlbumBgHelper selectAlbumBgHelper;

	/**
	 * Set only by the crop callback; a non-empty value makes a successful save go on to uploadImg
	 * instead of finishing.
	 */
	String imagePath;
	/**
	 * Holds the storage key of the uploaded image, written in the upload completion handler and
	 * read by uploadBg.
	 */
	String imgUrlName;
	/**
	 * Stays null until onEventMainThread receives a LocBean; add() does not reach the server call
	 * before that.
	 */
	LocBean locBean;
	/**
	 * Polled by the upload's cancellation signal, so an upload still running stops once the
	 * activity is destroyed.
	 */
	boolean isCancelled;

	@Override
	public void onCreatedContentView() {
		setMainContentView(R.layout.activity_addalbum);
	}

	@Override
	public void onFindView() {
		btnSelectBg = (ImageButton) findViewById(R.id.btnSelectBg);
		layItems = (LinearLayout) findViewById(R.id.layItems);
		layDel = (LinearLayout) findViewById(R.id.layDel);
		rlBg = (RelativeLayout) findViewById(R.id.rlBg);
		etName = (EditText) findViewById(R.id.etName);
		etDes = (EditText) findViewById(R.id.etDes);
		ivBg = (ImageView) findViewById(R.id.ivImg);
		sbPremiss = (SwitchButton) findViewById(R.id.sbPremiss);
		sbComment = (SwitchButton) findViewById(R.id.sbComment);
		sbParise = (SwitchButton) findViewById(R.id.sbParise);
		sbAllowUpload = (SwitchButton) findViewById(R.id.sbAllowUpload);
		// onPostLoad sets this height again to sw * 0.67 as raw pixels, and that later value is
		// the one that stays.
		rlBg.getLayoutParams().height = ViewUtil.dip2px(context, (float) (AppConstants.sw * 0.62));
	}

	@Override
	public void onPostLoad() {
		isEdit = getIntent().getBooleanExtra("isEdit", isEdit);
		if (isEdit) {
			// The simple class name "AlbumBean" is also the key under which every result intent
			// carries the bean back.
			albumBean = (AlbumBean) getIntent().getSerializableExtra(AlbumBean.class.getSimpleName());
			setTitle("编辑相册");
		} else {
			setTitle("新建相册");
		}
		rlBg.getLayoutParams().height = (int) (AppConstants.sw * 0.67);
		selectAlbumBgHelper = new SelectAlbumBgHelper(context);
		selectAlbumBgHelper.setOnSelectCropImgListener(new SelectAlbumBgHelper.OnSelectCropImgListener() {
			@Override
			public void onCrop(String imgPath) {
				imagePath = imgPath;
				// The compressed bitmap is only a preview; imagePath keeps the cropped file itself
				// for upload.
				Bitmap bitmap = ImageProcess.getCompressedImage(imgPath, 500, 500, 300);
				ivBg.setImageBitmap(bitmap);
			}
		});
		// New albums start with comments, likes and member uploads on; edit mode overwrites these
		// from the bean below.
		sbComment.setChecked(true);
		sbParise.setChecked(true);
		sbAllowUpload.setChecked(true);
		btnSelectBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 100 is the one onRequestPermissionsResult checks. The folder is
				// created before the photo dialog opens, so the picker has a place to write.
				PermissionUtil.checkPermission(context, 100, new PermissionUtil.CheckObj(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.CheckCallBack() {
					@Override
					public void onCheck(boolean isGranted) {
						if (isGranted) {
							FileConstant.createFolder(context);
							selectAlbumBgHelper.showSelectPhotoDialog();
						}
					}
				}));

			}
		});
		sbPremiss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A private album hides the rows of other options and shows them again when
				// privacy is turned off.
				layItems.setVisibility(isChecked ? View.GONE : View.VISIBLE);
			}
		});
		if (isEdit) {
			etDes.setText(StringUtil.fixNullStr(albumBean.getAlbum_desc()));
			etName.setText(StringUtil.fixNullStr(albumBean.getAlbum_name()));
			layDel.setVisibility(View.VISIBLE);
			layDel.setOnClickListener(v -> album_del());
			// The bean stores flags as ints, and only the value 1 counts as on.
			sbComment.setChecked(albumBean.getIs_comment() == 1 ? true : false);
			sbParise.setChecked(albumBean.getIs_like() == 1 ? true : false);
			sbAllowUpload.setChecked(albumBean.getIs_member_up_image() == 1 ? true : false);
			// The privacy switch is set here, after its listener was registered, so a change can
			// update layItems visibility.
			sbPremiss.setChecked(albumBean.getIs_private() == 1 ? true : false);
			// Loads the existing background through the "-background" image URL and uses a random
			// color as the placeholder.
			ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(albumBean.getImg(), "-background"), ivBg, RadomColorUtil.getRadomColor());
			setRightBtn("", R.mipmap.ic_done, v -> {
				hideInput();
				album_update();
			});
		} else {
			layDel.setVisibility(View.GONE);
			setRightBtn("", R.mipmap.ic_done, v -> {
				hideInput();
				add();
			});
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// On a grant, this only creates the folder. On a denial where the system no longer shows a
		// rationale, which is what happens after "don't ask again", the alert offers to open the
		// app's settings page.
		if (requestCode == 100) {
			for (int i = 0; i < permissions.length; i++) {
				if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						FileConstant.createFolder(AddAlbumActivity.this);
					} else if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						showAlert("请设置允许读写手机存储权限", "设置", "拒绝", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SysUtil.showInstalledAppDetails(context, getPackageName());
							}
						}, null);
					}
				}
			}
		}
	}

	/**
	 * On the first tap with no location, this shows loading, starts location and returns. When the
	 * LocBean arrives, onEventMainThread calls add() again, so the validation runs twice and the
	 * loading indicator stays up in between.
	 */
	private void add() {
		if (etName.getText().toString().length() == 0) {
			FQT.showShort(context, "请输入相册名称");
			return;
		}
		if (etDes.getText().toString().length() == 0) {
			FQT.showShort(context, "请输入相册介绍");
			return;
		}
		if (locBean == null) {
			showLoading();
			App.getInstance().startLoc();
			return;
		}
		// The flags go in the order private, comment, like, member upload, each as "1" or "0".
		ApiClient.getInstance().album_add(etName.getText().toString(), etDes.getText().toString(), sbPremiss.isChecked() ? "1" : "0", sbComment.isChecked() ? "1" : "0", sbParise.isChecked() ? "1" : "0", sbAllowUpload.isChecked() ? "1" : "0", new ApiClient.HttpCallBack<String>() {
			@Override
			public void onStart() {
				FQL.d("xxxxxxx", "album_add___start");
				showLoading();
			}

			@Override
			public void onFailure(String msg) {
				FQL.d("xxxxxxx", "album_add___onFailure");
				closeLoading();
			}

			@Override
			public void onSuccess(String result) {
				FQL.d("xxxxxxx", "album_add___onSuccess");
				long id = JsonExplain.getLongValue(result, "id");
				// A zero id is treated as a failed create, so no bean is built and the screen
				// stays open.
				if (id == 0) {
					FQT.showShort(context, "异常（id=0）");
				} else {
					albumBean = new AlbumBean();
					albumBean.setAlbum_name(etName.getText().toString());
					albumBean.setId(id);
					albumBean.setAlbum_desc(etDes.getText().toString());
					albumBean.setIs_comment(sbComment.isChecked() ? 1 : 0);
					albumBean.setIs_like(sbParise.isChecked() ? 1 : 0);
					albumBean.setIs_member_up_image(sbAllowUpload.isChecked() ? 1 : 0);
					albumBean.setIs_private(sbPremiss.isChecked() ? 1 : 0);
					// The owner id is filled in only when user info is cached locally.
					if (PrefrerUtil.getInstance().getUserInfo() != null) {
						albumBean.setAlbum_member_id(PrefrerUtil.getInstance().getUserInfo().getId());
					}
					// With an image, loading stays open and uploadBg delivers the result and
					// finishes the screen.
					if (!StringUtil.isEmpty(imagePath)) {
						uploadImg();
					} else {
						FQT.showShort(context, "新建成功");
						closeLoading();
						Intent intent = new Intent();
						intent.putExtra(AlbumBean.class.getSimpleName(), albumBean);
						// A sticky post lets subscribers that register later still receive the add
						// notice.
						EventBus.getDefault().postSticky(new AddAlbumEvent());
						setResult(RESULTCODE_ADD, intent);
						finish();
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The flag is set before super.onDestroy so that any upload in flight sees it at its next
		// cancellation check.
		isCancelled = true;
		super.onDestroy();
	}

	private void uploadImg() {
		ApiClient.getInstance().image_uptoken(new ApiClient.HttpCallBack<PageBeanList<UploadtokenBean>>() {
			@Override
			public void onStart() {
				showLoading();
			}

			@Override
			public void onFailure(String msg) {
				closeLoading();
			}

			@Override
			public void onSuccess(PageBeanList<UploadtokenBean> result) {
				if (result == null || result.getList() == null || result.getList().size() == 0) {
					return;
				}
				// Only the first token in the list is used.
				String uptoken = result.getList().get(0).getUptoken();
				// The key joins the current time in milliseconds, 19 random characters and ".jpg",
				// which lowers the chance that two uploads collide.
				String key = System.currentTimeMillis() + StringUtil.getRadomString(19) + ".jpg";
				if (!StringUtil.isEmpty(uptoken)) {
					UploadManager uploadManager = new UploadManager();
					// Success is judged only by a non-null response body. A null body shows "上传失败"
					// and closes loading, while the album saved earlier stays on the server.
					uploadManager.put(imagePath, key, uptoken, new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info, JSONObject res) {
							FQL.d("qiniu", key + ",\r\n " + info + ",\r\n " + res);
							if (res != null) {
								imgUrlName = key;
								uploadBg();
							} else {
								FQT.showShort(context, "上传失败");
								closeLoading();
							}
						}
					}, new UploadOptions(null, null, false,
							new UpProgressHandler() {
								public void progress(String key, double percent) {
									FQL.d("qiniu", key + ",\r\n " + percent);
								}
							}, new UpCancellationSignal() {
						public boolean isCancelled() {
							return isCancelled;
						}
					}));
				}
			}
		});
	}

	private void uploadBg() {
		// Both outcomes finish the screen. On failure the album has already been saved, so the
		// bean is still returned, with RESULTCODE_EDIT or RESULTCODE_ADD chosen by isEdit.
		ApiClient.getInstance().album_default(albumBean.getId() + "", imgUrlName, new ApiClient.HttpCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(String msg) {
				closeLoading();
				FQT.showShort(context, "上传背景图失败");
				Intent intent = new Intent();
				intent.putExtra(AlbumBean.class.getSimpleName(), albumBean);
				setResult(isEdit ? RESULTCODE_EDIT : RESULTCODE_ADD, intent);
				finish();
			}

			@Override
			public void onSuccess(Object result) {
				if (result != null) {
					// Stores the server's "img" value so the caller can show the new background
					// without reloading.
					albumBean.setImg(JsonExplain.getStringValue((String) result, "img"));
				}
				closeLoading();
				FQT.showShort(context, "提交成功");
				Intent intent = new Intent();
				intent.putExtra(AlbumBean.class.getSimpleName(), albumBean);
				setResult(isEdit ? RESULTCODE_EDIT : RESULTCODE_ADD, intent);
				finish();
			}
		});
	}

	/**
	 * Same checks as add(), but without waiting for a location, because the album already exists.
	 */
	private void album_update() {
		if (etName.getText().toString().length() == 0) {
			FQT.showShort(context, "请输入相册名称");
			return;
		}
		if (etDes.getText().toString().length() == 0) {
			FQT.showShort(context, "请输入相册介绍");
			return;
		}
		ApiClient.getInstance().album_update(String.valueOf(albumBean.getId()), etName.getText().toString(), etDes.getText().toString(), sbPremiss.isChecked() ? "1" : "0", sbComment.isChecked() ? "1" : "0", sbParise.isChecked() ? "1" : "0", sbAllowUpload.isChecked() ? "1" : "0", new ApiClient.HttpCallBack<String>() {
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
			public void onSuccess(String result) {
				// The switch states are copied into the bean only after the server accepts them,
				// so the returned bean matches what was saved.
				albumBean.setAlbum_name(etName.getText().toString());
				albumBean.setAlbum_desc(etDes.getText().toString());
				albumBean.setIs_comment(sbComment.isChecked() ? 1 : 0);
				albumBean.setIs_like(sbParise.isChecked() ? 1 : 0);
				albumBean.setIs_member_up_image(sbAllowUpload.isChecked() ? 1 : 0);
				albumBean.setIs_private(sbPremiss.isChecked() ? 1 : 0);
				if (!StringUtil.isEmpty(imagePath)) {
					uploadImg();
				} else {
					FQT.showShort(context, "修改成功");
					closeLoading();
					Intent intent = new Intent();
					intent.putExtra(AlbumBean.class.getSimpleName(), albumBean);
					setResult(RESULTCODE_EDIT, intent);
					finish();
				}
			}
		});
	}

	private void album_del() {
		if (albumBean == null) {
			return;
		}
		// The delete call runs only from the positive "是" button. Success returns RESULTCODE_DEL
		// with no intent data.
		showAlert("是否删除该相册？", "是", "否", (dialog1, which) -> {
			ApiClient.getInstance().album_del(String.valueOf(albumBean.getId()), new ApiClient.HttpCallBack() {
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
					closeLoading();
					FQT.showShort(context, "删除成功");
					setResult(RESULTCODE_DEL);
					finish();
				}
			});
		}, null);

	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Every event goes to super first. Only a LocBean stops location updates and resumes the
		// add() waiting on it.
		if (event instanceof LocBean) {
			locBean = (LocBean) event;
			App.getInstance().stopLoc();
			add();
		}
	}

	/**
	 * These are the result codes the launching screen sees: 10 add, 11 edit, 12 delete.
	 */
	public static final int RESULTCODE_ADD = 10;
	public static final int RESULTCODE_EDIT = 11;
	public static final int RESULTCODE_DEL = 12;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the camera, gallery and crop results to the helper, which then calls onCrop
		// with the cropped file path.
		selectAlbumBgHelper.onActivityResult(requestCode, resultCode, data);
	}

}
