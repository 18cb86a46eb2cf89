/*
 * Shows one album's home screen: a header with cover, name, counts and a horizontal member strip,
 * above a sticky two-tab pager that holds a memory list and a photo grid. After a short delay
 * onPostLoad starts getData, which fetches the member list and the album payload in parallel;
 * setData renders the header, works out whether the current user owns the album, and switches the
 * owner, member or visitor layout. The pager adapter is attached only after both fragments exist.
 * Pull-to-refresh, release events and results from the edit, add-memory and detail screens all go
 * back through getData, while the header's scroll listener fades the top bar and slides the bottom
 * bar.
 */
package com.solnelor.shiyi.ui.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.bean.SimpleSelectBean;
import com.solnelor.shiyi.base.fragment.BaseFragment;
import com.solnelor.shiyi.bean.AlbumBean;
import com.solnelor.shiyi.bean.AlbumMemberBean;
import com.solnelor.shiyi.bean.HomeAlbumsBean;
import com.solnelor.shiyi.bean.ImagesBean;
import com.solnelor.shiyi.bean.MemoryBean;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.event.ReleaseSuccessEvent;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.ui.publishes.ArticlesDetailActivity;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.SysUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMainBean;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;
import com.solnelor.shiyi.utils.print.FQL;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.SearchMemoryDialog;
import com.solnelor.shiyi.widget.ShareDialogFragment;
import com.solnelor.shiyi.widget.SimpleSelectDialog;
import com.solnelor.shiyi.widget.SimpleViewPagerIndicator;
import com.solnelor.shiyi.widget.StickyNavLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks from the header, bottom bar and top buttons all go to onClick, and pull-to-refresh goes
 * to onRefresh; the base class supplies context, layBottomBar, the loading and alert helpers and
 * the event bus hook.
 */
