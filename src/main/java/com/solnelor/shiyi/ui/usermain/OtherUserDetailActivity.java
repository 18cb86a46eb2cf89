/*
 * Shows another member's profile page. The activity reads the member id from the launching intent
 * and fetches the profile once after a short delay, then again on every pull-to-refresh. Each
 * response fills the header, the counters and the background. The first successful fetch builds
 * the two tab fragments with the returned lists in their arguments; later fetches push new lists
 * into them through setData and reattach the pager adapter. Follow state lives in isFolow, which
 * is set from the response and flipped only after a follow or unfollow call succeeds; it picks
 * both the button icon and the confirm dialog text.
 */
package com.solnelor.shiyi.ui.usermain;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.bean.SimpleSelectBean;
import com.solnelor.shiyi.base.fragment.BaseFragment;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.UserMainBean;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.CircleImageView;
import com.solnelor.shiyi.widget.SimpleSelectDialog;
import com.solnelor.shiyi.widget.SimpleViewPagerIndicator;
import com.solnelor.shiyi.widget.StickyNavLayout;

import java.util.ArrayList;
import java.util.List;

public class OtherUserDetailActivity extends ExBaseBottomBarActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private CircleImageView ivHead;
    private TextView tvName, tvTitle, tvAttention, tvAlbums, tvPhotos,tvFans;
    ImageButton btnAttend,btnMsg;

    private SimpleViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private MemoryListFragment memoryListFragment;
    private PublicPhotosListFragment publicPhotosListFragment;

    private ArrayList<SimpleViewPagerIndicator.SelectItem> selectItems = new ArrayList<>();

    private TextView tvSign;
    ImageView ivImg;

    /**
     * Id of the profile being shown. It is 0 when the intent carries no "member_id" extra, and it
     * is compared against the logged-in user's id to decide which own-profile controls apply.
     */
    long member_id = 0;
    /**
     * Whether the viewer follows this member; set from is_follow in each homepage response and
     * after a successful follow_add or follow_del.
     */
    boolean isFolow=false;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_otheruserdetail);
    }

    @Override
    public void onFindView() {

        member_id = getIntent().getLongExtra("member_id", 0);
        ivHead = (CircleImageView) findViewById(R.id.ivHead);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAttention = (TextView) findViewById(R.id.tvAttention);
        tvAlbums = (TextView) findViewById(R.id.tvAlbums);
        tvPhotos = (TextView) findViewById(R.id.tvPhotos);
        tvFans=(TextView) findViewById(R.id.tvFans);

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnMore).setOnClickListener(this);
        findViewById(R.id.layAttention).setOnClickListener(this);
        findViewById(R.id.layFans).setOnClickListener(this);
        findViewById(R.id.layAlbum).setOnClickListener(this);
        findViewById(R.id.layPhotos).setOnClickListener(this);
        btnAttend=(ImageButton) findViewById(R.id.btnAttend);
        btnMsg=(ImageButton)findViewById(R.id.btnMsg);
        btnAttend.setOnClickListener(this);
        btnMsg.setOnClickListener(this);

        mIndicator = (SimpleViewPagerIndicator)
                findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

        tvAttention = (TextView) findViewById(R.id.tvAttention);
        tvSign = (TextView) findViewById(R.id.tvSign);
        ivImg = (ImageView) findViewById(R.id.ivImg);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setProgressViewOffset(true, 0,
                ViewUtil.dip2px(context, 50.0f));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onPostLoad() {
        if(PrefrerUtil.getInstance().getUserInfo()==null || member_id!= PrefrerUtil.getInstance().getUserInfo().getId()){
      }
        // The bottom bar from the base activity is always hidden on this screen.
        layBottomBar.setVisibility(View.GONE);

        // Top bar background and title start fully transparent and are faded in by setTopBarChage
        // as the header scrolls away.
        findViewById(R.id.vTopBg).setAlpha(0.0f);
        tvTitle.setAlpha(0.0f);

        final StickyNavLayout stickyNavLayout = (StickyNavLayout) findViewById(R.id.stickyNavLayout);
        stickyNavLayout.setYOffset(ViewUtil.dip2px(context, 40));

        stickyNavLayout.setScrollToListener(new StickyNavLayout.ScrollToListener() {
            @Override
            public void scrollTo(int x, int y) {
                // Alpha is y divided by the distance until the name's bottom reaches the 40dp top
                // offset. For example, with the name's bottom at 400px and 40dp as 120px, maxH is
                // 280, so y = 140 gives alpha 0.5 and any y past 280 stays at 1.
                float maxH = tvName.getBottom() - ViewUtil.dip2px(context, 40);
                if (y <= maxH) {
                    setTopBarChage(y / maxH);
                } else {
                    setTopBarChage(1.0f);
                }

                // Pull-to-refresh works only while the sticky layout is scrolled fully to the top,
                // so a downward drag mid-page scrolls content instead of starting a refresh.
                swipeRefreshLayout.setEnabled(y == 0);
            }
        });


        // Two icon-only tabs, with page 0 for the publish list and page 1 for the albums; the
        // adapter's page count comes from this list's size.
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("", R.mipmap.ic_times_def, R.mipmap.ic_times_press));
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("", R.mipmap.ic_photos_def, R.mipmap.ic_photos_press));

        mIndicator.setSelectItems(1, selectItems);
        // Page swipes drive the indicator and the tab listener below drives the pager, keeping the
        // two in step in both directions.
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

                // Both fragments stay null until the first homepage success creates them, which is
                // why this adapter is attached to the pager only inside that callback.
                return position==0?memoryListFragment:publicPhotosListFragment;
            }
        };

        // Starts the first load 300 ms after onPostLoad with the refresh spinner showing;
        // homepage's callbacks turn the spinner off on success or failure.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                homepage(member_id);
            }
        }, 300L);


    }
    /**
     * Sends a report against this member with the fixed type "3" and the chosen reason id as
     * type_desc. A loading indicator covers the request and a toast reports the outcome.
     */
    private void report_homepage(String type_desc){
        ApiClient.getInstance().report_homepage("3", String.valueOf(member_id), type_desc, new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                FQT.showShort(context,msg);
            }

            @Override
            public void onSuccess(Object result) {
                closeLoading();
                FQT.showShort(context,"举报成功");
            }
        });
    }
    /**
     * Unfollows the member. isFolow and the button icon change only in onSuccess, so a failed call
     * keeps the previous state and just shows the error message.
     */
    private void  follow_del(String member_id){
        ApiClient.getInstance().follow_del(member_id, new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String msg) {
                FQT.showShort(context,msg);
                closeLoading();
            }

            @Override
            public void onSuccess(Object result) {
                FQT.showShort(context,"已取消关注");
                closeLoading();
                isFolow=false; ;
                btnAttend.setImageResource(R.mipmap.pic_userdetail_attend);
            }
        });
    }
    /**
     * Mirror of follow_del: on success it sets isFolow and switches the button to the followed
     * icon.
     */
    private void  follow_add(String member_id){
        ApiClient.getInstance().follow_add(member_id, new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                FQT.showShort(context,msg);
            }

            @Override
            public void onSuccess(Object result) {
                FQT.showShort(context,"已成功关注");
                closeLoading();
                isFolow=true;;
                btnAttend.setImageResource(R.mipmap.pic_userdetail_attended);
            }
        });
    }

    /**
     * The follow and more buttons are made visible only when nobody is logged in or the profile
     * belongs to someone else. On one's own profile they keep their layout visibility and isFolow
     * is left untouched. is_follow counts as followed only when it equals 1.
     */
    public void setUserView(String img, String name,long is_follow,long sex) {
        if(PrefrerUtil.getInstance().getUserInfo()==null || member_id!=PrefrerUtil.getInstance().getUserInfo().getId()){
            btnAttend.setVisibility(View.VISIBLE);
            findViewById(R.id.btnMore).setVisibility(View.VISIBLE);
            isFolow=(is_follow==1);
            btnAttend.setImageResource(  isFolow?
                    R.mipmap.pic_userdetail_attended: R.mipmap.pic_userdetail_attend);
        }
        ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(img, "-headImg")
                , ivHead, R.mipmap.pic_user_head_bg);
        tvName.setText(StringUtil.fixNullStr(name));
        // Any sex value other than 1 gets the female icon, drawn to the right of the name.
        tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                sex==1 ? R.mipmap.ic_man_selected : R.mipmap.ic_girl_selected,0);
        tvTitle.setText(StringUtil.fixNullStr(name));
    }

    public void setTopBarChage(float offset) {
        tvTitle.setAlpha(offset);
        findViewById(R.id.vTopBg).setAlpha(offset);
    }

    @Override
    public void onRefresh() {
        homepage(member_id);
    }

    private void homepage(long member_id) {
        // Serves both the initial load and pull-to-refresh. Either callback stops the refresh
        // spinner, and a failure leaves the previously shown data in place.
        ApiClient.getInstance().homepage(String.valueOf(member_id), new ApiClient.HttpCallBack<UserMainBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(UserMainBean result) {
                swipeRefreshLayout.setRefreshing(false);
                setUserView(result.getImg(), result.getUsername(),result.getIs_follow(),result.getSex());
                tvSign.setText(StringUtil.fixNullStr(result.getDesc()));
                tvAttention.setText(String.valueOf(result.getFollow()));
                tvFans.setText(String.valueOf(result.getFans()) );
                tvAlbums.setText(String.valueOf(result.getAlbum_qty()));

                // Background fallback order: the profile's own background if set; otherwise the
                // first album's cover when the album list has a non-null first entry; otherwise a
                // random color drawable. That color also serves as the placeholder while images
                // load.
                if (StringUtil.isEmpty(result.getBackground())) {
                    if (!StringUtil.isEmpty(result.getAlbum_list())
                            && result.getAlbum_list().size()>0
                            && result.getAlbum_list().get(0)!=null) {
                        ImageLoadUtil.loadImg(
                                App.getInstance().getFullImgUrl(result.getAlbum_list().get(0).getImg())
                                , ivImg, RadomColorUtil.getRadomColor());
                    } else {
                        ivImg.setImageDrawable(RadomColorUtil.getRadomColor());
                    }
                } else {
                    ImageLoadUtil.loadImg(
                            App.getInstance().getFullImgUrl(result.getBackground(), "-background")
                            , ivImg, RadomColorUtil.getRadomColor());
                }

                // The intent extras are cloned so that putting "data" does not alter the intent's
                // own bundle. The clone keeps "member_id", which the fragments read from their
                // arguments.
                Bundle bundle;
                if (getIntent().getExtras() == null) {
                    bundle = new Bundle();
                } else {
                    bundle = (Bundle)getIntent().getExtras().clone();
                }
                // Only the first success passes the list through arguments; later refreshes hand
                // it to the existing fragment through setData.
                if(publicPhotosListFragment==null) {
                    bundle.putSerializable("data", result.getAlbum_list());
                    publicPhotosListFragment = (PublicPhotosListFragment) BaseFragment.newInstance(
                            context, PublicPhotosListFragment.class, bundle);
                }else{
                    publicPhotosListFragment.setData(result.getAlbum_list());
                }


                Bundle bundle2;
                if (getIntent().getExtras() == null) {
                    bundle2 = new Bundle();
                } else {
                    bundle2 = (Bundle)getIntent().getExtras().clone();
                }
                if(memoryListFragment==null) {
                    bundle2.putSerializable("data", result.getPublish_list());
                    memoryListFragment = (MemoryListFragment) BaseFragment.newInstance(
                            context, MemoryListFragment.class, bundle2);
                }else{
                    memoryListFragment.setData(result.getPublish_list());
                }

                // Reattaching the adapter and selecting page 0 means each refresh returns the
                // pager to the first tab.
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(0);


            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btnBack:
                finish();
                break;
            case R.id.layAttention:
                // The followed-members list opens only when the profile is the logged-in user's
                // own; on anyone else's profile the tap does nothing.
                if(member_id==PrefrerUtil.getInstance().getUserInfo().getId())
                    UIHelper.pushActMyAttention(context,member_id,0);
                break;
            case R.id.btnMsg:
                UIHelper.pushActChat(context,String.valueOf(member_id),0);
                break;
            case R.id.btnAttend:

                // The confirm text depends on isFolow at tap time, and the positive button runs
                // follow_del or follow_add accordingly. The negative button has no listener.
                showAlert(isFolow?"是否取消关注TA?":"是否关注TA?",
                            "是",
                            "否",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(isFolow){
                                    follow_del(String.valueOf(OtherUserDetailActivity.this.member_id));
                                }else{
                                    follow_add(String.valueOf(OtherUserDetailActivity.this.member_id));
                                }

                            }
                    }, null);
                break;
            case R.id.btnMore:
                // 举报: the reasons as AlbumHomeActivity offers them.
                List<SimpleSelectBean> reasons = new ArrayList<SimpleSelectBean>();
                // Ids 1 to 5 are what report_homepage receives as type_desc, converted to strings.
                reasons.add(new SimpleSelectBean(1, "垃圾营销"));
                reasons.add(new SimpleSelectBean(2, "色情"));
                reasons.add(new SimpleSelectBean(3, "有害信息"));
                reasons.add(new SimpleSelectBean(4, "违法信息"));
                reasons.add(new SimpleSelectBean(5, "人身攻击"));
                SimpleSelectDialog reportSelectDialog = new SimpleSelectDialog(context);
                reportSelectDialog.setOnItemSelectListener(item -> report_homepage(String.valueOf(item.getId())));
                reportSelectDialog.show(reasons);
                break;
            case R.id.layFans:
                // As with the attention list, fans open only for one's own profile.
                if(member_id==PrefrerUtil.getInstance().getUserInfo().getId())
                    UIHelper.pushActMyFans(context,member_id,0);
                break;
        }
    }
}
