/*
 * Connects the four view fields of a fans-list row holder to their views in the row layout, and
 * clears them again. bind finds each required view in source by its id, casts it to the field's
 * type and stores it on target. The quoted field name goes into the finder's error if a view is
 * missing. unbind sets the same four fields back to null.
 */
package com.solnelor.shiyi.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnelor.shiyi.R;

public class FansListAdapter$ViewHolder$$ViewBinder<T extends com.solnelor.shiyi.ui.adapter.FansListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all four lookups, because each view is stored on target right after
    // it is found.
    View view;
    view = finder.findRequiredView(source, R.id.item_album_member_head, "field 'itemAlbumMemberHead'");
    target.itemAlbumMemberHead = finder.castView(view, R.id.item_album_member_head, "field 'itemAlbumMemberHead'");
    view = finder.findRequiredView(source, R.id.item_album_member_name, "field 'itemAlbumMemberName'");
    target.itemAlbumMemberName = finder.castView(view, R.id.item_album_member_name, "field 'itemAlbumMemberName'");
    view = finder.findRequiredView(source, R.id.item_album_member_city, "field 'itemAlbumMemberCity'");
    target.itemAlbumMemberCity = finder.castView(view, R.id.item_album_member_city, "field 'itemAlbumMemberCity'");
    // The row container field is looked up under the item_album_search id, so that id must exist
    // in the row layout.
    view = finder.findRequiredView(source, R.id.item_album_search, "field 'itemAlbumMember'");
    target.itemAlbumMember = finder.castView(view, R.id.item_album_search, "field 'itemAlbumMember'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the row views be released once the holder is unbound.
    target.itemAlbumMemberHead = null;
    target.itemAlbumMemberName = null;
    target.itemAlbumMemberCity = null;
    target.itemAlbumMember = null;
  }
}
