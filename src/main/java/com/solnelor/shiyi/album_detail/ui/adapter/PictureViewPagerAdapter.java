/*
 * Feeds a ViewPager with one picture per page. Each page is an XImageView created when the page is
 * needed and loaded from the picture's download URL, with a placeholder and a progress bar. A null
 * list leaves the pager empty.
 */
package com.solnelor.shiyi.album_detail.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.common.bean.Picture;
import com.solnelor.shiyi.common.widget.XImageView;

import java.util.List;

public class PictureViewPagerAdapter extends PagerAdapter {
    private List<Picture> mDrawables;
    private Context mContext;
    public PictureViewPagerAdapter(Context context, List<Picture> picUris) {
        mContext = context;
        if(picUris != null) {
            mDrawables = picUris;
        }
    }
    @Override
    public int getCount() {
        return mDrawables != null ? mDrawables.size() : 0;
    }
    @Override
    public View instantiateItem(ViewGroup container, int position) {

        XImageView photoView = new XImageView(container.getContext());
        photoView.setPlaceHolderImage(R.drawable.place_holder_black);
        photoView.setLoadProgressBarImage(new ProgressBarDrawable());
        photoView.load(mDrawables.get(position).getDownloadUrl(), 500, 500);

        // Added full size to the container. The returned view doubles as the page key, which
        // isViewFromObject checks by identity and destroyItem removes.
        container.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        return photoView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
