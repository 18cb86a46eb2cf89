/*
 * Shows one album, chosen by the long extra "albumId", on two tabs: a memory list and a picture
 * wall, each a fragment. The id is read from the intent before super.onCreate and handed to each
 * fragment in onAttachFragment, which covers fragments the pager creates as well as those restored
 * from saved state. Without the extra the screen finishes right after setting its layout.
 */
package com.solnelor.shiyi.album_detail.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.ui.fragment.AlbumDetailMemListFragment;
import com.solnelor.shiyi.album_detail.ui.fragment.AlbumDetailPicWallFragment;
import com.solnelor.shiyi.common.ui.BaseActivity;

/**
 * 相册详情: the album named by the "albumId" extra, its memories and its pictures on two tabs.
 * Reached through show_album_detail_action.
 */
public class AlbumDetailActivity extends BaseActivity {

    /**
     * -1 when the extra is absent, which is the value that closes the screen.
     */
    private long mAlbumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first: fragments restored by super.onCreate get the id in onAttachFragment.
        mAlbumId = getIntent().getLongExtra("albumId", -1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        // Returning here skips the toolbar and pager setup, so no new fragments are created for a
        // missing id.
        if (mAlbumId == -1) {
            finish();
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.album_detail_toolbar);
        toolbar.setTitle("相册详情");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.album_detail_viewpager);
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
        // position, so a new fragment gets its id through onAttachFragment rather than through a
        // constructor argument.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the memory list and any other position the picture wall; getCount
                // limits positions to 0 and 1.
                return position == 0 ? new AlbumDetailMemListFragment() : new AlbumDetailPicWallFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "记忆" : "照片";
            }
        });
        ((TabLayout) findViewById(R.id.album_detail_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments of any other type are left alone.
        if (fragment instanceof AlbumDetailMemListFragment) {
            ((AlbumDetailMemListFragment) fragment).setmAlbumId(mAlbumId);
        } else if (fragment instanceof AlbumDetailPicWallFragment) {
            ((AlbumDetailPicWallFragment) fragment).setmAlbumId(mAlbumId);
        }
    }
}
