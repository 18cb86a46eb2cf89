/*
 * Stand-in for the image slider library (not served by any registry): shows its slides one at a
 * time in a pager and, while cycling, turns to the next slide (wrapping to the first) at a fixed
 * period. Transformers, indicator and transition time are accepted and not used: the pager's own
 * slide animation is used for every transition.
 */
package library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import library.SliderTypes.BaseSliderView;
import library.Tricks.ViewPagerEx;

public class SliderLayout extends FrameLayout {

    public enum Transformer {
        Default, Background2Foreground, CubeIn, DepthPage, Fade, FlipHorizontal, FlipPage,
        Foreground2Background, RotateDown, RotateUp, Stack, Tablet, ZoomIn, ZoomOutSlide, ZoomOut,
        Accordion
    }

    public enum PresetIndicators {
        Left_Bottom
    }

    private final ViewPagerEx pager;
    private final ArrayList<BaseSliderView> slides = new ArrayList<>();
    private boolean autoCycle;
    private boolean autoRecover;
    private long period;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 0) {
                // Wrapping scrolls back across every slide; the library's slider uses an endless
                // pager, so the first slide follows the last.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
            }
            postDelayed(this, period);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPagerEx(context);
        pager.setAdapter(new SlideAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slide) {
        slides.add(slide);
        pager.getAdapter().notifyDataSetChanged();
    }

    /** Plain: every transition uses the pager's own slide animation. */
    public void setPresetTransformer(Transformer transformer) {
    }

    /** Plain: no indicator is drawn. */
    public void setPresetIndicator(PresetIndicators indicator) {
    }

    /** Plain: the pager keeps its own transition time. */
    public void setDuration(long duration) {
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }

    /**
     * Turns the first slide after delay and then one every period. With autoRecover a touch only
     * pauses the cycle until the finger lifts; without it a touch stops the cycle.
     */
    public void startAutoCycle(long delay, long period, boolean autoRecover) {
        removeCallbacks(cycle);
        this.period = period;
        this.autoRecover = autoRecover;
        autoCycle = true;
        postDelayed(cycle, delay);
    }

    public void stopAutoCycle() {
        autoCycle = false;
        removeCallbacks(cycle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoCycle) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    removeCallbacks(cycle);
                    if (!autoRecover) {
                        autoCycle = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    removeCallbacks(cycle);
                    postDelayed(cycle, period);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private class SlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = slides.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
