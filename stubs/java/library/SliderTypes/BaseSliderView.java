/*
 * Stand-in for the image slider library (not served by any registry): one slide, an image loaded
 * from its URL with Glide, that tells its click listener when tapped.
 */
package library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class BaseSliderView {

    public enum ScaleType {
        /**
         * Only CenterInside exists here, also the default; the library adds CenterCrop, Fit and
         * FitCenterCrop and defaults to Fit.
         */
        CenterInside(ImageView.ScaleType.CENTER_INSIDE);

        final ImageView.ScaleType imageScaleType;

        ScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
        }
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;
    private String url;
    private ScaleType scaleType = ScaleType.CenterInside;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        onSliderClickListener = listener;
        return this;
    }

    /** The slide's view, made each time the pager shows the slide. */
    public abstract View getView();

    /** Shows the slide's image in the given view and makes the slide answer taps. */
    protected void bindEventAndShow(View slide, ImageView target) {
        slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        target.setScaleType(scaleType.imageScaleType);
        if (url != null) {
            Glide.with(context).load(url).into(target);
        }
    }
}
