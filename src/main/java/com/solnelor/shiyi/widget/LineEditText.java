package com.solnelor.shiyi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solnelor.shiyi.R;

/**
 * A borderless input with a single thin line under the text.
 */
public class LineEditText extends EditText {

    private final Paint linePaint = new Paint();

    public LineEditText(Context context, AttributeSet attrs) {
        // editTextStyle as the default keeps the usual EditText look and input behaviour.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The line below replaces the framework's background, which draws its own underline.
        setBackgroundDrawable(null);
        linePaint.setColor(getResources().getColor(R.color.line_edit_text_line));
        // At least 1 px; on a density-3 screen the line is 3 px wide.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas scrolls with the text, so the line is placed in scrolled coordinates.
        float y = getScrollY() + getHeight() - linePaint.getStrokeWidth() / 2;
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
