/*
 * Full-screen pager that previews the image paths passed in under "select" and lets the user
 * toggle each one's selection. onFindView copies the incoming list into imgs, which stays fixed
 * and drives the pages, while afterSelect is the list that checkmark taps add to and remove from.
 * Each page loads its image with Glide at screen size and shows a progress bar until the load
 * ends. Leaving through the on-screen back button or the hardware back key returns afterSelect
 * under "select" with RESULT_OK.
 */
package com.solnelor.shiyi.ui.release.multi_image_selector;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.utils.ViewUtil;

import java.util.ArrayList;

/**多图预览*/
public class ImgViewPagerActivity extends ExBaseBottomBarActivity {
    ViewPager viewPager;
    /**
     * Page sources, filled once from the intent and not edited afterwards, so unselecting an image
     * does not remove its page.
     */
    ArrayList<String> imgs;
    /**
     * Current selection, edited by checkmark taps and handed back to the caller.
     */
    ArrayList<String> afterSelect;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_imgviewpager);
    }

    @Override
    public void onFindView() {
        // The preview uses no bottom bar and a black backdrop.
        layBottomBar.setVisibility(View.GONE);
        layContent.setBackgroundResource(R.color.black);
        imgs = new ArrayList<>();
        afterSelect = new ArrayList<>();
        // Expects the launching intent to carry a string list under "select"; afterSelect becomes
        // that list itself, while imgs below receives its own copy of the entries.
        afterSelect = getIntent().getStringArrayListExtra("select");
        imgs.addAll(afterSelect);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    /**
     * Shared exit path for both back routes: returns the possibly edited selection to the caller,
     * then closes.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select", afterSelect);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed so the result is set before finishing; every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onPostLoad() {
        // Attached here, after onFindView has filled imgs, so getCount sees the full list.
        viewPager.setAdapter(new MyAdapter());
    }

    /**
     * Builds one page per entry of imgs; instantiateItem inflates a fresh view each time and
     * destroyItem removes it from the container.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returning null means the pager keeps no adapter state across recreation, matching the
         * empty restoreState.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final View view = LayoutInflater.from(context).inflate(R.layout.listitem_preview_image, null);
            final PhotoView photoView =  (PhotoView) view.findViewById(R.id.photoView);
            // Turns on PhotoView's zoom gestures for this page.
            photoView.enable();
            final ImageView checkMark=(ImageView)view.findViewById(R.id.checkmark);
            container.addView(view);
            final ProgressBar pw = (ProgressBar) view.findViewById(R.id.pw);
            // The spinner shows from the start of the request, and each end-of-load callback of
            // the target below hides it again.
            pw.setVisibility(View.VISIBLE);
            // Images are decoded at the screen's pixel width and height, so large files are scaled
            // to the display rather than loaded at full size.
            Glide.with(context)
                    .load(imgs.get(position))
                    .crossFade()
                    .override(
                            ViewUtil.getScreenDM(ImgViewPagerActivity.this).widthPixels,
                            ViewUtil.getScreenDM(ImgViewPagerActivity.this).heightPixels)
                    .into(new GlideDrawableImageViewTarget(photoView) {
                        @Override
                        public void onStart() {
                            super.onStart();

                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            pw.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            pw.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDestroy() {
                            super.onDestroy();
                            pw.setVisibility(View.GONE);
                        }

                        @Override
                        public void onStop() {
                            super.onStop();
                            pw.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            pw.setVisibility(View.GONE);
                        }
                    });

            // The checkmark reflects whether the path is still in afterSelect, so a page rebuilt
            // after a toggle shows the current state.
            if (afterSelect.contains(imgs.get(position))) {
                checkMark.setImageResource(R.mipmap.btn_selected);
            } else {
                checkMark.setImageResource(R.mipmap.btn_unselected);
            }
            checkMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /** 当前图片在已选中列表里时，移除并设置为未选中状态；
                     *  否则添加到已选中列表，并设置为选中状态
                     */
                    if (afterSelect.contains(imgs.get(position))) {
                        afterSelect.remove(imgs.get(position));
                        checkMark.setImageResource(R.mipmap.btn_unselected);
                    } else {
                        // Re-added paths go to the end of afterSelect, so the returned order can
                        // differ from the order that was passed in.
                        afterSelect.add(imgs.get(position));
                        checkMark.setImageResource(R.mipmap.btn_selected);
                    }
                }
            });

            return view;
        }

        @Override
        public void destroyItem(final ViewGroup container, int position, final Object object) {
            // Removes the same view instantiateItem returned; isViewFromObject pairs them by
            // identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
