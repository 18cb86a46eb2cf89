/*
 * Shows a full-width sheet at the bottom of the screen with year, month and day wheels whose
 * indices map straight to dates. The year index counts from FIRST_YEAR, the month index is the
 * zero-based Calendar month, and the day index is the day of the month minus one. Turning the year
 * or month rebuilds the day wheel for that month's length. The OK button turns the three indices
 * into a Calendar through selected and formats it with the constructor's pattern in the default
 * locale.
 */
package com.solnelor.shiyi.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnelor.shiyi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A bottom sheet with year, month and day wheels, starting on today. 确定 hands the chosen date,
 * written with the pattern given to the constructor, to the listener and closes the sheet; the
 * sheet keeps its choice when shown again.
 */
public class DatePickerDialog extends Dialog {

    private static final int FIRST_YEAR = 1900;

    private final WheelView wvYear, wvMonth, wvDay;
    private OnSelectTimeListener onSelectTimeListener;

    public DatePickerDialog(Context context, String pattern) {
        super(context, R.style.dialog_simpleselect);
        setContentView(R.layout.dialog_datepicker);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.anim_dialog_simpleselect);
        window.setGravity(Gravity.BOTTOM);

        wvYear = (WheelView) findViewById(R.id.wvYear);
        wvMonth = (WheelView) findViewById(R.id.wvMonth);
        wvDay = (WheelView) findViewById(R.id.wvDay);

        Calendar today = Calendar.getInstance();
        List<String> years = new ArrayList<String>();
        // Years run from FIRST_YEAR to the current year, so today's year is the wheel's last item.
        for (int y = FIRST_YEAR; y <= today.get(Calendar.YEAR); y++) {
            years.add(y + "年");
        }
        List<String> months = new ArrayList<String>();
        for (int m = 1; m <= 12; m++) {
            months.add(m + "月");
        }
        wvYear.setAdapter(new ListWheelAdapter(years));
        wvMonth.setAdapter(new ListWheelAdapter(months));
        wvYear.setCurrentItem(today.get(Calendar.YEAR) - FIRST_YEAR);
        // Calendar.MONTH is zero-based, as is the wheel: January is 0, the first item.
        wvMonth.setCurrentItem(today.get(Calendar.MONTH));
        // The day wheel is filled for today's month before its item is set, since setCurrentItem
        // ignores a wheel with no items.
        updateDays();
        wvDay.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);

        OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // The year matters too, since February has 29 days only in leap years.
        wvYear.addChangingListener(monthChanged);
        wvMonth.addChangingListener(monthChanged);

        findViewById(R.id.btnPickerCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btnPickerOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectTimeListener != null) {
                    onSelectTimeListener.onSelect(new SimpleDateFormat(pattern, Locale.getDefault()).format(selected().getTime()), pattern);
                }
                dismiss();
            }
        });
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the date falls at midnight with no leftover time of
        // day.
        calendar.clear();
        calendar.set(FIRST_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1);
        return calendar;
    }

    /** Gives the day wheel as many days as the chosen month has, keeping the day where it can. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(FIRST_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        // Length of the chosen month, e.g. 28 for February 2023 and 29 for February 2024.
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> items = new ArrayList<String>();
        for (int d = 1; d <= days; d++) {
            items.add(d + "日");
        }
        // Read before setAdapter, which clamps the index without telling anyone. Day 31 (index 30)
        // then lands on index 29, the 30th, in a 30-day month.
        int day = wvDay.getCurrentItem();
        wvDay.setAdapter(new ListWheelAdapter(items));
        wvDay.setCurrentItem(Math.min(day, days - 1));
    }

    public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
        this.onSelectTimeListener = onSelectTimeListener;
    }

    public interface OnSelectTimeListener {
        /**
         * @param time   the chosen date written with format
         * @param format the pattern given to the dialog
         */
        void onSelect(String time, String format);
    }
}
