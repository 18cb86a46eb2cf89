/*
 * Binds MottoEditActivity's motto input to editMotto and routes debounced clicks on the back and
 * save layouts to toBack and toSave, dropping a quick repeat tap. findRequiredView makes bind
 * throw if any of the three ids is missing from the layout. unbind nulls only editMotto.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnelor.shiyi.R;

public class MottoEditActivity$$ViewBinder<T extends MottoEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_motto, "field 'editMotto'");
    target.editMotto = finder.castView(view, R.id.edit_motto, "field 'editMotto'");
    view = finder.findRequiredView(source, R.id.layout_setting_back, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBack();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_setting_save, "method 'toSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSave();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editMotto = null;
  }
}
