/*
 * onPostLoad reads the intent extras into imgs and isLocImg, then ImgsAdapter builds one zoomable
 * PhotoView per page from them. The page counter in tvIndex is kept up to date by an
 * onPageSelected listener, plus one direct write for the starting page. Each page view is its own
 * key: instantiateItem adds and returns it, and destroyItem removes that same view.
 */
package com.solnelor.shiyi.ui.album;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 查看大图: the pictures of "imgs" full size, one a page, opened at "position". "isLocImg" marks the
 * entries as local file paths instead of addresses. A tap on a picture closes the screen.
 */
public class ShowBigImgsActivity extends ExBaseBottomBarActivity {
    ViewPager viewPager;
    TextView tvIndex;
    ArrayList<String> imgs;
    /**
     * Read once in onPostLoad; it decides for every page whether the entry is a file path or an
     * address.
     */
    boolean isLocImg;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_showbigimgs);
    }

    @Override
    public void onFindView() {
        // The bottom bar is hidden so the pictures fill the screen.
        layBottomBar.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
    }

    @Override
    public void onPostLoad() {
        imgs = getIntent().getStringArrayListExtra("imgs");
        // A missing extra becomes an empty list, so getCount and the counter text read a size from
        // a list rather than from null.
        if (imgs == null) {
            imgs = new ArrayList<String>();
        }
        isLocImg = getIntent().getBooleanExtra("isLocImg", false);
        // Added before the adapter is set and the start page chosen, so every later page change
        // updates the counter; page index 2 of 5 shows "3/5".
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + imgs.size());
            }
        });
        viewPager.setAdapter(new ImgsAdapter());
        int position = getIntent().getIntExtra("position", 0);
        // When position is 0 the pager is already on that page and onPageSelected does not fire,
        // which is why the counter is also written directly below.
        viewPager.setCurrentItem(position);
        tvIndex.setText((position + 1) + "/" + imgs.size());
    }

    private class ImgsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(context);
            // Turns on zooming for this PhotoView.
            photoView.enable();
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on any page closes the whole screen.
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (isLocImg) {
                // Local entries are loaded from the file at that path; remote ones are cached on
                // disk with DiskCacheStrategy.ALL.
                Glide.with(context).load(new File(imgs.get(position))).into(photoView);
            } else {
                Glide.with(context).load(imgs.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
            }
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the view itself, so identity is the match.
            return view == object;
        }
    }
}
