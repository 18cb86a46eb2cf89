/*
 * Stand-in for the image slider library (not served by any registry): the pager inside
 * SliderLayout, a support ViewPager, with the page listener the app implements.
 */
package library.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class ViewPagerEx extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
