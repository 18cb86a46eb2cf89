/*
 * Binds PlaceEditActivity's place label into editPlace and forwards clicks on the back and save
 * layouts to toBack and toSave. unbind clears only editPlace.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnelor.shiyi.R;

public class PlaceEditActivity$$ViewBinder<T extends PlaceEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_editPlace, "field 'editPlace'");
    // castView casts to the field's type, TextView here, so a different view type at this id fails
    // at bind time.
    target.editPlace = finder.castView(view, R.id.edit_editPlace, "field 'editPlace'");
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
    target.editPlace = null;
  }
}
