/*
 * Publishes a text and a set of picture paths into one of the user's albums through a chain of
 * callbacks. publish checks the input and creates the memory; onPublishMemorySucceed resets
 * mUploaded, and uploadNext sends the picture at that index to Qiniu. The returned persisted id is
 * registered with uploadPicture, whose success increments mUploaded and calls uploadNext again
 * until the count reaches the list size; then the activity finishes with RESULT_OK. Every failure
 * hides the progress indicator and shows a toast, leaving the screen open. Paths come from the
 * intent extra, the camera (a file under external storage /shiyi/image) or the multi-image
 * selector.
 */
package com.solnelor.shiyi.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.Album;
import com.solnelor.shiyi.bean.Memory;
import com.solnelor.shiyi.bean.Picture;
import com.solnelor.shiyi.common.tool.AppUtil;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.datahelper.picturedata.UploadQiniuPipelineExecutor;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.albumlistener.OnGetOwnAlbumDataListener;
import com.solnelor.shiyi.listener.memorylistener.OnChoosePhotoModeListener;
import com.solnelor.shiyi.listener.memorylistener.OnPublishMemoryListener;
import com.solnelor.shiyi.listener.memorylistener.OnRemoveGridViewItemListener;
import com.solnelor.shiyi.listener.picturelistener.OnUploadPictureListener;
import com.solnelor.shiyi.listener.picturelistener.OnUploadQiniuPipelineListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.ui.adapter.AdapterForMemoryPhotos;
import com.solnelor.shiyi.ui.release.multi_image_selector.MultiImageSelectorActivity;
import com.solnelor.shiyi.widget.ChoosePhotoModeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布记忆: a text and up to 9 pictures ("imagePathList") into one of the user's albums. The memory
 * is created first; then each picture goes to Qiniu and is registered with the memory, one after
 * another. RESULT_OK once everything is up.
 */
