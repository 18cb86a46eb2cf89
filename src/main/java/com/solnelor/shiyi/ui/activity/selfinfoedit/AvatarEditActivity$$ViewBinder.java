/*
 * Connects AvatarEditActivity's four option layouts to its methods: back to toBack, phone album to
 * toChooseAvatarFromLocalAlbum, camera to toChooseAvatarFromCamera, and the in-app album to
 * toChooseAvatarFromAlbum. Each listener is debounced, so a fast second tap is dropped. unbind has
 * nothing to clear because no view is kept in a field.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnelor.shiyi.R;

public class AvatarEditActivity$$ViewBinder<T extends AvatarEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a layout missing any of these ids makes bind throw.
    view = finder.findRequiredView(source, R.id.layout_setting_back, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBack();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_editavatar_fromphone, "method 'toChooseAvatarFromLocalAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChooseAvatarFromLocalAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_editavatar_fromcamera, "method 'toChooseAvatarFromCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChooseAvatarFromCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_editavatar_fromshiyi, "method 'toChooseAvatarFromAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChooseAvatarFromAlbum();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
