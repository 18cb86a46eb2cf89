/*
 * Lists album members in an AdapterView, showing a letter header above the first member of each
 * letter group, plus avatar, nickname and hometown. As a SectionIndexer it uses the character code
 * of a member's first sort letter as its section. getView shows the header only when the row is
 * the first index whose upper-cased letter matches that code. Taps and long taps on a row report
 * the position to OnClickAlbumMemberListener. The member list is read in place and must stay
 * sorted by sort letters to get one header per group.
 */
package com.solnelor.shiyi.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.AlbumMember;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.listener.albumlistener.OnClickAlbumMemberListener;

import java.util.ArrayList;

/**
 * 相册成员 item 适配器 AlbumMemberAdapter
 *
 */
public class AlbumMemberAdapter extends BaseAdapter implements SectionIndexer {
    /*环境*/
    private Context context = null;
    /*成员列表 ArrayList*/
    private ArrayList<AlbumMember> memberList = null;
    /*监听器*/
    private OnClickAlbumMemberListener onClickAlbumMemberListener;

    public AlbumMemberAdapter(Context context, ArrayList<AlbumMember> memberList, OnClickAlbumMemberListener onClickAlbumMemberListener) {
        this.context = context;
        this.memberList = memberList;
        this.onClickAlbumMemberListener = onClickAlbumMemberListener;
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when members are added or removed, so they are not
        // stable.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CViewHolder holder;
        if (convertView != null) {
            holder = (CViewHolder) convertView.getTag();

        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_citem, parent, false);
            holder = new CViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Each AlbumMember is used through its User type here to read nickname and hometown.
        final User user = memberList.get(position);
        if (user != null) {
            /*首字母布局的 显示和 隐藏*/
            int section = getSectionForPosition(position);
            // Example: for members sorted "A…", "B…", "B…", position 2 has section 66 ('B'), and
            // getPositionForSection(66) returns 1. So position 2 hides its header while position 1
            // shows its sort letters.
            if (position == getPositionForSection(section)) {
                holder.itemAlbumMemberAbc.setVisibility(View.VISIBLE);
                holder.itemAlbumMemberAbc.setText(memberList.get(position).getSortLetters());
            } else {
                holder.itemAlbumMemberAbc.setVisibility(View.GONE);
            }

            /*显示头像*/
            Uri uri = Uri.parse(memberList.get(position).getAvatarDownloadUrl());
            // Avatars are decoded downsampled toward 50 by 50, and the old controller is passed so
            // a recycled row can reuse it.
            ImageRequest highRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(50, 50)).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(highRequest).setOldController(holder.itemAlbumMemberHead.getController()).build();

            holder.itemAlbumMemberHead.setController(controller);
            holder.itemAlbumMemberName.setText(user.getNickname());
            holder.itemAlbumMemberCity.setText(user.getHometown());
            // Listeners are replaced on every bind so a recycled row reports its current position.
            holder.itemAlbumMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickAlbumMemberListener.onClickAlbumItem(position);
                }
            });
            holder.itemAlbumMember.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onClickAlbumMemberListener.OnLongClickAlbumItem(position);
                    // Returning true consumes the long click.
                    return true;
                }
            });

        }

        return convertView;
    }

    /**
     * 存放控件
     */
    static class CViewHolder {
        @Bind(R.id.item_album_member_head)
        SimpleDraweeView itemAlbumMemberHead;
        @Bind(R.id.item_album_member_name)
        TextView itemAlbumMemberName;
        @Bind(R.id.item_album_member_city)
        TextView itemAlbumMemberCity;
        @Bind(R.id.item_album_search)
        LinearLayout itemAlbumMember;
        @Bind(R.id.item_album_member_abc)
        TextView itemAlbumMemberAbc;

        CViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 列表中首次出现相应字母的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan that returns the first matching index, or -1 when no member matches.
        // getView calls it for each row it binds, so the cost grows with list length.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = memberList.get(i).getSortLetters();
            // Every member's sort letters must be non-empty, or charAt(0) throws.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw char code of the first sort letter. For example, 'C' gives 67,
        // which getPositionForSection matches against upper-cased letters.
        return memberList.get(position).getSortLetters().charAt(0);
    }
}
