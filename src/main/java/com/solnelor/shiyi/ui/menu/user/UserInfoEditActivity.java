/*
 * Edits the current user's profile: it fills the views from the saved UserBean, lets the user
 * change head image, background, nickname, signature, sex, address and birthday, then saves
 * everything through member_update. Nickname and signature are edited in UserInfoTextEditActivity,
 * started with request codes 11 and 12 and read back in onActivityResult. Saving is an
 * asynchronous chain in which updataUserInfo may fetch an upload token, putHeadImg uploads the new
 * head image and calls putBgImg, which uploads the new background and calls postData. A stage with
 * no new local image passes straight on to the next, so when every step succeeds postData always
 * runs last.
 */
package com.solnelor.shiyi.ui.menu.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.bean.UploadtokenBean;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.FileConstant;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.PermissionUtil;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.SelectUserBgHelper;
import com.solnelor.shiyi.utils.SelectUserHeadHelper;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.SysUtil;
import com.solnelor.shiyi.utils.addr.Area;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;
import com.solnelor.shiyi.utils.imageprocess.ImageProcess;
import com.solnelor.shiyi.utils.print.FQL;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.CircleImageView;
import com.solnelor.shiyi.widget.wheelview.CityPickerDialog;
import com.solnelor.shiyi.widget.wheelview.DatePickerDialog;

import org.json.JSONObject;

public class UserInfoEditActivity extends ExBaseBottomBarActivity implements View.OnClickListener {

