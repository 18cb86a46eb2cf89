/*
 * Binds BirthdayEditActivity's date label to editBirthdayAge and routes clicks on the back and
 * save layouts to toBack and toSave. The listeners are debounced, so a quick repeat tap is
 * dropped. Both views are required, so bind throws if either id is missing. unbind only nulls
 * editBirthdayAge.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnelor.shiyi.R;

public class BirthdayEditActivity$$ViewBinder<T extends BirthdayEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_editbirthday_age, "field 'editBirthdayAge'");
    target.editBirthdayAge = finder.castView(view, R.id.edit_editbirthday_age, "field 'editBirthdayAge'");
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
    target.editBirthdayAge = null;
  }
}
