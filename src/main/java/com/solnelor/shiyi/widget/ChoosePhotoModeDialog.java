/*
 * Shows a dialog asking whether to take a photo with the camera, pick one from the album or
 * cancel. The layout is set in onCreate and then bound, which fills the three view fields and
 * hooks each one to its handler. Camera and album report the choice to the listener given to the
 * constructor before dismissing, while cancel only dismisses.
 */
package com.solnelor.shiyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.listener.memorylistener.OnChoosePhotoModeListener;

public class ChoosePhotoModeDialog extends Dialog{

    @Bind(R.id.dialog_choose_mode_camera)
    TextView mChooseModeCamera = null;
    @Bind(R.id.dialog_choose_mode_album)
    TextView mChooseModeAlbum = null;
    @Bind(R.id.dialog_choose_mode_cancel)
    TextView mChooseModeCancel = null;

    private Context mContext = null;
    private OnChoosePhotoModeListener mOnChoosePhotoModeListener = null;

    public ChoosePhotoModeDialog(Context context, OnChoosePhotoModeListener listener ){
        super(context);
        mContext = context;
        mOnChoosePhotoModeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_photo_mode);
        // This must follow setContentView, because binding looks the three views up in the content
        // just set.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.dialog_choose_mode_camera)
    public void OnDialogChooseModeCameraClick(){
        // The listener is called without a null check, so the constructor must get a non-null
        // listener before camera or album is tapped.
        mOnChoosePhotoModeListener.OnChoosePhotoModeCamera();
        this.dismiss();
    }

    @OnClick(R.id.dialog_choose_mode_album)
    public void OnDialogChooseModeAlbumClick(){
        mOnChoosePhotoModeListener.OnChoosePhotoModeAlbum();
        this.dismiss();
    }

    @OnClick(R.id.dialog_choose_mode_cancel)
    public void OnDialogChooseModeCancelClick(){
        this.dismiss();
    }
}
