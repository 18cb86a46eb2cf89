/*
 * Shows home-screen album cards in a RecyclerView. onCreateViewHolder inflates a card,
 * AlbumViewHolder finds its views, and onBindViewHolder passes the album at that position to
 * initAlbumData. initAlbumData uses the album's most recent picture if it has one, otherwise its
 * cover, to choose the image, author name and time. The image shows a low-res version first, then
 * a 250 px version. A postprocessor picks a light muted palette colour from that image and stores
 * it in the holder. A tap on the card sends the album and those colours to the listener.
 */
package com.solnelor.shiyi.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.Album;
import com.solnelor.shiyi.bean.Picture;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.common.tool.AppUtil;
import com.solnelor.shiyi.common.widget.XImageView;
import com.solnelor.shiyi.listener.albumlistener.OnClickMainAlbumListener;

import java.util.List;

/**
 * 首页专辑列表数据源
 */
public class MainHomeAlbumListAdapter extends RecyclerView.Adapter<MainHomeAlbumListAdapter.AlbumViewHolder> {

    /**
     * Width and height in pixels that the card image is decoded at; the palette is computed from
     * this smaller bitmap.
     */
    public static final int PREVIEW_PIC_SIZE = 250;
    /**
     * Name the colour postprocessor returns from getName.
     */
    public static final String PREVIEW_PRO_NAME = "colorPostprocessor";
    public static final String TAG = MainHomeAlbumListAdapter.class.getSimpleName();

    private Context context;
    private List<Album> mAlbumList;
    /**
     * Set through the setter and may stay null; taps are then ignored.
     */
    private OnClickMainAlbumListener onClickAlbumListener;

    public void setOnClickAlbumListener(OnClickMainAlbumListener onClickAlbumListener) {
        this.onClickAlbumListener = onClickAlbumListener;
    }

    /**
     * albumList may be null; getItemCount treats that as zero items.
     */
    public MainHomeAlbumListAdapter(Context context, List<Album> albumList) {
        this.context = context;
        mAlbumList = albumList;
    }

    public List<Album> getAlbumList() {
        return mAlbumList;
    }

