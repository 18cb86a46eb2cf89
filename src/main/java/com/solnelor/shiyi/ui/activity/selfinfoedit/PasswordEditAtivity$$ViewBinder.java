/*
 * Connects PasswordEditAtivity's three password fields and two PercentRelativeLayout containers to
 * its fields. Clicks on the back view go to toBack, and clicks on the save button go to
 * toSaveChange. unbind nulls the five view fields, and the click listeners stay attached.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnelor.shiyi.R;

public class PasswordEditAtivity$$ViewBinder<T extends PasswordEditAtivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_passwordedit_identifycode_oldpwd, "field 'mUserOldPassword'");
    target.mUserOldPassword = finder.castView(view, R.id.edit_passwordedit_identifycode_oldpwd, "field 'mUserOldPassword'");
    view = finder.findRequiredView(source, R.id.edit_passwordedit_identifycode_newpwd, "field 'mUserNewPassword'");
    target.mUserNewPassword = finder.castView(view, R.id.edit_passwordedit_identifycode_newpwd, "field 'mUserNewPassword'");
    view = finder.findRequiredView(source, R.id.edit_passwordedit_identifycode_sure, "field 'mUserNewPasswordConfirm'");
    target.mUserNewPasswordConfirm = finder.castView(view, R.id.edit_passwordedit_identifycode_sure, "field 'mUserNewPasswordConfirm'");
    // The saveButton field and the view that triggers toSaveChange come from different ids:
    // layout_passwordedit_identifycode_save here and password_edit_save_button below.
    view = finder.findRequiredView(source, R.id.layout_passwordedit_identifycode_save, "field 'saveButton'");
    target.saveButton = finder.castView(view, R.id.layout_passwordedit_identifycode_save, "field 'saveButton'");
    view = finder.findRequiredView(source, R.id.layout_passwordedit_identifycode_changepwd, "field 'changePwdLayout'");
    target.changePwdLayout = finder.castView(view, R.id.layout_passwordedit_identifycode_changepwd, "field 'changePwdLayout'");
    view = finder.findRequiredView(source, R.id.layout_setting_back, "method 'toBack'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, so a quick double tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBack();
      }
    });
    view = finder.findRequiredView(source, R.id.password_edit_save_button, "method 'toSaveChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSaveChange();
      }
    });
  }

  /**
   * Only view fields are cleared, so the activity must not touch them after onDestroy.
   */
  @Override public void unbind(T target) {
    target.mUserOldPassword = null;
    target.mUserNewPassword = null;
    target.mUserNewPasswordConfirm = null;
    target.saveButton = null;
    target.changePwdLayout = null;
  }
}
