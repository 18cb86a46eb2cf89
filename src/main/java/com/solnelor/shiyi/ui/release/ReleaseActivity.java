/*
 * Lets the user compose a post: choose and mark local photos, add text and a location, pick a
 * target album, upload the marked photos and publish. Photo paths come from the launching intent
 * or the image picker and fill the grid; taps toggle marking, and a long press exposes delete. The
 * done button runs upload(), which may first open album selection and then either uploads through
 * UploadImgHelper or publishes directly. When every upload succeeds, its listener calls release(),
 * which posts to the server, broadcasts a sticky ReleaseSuccessEvent and finishes. Location text
 * comes from saved prefs, a LocBean event, or the location picker result.
 */
package com.solnelor.shiyi.ui.release;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.app.AppContextBase;
import com.solnelor.shiyi.bean.HomeAlbumsBean;
import com.solnelor.shiyi.bean.LocBean;
import com.solnelor.shiyi.event.ReleaseSuccessEvent;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.UploadImgHelper;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布
 */
public class ReleaseActivity extends ExBaseBottomBarActivity {


    TextView tvLoc;
    EditText etText;
    TextView tvSelectedAlbumName;
    ImageButton btnSelectPhoto;
    RecyclerView recyclerView;
    QuickRecycleAdapter<String> adapter;


    //选中的图片
    ArrayList<String> selectLocImgPaths = new ArrayList<>();
    //选择图片
    ArrayList<String> locImgPaths = new ArrayList<>();
    //上传图片
    UploadImgHelper uploadImgHelper;
    //选中相册id
    long selectAlbum_id = 0;
    //正在上传的图片
    String uploadingimgPath = "";
    long memory_id;


