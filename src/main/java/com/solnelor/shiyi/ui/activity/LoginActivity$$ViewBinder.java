/*
 * Connects the login screen's views to the activity. `bind` looks up each view by resource id in
 * `source` and stores the username and password fields on the target. It also forwards focus
 * changes and clicks to the target's handler methods. `unbind` clears only those two stored fields
 * and leaves the listeners attached to the views. The target's fields are set only after `bind`
 * has run, so the activity must not read them earlier.
 */
package com.solnelor.shiyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnelor.shiyi.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single `view` local is reused for every lookup; each id is found independently, so the
   * lookups don't depend on each other's order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view, so a missing id can
    // be reported in terms of the target's members.
    view = finder.findRequiredView(source, R.id.edit_login_username, "field 'editLoginUsername' and method 'editUsernameFocusChange'");
    // `castView` converts the found view to the field's declared type, so that type must match the
    // view in the layout.
    target.editLoginUsername = finder.castView(view, R.id.edit_login_username, "field 'editLoginUsername'");
    ((View) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(
        View p0,
        boolean p1
      ) {
        target.editUsernameFocusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_login_password, "field 'editLoginPassword' and method 'editLoginPasswordFocusChange'");
    target.editLoginPassword = finder.castView(view, R.id.edit_login_password, "field 'editLoginPassword'");
    ((View) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(
        View p0,
        boolean p1
      ) {
        target.editLoginPasswordFocusChange(p0, p1);
      }
    });
    // The buttons and images below are given only click listeners and are never stored on the
    // target, so `unbind` has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.button_login_register, "method 'butRegisterClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.butRegisterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.button_login_forgetpassword, "method 'butForgetPasswordClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.butForgetPasswordClick();
        }
      });
    view = finder.findRequiredView(source, R.id.button_login_finish, "method 'butFinishClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.butFinishClick();
        }
      });
    view = finder.findRequiredView(source, R.id.button_login_continue, "method 'loginBtnClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.loginBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.image_login_weibo, "method 'butWeiboClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.butWeiboClick();
        }
      });
    view = finder.findRequiredView(source, R.id.image_login_tencent, "method 'butTencentClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.butTencentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.image_login_weixin, "method 'butWeixinClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.butWeixinClick();
        }
      });
  }

  /**
   * Only the stored field references are set to null; the views keep their listeners, which still
   * refer to `target`.
   */
  @Override public void unbind(T target) {
    target.editLoginUsername = null;
    target.editLoginPassword = null;
  }
}
