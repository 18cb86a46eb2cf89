/*
 * Shows an album's images, passed in the intent, as a slideshow under the owner's avatar and name,
 * with the album name as the title. onPostLoad adds one slider per image and leaves auto-cycling
 * stopped; the play button starts it and hides itself. Tapping a slide or stopping the activity
 * halts cycling and shows play again. Each page change picks one of fifteen transitions at random
 * for the next swipe.
 */
package com.solnelor.shiyi.ui.album;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.bean.ImagesBean;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.print.FQL;
import com.solnelor.shiyi.widget.CircleImageView;

import java.util.ArrayList;

import library.SliderLayout;
import library.SliderTypes.BaseSliderView;
import library.SliderTypes.TextSliderView;
import library.Tricks.ViewPagerEx;

/**
 * The activity registers itself as the click listener of every slide and as the slider's
 * page-change listener.
 */
public class AlbumSlideActivity extends ExBaseBottomBarActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    private SliderLayout mDemoSlider;
    ImageView ivPlay;
    CircleImageView ivHead;
    TextView tvName;
    /**
     * Stays null when the intent carries no such extra; onPostLoad only builds slides after
     * checking it.
     */
    ArrayList<ImagesBean> publicAlbumImageBeans;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_albumslide);
    }

    @Override
    public void onFindView() {
        ivPlay = ((ImageView) findViewById(R.id.ivPlay));
        ivHead = ((CircleImageView) findViewById(R.id.ivHead));
        tvName = ((TextView) findViewById(R.id.tvName));
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
    }

    @Override
    public void onPostLoad() {
        if (getIntent() != null) {
            // Unchecked cast: the extra must be an ArrayList of ImagesBean.
            publicAlbumImageBeans = (ArrayList<ImagesBean>) getIntent().getSerializableExtra("publicAlbumImageBeans");
            String member_img = getIntent().getStringExtra("member_img");
            String member_name = getIntent().getStringExtra("member_name");
            String album_name = getIntent().getStringExtra("album_name");
            setTitle(StringUtil.fixNullStr(album_name));
            ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(member_img, "-headImg"), ivHead);
            tvName.setText(StringUtil.fixNullStr(member_name));
        }


        // The play listener and all slides are set up only when StringUtil.isEmpty reports the
        // list as non-empty.
        if (!StringUtil.isEmpty(publicAlbumImageBeans)) {
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard stops a second tap from restarting a show that is already cycling.
                    if (!mDemoSlider.isAutoCycle()) {
                        mDemoSlider.startAutoCycle(4000, 1000, true);
                        ivPlay.setVisibility(View.GONE);
                    }
                }
            });

            for (ImagesBean imagesBean : publicAlbumImageBeans) {
                TextSliderView textSliderView = new TextSliderView(this);
                textSliderView
                        .image(App.getInstance().getFullImgUrl(StringUtil.isEmpty(imagesBean.getOriginal()) ? imagesBean.getMobile() : imagesBean.getOriginal(), "-background"))
                        .setScaleType(BaseSliderView.ScaleType.CenterInside)//CenterInside
                        .setOnSliderClickListener(this);
                mDemoSlider.addSlider(textSliderView);
            }
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Left_Bottom);
            mDemoSlider.setDuration(4000);
            mDemoSlider.addOnPageChangeListener(this);
            // Stopping the cycle here makes the show open paused until play is pressed.
            mDemoSlider.stopAutoCycle();
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // A tap pauses only a running show, and the play button comes back so it can resume.
        if (mDemoSlider.isAutoCycle()) {
            mDemoSlider.stopAutoCycle();
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
        SliderLayout.Transformer transformer;
        // Math.random() is in [0, 1), so the value is in [1, 16) and truncates to 1..15; for
        // example 0.5 gives 8.5, which becomes 8 and picks Foreground2Background.
        int result = (int) (Math.random() * 15 + 1);
        // The preset default also gives transformer a definite value before the switch.
        transformer = SliderLayout.Transformer.Default;
        FQL.d("resultresult+++" + result);
        switch (result) {
            case 1:
                transformer = SliderLayout.Transformer.Default;
                break;
            case 2:
                transformer = SliderLayout.Transformer.Background2Foreground;
                break;
            case 3:
                transformer = SliderLayout.Transformer.CubeIn;
                break;
            case 4:
                transformer = SliderLayout.Transformer.DepthPage;
                break;
            case 5:
                transformer = SliderLayout.Transformer.Fade;
                break;
            case 6:
                transformer = SliderLayout.Transformer.FlipHorizontal;
                break;
            case 7:
                transformer = SliderLayout.Transformer.FlipPage;
                break;
            case 8:
                transformer = SliderLayout.Transformer.Foreground2Background;
                break;
            case 9:
                transformer = SliderLayout.Transformer.RotateDown;
                break;
            case 10:
                transformer = SliderLayout.Transformer.RotateUp;
                break;
            case 11:
                transformer = SliderLayout.Transformer.Stack;
                break;
            case 12:
                transformer = SliderLayout.Transformer.Tablet;
                break;
            case 13:
                transformer = SliderLayout.Transformer.ZoomIn;
                break;
            case 14:
                transformer = SliderLayout.Transformer.ZoomOutSlide;
                break;
            case 15:
                transformer = SliderLayout.Transformer.ZoomOut;
                break;
        }
        // The chosen transition applies from the next page change on.
        mDemoSlider.setPresetTransformer(transformer);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onStop() {
        // isAutoCycle must be checked before stopping, or play would never become visible again.
        if (mDemoSlider.isAutoCycle()) {
            ivPlay.setVisibility(View.VISIBLE);
        }
        // Cycling is stopped whatever its state, so it never runs while the activity is stopped.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }
}