public class MemoryPublishActivity extends BaseActivity implements OnRemoveGridViewItemListener,
        OnChoosePhotoModeListener, OnGetOwnAlbumDataListener, OnPublishMemoryListener,
        OnUploadQiniuPipelineListener, OnUploadPictureListener, OnNetworkDataErrorListener {

    /**
     * Used to compute the selector's remaining count: with 4 pictures already chosen, at most 5
     * more can be picked there.
     */
    private static final int MAX_PHOTOS = 9;
    private static final int GETP_CAMERA = 1;
    private static final int GETP_ALBUM = 2;

    /**
     * Every edit to this list is followed by notifyDataSetChanged on the photo adapter.
     */
    private ArrayList<String> mImagePathList;
    private AdapterForMemoryPhotos mPhotoAdapter;
    /**
     * Filled in the same order as mAlbumAdapter's titles, so the spinner position selects the
     * album here.
     */
    private final List<Album> mAlbums = new ArrayList<>();
    private ArrayAdapter<String> mAlbumAdapter;
    private EditText mContent;
    private Spinner mAlbumSpinner;
    /**
     * Saved in onSaveInstanceState because the activity can be recreated while the camera app is
     * open, and onActivityResult needs the name to rebuild the path.
     */
    private String localTempImgFileName;

    /**
     * Set in publish and read by every uploadPicture call in the chain.
     */
    private String mAlbumId;
    /**
     * Set from the created memory, and read by every uploadPicture call that follows.
     */
    private String mMemoryId;
    /**
     * Index of the next picture to upload, which is also the number already registered.
     */
    private int mUploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_publish);
        if (savedInstanceState != null) {
            localTempImgFileName = savedInstanceState.getString("localTempImgFileName");
        }
        // A missing extra gives an empty list, so the screen can start with text only.
        mImagePathList = getIntent().getStringArrayListExtra("imagePathList");
        if (mImagePathList == null) {
            mImagePathList = new ArrayList<>();
        }
        mContent = (EditText) findViewById(R.id.edit_memory_publish_content);
        mAlbumSpinner = (Spinner) findViewById(R.id.spinner_memory_publish_album);
        mAlbumAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
        mAlbumSpinner.setAdapter(mAlbumAdapter);

        GridView photos = (GridView) findViewById(R.id.grid_memory_publish_photos);
        // The activity is passed as the remove listener, so onRemoveGridViewItem drops the path
        // from the list.
        mPhotoAdapter = new AdapterForMemoryPhotos(this, mImagePathList, this);
        photos.setAdapter(mPhotoAdapter);
        photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the last picture is the add cell.
                if (position == mImagePathList.size()) {
                    new ChoosePhotoModeDialog(MemoryPublishActivity.this, MemoryPublishActivity.this).show();
                }
            }
        });
        findViewById(R.id.layout_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.button_memory_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        ApplicationManager.getInstance(getApplicationContext()).setNetWorkErrorListener(this);
        // Until the albums arrive the spinner is empty and publish reports 请选择相册.
        ApplicationManager.getInstance(getApplicationContext()).getUserOwnAbums(this, getUserId_2(), false, this);
    }

    private void publish() {
        String content = mContent.getText().toString();
        int selected = mAlbumSpinner.getSelectedItemPosition();
        // With nothing selected Spinner returns INVALID_POSITION (-1), so this also covers an
        // empty album list.
        if (selected < 0 || selected >= mAlbums.size()) {
            showToast(this, "请选择相册", Toast.LENGTH_SHORT);
        } else if (content.length() == 0 && mImagePathList.isEmpty()) {
            showToast(this, "请输入内容或添加照片", Toast.LENGTH_SHORT);
        } else {
            mAlbumId = String.valueOf(mAlbums.get(selected).getId());
            mUiHandler.post(mShowProgress);
            // Only the memory record is created here; the pictures follow in
            // onPublishMemorySucceed.
            ApplicationManager.getInstance(getApplicationContext())
                    .publishMemory(this, content, null, null, mAlbumId, this);
        }
    }

    @Override
    public void onGetOwnAlbumDataSucceed(List<Album> albumList) {
        mAlbums.clear();
        mAlbums.addAll(albumList);
        // Both the spinner titles and mAlbums are cleared before refilling, which keeps their
        // positions aligned.
        mAlbumAdapter.clear();
        for (Album album : albumList) {
            mAlbumAdapter.add(album.getTitle());
        }
    }

    @Override
    public void onGetOwnAlbumDataFailed(String error) {
        showToast(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPublishMemorySucceed(Memory memory) {
        mMemoryId = String.valueOf(memory.getId());
        // The chain starts again from the first picture; with 3 paths it uploads indices 0, 1 and
        // 2, then finishes when mUploaded is 3, and with none it finishes at once.
        mUploaded = 0;
        uploadNext();
    }

    private void uploadNext() {
        if (mUploaded < mImagePathList.size()) {
            // A new executor per picture, and the next starts only after the previous one is
            // registered, so pictures are uploaded strictly in list order.
            new UploadQiniuPipelineExecutor(getApplicationContext(), this, this).execute(mImagePathList.get(mUploaded));
        } else {
            mUiHandler.post(mHideProgress);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onUploadQiniuPipelineSuccess(String persistedID) {
        // The Qiniu id, the "memory" type and the album and memory ids are what link the stored
        // image to the new memory.
        ApplicationManager.getInstance(getApplicationContext())
                .uploadPicture(this, persistedID, "memory", mAlbumId, mMemoryId, this);
    }

    @Override
    public void onUploadPictureSucceed(Picture picture) {
        // The index advances only after the server has registered the picture.
        mUploaded++;
        uploadNext();
    }

    /**
     * Every failure path goes through onUploadPictureFailed; pressing publish again then starts
     * from publish, creating another memory.
     */
    @Override
    public void onPublishMemoryFailed(String errorMsg) {
        onUploadPictureFailed(errorMsg);
    }

    @Override
    public void onUploadQiniuPipelineFailed(int code, String res) {
        onUploadPictureFailed(res);
    }

    @Override
    public void onUploadPictureFailed(String errorMsg) {
        mUiHandler.post(mHideProgress);
        showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetworkDataError(String errorMsg) {
        onUploadPictureFailed(errorMsg);
    }

    @Override
    public void onRemoveGridViewItem(int position) {
        // The position comes from the grid adapter and removes that path by index.
        mImagePathList.remove(position);
        mPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("localTempImgFileName", localTempImgFileName);
    }

    @Override
    public void OnChoosePhotoModeCamera() {
        // This path is rebuilt in onActivityResult for GETP_CAMERA, so both places must use the
        // same directory.
        File dir = new File(Environment.getExternalStorageDirectory() + "/shiyi/image");
        dir.mkdirs();
        // A fresh file name for each capture, stored before the camera starts so it survives
        // recreation.
        localTempImgFileName = AppUtil.getPhotoKeyName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the image to this file, so the result intent is not
        // needed to find it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, localTempImgFileName)));
        try {
            startActivityForResult(intent, GETP_CAMERA);
        } catch (ActivityNotFoundException e) {
            showToast(this, "未发现相机", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void OnChoosePhotoModeAlbum() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        // Remaining slots, e.g. 9 - 4 = 5 when four pictures are already chosen.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, MAX_PHOTOS - mImagePathList.size());
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, GETP_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or selector changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == GETP_CAMERA) {
            mImagePathList.add(Environment.getExternalStorageDirectory() + "/shiyi/image/" + localTempImgFileName);
        } else if (requestCode == GETP_ALBUM && data != null) {
            // The selected paths are appended after those already chosen.
            mImagePathList.addAll(data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
        }
        mPhotoAdapter.notifyDataSetChanged();
    }
}
