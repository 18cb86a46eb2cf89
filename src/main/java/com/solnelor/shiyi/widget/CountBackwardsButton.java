package com.solnelor.shiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.solnelor.shiyi.utils.TimerBtnHelper;

/**
 * A "get code" button. A tap asks OnClick whether to go on; on true the button counts 60 seconds
 * down ("59s", ...) and can't be tapped until it shows "重新获取". cancle() stops the count early.
 */
public class CountBackwardsButton extends Button {

    private TimerBtnHelper timer;
    private OnClick onClick;

    public CountBackwardsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        timer = new TimerBtnHelper(this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no OnClick set, a tap does nothing and the count never starts.
                if (onClick != null && onClick.onClick(v)) {
                    timer.startTimer();
                }
            }
        });
    }

    /**
     * Read on each tap, so it can be set or replaced at any time.
     */
    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Stops a running count and gives back the "获取验证码" text and the tap.
     */
    public void cancle() {
        // The button's text and tap come back through the timer helper.
        timer.stopTimer();
    }

    /**
     * Returning false leaves the button tappable and no count starts.
     */
    public interface OnClick {
        /**
         * @return true to start the count down
         */
        boolean onClick(View v);
    }
}
