package com.solnelor.shiyi.widget.switchbtn;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * An on/off switch; a CompoundButton, so it takes CompoundButton.OnCheckedChangeListener.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        // Inflated from layout XML; no context-only constructor is provided.
        super(context, attrs);
    }
}
