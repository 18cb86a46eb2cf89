/*
 * Wires NicknameEditActivity's views. bind looks up the nickname EditText, stores it in the
 * target's field, then attaches click handlers that forward the back and save layouts to toBack
 * and toSave. unbind clears only the stored field, and the listeners stay on their views.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnelor.shiyi.R;

public class NicknameEditActivity$$ViewBinder<T extends NicknameEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent from the inflated layout, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.edit_nickname, "field 'editNickname'");
    target.editNickname = finder.castView(view, R.id.edit_nickname, "field 'editNickname'");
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
    target.editNickname = null;
  }
}
