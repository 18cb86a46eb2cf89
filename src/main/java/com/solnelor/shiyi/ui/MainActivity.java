package com.solnelor.shiyi.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.fragment.BaseFragment;
import com.solnelor.shiyi.event.AddAlbumEvent;
import com.solnelor.shiyi.event.CircularTipChangeEvent;
import com.solnelor.shiyi.fragment.HomeAlbumFragment;
import com.solnelor.shiyi.fragment.HomeLocPhotoFragment;
import com.solnelor.shiyi.fragment.HomeMemoryFragment;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.widget.HomeAddDialogFragment;
import com.solnelor.shiyi.widget.LayMainTopBar;

/**
 * The screen a login leads to: the top bar switches between the memories, the member's albums
 * (shown first) and the phone's photos; its row opens the scanner and the messages, the bottom bar
 * the menu and the add dialog. A dot on 消息 shows while a push has brought messages not yet read.
 */
public class MainActivity extends ExBaseBottomBarActivity {

    LayMainTopBar layMainTopBar;
    ViewPager vpHome;
    View vMessageTip;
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
        vMessageTip = findViewById(R.id.vMessageTip);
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
        showMessageTip();
    }

    private void showMessageTip() {
        vMessageTip.setVisibility(PrefrerUtil.getInstance().getCircularTipInfo().isNewMsg() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof CircularTipChangeEvent) {
            showMessageTip();
        } else if (event instanceof AddAlbumEvent) {
            // an album made elsewhere, as from the release's album picker
            albumFragment.refresh();
        }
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
