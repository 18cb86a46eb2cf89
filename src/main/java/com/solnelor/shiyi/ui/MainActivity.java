package com.solnelor.shiyi.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.fragment.BaseFragment;
import com.solnelor.shiyi.fragment.HomeAlbumFragment;
import com.solnelor.shiyi.fragment.HomeLocPhotoFragment;
import com.solnelor.shiyi.fragment.HomeMemoryFragment;
import com.solnelor.shiyi.widget.HomeAddDialogFragment;
import com.solnelor.shiyi.widget.LayMainTopBar;

/**
 * The screen a login leads to: the top bar switches between the memories, the member's albums
 * (shown first) and the phone's photos; its row opens the scanner and the messages, the bottom bar
 * the menu and the add dialog.
 */
public class MainActivity extends ExBaseBottomBarActivity {

    LayMainTopBar layMainTopBar;
    ViewPager vpHome;
    HomeAlbumFragment albumFragment;
    HomeLocPhotoFragment locPhotoFragment;
    Fragment[] pages;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_home);
        albumFragment = BaseFragment.newInstance(context, HomeAlbumFragment.class);
        locPhotoFragment = BaseFragment.newInstance(context, HomeLocPhotoFragment.class);
        // In the order of LayMainTopBar's titles.
        pages = new Fragment[]{BaseFragment.newInstance(context, HomeMemoryFragment.class), albumFragment, locPhotoFragment};
    }

    @Override
    public void onFindView() {
        layMainTopBar = (LayMainTopBar) findViewById(R.id.layMainTopBar);
        vpHome = (ViewPager) findViewById(R.id.vpHome);
        findViewById(R.id.tvScan).setOnClickListener(v -> UIHelper.pushActMipca(context, 0));
        findViewById(R.id.tvMessage).setOnClickListener(v -> UIHelper.pushActMessageList(context, 0));
        setLeftBtn("菜单", 0, v -> UIHelper.fadeMenu(context, 0));
        setRightBtn("添加", 0, v -> new HomeAddDialogFragment().show(getSupportFragmentManager()));
    }

    @Override
    public void onPostLoad() {
        vpHome.setOffscreenPageLimit(pages.length - 1);
        vpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }
        });
        vpHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                layMainTopBar.selectItem(position);
            }
        });
        layMainTopBar.setOnItemSelect(position -> vpHome.setCurrentItem(position));
        vpHome.setCurrentItem(1);
    }

    /** The album page's screens are started from here; the results that reload it come through. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        albumFragment.onActivityResult(requestCode, resultCode, data);
    }

    /** 100 is the photos page's storage request: the page loads once it is granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locPhotoFragment.refresh();
        }
    }
}
