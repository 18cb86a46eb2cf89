/*
 * Fills AlbumMemberAdapter.CViewHolder's five fields from a member row. bind finds each view by
 * id, failing if the layout lacks one, and casts it to the field's declared type, so a view of
 * another type also fails here. The field itemAlbumMember is bound to R.id.item_album_search.
 * unbind nulls every field so the holder drops its references to the row views.
 */
package com.solnelor.shiyi.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnelor.shiyi.R;

/**
 * 相册成员 item 适配器 AlbumMemberAdapter --- CViewHolder
 */
public class AlbumMemberAdapter$CViewHolder$$ViewBinder<T extends AlbumMemberAdapter.CViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_album_member_head, "field 'itemAlbumMemberHead'");
    target.itemAlbumMemberHead = finder.castView(view, R.id.item_album_member_head, "field 'itemAlbumMemberHead'");
    view = finder.findRequiredView(source, R.id.item_album_member_name, "field 'itemAlbumMemberName'");
    target.itemAlbumMemberName = finder.castView(view, R.id.item_album_member_name, "field 'itemAlbumMemberName'");
    view = finder.findRequiredView(source, R.id.item_album_member_city, "field 'itemAlbumMemberCity'");
    target.itemAlbumMemberCity = finder.castView(view, R.id.item_album_member_city, "field 'itemAlbumMemberCity'");
    // The row container is looked up by item_album_search rather than an item_album_member id.
    // Renaming the id means changing both this binder and the @Bind annotation.
    view = finder.findRequiredView(source, R.id.item_album_search, "field 'itemAlbumMember'");
    target.itemAlbumMember = finder.castView(view, R.id.item_album_search, "field 'itemAlbumMember'");
    view = finder.findRequiredView(source, R.id.item_album_member_abc, "field 'itemAlbumMemberAbc'");
    target.itemAlbumMemberAbc = finder.castView(view, R.id.item_album_member_abc, "field 'itemAlbumMemberAbc'");
  }

  @Override public void unbind(T target) {
    target.itemAlbumMemberHead = null;
    target.itemAlbumMemberName = null;
    target.itemAlbumMemberCity = null;
    target.itemAlbumMember = null;
    target.itemAlbumMemberAbc = null;
  }
}
