/*
 * Binds album member rows for the invite list: the name, an empty signature line, the avatar, and
 * an invite button whose icon and label follow the member's state. Button taps go back to the
 * owning InviteMemberFragment, which sends the invitation request, and avatar taps open the
 * member's profile page.
 */
package com.solnelor.shiyi.ui.album;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.bean.AlbumMemberBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.StringUtil;

class InviteMemberAdapter extends QuickRecycleAdapter<AlbumMemberBean> {

    final InviteMemberFragment fragment;

    InviteMemberAdapter(InviteMemberFragment fragment, Context context, int res) {
        super(context, res);
        this.fragment = fragment;
    }

    @Override
    protected void onSetItemData(BaseViewHolder holder, final AlbumMemberBean item, int itemP) {
        holder.setText(R.id.tvName, StringUtil.fixNullStr(item.getUsername()));
        // The signature line is always given a literal empty string, so a recycled holder does not
        // keep another row's text.
        holder.setText(R.id.tvSign, StringUtil.fixNullStr(""));
        ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(item.getImg(), "-headImg"), (ImageView) holder.getView(R.id.ivHead));

        // Both visibilities are set on every bind so a reused holder does not keep an earlier
        // state.
        holder.setVisible(R.id.icGoin, false);
        holder.setVisible(R.id.btnInvite, true);
        // State 0 gets the add icon and the invite label, and any other value gets the delete icon
        // and the joined label; the button stays clickable in both cases.
        if (item.getState() == 0) {
            ((Button) holder.getView(R.id.btnInvite)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_add_helper, 0, 0, 0);
            holder.setText(R.id.btnInvite, "邀请加入");
        } else {
            ((Button) holder.getView(R.id.btnInvite)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_del_helper, 0, 0, 0);
            holder.setText(R.id.btnInvite, " 已加入");
        }
        holder.setOnClickListener(R.id.btnInvite, view -> fragment.album_invitation(item, (Button) holder.getView(R.id.btnInvite)));
        // Opens the profile with item.getMember_id(), the same id that is sent when inviting.
        holder.setOnClickListener(R.id.ivHead, view -> UIHelper.pushActUserDetail(fragment.baseActivity, item.getMember_id(), 0));
    }
}
