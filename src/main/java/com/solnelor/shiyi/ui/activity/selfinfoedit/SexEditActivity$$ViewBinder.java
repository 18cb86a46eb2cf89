/*
 * Binds SexEditActivity's two ImageViews into selectMan and selectWoman. Clicks on the back, man
 * and woman rows go to toBack, toSelectMan and toSelectWoman. unbind clears only the two image
 * fields, and the listeners stay attached.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnelor.shiyi.R;

public class SexEditActivity$$ViewBinder<T extends SexEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each ImageView is looked up with findRequiredView, so the layout must hold both image ids as
    // well as the three clickable ids below.
    view = finder.findRequiredView(source, R.id.layout_edit_selectsex_selectman, "field 'selectMan'");
    target.selectMan = finder.castView(view, R.id.layout_edit_selectsex_selectman, "field 'selectMan'");
    view = finder.findRequiredView(source, R.id.layout_edit_selectsex_selectwoman, "field 'selectWoman'");
    target.selectWoman = finder.castView(view, R.id.layout_edit_selectsex_selectwoman, "field 'selectWoman'");
    view = finder.findRequiredView(source, R.id.layout_setting_back, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBack();
      }
    });
    // The clickable row ids (layout_edit_selectsex_man, layout_edit_selectsex_woman) differ from
    // the image ids bound above. The handlers switch those images' visibility.
    view = finder.findRequiredView(source, R.id.layout_edit_selectsex_man, "method 'toSelectMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSelectMan();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_edit_selectsex_woman, "method 'toSelectWoman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSelectWoman();
      }
    });
  }

  @Override public void unbind(T target) {
    target.selectMan = null;
    target.selectWoman = null;
  }
}
