/*
 * Lets the user take or pick a profile head image, crops it to a square and hands the cropped
 * file's path to a listener. The constructor builds a two-item camera or gallery dialog, and the
 * host activity must forward onActivityResult here. Camera and gallery results go to beginCrop,
 * the crop result to handleCrop, and saveHeadImg passes the path on. Gallery picking and cropping
 * use the crop library's default request codes.
 */
package com.solnelor.shiyi.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.soundcloud.android.crop.Crop;
import com.solnelor.shiyi.base.BaseActivity;
import com.solnelor.shiyi.base.bean.SimpleSelectBean;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.SimpleSelectDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择用户头像工具类
 *
 */
public class SelectUserHeadHelper {
    BaseActivity baseActivity;
    SimpleSelectDialog<SimpleSelectBean> selectPhotoDialog;
    ArrayList<SimpleSelectBean> beans;
    OnSelectCropImgListener onSelectCropImgListener;
    public static final int REQUEST_CODE_TAKE_PICTURE = 1112;
    private static final String SDCARD_ROOT_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    /**
     * With this prefix the camera file is DCIM/camerahead.png, directly in the DCIM folder.
     */
    private static final String SAVE_PATH_IN_SDCARD = "/";
    private static final String IMAGE_CAPTURE_NAME = "camerahead.png";
    private Uri imgUri;


    public SelectUserHeadHelper(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        selectPhotoDialog = new SimpleSelectDialog<SimpleSelectBean>(baseActivity);
        selectPhotoDialog.setTopVisible(false);
        beans = new ArrayList<SimpleSelectBean>();
        beans.add(new SimpleSelectBean(0L, "相机"));
        beans.add(new SimpleSelectBean(1L, "从手机相册中选择"));
        selectPhotoDialog.setOnItemSelectListener(new SimpleSelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(SimpleSelectBean item) {
                // Ids 0 and 1 match the two entries added above.
                if (item.getId() == 0L) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With storage present the camera writes a full-size image to this file, which
                    // the result handler reads back from the same path.
                    if (FileUtil.isHasSdcard()) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SDCARD_ROOT_PATH + SAVE_PATH_IN_SDCARD, IMAGE_CAPTURE_NAME)));
                    }
                    baseActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else if (item.getId() == 1L) {
                    Crop.pickImage(baseActivity);
                }
            }
        });
    }

    public void showSelectPhotoDialog() {
        selectPhotoDialog.show(beans);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍摄来的图片
        if (requestCode == REQUEST_CODE_TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            Uri sourceUri;
            if (FileUtil.isHasSdcard()) {
                sourceUri = Uri.fromFile(new File(SDCARD_ROOT_PATH + SAVE_PATH_IN_SDCARD, IMAGE_CAPTURE_NAME));
                beginCrop(sourceUri);
            } else {
                // Without storage the thumbnail from the data extra is inserted into the media
                // store to get a URI to crop; a null insert result skips cropping.
                Bundle bundle = data.getExtras();
                Bitmap bitmap = (Bitmap) bundle.get("data");
                String picPath = MediaStore.Images.Media.insertImage(baseActivity.getContentResolver(), bitmap, null, null);
                if (picPath != null) {
                    beginCrop(Uri.parse(picPath));
                }
            }
        }
        //相册选取的图片
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            Uri sourceUri = data.getData();
            beginCrop(sourceUri);
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    private void beginCrop(Uri source) {
        // Every crop overwrites header.png in the app cache directory.
        Uri destination = Uri.fromFile(new File(baseActivity.getCacheDir(), "header.png"));
        // asSquare fixes a 1:1 frame and output is capped at 400 by 400 pixels; with no code
        // passed to start, the result returns under Crop.REQUEST_CROP.
        Crop.of(source, destination).withMaxSize(400, 400).asSquare().start(baseActivity);
    }

    private void handleCrop(int resultCode, Intent result) {
        // A cancelled crop matches neither branch and is ignored; an error shows the library's
        // message through FQT.showShort.
        if (resultCode == Activity.RESULT_OK) {
            imgUri = Crop.getOutput(result);
            saveHeadImg();
        } else if (resultCode == Crop.RESULT_ERROR) {
            FQT.showShort(baseActivity, Crop.getError(result).getMessage());
        }
    }

    private void saveHeadImg() {
        String img_path = FileUtil.getRealFilePath(baseActivity, imgUri);
        // When no listener is set, the cropped path is dropped.
        if (onSelectCropImgListener != null) {
            onSelectCropImgListener.onCrop(img_path);
        }
    }

    public void setOnSelectCropImgListener(OnSelectCropImgListener onSelectCropImgListener) {
        this.onSelectCropImgListener = onSelectCropImgListener;
    }

    public interface OnSelectCropImgListener {
        void onCrop(String path);
    }

}
