/*
 * Full-screen pager over the pictures passed in the intent; it starts at the given position and
 * shows a current/total counter. onCreate reads the extras, hides the system bars on KitKat and
 * later, binds the views and sets the adapter. It then restores the pager's locked state from a
 * saved bundle, which onSaveInstanceState writes while the pager field is still set.
 */
package com.solnelor.shiyi.album_detail.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.ui.adapter.PictureViewPagerAdapter;
import com.solnelor.shiyi.common.bean.Picture;
import com.solnelor.shiyi.common.ui.BaseActivity;

import java.util.List;

import uk.co.senab.photoview.HackyViewPager;

public class PicturesViewPagerActivity extends BaseActivity {
    public static final String TAG = PicturesViewPagerActivity.class.getSimpleName();

    /**
     * Bundle key for the pager's locked flag.
     */
    private static final String ISLOCKED_ARG = "isLocked";

    private ViewPager mViewPager;
    private int mCurrentPosition;
    private List<Picture> mPictureUris;
    private TextView mPicPositionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_viewpager);
        if (getIntent() != null) {
            // Defaults to the first picture when the intent has no position.
            mCurrentPosition = getIntent().getIntExtra("position", 0);
            mPictureUris = getIntent().getParcelableArrayListExtra("piclist");
        }

        // 设置全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        findView();
        initViewPager();

        if (savedInstanceState != null && isViewPagerActive()) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            ((HackyViewPager) mViewPager).setLocked(isLocked);
        }
    }

    private void findView() {
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mPicPositionText  = (TextView) findViewById(R.id.picture_num_text);
        // Position is zero-based, so the counter adds one: position 2 of 5 pictures reads "3/5".
        // The picture list must already have been read from the intent at this point.
        mPicPositionText.setText((mCurrentPosition + 1) + "/" + mPictureUris.size());
    }

    private void initViewPager() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPicPositionText.setText((position + 1) + "/" + mPictureUris.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (mPictureUris != null) {
            mViewPager.setAdapter(new PictureViewPagerAdapter(this, mPictureUris));
            mViewPager.setCurrentItem(mCurrentPosition);
            // Keeps one page on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(1);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The flag is saved only while the field still holds the pager.
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, ((HackyViewPager) mViewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    private boolean isViewPagerActive() {
        // The field is declared as ViewPager, so the instanceof check guards the casts to
        // HackyViewPager used for setLocked and isLocked.
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }

    @Override
    protected void onPause() {
        // Clearing the field makes isViewPagerActive return false from here on, so a later
        // onSaveInstanceState stores no locked flag.
        mViewPager = null;
        super.onPause();
    }
}