    UploadManager uploadManager;
    /**
     * Qiniu upload token from image_uptoken, kept after the first fetch so a later save in the
     * same screen goes straight to the uploads.
     */
    String uptoken;
    /**
     * Read by the cancellation signal of every upload; onDestroy sets it so uploads still in
     * progress are told to stop.
     */
    boolean isCancelled;
    CircleImageView     ivHead;
    ImageButton         btnSelectBg;
    EditText            etNickName, etSign;
    ImageView           ivImg, ivMale, ivFamale;
    TextView            tvAddress, tvBirthday;
    /**
     * 1 shows male selected, and any other stored value shows female; it is sent to the server as
     * a string.
     */
    long                mSex;
    CityPickerDialog    cityPickerDialog;
    DatePickerDialog    datePickerDialog;
    /**
     * imgUrl and bgUrl hold storage keys, not full URLs: the saved ones at load time, replaced by
     * each uploaded key. All of these start empty so that nothing is sent as null when no profile
     * is saved.
     */
    String              imgUrl  = "", bgUrl = "", nickname = "", sign = "", pro = "", city = "", dis = "", birthday = "";
    UserBean            userBean;
    SelectUserHeadHelper selectUserHeadHelper;
    SelectUserBgHelper  selectUserBgHelper;
    /**
     * Local paths of newly cropped images; a non-empty path is what makes a save upload that image
     * first.
     */
    String headImgPath = "";
    String bgImgPath   = "";

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_userinfoedit);
    }

    @Override
    public void onFindView() {
        setTitle("编辑资料");
        ivImg = (ImageView) findViewById(R.id.ivImg);

        ivMale = (ImageView) findViewById(R.id.ivMale);
        ivFamale = (ImageView) findViewById(R.id.ivFamale);

        ivHead = (CircleImageView) findViewById(R.id.ivHead);
        btnSelectBg = (ImageButton) findViewById(R.id.btnSelectBg);

        etNickName = (EditText) findViewById(R.id.etNickName);
        etSign = (EditText) findViewById(R.id.etSign);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvBirthday = (TextView) findViewById(R.id.tvBirthday);

        findViewById(R.id.btnSelectHead).setOnClickListener(this);
        findViewById(R.id.layNickName).setOnClickListener(this);
        findViewById(R.id.laySign).setOnClickListener(this);
        btnSelectBg.setOnClickListener(this);
        findViewById(R.id.layAddress).setOnClickListener(this);
        findViewById(R.id.layBirthday).setOnClickListener(this);
        ivMale.setOnClickListener(this);
        ivFamale.setOnClickListener(this);
    }

    @Override
    public void onPostLoad() {
        uploadManager = new UploadManager();

        selectUserHeadHelper = new SelectUserHeadHelper(context);
        selectUserHeadHelper.setOnSelectCropImgListener(new SelectUserHeadHelper.OnSelectCropImgListener() {
            @Override
            public void onCrop(String imgPath) {
                // The preview uses a compressed bitmap, while headImgPath keeps the cropped file
                // that putHeadImg later uploads.
                Bitmap bitmap = ImageProcess.getCompressedImage(imgPath, 300f, 300f, 200);
                headImgPath = imgPath;
                ivHead.setImageBitmap(bitmap);
            }
        });
        selectUserBgHelper = new SelectUserBgHelper(context);
        selectUserBgHelper.setOnSelectCropImgListener(new SelectUserBgHelper.OnSelectCropImgListener() {
            @Override
            public void onCrop(String imgPath) {
                bgImgPath = imgPath;
                Bitmap bitmap = ImageProcess.getCompressedImage(imgPath, 300f, 300f, 300);
                ivImg.setImageBitmap(bitmap);
            }
        });
        // The done button starts the save chain.
        setRightBtn("", R.mipmap.ic_done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updataUserInfo();
            }
        });
        // With no saved user, every field keeps its empty default and the views keep their layout
        // contents.
        userBean = PrefrerUtil.getInstance().getUserInfo();
        if (userBean != null) {
            imgUrl = StringUtil.fixNullStr(userBean.getImg());
            nickname = StringUtil.fixNullStr(userBean.getUsername());
            sign = StringUtil.fixNullStr(userBean.getDesc());
            mSex = userBean.getSex();
            pro = StringUtil.fixNullStr(userBean.getPro());
            city = StringUtil.fixNullStr(userBean.getCity());
            dis = StringUtil.fixNullStr(userBean.getDis());
            birthday = StringUtil.fixNullStr(userBean.getBirthday());
            bgUrl = StringUtil.fixNullStr(userBean.getBackground());
            ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(imgUrl, "-headImg"), ivHead);
            ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(bgUrl, "-background"), ivImg);

            etNickName.setText(StringUtil.fixNullStr(nickname, ""));
            etSign.setText(StringUtil.fixNullStr(sign, ""));
            // Any sex other than 1 shows female, matching how onClick sets 0 for female.
            if (mSex == 1) {
                ivMale.setImageResource(R.mipmap.ic_man_selected);
                ivFamale.setImageResource(R.mipmap.ic_girl_unselect_userinfo);
            } else {
                ivMale.setImageResource(R.mipmap.ic_man_unselect_userinfo);
                ivFamale.setImageResource(R.mipmap.ic_girl_selected);
            }
            tvBirthday.setText(StringUtil.fixNullStr(birthday, "请完善"));
            // The address is shown only when a province is stored; otherwise a prompt to complete
            // it is shown, even if city or district are set.
            tvAddress.setText(StringUtil.isEmpty(pro) ? "请完善" : StringUtil.addStr(pro, " ", city, " ", dis));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 is the one passed to PermissionUtil.checkPermission in onClick. A grant here
        // only creates the folder and does not open the picker, so the user taps again.
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        FileConstant.createFolder(this);
                    } else {
                        // After a denial, a false rationale means the system will no longer show
                        // the request, so the dialog offers the app's settings page instead.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSelectHead:
                // The storage folder is created before the picker opens; if permission is refused
                // nothing happens here, and onRequestPermissionsResult handles the refusal.
                PermissionUtil.checkPermission(this, 100, new PermissionUtil.CheckObj(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.CheckCallBack() {
                    @Override
                    public void onCheck(boolean isGranted) {
                        if (isGranted) {
                            FileConstant.createFolder(context);
                            selectUserHeadHelper.showSelectPhotoDialog();
                        }

                    }
                }));
                break;
            case R.id.btnSelectBg:
                PermissionUtil.checkPermission(this, 100, new PermissionUtil.CheckObj(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.CheckCallBack() {
                    @Override
                    public void onCheck(boolean isGranted) {
                        if (isGranted) {
                            FileConstant.createFolder(context);
                            selectUserBgHelper.showSelectPhotoDialog();
                        }

                    }
                }));
                break;
            case R.id.layNickName:
                // The current text is passed so the editor starts with it; 11 and 12 are matched
                // in onActivityResult to tell nickname from signature.
                UIHelper.pushActUserInfoTextEdit(context, "昵称", etNickName.getText().toString(), 11);
                break;
            case R.id.laySign:
                UIHelper.pushActUserInfoTextEdit(context, "签名", etSign.getText().toString(), 12);
                break;
            case R.id.ivMale:
                // Sex only changes local state and icons; nothing is sent until save.
                mSex = 1;
                ivMale.setImageResource(R.mipmap.ic_man_selected);
                ivFamale.setImageResource(R.mipmap.ic_girl_unselect_userinfo);
                break;
            case R.id.ivFamale:
                mSex = 0;
                ivMale.setImageResource(R.mipmap.ic_man_unselect_userinfo);
                ivFamale.setImageResource(R.mipmap.ic_girl_selected);
                break;
            case R.id.layAddress:
                // Both picker dialogs are built on first tap and reused, so each listener is set
                // once.
                if (cityPickerDialog == null) {
                    cityPickerDialog = new CityPickerDialog(context);
                    cityPickerDialog.setSelectListener(new CityPickerDialog.SelectListener() {
                        @Override
                        public void onSelect(Area province, Area mcity, Area area) {
                            pro = province.getName();
                            city = mcity.getName();
                            dis = area.getName();

                            // Same space-joined format as onPostLoad, for example "A B C" for
                            // province A, city B and district C.
                            tvAddress.setText(pro + " " + city + " " + dis);
                        }
                    });
                }
                cityPickerDialog.show();
                break;
            case R.id.layBirthday:
                if (datePickerDialog == null) {
                    // The picked string in this format is stored as birthday and sent unchanged.
                    datePickerDialog = new DatePickerDialog(context, "yyyy-MM-dd");
                    datePickerDialog.setOnSelectTimeListener(new DatePickerDialog.OnSelectTimeListener() {
                        @Override
                        public void onSelect(String time, String format) {
                            birthday = time;
                            tvBirthday.setText(time);
                        }
                    });
                }
                datePickerDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored. Every OK result goes to both image helpers; the text codes
        // 11 and 12 are handled here.
        if (resultCode == RESULT_OK) {
            selectUserHeadHelper.onActivityResult(requestCode, resultCode, data);
            selectUserBgHelper.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 11 && data != null) {
                nickname = data.getStringExtra("text");
                etNickName.setText(nickname);
            } else if (requestCode == 12 && data != null) {
                sign = data.getStringExtra("text");
                etSign.setText(sign);
            }
        }
    }

    /**
     * Fetches the upload token and, on a non-empty token, starts the uploads; the loading
     * indicator shown here stays up across the uploads.
     */
    private void getImageUptoken() {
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
                // Only the first token in the returned list is used.
                uptoken = result.getList().get(0).getUptoken();
                String key = System.currentTimeMillis() + StringUtil.getRadomString(19) + ".jpg";
                if (!StringUtil.isEmpty(uptoken)) {
                    putHeadImg();
                }
            }
        });
    }

    /**
     * Uploads the new head image if there is one, otherwise goes straight to putBgImg.
     */
    private void putHeadImg() {
        if (!StringUtil.isEmpty(headImgPath)) {
            // A unique object key is current milliseconds plus 19 random characters plus ".jpg";
            // at 123 ms it would be "123", the 19 characters, then ".jpg".
            final String key = System.currentTimeMillis() + StringUtil.getRadomString(19) + ".jpg";
            uploadManager.put(headImgPath, key, uptoken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    FQL.d("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    // A non-null response body counts as success: the key becomes imgUrl and the
                    // chain continues. On failure, a toast is shown and the chain stops, so the
                    // profile is not saved.
                    if (res != null) {
                        imgUrl = key;
                        putBgImg();
                    } else {
                        FQT.showShort(context, "上传失败");
                        closeLoading();
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    FQL.d("qiniu", key + ",\r\n " + percent);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancelled;
                }
            }));
            // The completion handler continues the chain later, so the method returns without
            // calling putBgImg itself.
            return;
        } else {
            putBgImg();
        }
    }

    /**
     * Same steps as putHeadImg for the background, storing its key in bgUrl and then calling
     * postData.
     */
    private void putBgImg() {
        if (!StringUtil.isEmpty(bgImgPath)) {
            final String key = System.currentTimeMillis() + StringUtil.getRadomString(19) + ".jpg";
            uploadManager.put(bgImgPath, key, uptoken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    FQL.d("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    if (res != null) {
                        bgUrl = key;
                        postData();
                    } else {
                        FQT.showShort(context, "上传失败");
                        closeLoading();
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    FQL.d("qiniu", key + ",\r\n " + percent);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancelled;
                }
            }));
            return;
        } else {
            postData();
        }
    }

    private void updataUserInfo() {
        // Uploads are needed only when a new head or background image was picked. An existing
        // token skips the token request.
        if (!StringUtil.isEmpty(headImgPath) || !StringUtil.isEmpty(bgImgPath)) {// 有头像或者背景改变
            if (StringUtil.isEmpty(uptoken)) {
                getImageUptoken();
                return;
            } else {
                putHeadImg();
                return;
            }
        }
        // With no new images, the stored keys in imgUrl and bgUrl are sent as they are.
        postData();
    }

    private void postData() {
        // Nickname and signature are read from the text fields at send time, so whatever is shown
        // is what gets saved.
        nickname = etNickName.getText().toString();
        sign = etSign.getText().toString();
        ApiClient.getInstance().member_update(nickname, imgUrl, sign, mSex + "", birthday, pro, city, dis, bgUrl, new ApiClient.HttpCallBack<UserBean>() {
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
            public void onSuccess(UserBean result) {
                // On success the screen closes; on failure it stays open with the server's message
                // so the user can retry.
                closeLoading();
                FQT.showShort(context, "更新成功");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set before super so in-flight uploads see cancellation at their next check.
        isCancelled = true;
        super.onDestroy();
    }
}
