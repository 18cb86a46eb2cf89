/*
 * A Fresco SimpleDraweeView that shows a grey placeholder from construction on and offers setters
 * for fade time, placeholder, progress bar, scale type and corner radius, each applied to the
 * drawee hierarchy only when one exists. load parses a string into a Uri and builds an image
 * request decoded at the given size, then wraps it in a new controller that reuses the current
 * one, so the same view can be loaded again with other addresses.
 */
package com.solnelor.shiyi.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solnelor.shiyi.common.R;

//在属性设置方法中判空

public class XImageView extends SimpleDraweeView {
    //封装属性
    private Uri uri = null;
    private GenericDraweeHierarchyBuilder builder = null;
    private ImageRequest imageRequest = null;
    private DraweeController controller = null;

    public final static class IMAGE_SIZE {
        public final static int MINI = 50;
        public final static int SMALL = 100;
        public final static int MIDDLE = 250;
        public final static int LARGE = 500;

    }

    public XImageView(Context context) {
        super(context);
        setDefaultPlaceHolder();
    }

    public XImageView(Context context, AttributeSet arrts) {
        super(context, arrts);
        setDefaultPlaceHolder();
    }

    public XImageView(Context context, AttributeSet arrts, int defStyleAttr) {
        super(context, arrts, defStyleAttr);
        setDefaultPlaceHolder();
    }

    /**
     * 设置Fade动画的时间
     */
    public void setFadeDuation(int time) {
        if (getHierarchy() != null) {
            // Fresco takes this duration in milliseconds.
            getHierarchy().setFadeDuration(time);
        }
    }

    /**
     * 设置占位图
     */
    public void setPlaceHolderImage(int resId) {
        if (getHierarchy() != null) {
            // resId must name an existing drawable, or getDrawable throws
            // Resources.NotFoundException.
            getHierarchy().setPlaceholderImage(getResources().getDrawable(resId));
        }
    }

    public void setLoadProgressBarImage(Drawable drawable) {
        if (getHierarchy() != null) {
            getHierarchy().setProgressBarImage(new ProgressBarDrawable());
        }
    }

    private void setDefaultPlaceHolder() {
        if (getHierarchy() != null) {
            getHierarchy().setPlaceholderImage(getResources().getDrawable(R.drawable.place_holder_grey));
        }
    }

    /**
     * 设置缩放类型，一般用于设置控件和图片的类型是否一致
     */
    public void setScaleType(ScalingUtils.ScaleType type) {
        // Overloads ImageView.setScaleType with Fresco's scale type, which applies to the loaded
        // image inside the hierarchy rather than to the view itself.
        if (getHierarchy() != null) {
            getHierarchy().setActualImageScaleType(type);
        }
    }

    public void setCornerRadius(int radius) {
        if (getHierarchy() != null) {
            // 未设置过圆角时getRoundingParams()返回null
            RoundingParams roundingParams = getHierarchy().getRoundingParams();
            if (roundingParams == null) {
                // Reusing existing params keeps earlier rounding settings; setting them back is
                // what makes the hierarchy apply the new radius.
                roundingParams = new RoundingParams();
            }
            roundingParams.setCornersRadius(radius);
            getHierarchy().setRoundingParams(roundingParams);
        }
    }

    /**
     * 加载图片的核心方法
     */
    public void load(String api, int width, int height) {
        // A null address leaves the current controller and image unchanged.
        if (this != null && api != null) {
            uri = Uri.parse(api);
            // ResizeOptions makes the pipeline downsample the decoded bitmap toward width by
            // height, so a large source shown in a small view costs less memory.
            imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            // setOldController lets Fresco reuse the view's current controller when it can instead
            // of discarding it.
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(getController())
                    .build();
            setController(controller);
        }
    }
}