    /**
     * Only the reference is replaced; the RecyclerView shows the new list after the adapter is
     * notified of the change.
     */
    public void setAlbumList(List<Album> albumList) {
        mAlbumList = albumList;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_home_album, parent, false);
        AlbumViewHolder holder = new AlbumViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // position is below getItemCount, so a null list is never read here.
        final Album album = mAlbumList.get(position);
        holder.initAlbumData(album);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, e.g. before setAlbumList is called.
        return mAlbumList == null ? 0 : mAlbumList.size();
    }

    final class AlbumViewHolder extends RecyclerView.ViewHolder {

        private PercentRelativeLayout itemMainHomeAlbum;
        private XImageView itemMainHomeAlbumPortrait;
        private XImageView itemMainHomeAlbumImage;
        private TextView itemMainHomeAlbumTitle, itemMainHomeAlbumAuthor;
        private TextView itemMainHomeAlbumNumber, itemMainHomeAlbumTime;
        private TextView itemMainHomeAlbumDescription;

        /**
         * These hold the values chosen by the latest initAlbumData call for this holder.
         */
        private Picture recentPicture = null;
        private Uri lowResUri = null;
        private Uri highResUri = null;
        private long recentTimeStamp;
        private String recentName;

        /**
         * Written by the postprocessor once the image is decoded; they start at 0 and change only
         * when a light muted swatch is found.
         */
        private int mainColor;
        private int textColor;

        public AlbumViewHolder(View view) {
            super(view);
            itemMainHomeAlbum = (PercentRelativeLayout) view.findViewById(R.id.item_main_home_album);
            itemMainHomeAlbumImage = (XImageView) view.findViewById(R.id.item_main_home_album_image);
            itemMainHomeAlbumTitle = (TextView) view.findViewById(R.id.item_main_home_album_title);
            itemMainHomeAlbumAuthor = (TextView) view.findViewById(R.id.item_main_home_album_author);
            itemMainHomeAlbumNumber = (TextView) view.findViewById(R.id.item_main_home_album_number);
            itemMainHomeAlbumTime = (TextView) view.findViewById(R.id.item_main_home_album_time);
            itemMainHomeAlbumDescription = (TextView) view.findViewById(R.id.item_main_home_album_description);
            itemMainHomeAlbumPortrait = (XImageView) view.findViewById(R.id.item_main_home_album_author_portrait);
            // The round grey placeholder shows until an avatar is loaded into the portrait.
            itemMainHomeAlbumPortrait.setPlaceHolderImage(R.drawable.place_holder_round_grey);

        }

        public void initAlbumData(final Album album) {
            recentPicture = album.getmRencentPictureObject();
            // With a recent picture, its thumbnail serves as the low-res image and its full
            // download as the high-res one. The author is that picture's uploader when one is set.
            if (recentPicture != null) {

                recentTimeStamp = recentPicture.getCreatedTimestamp();
                lowResUri = Uri.parse(recentPicture.getThumbnailDownloadUrl());
                highResUri = Uri.parse(recentPicture.getDownloadUrl());
                User user = recentPicture.getPictureUser();
                if (user != null) {
                    recentName = user.getNickname();
                }
            } else {
                // With no recent picture, the cover URL is used for both requests, and the author
                // shows the fixed text 我.
                recentTimeStamp = album.getCreatedTimestamp();
                lowResUri = Uri.parse(album.getCoverDownloadUrl());
                highResUri = Uri.parse(album.getCoverDownloadUrl());
                recentName = "我";
            }
            // Runs on the decoded, resized bitmap and only reads colours from it, leaving the
            // pixels unchanged.
            Postprocessor colorPostprocessor = new BasePostprocessor() {
                @Override
                public String getName() {
                    return PREVIEW_PRO_NAME;
                }

                @Override
                public void process(Bitmap bitmap) {
                    Palette palette = Palette.from(bitmap).generate();
                    Palette.Swatch lightMutedSwatch = palette.getLightMutedSwatch();
                    // If the palette has no light muted swatch, mainColor and textColor keep their
                    // earlier values.
                    if (lightMutedSwatch != null) {
                        mainColor = lightMutedSwatch.getRgb();
                        textColor = lightMutedSwatch.getTitleTextColor();
                    }
                }
            };
            // Decoding at 250 by 250 keeps both the shown image and the palette work small.
            ImageRequest highRequest = ImageRequestBuilder.newBuilderWithSource(highResUri)
                             .setResizeOptions(new ResizeOptions(PREVIEW_PIC_SIZE, PREVIEW_PIC_SIZE))
                             .setPostprocessor(colorPostprocessor)
                             .build();
            // The thumbnail shows until the high-res request finishes, and the old controller is
            // reused for the recycled card.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setLowResImageRequest(ImageRequest.fromUri(lowResUri))
                    .setImageRequest(highRequest)
                    .setOldController(itemMainHomeAlbumImage.getController())
                    .build();
            itemMainHomeAlbumImage.setController(controller);

            itemMainHomeAlbumAuthor.setText(recentName);
            itemMainHomeAlbumTime.setText(String.valueOf(AppUtil.Time.getStandardDate(recentTimeStamp)));
            itemMainHomeAlbumTitle.setText(album.getTitle());
            // Adding "" turns the count into a String; TextView.setText with an int would treat it
            // as a resource id.
            itemMainHomeAlbumNumber.setText(album.getPicturesCount() + "");
            itemMainHomeAlbumDescription.setText(album.getDescription());
            //  增加专辑首图的用户头像
            Picture albumRecentPic = album.getmRencentPictureObject();
            // Without a recent picture or its user, load is not called and the portrait keeps what
            // it showed before.
            if (albumRecentPic != null && albumRecentPic.getPictureUser() != null) {
                itemMainHomeAlbumPortrait.load(albumRecentPic.getPictureUser().getAvatarDownloadUrl(), 50, 50);
            }
            // mainColor and textColor are read at click time, so a tap made before the image is
            // processed sends the earlier values.
            itemMainHomeAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onClickAlbumListener) {
                        onClickAlbumListener.onClickAlbumItem(album, mainColor, textColor);
                    }
                }
            });
        }
    }
}
