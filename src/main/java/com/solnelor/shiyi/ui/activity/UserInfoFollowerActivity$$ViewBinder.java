/*
 * Wires UserInfoFollowerActivity to its layout: bind stores the follower ListView in
 * mFollowerListView and puts a debounced click listener on the back layout that calls
 * onFollowBackLayoutClick. unbind only clears the list field.
 */
package com.solnelor.shiyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnelor.shiyi.R;

public class UserInfoFollowerActivity$$ViewBinder<T extends UserInfoFollowerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is absent, so the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.follow_follower_listview, "field 'mFollowerListView'");
    target.mFollowerListView = finder.castView(view, R.id.follow_follower_listview, "field 'mFollowerListView'");
    view = finder.findRequiredView(source, R.id.follow_back_layout, "method 'onFollowBackLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFollowBackLayoutClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFollowerListView = null;
  }
}
