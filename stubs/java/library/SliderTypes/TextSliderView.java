/*
 * Stand-in for the image slider library (not served by any registry): a slide that is a single
 * full-size image.
 */
package library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView image = new ImageView(context);
        bindEventAndShow(image, image);
        return image;
    }
}
