package com.solnelor.shiyi.album_detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the memory detail page, which holds the comment input over the soft keyboard.
 */
public class InputMethodRelativeLayout extends RelativeLayout {

    /**
     * Layout inflation calls this two-argument constructor, so the view can be declared in XML.
     */
    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
