/*
 * Connects a ChoosePhotoModeDialog to its layout through Butter Knife. bind finds the camera,
 * album and cancel views by id, stores each in the target's matching field and attaches a
 * debouncing click listener that calls the target's handler for that view. unbind clears the three
 * fields again. bind runs when the dialog calls ButterKnife.bind after setting its content view.
 */
package com.solnelor.shiyi.widget;

import com.solnelor.shiyi.R;

public class ChoosePhotoModeDialog$$ViewBinder<T extends com.solnelor.shiyi.widget.ChoosePhotoModeDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method for that error message.
        view = finder.findRequiredView(source, R.id.dialog_choose_mode_camera, "field 'mChooseModeCamera' and method 'OnDialogChooseModeCameraClick'");
        target.mChooseModeCamera = finder.castView(view, R.id.dialog_choose_mode_camera, "field 'mChooseModeCamera'");
        // The debouncing listener ignores a tap that arrives before the last one has been
        // re-enabled, so a quick double tap fires the handler once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnDialogChooseModeCameraClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.dialog_choose_mode_album, "field 'mChooseModeAlbum' and method 'OnDialogChooseModeAlbumClick'");
        target.mChooseModeAlbum = finder.castView(view, R.id.dialog_choose_mode_album, "field 'mChooseModeAlbum'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnDialogChooseModeAlbumClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.dialog_choose_mode_cancel, "field 'mChooseModeCancel' and method 'OnDialogChooseModeCancelClick'");
        target.mChooseModeCancel = finder.castView(view, R.id.dialog_choose_mode_cancel, "field 'mChooseModeCancel'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnDialogChooseModeCancelClick();
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views
        // and still point at the target.
        target.mChooseModeCamera = null;
        target.mChooseModeAlbum = null;
        target.mChooseModeCancel = null;
    }
}
