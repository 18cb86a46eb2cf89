/*
 * Feeds a BaseAdapter-backed list with fans, one row per User, and reports taps on a row to a
 * listener. getView inflates the row layout only when no recycled view is passed in. It then
 * builds a ViewHolder and stores it as the view's tag, so later calls get the holder back from the
 * tag. Every call then fills the holder from the user at that position. The avatar loads through
 * Fresco, and the nickname and hometown are shown as text. A tap on the row container goes to
 * onClickFansItem and a tap on the avatar to onClickFansUser.
 */
package com.solnelor.shiyi.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.listener.userlistener.OnClickFansListener;

import java.util.List;

/**
 * 粉丝adapter
 */
public class FansListAdapter extends BaseAdapter {

    /**
     * May be null; both click handlers check it when a tap happens, and the tap is then ignored.
     */
    private  OnClickFansListener onClickFansListener;
    private List<User> fans;
    private Context context;

    /**
     * fans is kept as passed and must not be null, since getCount calls size on it with no check.
     */
    public FansListAdapter(OnClickFansListener onClickFansListener, List<User> fans, Context context) {
        this.onClickFansListener = onClickFansListener;
        this.fans = fans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a user when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder fansViewHolder;
        // A recycled row already has a holder in its tag, so inflating and view lookup happen only
        // once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_citem, parent, false);

            fansViewHolder = new ViewHolder(convertView);

            convertView.setTag(fansViewHolder);
        } else {
            fansViewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, so the text, image and click listeners left from the row's
        // previous user are overwritten.
        fansViewHolder.initFansData((User) getItem(position));
        return convertView;
    }


    class ViewHolder {

        @Bind(R.id.item_album_member_head)
        SimpleDraweeView itemAlbumMemberHead;
        @Bind(R.id.item_album_member_name)
        TextView itemAlbumMemberName;
        @Bind(R.id.item_album_member_city)
        TextView itemAlbumMemberCity;
        @Bind(R.id.item_album_search)
        LinearLayout itemAlbumMember;

        /**
         * ButterKnife.bind fills the four annotated fields from the row view before initFansData
         * can use them.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void initFansData(final User user) {
            Uri uri = Uri.parse(user.getAvatarDownloadUrl());
            // ResizeOptions of 50 by 50 asks Fresco to decode the avatar at about 50 px square
            // rather than at full size.
            ImageRequest highRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(50, 50))
                    .build();
            // Passing the view's current controller lets Fresco reuse it for the recycled row
            // instead of building a new one.
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(highRequest)
                    .setOldController(itemAlbumMemberHead.getController())
                    .build();
            itemAlbumMemberHead.setController(draweeController);
            itemAlbumMemberName.setText(user.getNickname());
            itemAlbumMemberCity.setText(user.getHometown());

            // The final user is captured, so a tap reports the user bound most recently, not the
            // one first shown in this row.
            itemAlbumMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickFansListener != null) {
                        onClickFansListener.onClickFansItem(user);
                    }
                }
            });

            // The avatar has its own callback, separate from a tap on the row.
            itemAlbumMemberHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickFansListener != null) {
                        onClickFansListener.onClickFansUser(user);
                    }
                }
            });
        }


    }
}
