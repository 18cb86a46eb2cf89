/*
 * Edits a birthday as a year and month chosen on two wheels and returns it to the caller as the
 * string extra "birthday", for example "1990年6月". The incoming value is shown in editBirthdayAge.
 * Wheel change listeners keep currentYear and currentMonth in step with the wheels and rewrite the
 * label as their concatenation. toSave returns the label text, the finish text returns the two
 * fields directly, and toBack leaves without setting a result.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.ui.adapter.WheelTextAdapter;
import com.solnelor.shiyi.widget.wheel.views.OnWheelChangedListener;
import com.solnelor.shiyi.widget.wheel.views.OnWheelScrollListener;
import com.solnelor.shiyi.widget.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class BirthdayEditActivity extends BaseActivity {

    public static final int VISIBLE_ITEM_NUM = 5; //年轮上可见的条目个数
    /**
     * This is the starting year wheel index. The list starts at 1950, so index 50 is 2000年, which
     * matches the currentYear default.
     */
    public static final int TOTALE_ITEM_NUM = 50; //中部条目默认的位置
    private String currentYear = "2000年";    //当前所选年份
    private String currentMonth = "6月";      //当前所选月份
    private String oldBirth;
    private String newBirth;
    private WheelTextAdapter wheelYearAdapter;
    private WheelTextAdapter wheelMonthAdapter;

    private WheelView year;
    private WheelView month;
    @Bind(R.id.edit_editbirthday_age)
    TextView editBirthdayAge;

    /**
     * Text sizes for the chosen item and for all other items; they are passed to WheelTextAdapter
     * and reused by setTextviewSize.
     */
    private final static int maxTextSize = 24;
    private final static int minTextSize = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfsetting_birthday);
        ButterKnife.bind(this);
        initDate();
    }

    private void initDate() {
        oldBirth = getIntent().getStringExtra("birthday");
        // Without an incoming birthday, the label keeps the text the layout gives it.
        if (oldBirth != null) {
            editBirthdayAge.setText(oldBirth);
        }
        showBirthday();
    }

    @OnClick(R.id.layout_setting_back)
    public void toBack() {
        newBirth = (String) editBirthdayAge.getText();
        if (newBirth != null) {
            onBackPressed();
        } else {
            showToast(this, "出生年月不能为空!", Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.layout_setting_save)
    public void toSave() {
        // Empty label text blocks saving with a toast instead of returning an empty birthday.
        newBirth = (String) editBirthdayAge.getText();
        if (newBirth != null && newBirth.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("birthday", newBirth);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showToast(this, "出生年月不能为空!", Toast.LENGTH_SHORT);
        }
    }


    /**
     * Description: 显示日期
     */
    private void showBirthday() {

        year = (WheelView) findViewById(R.id.wheel_me_birthday_year);
        month = (WheelView) findViewById(R.id.wheel_me_birthday_mouth);
        TextView finish = (TextView) findViewById(R.id.text_me_birthday_finish);

        Calendar calendar = Calendar.getInstance();
        int norYear = calendar.get(Calendar.YEAR);

        ArrayList<String> dataYear = new ArrayList<String>();

        // Years run from 1950 through the current calendar year inclusive, so index k is year
        // 1950+k.
        int j = 1950;
        while (j <= norYear) {
            dataYear.add(Integer.toString(j) + "年");
            j++;
        }

        wheelYearAdapter = new WheelTextAdapter(this, dataYear, VISIBLE_ITEM_NUM, maxTextSize, minTextSize);
        year.setViewAdapter(wheelYearAdapter);
        year.setVisibleItems(5);
        // The current item is set before any listener is added, so placing the wheels does not
        // overwrite the incoming birthday shown in the label.
        year.setCurrentItem(TOTALE_ITEM_NUM);
        year.addChangingListener(new OnWheelChangedListener() {

            // Fires on each position change, so the label always shows this wheel's year joined
            // with the last chosen month.
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 改变字样
                currentYear = (String) wheelYearAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentYear, wheelYearAdapter);
                editBirthdayAge.setText(currentYear + currentMonth);
            }
        });

        year.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            // Repeats the size update once scrolling stops so the settled item ends up enlarged;
            // the label is left to onChanged.
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 改变字样
                currentYear = (String) wheelYearAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentYear, wheelYearAdapter);
            }
        });


        ArrayList<String> dataMonth = new ArrayList<String>();

        int i = 1;
        while (i <= 12) {
            dataMonth.add(Integer.toString(i) + "月");
            i++;
        }

        wheelMonthAdapter = new WheelTextAdapter(this, dataMonth, VISIBLE_ITEM_NUM, maxTextSize, minTextSize);
        month.setViewAdapter(wheelMonthAdapter);
        month.setVisibleItems(5);
        // Index 5 is 6月, which matches the currentMonth default.
        month.setCurrentItem(5);
        month.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 改变字样
                currentMonth = (String) wheelMonthAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentMonth, wheelMonthAdapter);
                editBirthdayAge.setText(currentYear + currentMonth);
            }
        });

        month.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 改变字样
                currentMonth = (String) wheelMonthAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentMonth, wheelMonthAdapter);
            }
        });

        finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the result from the two fields rather than the label, so this path does
                // not go through toSave's empty check.
                newBirth = currentYear + currentMonth;
                Intent intent = new Intent();
                intent.putExtra("birthday", newBirth);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Description: 改变字体样式
     */
    private void setTextviewSize(String curriteItemText, WheelTextAdapter adapter) {
        // getTestViews gives the adapter's item views. The view whose text equals the chosen item
        // gets maxTextSize (24), and every other view gets minTextSize (14). For example, choosing
        // 3月 enlarges only the view reading 3月.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(maxTextSize);
            } else {
                textvew.setTextSize(minTextSize);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bound label reference once the activity is destroyed.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