public class AlbumHomeActivity extends ExBaseBottomBarActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    ////////////////////////////////////////////////ui////////////////////////////
    private SimpleViewPagerIndicator mIndicator;
    /**
     * Holds memoryListFragment on page 0 and albumHomePhotoGridAFragment on page 1, in the same
     * order as the two indicator items added in onPostLoad.
     */
    private ViewPager mViewPager;
    private TextView tvCamera, tvOneKeyToBook, tvSearch, tvCancleJoin, tvAdd, tvTitle, tvAlbumName, tvAlbumDes;
    private SwipeRefreshLayout swipeRefreshLayout;
    ImageButton ivPlay, ivJoin, ivMoreMember;
    private TextView tvLikes, tvPhotos, tvMemberCounts, tvCommentCount;
    private ImageView ivImg;
    /**
     * Returns the two fragment fields directly, so it is set on mViewPager only once both are
     * non-null; before the first successful load it would hand the pager null items.
     */
    private FragmentPagerAdapter mAdapter;
    /**
     * Both fragments are created on the first successful getData and reused afterwards; later
     * loads push new lists into them through setData.
     */
    AlbumHomeMemoryListFragment memoryListFragment;
    AlbumHomePhotoGridAFragment albumHomePhotoGridAFragment;
    RecyclerView recyclerViewMembers;
    /**
     * Built lazily by album_member on its first call, then only refilled.
     */
    QuickRecycleAdapter<AlbumMemberBean> membersAdapter;
    /**
     * Both dialogs are built on first use and kept, so options chosen at construction, such as
     * setting versus report, stay fixed for the life of the screen.
     */
    ShareDialogFragment shareAlbumDialog, shareMemoryDialog;
    SimpleSelectDialog reportSelectDialog;
    /**
     * The five report reasons carry ids 1 to 5; the chosen id is sent as the report type.
     */
    List<SimpleSelectBean> reportSelectBeans;

    ///////////////////////////////////data////////////////////////////////////
    private ArrayList<SimpleViewPagerIndicator.SelectItem> selectItems = new ArrayList<SimpleViewPagerIndicator.SelectItem>();
    /**
     * Read from the "album_id" intent extra in onPostLoad; 0 when the extra is missing, and every
     * request in this class sends it as the album id.
     */
    long album_id;
    /**
     * Null until the first successful homealbum response, so every handler that touches it checks
     * for null or can only run after a load.
     */
    AlbumMainBean albumMainBean;
    /**
     * Passed to every share call, and cleared in onDestroy.
     */
    Bitmap sharebitmap;
    /**
     * True only when the album's member_id equals the stored user's id; decides between the owner
     * layout and the member or visitor layout.
     */
    boolean isUsers;
    SearchMemoryDialog searchMemoryDialog;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_publicalbummain);
    }

    @Override
    public void onFindView() {
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        tvCamera = (TextView) findViewById(R.id.tvCamera);
        tvOneKeyToBook = (TextView) findViewById(R.id.tvOneKeyToBook);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        tvCancleJoin = (TextView) findViewById(R.id.tvCancleJoin);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAlbumName = (TextView) findViewById(R.id.tvAlbumName);
        tvAlbumDes = (TextView) findViewById(R.id.tvAlbumDes);
        tvLikes = (TextView) findViewById(R.id.tvLikes);
        tvPhotos = (TextView) findViewById(R.id.tvPhotos);
        tvMemberCounts = (TextView) findViewById(R.id.tvMemberCounts);
        tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        ivImg = (ImageView) findViewById(R.id.ivImg);
        ivPlay = (ImageButton) findViewById(R.id.ivPlay);
        ivJoin = (ImageButton) findViewById(R.id.ivJoin);
        ivMoreMember = (ImageButton) findViewById(R.id.ivMoreMember);
        recyclerViewMembers = (RecyclerView) findViewById(R.id.recyclerViewMembers);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setProgressViewOffset(true, 0, ViewUtil.dip2px(context, 50));
        swipeRefreshLayout.setOnRefreshListener(this);
        ivMoreMember.setOnClickListener(this);
        tvCancleJoin.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        ivJoin.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvOneKeyToBook.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        tvPhotos.setOnClickListener(this);
        tvLikes.setOnClickListener(this);
        tvMemberCounts.setOnClickListener(this);
        findViewById(R.id.btnMore).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    @Override
    public void onPostLoad() {
        layBottomBar.setVisibility(View.GONE);
        findViewById(R.id.vTopBg).setAlpha(0);
        tvTitle.setAlpha(0);
        StickyNavLayout stickyNavLayout = (StickyNavLayout) findViewById(R.id.stickyNavLayout);
        stickyNavLayout.setYOffset(ViewUtil.dip2px(context, 40));
        // fades in the top bar and slides the bottom bar out while scrolling down, back in while scrolling up
        stickyNavLayout.setScrollToListener(new StickyNavLayout.ScrollToListener() {
            @Override
            public void scrollTo(int l, int y) {
                // Fade distance is the bottom of layMore minus the 40dp sticky offset; with
                // layMore ending at 600px and 40dp at 120px, maxH is 480, so y=240 gives alpha 0.5
                // and anything past 480 is clamped to 1.
                float maxH = findViewById(R.id.layMore).getBottom() - ViewUtil.dip2px(context, 40);
                if (y <= maxH) {
                    setTopBarChage(y / maxH);
                } else {
                    setTopBarChage(1);
                }
                // Pull-to-refresh is allowed only when the header is scrolled fully back to the
                // top, so a downward drag mid-page scrolls content instead of starting a refresh.
                swipeRefreshLayout.setEnabled(y == 0);
                if (albumMainBean != null && albumMainBean.getAlbum_info() != null) {
                    // The bottom action bar is animated only for the owner or an approved member;
                    // visitors never get it, matching setIsUserView.
                    if (isUsers || albumMainBean.getAlbum_info().getIs_apply() == 1) {
                        // Direction comes from comparing y with the previous position in tempy;
                        // isBottomShow stops the same animation from replaying on every scroll
                        // step in one direction.
                        if (y != tempy) {
                            if (y > tempy) {
                                if (isBottomShow) {
                                    isBottomShow = false;
                                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
                                    anim.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // The bar becomes GONE only when the slide-out
                                            // finishes, so it stays visible while it animates
                                            // away.
                                            findViewById(R.id.layAlbumBottom).setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    findViewById(R.id.layAlbumBottom).startAnimation(anim);
                                }
                            } else {
                                if (!isBottomShow) {
                                    isBottomShow = true;
                                    // Made VISIBLE before the slide-in starts, since a GONE view
                                    // would not show its animation.
                                    findViewById(R.id.layAlbumBottom).setVisibility(View.VISIBLE);
                                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
                                    anim.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    findViewById(R.id.layAlbumBottom).startAnimation(anim);
                                }
                            }
                        }
                        // Updated only inside the owner or member branch, so for visitors tempy
                        // keeps its last value.
                        tempy = y;
                    }
                }
            }
        });
        album_id = getIntent().getLongExtra("album_id", 0);
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("", R.mipmap.ic_times_def, R.mipmap.ic_times_press));
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("", R.mipmap.ic_photos_def, R.mipmap.ic_photos_press));
        // Two icon-only tabs, memories first and photos second; the indicator and the pager sync
        // both ways through the two listeners below.
        mIndicator.setSelectItems(1, selectItems);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.onSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mIndicator.setOnTabSelect(new SimpleViewPagerIndicator.onTabSelect() {
            @Override
            public void onSelect(int positon) {
                mViewPager.setCurrentItem(positon);
            }
        });
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return selectItems.size();
            }

            @Override
            public BaseFragment getItem(int position) {
                return position == 0 ? memoryListFragment : albumHomePhotoGridAFragment;
            }
        };
        // The first load starts after a 300 ms delay with the refresh spinner already showing;
        // getData's callbacks clear the spinner on success or failure.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getData();
            }
        }, 300);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Drives the opacity of the top bar background and title together; offset runs from 0
     * (transparent) to 1 (opaque).
     */
    public void setTopBarChage(float offset) {
        FQL.d("offset-----" + offset);
        findViewById(R.id.vTopBg).setAlpha(offset);
        tvTitle.setAlpha(offset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPlay:
                // The slideshow opens only once the photo grid fragment exists, is initialised and
                // has images; its list is copied into a new ArrayList before being handed over,
                // together with the owner's name and avatar and the album name.
                if (albumHomePhotoGridAFragment != null && albumHomePhotoGridAFragment.isInit() && !StringUtil.isEmpty(albumHomePhotoGridAFragment.getData())) {
                    UIHelper.pushActAlbumSlide(context, new ArrayList<ImagesBean>(albumHomePhotoGridAFragment.getData()), albumMainBean.getMember_name(), albumMainBean.getMember_img(), albumMainBean.getAlbum_info().getAlbum_name(), 0);
                }
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.tvAdd:
                if (albumMainBean != null) {
                    // Posting is blocked when the album's is_member_up_image flag is 0, with an
                    // alert instead of opening the release screen.
                    if (albumMainBean.getAlbum_info().getIs_member_up_image() == 0) {
                        showErrorAlert("相册主人设置不能发布");
                        return;
                    }
                    HomeAlbumsBean homeAlbumsBean = new HomeAlbumsBean();
                    homeAlbumsBean.setImg(albumMainBean.getAlbum_info().getImg());
                    homeAlbumsBean.setAlbum_id(album_id);
                    homeAlbumsBean.setAlbum_desc(albumMainBean.getAlbum_info().getAlbum_desc());
                    homeAlbumsBean.setAlbum_name(albumMainBean.getAlbum_info().getAlbum_name());
                    UIHelper.popActReleasePhoto(context, homeAlbumsBean, 0);
                }
                break;
            case R.id.tvCancleJoin:
                // After confirmation the current user's id is sent to leave the album; on success
                // the local is_apply flag is set to 0 and the view switches to the visitor layout
                // without reloading, hiding the bottom bar and showing the join button again.
                showAlert("确认退出相册？", "是", "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiClient.getInstance().album_memberDel(PrefrerUtil.getInstance().getUserInfo().getId() + "", album_id + "", new ApiClient.HttpCallBack() {
                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onFailure(String msg) {
                                closeLoading();
                                FQT.showShort(context, msg);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                closeLoading();
                                FQT.showShort(context, "已退出");
                                albumMainBean.getAlbum_info().setIs_apply(0);
                                findViewById(R.id.layAlbumBottom).setVisibility(View.GONE);
                                findViewById(R.id.layMore).setVisibility(View.VISIBLE);
                                ivJoin.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, null);
                break;
            case R.id.tvOneKeyToBook:
                // Opens the book screen with a page address that carries the current album_id as a
                // query parameter.
                UIHelper.popActBook(context, "http://mobile.photobook.example/memorybook.html?album_id=" + album_id, 0);
                break;
            case R.id.tvCamera:
                // Same release screen as tvAdd, but without the is_member_up_image check.
                if (albumMainBean != null) {
                    HomeAlbumsBean homeAlbumsBean = new HomeAlbumsBean();
                    homeAlbumsBean.setImg(albumMainBean.getAlbum_info().getImg());
                    homeAlbumsBean.setAlbum_id(album_id);
                    homeAlbumsBean.setAlbum_desc(albumMainBean.getAlbum_info().getAlbum_desc());
                    homeAlbumsBean.setAlbum_name(albumMainBean.getAlbum_info().getAlbum_name());
                    UIHelper.popActReleasePhoto(context, homeAlbumsBean, 0);
                }
                break;
            case R.id.tvSearch:
                searchMemory();
                break;
            case R.id.btnMore:
                rightClick();
                break;
            case R.id.tvMemberCounts:
                // The member list opens from the count only for the owner or an approved member;
                // the ivMoreMember button below opens it for anyone once data is loaded.
                if (albumMainBean != null && (isUsers || albumMainBean.getAlbum_info().getIs_apply() == 1)) {
                    UIHelper.pushActAlbumMembers(context, album_id, isUsers, albumMainBean.getAlbum_info().getIs_apply() == 1, 0);
                }
                break;
            case R.id.ivJoin:
                // Only sends a join request and shows a toast; the layout is not changed until a
                // later load reports is_apply as 1.
                album_apply(album_id);
                break;
            case R.id.ivMoreMember:
                if (albumMainBean != null) {
                    UIHelper.pushActAlbumMembers(context, album_id, isUsers, albumMainBean.getAlbum_info().getIs_apply() == 1, 0);
                }
                break;
        }
    }

    /**
     * Both dialogs are created once and reused. On confirm, if the album already has a memory_id,
     * that memory is shared as type 2; otherwise the add-memory screen opens with the album's
     * first image as its cover, and its result (request 989) in onActivityResult stores the new
     * memory_id and shares it.
     */
    private void searchMemory() {
        if (shareMemoryDialog == null) {
            shareMemoryDialog = new ShareDialogFragment(context);
            shareMemoryDialog.setShareOnlyWechat();
        }
        if (searchMemoryDialog == null) {
            searchMemoryDialog = new SearchMemoryDialog(context);
            searchMemoryDialog.setOnOkClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (albumMainBean.getMemory_id() != 0)
                        shareMemoryDialog.share(2, albumMainBean.getMemory_id() + "", sharebitmap);
                    else {
                        String img = "";
                        // The first image's original URL is used when the list is non-empty;
                        // otherwise an empty string goes to the add-memory screen.
                        if (!StringUtil.isEmpty(albumMainBean.getImage_list()) && albumMainBean.getImage_list().size() > 0) {
                            img = albumMainBean.getImage_list().get(0).getOriginal();
                        }
                        UIHelper.popActAddMemory(context, img, album_id, 989);
                    }
                    searchMemoryDialog.dismiss();
                }
            });
        }
        searchMemoryDialog.show();
    }

    /**
     * Picks one of three layouts: owner gets the book, search and camera actions plus the bottom
     * bar; an approved member (is_apply 1) gets the bottom bar and the applied panel with the join
     * button hidden; anyone else gets layMore and the join button with the bottom bar hidden.
     */
    private void setIsUserView() {
        if (isUsers) {
            tvOneKeyToBook.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.VISIBLE);
            tvCamera.setVisibility(View.VISIBLE);
            findViewById(R.id.layAlbumBottom).setVisibility(View.VISIBLE);
        } else {
            if (albumMainBean.getAlbum_info().getIs_apply() == 1) {
                ivJoin.setVisibility(View.GONE);
                findViewById(R.id.layAlbumBottom).setVisibility(View.VISIBLE);
                findViewById(R.id.layIsApply).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layAlbumBottom).setVisibility(View.GONE);
                findViewById(R.id.layMore).setVisibility(View.VISIBLE);
                ivJoin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing before the album has loaded. The dialog always allows copying the link;
     * settings or report is chosen from isUsers when the dialog is first built, and each open
     * shares the album as type 0 with its id.
     */
    private void rightClick() {
        if (albumMainBean != null) {
            if (shareAlbumDialog == null) {
                shareAlbumDialog = new ShareDialogFragment(context);
                shareAlbumDialog.setCanCopyUrl(true);
                if (isUsers) {
                    shareAlbumDialog.setCanSetting(true);
                } else {
                    shareAlbumDialog.setCanReport(true);
                }
                shareAlbumDialog.setOnActionClickListener(new ShareDialogFragment.OnActionClickListener() {
                    @Override
                    public void onClickReport() {
                        // The reason dialog and its list are built on first report and reused;
                        // picking a reason sends its id through report_homepage.
                        if (reportSelectDialog == null) {
                            reportSelectDialog = new SimpleSelectDialog(context);
                            reportSelectBeans = new ArrayList<SimpleSelectBean>();
                            reportSelectBeans.add(new SimpleSelectBean(1, "垃圾营销"));
                            reportSelectBeans.add(new SimpleSelectBean(2, "色情"));
                            reportSelectBeans.add(new SimpleSelectBean(3, "有害信息"));
                            reportSelectBeans.add(new SimpleSelectBean(4, "违法信息"));
                            reportSelectBeans.add(new SimpleSelectBean(5, "人身攻击"));
                            reportSelectDialog.setOnItemSelectListener(new SimpleSelectDialog.OnItemSelectListener() {
                                @Override
                                public void onItemSelect(SimpleSelectBean item) {
                                    report_homepage(String.valueOf(item.getId()));
                                }
                            });
                        }
                        reportSelectDialog.show(reportSelectBeans);
                    }

                    @Override
                    public void onClickDel() {

                    }

                    @Override
                    public void onClickCopyUrl(String link) {
                        FQT.showShort(context, "已复制");
                        SysUtil.copyStr(context, link);
                    }

                    @Override
                    public void onClickSetting() {
                        // Copies the album's current fields into an AlbumBean for the edit screen;
                        // request code 99 brings the edited bean or a removal result back to
                        // onActivityResult.
                        AlbumBean albumBean = new AlbumBean();
                        albumBean.setId(album_id);
                        albumBean.setAlbum_name(albumMainBean.getAlbum_info().getAlbum_name());
                        albumBean.setAlbum_desc(albumMainBean.getAlbum_info().getAlbum_desc());
                        albumBean.setImg(albumMainBean.getAlbum_info().getImg());
                        albumBean.setAlbum_member_id(albumMainBean.getMember_id());
                        albumBean.setIs_private(albumMainBean.getAlbum_info().getIs_private());
                        albumBean.setIs_comment(albumMainBean.getAlbum_info().getIs_comment());
                        albumBean.setIs_like(albumMainBean.getAlbum_info().getIs_like());
                        albumBean.setImage_qty(albumMainBean.getAlbum_info().getImage_qty());
                        albumBean.setIs_member_up_image(albumMainBean.getAlbum_info().getIs_member_up_image());
                        albumBean.setAlbum_like(albumMainBean.getAlbum_info().getLike());
                        UIHelper.popActAddAlbum(context, albumBean, 99);
                    }
                });
            }
            shareAlbumDialog.share(0, String.valueOf(album_id), sharebitmap);
        }
    }

    /**
     * Renders the header from the new payload and recomputes isUsers before setIsUserView, so the
     * layout always follows the latest owner check; it is also reused by onActivityResult to
     * redraw after an edit.
     */
    private void setData(AlbumMainBean albumMainBean) {
        this.albumMainBean = albumMainBean;
        tvAlbumName.setText(StringUtil.fixNullStr(albumMainBean.getAlbum_info().getAlbum_name()));
        tvAlbumDes.setText(StringUtil.fixNullStr(albumMainBean.getAlbum_info().getAlbum_desc()));
        // The cover is loaded from the full image URL with a random colour as the placeholder.
        ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(albumMainBean.getAlbum_info().getImg()), ivImg, RadomColorUtil.getRadomColor());
        tvTitle.setText(StringUtil.fixNullStr(albumMainBean.getAlbum_info().getAlbum_name()));
        tvMemberCounts.setText(String.valueOf(albumMainBean.getMember_qty()));
        tvLikes.setText(String.valueOf(albumMainBean.getAlbum_info().getLike()));
        tvPhotos.setText(String.valueOf(albumMainBean.getAlbum_info().getImage_qty()));

        UserBean userBean = PrefrerUtil.getInstance().getUserInfo();
        // A missing stored user counts as not the owner.
        if (userBean != null && albumMainBean.getMember_id() == userBean.getId()) {
            isUsers = true;
        } else {
            isUsers = false;
        }
        setIsUserView();
    }

    /**
     * Starts the member strip request and the album request together; the strip is not tied to the
     * spinner, which only the album request clears, whether it succeeds or fails.
     */
    private void getData() {
        album_member();
        ApiClient.getInstance().homealbum(String.valueOf(album_id), "1", new ApiClient.HttpCallBack<AlbumMainBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(AlbumMainBean result) {
                swipeRefreshLayout.setRefreshing(false);
                // A null result just stops the spinner and leaves the old data on screen.
                if (result != null) {
                    setData(result);
                    Bundle bundle;
                    // Each fragment gets its own clone of the intent extras, so it also receives
                    // album_id and the other launch arguments without the intent's own Bundle
                    // being changed; two clones are needed because both fragments put their own
                    // "data" key.
                    if (getIntent() == null || getIntent().getExtras() == null)
                        bundle = new Bundle();
                    else
                        bundle = (Bundle) getIntent().getExtras().clone();
                    if (albumHomePhotoGridAFragment == null) {
                        bundle.putSerializable("data", result.getImage_list());
                        bundle.putSerializable("member_id", albumMainBean.getMember_id());
                        albumHomePhotoGridAFragment = BaseFragment.newInstance(context, AlbumHomePhotoGridAFragment.class, bundle);
                    } else {
                        albumHomePhotoGridAFragment.setData(result.getImage_list());
                    }
                    if (getIntent() == null || getIntent().getExtras() == null)
                        bundle = new Bundle();
                    else
                        bundle = (Bundle) getIntent().getExtras().clone();
                    // The memory list is created after the photo grid in this same callback, so by
                    // the time the adapter is attached both getItem results are non-null; later
                    // loads only pass the new publish list in.
                    if (memoryListFragment == null) {
                        bundle.putSerializable("data", result.getPublish_list());
                        bundle.putSerializable("member_id", albumMainBean.getMember_id());
                        memoryListFragment = BaseFragment.newInstance(context, AlbumHomeMemoryListFragment.class, bundle);
                        mViewPager.setAdapter(mAdapter);
                        mViewPager.setCurrentItem(0);
                    } else {
                        memoryListFragment.setData(result.getPublish_list());
                    }
                }
            }
        });
    }

    /**
     * Sends a join request for the album and reports the outcome in a toast; the loading overlay
     * covers the request from start to end.
     */
    private void album_apply(long album_id) {
        ApiClient.getInstance().album_apply(String.valueOf(album_id), new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                FQT.showShort(context, msg);
            }

            @Override
            public void onSuccess(Object result) {
                closeLoading();
                FQT.showShort(context, "已发送申请");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 is the edit screen opened from settings; result 12 is passed on to this
        // screen's caller and closes it, while result 11 copies the edited fields into the cached
        // payload, redraws the header and passes 11 upward.
        if (requestCode == 99) {
            if (resultCode == 12) {
                setResult(12);
                finish();
            }
            if (resultCode == 11 && data != null) {
                AlbumBean albumBean = (AlbumBean) data.getSerializableExtra(AlbumBean.class.getSimpleName());
                albumMainBean.getAlbum_info().setImg(albumBean.getImg());
                albumMainBean.getAlbum_info().setIs_private(albumBean.getIs_private());
                albumMainBean.getAlbum_info().setIs_comment(albumBean.getIs_comment());
                albumMainBean.getAlbum_info().setIs_like(albumBean.getIs_like());
                albumMainBean.getAlbum_info().setIs_member_up_image(albumBean.getIs_member_up_image());
                albumMainBean.getAlbum_info().setAlbum_name(albumBean.getAlbum_name());
                albumMainBean.getAlbum_info().setAlbum_desc(albumBean.getAlbum_desc());
                setData(albumMainBean);
                setResult(11);
            }
        }
        if (requestCode == 989) {
            // Request 989 is the add-memory screen; on RESULT_OK (-1) the album is reloaded and,
            // when a memory came back, its id is stored so the next search confirm shares it
            // rather than opening the add screen again, and it is shared now.
            if (resultCode == -1 && data != null) {
                swipeRefreshLayout.setRefreshing(true);
                getData();
                MemoryBean memoryBean = (MemoryBean) data.getSerializableExtra(MemoryBean.class.getSimpleName());
                if (memoryBean != null) {
                    albumMainBean.setMemory_id(memoryBean.getMemory_id());
                    if (albumMainBean.getMemory_id() != 0)
                        shareMemoryDialog.share(2, albumMainBean.getMemory_id() + "", sharebitmap);
                }
            }
        }
        // A publish deleted on its detail screen (opened by the memory list with request 0)
        // reloads the album, so it leaves the list.
        if (requestCode == 0 && resultCode == ArticlesDetailActivity.RESULTCODE_DEL) {
            getData();
        }
    }

    /**
     * The adapter, its horizontal layout manager and the RecyclerView hookup are set up only on
     * the first call; each call then fetches page 1 of the members with an empty keyword and
     * replaces the strip.
     */
    private void album_member() {
        if (membersAdapter == null) {
            membersAdapter = new QuickRecycleAdapter<AlbumMemberBean>(context, R.layout.listitem_albumhome_members) {
                @Override
                protected void onSetItemData(BaseViewHolder holder, final AlbumMemberBean item, int viewType) {
                    ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(item.getImg(), "-headImg"), (ImageView) holder.getView(R.id.ivHead), R.mipmap.pic_user_head_bg);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping an avatar opens that member's profile.
                            UIHelper.pushActUserDetail(AlbumHomeActivity.this, item.getMember_id(), 0);
                        }
                    });
                }
            };
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewMembers.setLayoutManager(linearLayoutManager);
            recyclerViewMembers.setAdapter(membersAdapter);
            if (albumMainBean != null) {
                UIHelper.pushActAlbumMembers(context, album_id, isUsers, albumMainBean.getAlbum_info().getIs_apply() == 1, 0);
            }
        }
        ApiClient.getInstance().album_member_search(album_id + "", "1", "", new ApiClient.HttpCallBack<PageBeanList<AlbumMemberBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(PageBeanList<AlbumMemberBean> result) {
                if (result != null) {
                    // An empty list clears the strip, a null result leaves it unchanged, and
                    // failures are ignored.
                    if (!StringUtil.isEmpty(result.getList()))
                        membersAdapter.replaceAll(result.getList());
                    else membersAdapter.clear();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event != null && event instanceof ReleaseSuccessEvent) {
            swipeRefreshLayout.setRefreshing(true);
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        sharebitmap = null;
        super.onDestroy();
    }

    /**
     * Last scroll position seen by the sticky layout listener; compared with the new y to tell
     * scrolling down from scrolling up.
     */
    float tempy = 0;
    /**
     * Tracks whether the bottom bar is currently shown, starting true to match its initial state.
     */
    boolean isBottomShow = true;

    /**
     * Files a report against the album owner's member id with the chosen reason id as the type;
     * the leading "0" is passed through as the first request argument, and the result is shown in
     * a toast.
     */
    private void report_homepage(String type_desc) {
        ApiClient.getInstance().report_homepage("0", String.valueOf(albumMainBean.getMember_id()), type_desc, new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                FQT.showShort(context, msg);
            }

            @Override
            public void onSuccess(Object result) {
                closeLoading();
                FQT.showShort(context, "举报成功");
            }
        });
    }
}
