/*
 * Creates a memory in an album from a title, a description and a background image, and returns it
 * to the caller. The image is either an existing name passed in the "img" extra or a local file
 * picked and cropped after the storage permission is granted. The share button calls uploadImg. A
 * local file is first uploaded to Qiniu with a token from image_uptoken, and its key becomes
 * imgUrlName; an existing name skips the upload. memory_add then posts the memory and returns the
 * parsed MemoryBean through setResult. onDestroy raises isCancelled, which the upload's
 * cancellation signal reads.
 */
package com.solnelor.shiyi.ui.album;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.bean.MemoryBean;
import com.solnelor.shiyi.bean.UploadtokenBean;
import com.solnelor.shiyi.utils.FileConstant;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.PermissionUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.SelectAlbumBgHelper;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.SysUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;
import com.solnelor.shiyi.utils.imageprocess.ImageProcess;
import com.solnelor.shiyi.utils.print.FQL;
import com.solnelor.shiyi.utils.print.FQT;

import org.json.JSONObject;

/**
 * 功能: 搜寻记忆的Activity
 */

public class AddMemoryActivity extends ExBaseBottomBarActivity {


    ImageView ivBg;
    EditText etName;
    EditText etDes;
    RelativeLayout rlBg;
    SelectAlbumBgHelper selectAlbumBgHelper;
    /**
     * The image name sent to memory_add. It comes from the "img" extra, or from the upload key
     * after a successful upload.
     */
    String imgUrlName;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_addmemory);
    }

    @Override
    public void onFindView() {
        ivBg = (ImageView) findViewById(R.id.ivBg);
        etName = (EditText) findViewById(R.id.etName);
        etDes = (EditText) findViewById(R.id.etDes);
        rlBg = (RelativeLayout) findViewById(R.id.rlBg);
    }
    /**
     * Handles request code 100, the same code used by the btnAdd permission check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        FileConstant.createFolder(this);
                    } else {
                        // Returns false after a denial when the user chose not to be asked again.
                        // Only settings can grant the permission then, so the alert opens the app
                        // details screen.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//需要引导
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
    public void onPostLoad() {
        setTitle("寻找记忆");
        ((ImageView) findViewById(R.id.ivBg)).setImageDrawable(RadomColorUtil.getRadomColor());
        if (getIntent() != null) {
            imgUrlName = getIntent().getStringExtra("img");
            // If the extra is missing, album_id keeps its current value, 0 on first load.
            album_id = getIntent().getLongExtra("album_id", album_id);
        }

        // With a preset image, no picker is created and selectAlbumBgHelper stays null.
        // onActivityResult checks for that.
        if (!StringUtil.isEmpty(imgUrlName)) {
            ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(imgUrlName, "-background"), ivBg, RadomColorUtil.getRadomColor());
        } else {
            selectAlbumBgHelper = new SelectAlbumBgHelper(context);
            selectAlbumBgHelper.setOnSelectCropImgListener(new SelectAlbumBgHelper.OnSelectCropImgListener() {
                @Override
                public void onCrop(String imgPath) {
                    // A non-empty imagePath makes uploadImg take the upload path.
                    imagePath = imgPath;
                    findViewById(R.id.btnAdd).setVisibility(View.GONE);
                    // The 500 by 500 compressed bitmap is only for the preview. The upload sends
                    // the cropped file at imagePath.
                    Bitmap bitmap = ImageProcess.getCompressedImage(imgPath, 500f, 500f, 1024);
                    ivBg.setImageBitmap(bitmap);

                }
            });
            findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
            findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens only when the permission is already granted. Otherwise the
                    // result arrives in onRequestPermissionsResult.
                    PermissionUtil.checkPermission(context, 100,
                            new PermissionUtil.CheckObj(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.CheckCallBack() {
                                @Override
                                public void onCheck(boolean isGranted) {
                                    if (isGranted) {
                                        FileConstant.createFolder(context);
                                        selectAlbumBgHelper.showSelectPhotoDialog();
                                    }
                                }
                            })
                    );

                }
            });

        }
        setRightBtn("分享", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                uploadImg();
            }
        });
    }
    /**
     * Read by the upload's cancellation signal; set in onDestroy.
     */
    boolean isCancelled;
    String imagePath = "";

    private void uploadImg() {
        // Checks run in order: title, description, then an image from either source. Only the
        // first failing one shows its prompt.
        if (etName.getText().toString().length() == 0) {
            FQT.showShort(context, "请输入标题");
        } else if (etDes.getText().toString().length() == 0) {
            FQT.showShort(context, "请输入描述");
        } else if (StringUtil.isEmpty(imgUrlName) && StringUtil.isEmpty(imagePath)) {
            FQT.showShort(context, "请添加图片");
        } else {
            // No local file means imgUrlName came from the extra, so the memory is posted without
            // uploading.
            if (StringUtil.isEmpty(imagePath)){
                memory_add();
            }else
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
                    // Only the first token in the list is used. If the list is null or empty, or
                    // the token is empty, nothing more happens here.
                    if (result != null && result.getList() != null && result.getList().size() != 0) {
                        String uptoken = result.getList().get(0).getUptoken();
                        // The key is the current time in milliseconds, then 19 characters from
                        // getRadomString, then ".jpg". It is final so the handlers below can
                        // reference it.
                        final String key = System.currentTimeMillis() + StringUtil.getRadomString(19) + ".jpg";
                        if (!StringUtil.isEmpty(uptoken)) {
                            UploadManager uploadManager = new UploadManager();
                            uploadManager.put(imagePath, key, uptoken,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info,
                                                             JSONObject res) {
                                            FQL.d("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                            // A non-null response body counts as success. The key
                                            // becomes imgUrlName before memory_add runs.
                                            if (res != null) {
                                                imgUrlName = key;
                                                memory_add();
                                            } else {
                                                FQT.showShort(context, "上传失败");
                                                closeLoading();
                                            }

                                        }
                                    }, new UploadOptions(null, null, false,
                                            new UpProgressHandler() {
                                                public void progress(String key, double percent) {
                                                    FQL.d("qiniu", key + ",\r\n " + percent);//实时进度
                                                }
                                            }, new UpCancellationSignal() {
                                        public boolean isCancelled() {
                                            return isCancelled;
                                        }
                                    }
                            ));
                        }
                    }
                }
            });
        }
    }

    long album_id;

    @Override
    protected void onDestroy() {
        // Set before super so that an upload still running sees the cancellation when the signal
        // is next checked.
        isCancelled = true;

        super.onDestroy();
    }

    private void memory_add() {
        // album_id is sent as decimal text, together with the current title, description and image
        // name.
        ApiClient.getInstance().memory_add(album_id + "", etName.getText().toString(), etDes.getText().toString(), imgUrlName, new ApiClient.HttpCallBack<String>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
            }

            @Override
            public void onSuccess(String result) {
                closeLoading();
                if (result != null) {
                    // The "memory" field of the response is parsed into a MemoryBean. It is
                    // returned under the key "MemoryBean", the class's simple name.
                    String memory = JsonExplain.getStringValue(result, "memory");
                    //组装历史记忆
                    MemoryBean memoryBean = JsonExplain.explainJson(memory, MemoryBean.class);
                    Intent intent = new Intent();
                    intent.putExtra(MemoryBean.class.getSimpleName(), memoryBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The helper exists only when no "img" extra was given.
        if (selectAlbumBgHelper != null)
            selectAlbumBgHelper.onActivityResult(requestCode, resultCode, data);
    }
}
