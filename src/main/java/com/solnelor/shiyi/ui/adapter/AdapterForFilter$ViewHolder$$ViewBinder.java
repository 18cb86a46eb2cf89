/*
 * Fills AdapterForFilter.ViewHolder's two fields from a row view. bind looks up each view by id,
 * failing if it is absent, and casts it to the field's type. unbind clears both fields so the
 * holder no longer refers to the views.
 */
package com.solnelor.shiyi.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnelor.shiyi.R;

/**
 * 编辑照片,选择一种滤镜所使用的 adapter ---- ViewHolder
 */
public class AdapterForFilter$ViewHolder$$ViewBinder<T extends AdapterForFilter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_filter_image, "field 'itemFilterImage'");
    target.itemFilterImage = finder.castView(view, R.id.item_filter_image, "field 'itemFilterImage'");
    view = finder.findRequiredView(source, R.id.item_filter_text, "field 'itemFilterText'");
    target.itemFilterText = finder.castView(view, R.id.item_filter_text, "field 'itemFilterText'");
  }

  @Override public void unbind(T target) {
    target.itemFilterImage = null;
    target.itemFilterText = null;
  }
}