    //地址
    PoiItem poiItem;
    //相册封面页进来的
    HomeAlbumsBean homeAlbumsBean;
    //直接选择图片进来的
    boolean isFromMain = false;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_release);
    }


    @Override
    public void onFindView() {
        if (getIntent() != null) {
            // Missing extras fall back to the fields' current values, so memory_id stays 0 and
            // isFromMain stays false unless the caller sets them.
            isFromMain = getIntent().getBooleanExtra("isFromMain", isFromMain);
            memory_id = getIntent().getLongExtra("memory_id", memory_id);
            homeAlbumsBean = (HomeAlbumsBean) getIntent().getSerializableExtra(HomeAlbumsBean.class.getSimpleName());
            if (homeAlbumsBean != null) {
                selectAlbum_id = homeAlbumsBean.getAlbum_id();
            }
            ArrayList<String> selectedPaths = getIntent().getStringArrayListExtra("selectedPaths");
            // Photos handed in by the caller start out both listed and marked, so they are
            // uploaded unless the user unmarks them.
            if (!StringUtil.isEmpty(selectedPaths)) {
                locImgPaths.addAll(selectedPaths);
                selectLocImgPaths.addAll(selectedPaths);
            }
        }

        tvLoc = (TextView) findViewById(R.id.tvLoc);
        etText = (EditText) findViewById(R.id.etText);
        tvSelectedAlbumName = (TextView) findViewById(R.id.tvSelectedAlbumName);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        setRightBtn("", R.mipmap.ic_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                upload();
            }
        });

        layBottomCenter.setVisibility(View.VISIBLE);
        btnSelectPhoto = new ImageButton(context);
        btnSelectPhoto.setBackgroundColor(Color.TRANSPARENT);
        btnSelectPhoto.setImageResource(R.mipmap.ic_release_selectphoto);
        btnSelectPhoto.setLayoutParams(new RelativeLayout.LayoutParams(ViewUtil.dip2px(context, 100), ViewGroup.LayoutParams.MATCH_PARENT));
        layBottomCenter.addView(btnSelectPhoto);
        // The 10 passed here matches the requestCode 10 branch of onActivityResult, which replaces
        // the whole list and marks every returned path.
        btnSelectPhoto.setOnClickListener(v -> {
            UIHelper.popActMultiImageSelector(context, locImgPaths, 10);
        });
        // Shows the last saved address at once, while the location fix started on the next line
        // may later overwrite it through onEventMainThread.
        LocBean locBean = PrefrerUtil.getInstance().getLocationInfo();
        if (locBean != null)
            tvLoc.setText(StringUtil.fixNullStr(locBean.getAddress()));
        App.getInstance().startLoc();

        tvSelectedAlbumName.setOnClickListener(v -> {
        });
    }

    /**
     * Order of checks: no marked photos shows a toast; no memory and no album opens album selection
     * (request 21), whose result calls back here; otherwise upload or, if uploads already
     * finished, publish directly.
     */
    private void upload() {
        if (selectLocImgPaths.size() == 0) {
            FQT.showShort(context, "请选择图片上传");
        } else {
            // A zero in both ids means no target is known yet; the album picker's result re-enters
            // upload() with selectAlbum_id set.
            if (memory_id == 0 && selectAlbum_id == 0) {
                UIHelper.pushActSelectAlbum(context, selectAlbum_id, 21);
            } else {
                // Keys, ratios and uploaded images must be non-empty and equal in count, and the
                // uploaded images the marked ones, to count as a finished upload; any mismatch
                // re-uploads the marked photos rather than publishing partial or stale data.
                if (uploadImgHelper.getKeys().size() == 0
                        || uploadImgHelper.getKeys().size() != uploadImgHelper.getRatios().size()
                        || uploadImgHelper.getKeys().size() != uploadImgHelper.getUploadImgs().size()
                        || !uploadImgHelper.getUploadImgs().equals(selectLocImgPaths)

                        ) {
                    uploadImgHelper.uploadImgs(selectLocImgPaths);
                } else {
                    Gson gson = new Gson();
                    release(gson.toJson(uploadImgHelper.getKeys()), gson.toJson(uploadImgHelper.getRatios()));
                }
            }


        }
    }

    @Override
    public void onPostLoad() {
        // Must be created before upload() runs, since upload() dereferences it; the auto-upload at
        // the end of this method depends on that order.
        uploadImgHelper = new UploadImgHelper(context);
        uploadImgHelper.setUploadStateListener(new UploadImgHelper.UploadStateListener() {
            @Override
            public void onStateChange(int state, String msg, String imgPath) {
                // State 0 marks imgPath as the one in progress; states 1 and 2 clear it, and the
                // full rebind then shows or hides each cell's spinner overlay.
                switch (state) {
                    case 0:
                        uploadingimgPath = imgPath;
                        break;
                    case 1:
                    case 2:
                        uploadingimgPath = "";
                        break;
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAllComplete(String keys, String ratios, boolean isAllSuccess) {
                // Loading is closed even on partial failure, and nothing is published then; the
                // user can press done again, which re-uploads because the helper's lists no longer
                // match.
                closeLoading();
                if (isAllSuccess) {
                    release(keys, ratios);
                }
            }
        });
        // 120dp in pixels, used as the Glide decode size for each square thumbnail.
        final int imgw = ViewUtil.dip2px(context, 120);
        tvLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 190 pairs with the location branch in onActivityResult; the current poiItem
                // is passed so the picker can show the previous choice.
                UIHelper.pushActAddAlbumLoc(context, poiItem, 190);
            }
        });


        adapter = new QuickRecycleAdapter<String>(context, R.layout.listitem_releasephoto) {
            @Override
            protected void onSetItemData(final BaseViewHolder holder, final String item, int viewType) {


                ImageView ivUploading = (ImageView) holder.getView(R.id.ivUploading);
                // Each rebind compares the item with uploadingimgPath, so only the photo currently
                // being sent shows the overlay.
                holder.setVisible(R.id.layLoading, item.equals(uploadingimgPath));

                if (item.equals(uploadingimgPath)) {
                    // Spins a full turn about the view's centre once a second; a repeat count of
                    // -1 makes it run indefinitely.
                    RotateAnimation animation = new RotateAnimation(0, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(1000);
                    animation.setRepeatCount(-1);
                    ivUploading.startAnimation(animation);

                }


                final ImageView ivImg = (ImageView) holder.getView(R.id.ivImg);
                final Button btnDel = (Button) holder.getView(R.id.btnDel);
                // The tick icon mirrors membership in selectLocImgPaths, which is what upload()
                // sends.
                if (selectLocImgPaths.contains(item)) {
                    holder.setImageResource(R.id.ivSelect, R.mipmap.ic_release_photo_selected);
                } else {
                    holder.setImageResource(R.id.ivSelect, R.mipmap.ic_release_photo_unselect);
                }

                Glide.with(AppContextBase.getInstance())
                        .load(new File(item)).diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .override(imgw, imgw).centerCrop().crossFade().into(ivImg);

                ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // While the delete button is showing, a tap only hides it and leaves the
                        // marking unchanged, so dismissing delete never toggles selection.
                        if (btnDel.getVisibility() == View.VISIBLE) {
                            btnDel.setVisibility(View.GONE);
                        } else {
                            if (selectLocImgPaths.contains(item)) {
                                selectLocImgPaths.remove(item);
                                holder.setImageResource(R.id.ivSelect, R.mipmap.ic_release_photo_unselect);
                            } else {
                                selectLocImgPaths.add(item);
                                holder.setImageResource(R.id.ivSelect, R.mipmap.ic_release_photo_selected);
                            }
                        }


                    }
                });
                ivImg.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        btnDel.setVisibility(View.VISIBLE);
                        return true;
                    }
                });


                holder.setOnClickListener(R.id.layLoading, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                btnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnDel.setVisibility(View.GONE);
                        // Removes the path from both lists as well as the adapter, so it is
                        // neither sent to the picker again nor uploaded.
                        locImgPaths.remove(item);
                        selectLocImgPaths.remove(item);
                        adapter.remove(item);
                    }
                });
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        int spanPn = ViewUtil.dip2px(context, 3);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spanPn, false));
        recyclerView.setAdapter(adapter);
        // Fills the grid with any paths read from the intent in onFindView.
        if (!StringUtil.isEmpty(locImgPaths)) {
            adapter.replaceAll(locImgPaths);
        }

        // When launched from the main screen with an album already known, the screen is made fully
        // transparent and the upload starts at once, so the user only sees the loading state and
        // the result.
        if (isFromMain && selectAlbum_id != 0) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
            findViewById(R.id.laySupperMain).setBackgroundColor(0);
            findViewById(R.id.laySupperMain).setAlpha(0.0f);
            upload();
        }

    }


    private String getArea() {
        // "不显示位置" is the text set when the location picker returns no POI; it is sent as an empty
        // area rather than as literal text.
        return StringUtil.isEquals("不显示位置", tvLoc.getText().toString()) ? "" : tvLoc.getText().toString();
    }

    private void release(String keys, String ratios) {
        // Both ids are sent as decimal strings; the caller has ensured at least one of them is
        // non-zero.
        ApiClient.getInstance().publish_add(String.valueOf(memory_id), String.valueOf(selectAlbum_id), etText.getText().toString(), getArea(), keys, ratios, new ApiClient.HttpCallBack() {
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
                // Posted sticky so a subscriber that registers after this activity finishes still
                // receives the success event.
                EventBus.getDefault().postSticky(new ReleaseSuccessEvent());
                FQT.showShort(context, "发布成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null poiItem in an OK result means the user chose to hide the location, shown as the
        // placeholder that getArea() maps to "".
        if (requestCode == 190 && resultCode == RESULT_OK && data != null) {
            poiItem = data.getParcelableExtra("SelectPoiItem");
            if (poiItem != null) {
                // Shown as the city, a space, then the business area.
                tvLoc.setText(StringUtil.addStr(poiItem.getCityName(), " ", poiItem.getBusinessArea()));
            } else {
                tvLoc.setText("不显示位置");

            }
        }
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            locImgPaths = data.getStringArrayListExtra("select_result");
            // The picker's result replaces the previous selection entirely, and every returned
            // photo starts marked.
            selectLocImgPaths.clear();
            selectLocImgPaths.addAll(locImgPaths);
            adapter.replaceAll(locImgPaths);

        }

        // Once an album id arrives, the label shows its name and upload() runs again; now past the
        // id check, it uploads or publishes.
        if (requestCode == 21 && resultCode == RESULT_OK && data != null) {
            selectAlbum_id = data.getLongExtra("album_id", selectAlbum_id);
            String album_name = data.getStringExtra("album_name");
            tvSelectedAlbumName.setVisibility(View.VISIBLE);
            tvSelectedAlbumName.setText("正在上传到相册《" + album_name + "》");
            upload();


        }

    }

    @Override
    protected void onDestroy() {
        App.getInstance().stopLoc();
        // Stops any uploads still running so their callbacks do not touch this finished screen.
        uploadImgHelper.cancle();
        super.onDestroy();
    }


    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Only LocBean events are handled; the first one fills in city, district and street, then
        // stops locating, since one fix is enough for the label.
        if (event != null && event instanceof LocBean) {
            tvLoc.setText(((LocBean) event).getCity() + " " + ((LocBean) event).getDistrict() + ((LocBean) event).getStreet());
            App.getInstance().stopLoc();
        }
    }

}
