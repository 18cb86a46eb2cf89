/*
 * Picks a province and a city on two linked wheels and returns the chosen text under the "place"
 * extra. initDate shows any passed-in place, then showHometownPop loads PlaceSet's provinces into
 * one wheel and fills the city wheel for the first province. Turning the province wheel rebuilds
 * the city wheel and rewrites the label as province plus city, while turning the city wheel only
 * rewrites the label. The save layout returns the label text, the finish text returns the two
 * tracked fields joined, and both close with RESULT_OK.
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
import com.solnelor.shiyi.tools.PlaceSet;
import com.solnelor.shiyi.ui.adapter.WheelTextAdapter;
import com.solnelor.shiyi.widget.wheel.views.OnWheelChangedListener;
import com.solnelor.shiyi.widget.wheel.views.OnWheelScrollListener;
import com.solnelor.shiyi.widget.wheel.views.WheelView;

import java.util.ArrayList;

public class PlaceEditActivity extends BaseActivity {

    @Bind(R.id.edit_editPlace)
    TextView editPlace;


    public static final int VISIBLE_ITEM_NUM = 5;
    public static final int CURRENT_ITEM_NUM = 0;  //初始选中第一项
    private PlaceSet placeSet;
    private WheelView provincew;
    private WheelView cityw;


    private WheelTextAdapter wheelProvinceAdapter;
    private WheelTextAdapter wheelCityAdapter;


    private String oldPlace;
    private String newPlace;


    /**
     * currentProvince keeps this default until the province wheel changes, even though that wheel
     * starts on item 0. currentCity is replaced by updateCity(0) during setup.
     */
    private String currentProvince = "安徽省";
    private String currentCity = "安庆市";


    /**
     * Point sizes for the selected row and for every other row, used by the adapters and
     * setTextviewSize.
     */
    private static final int maxTextSize = 24;  //设置最大滚轮最适字体
    private static final int minTextSize = 14;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfsetting_place);
        ButterKnife.bind(this);
        initDate();

    }

    private void initDate() {
        oldPlace = getIntent().getStringExtra("place");
        if (oldPlace != null) {
            editPlace.setText(oldPlace);
        }
        // The label keeps the passed-in place until a wheel change overwrites it.
        showHometownPop();
    }

    @OnClick(R.id.layout_setting_back)
    public void toBack() {
        super.onBackPressed();
    }

    @OnClick(R.id.layout_setting_save)
    public void toSave() {

        // The cast assumes the TextView holds a String; returns whatever the label shows, which
        // follows the wheels once one has moved.
        newPlace = (String) editPlace.getText();
        showToast(PlaceEditActivity.this, "地址设置成功!", Toast.LENGTH_SHORT);
        Intent intent = new Intent();
        intent.putExtra("place", newPlace);
        setResult(RESULT_OK, intent);
        finish();

    }


    //家乡选择
    private void showHometownPop() {
        TextView finish = (TextView) findViewById(R.id.text_pop_me_hometown_finish);
        cityw = (WheelView) findViewById(R.id.wheel_pop_me_hometown_city);
        provincew = (WheelView) findViewById(R.id.wheel_pop_me_hometown_province);

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the tracked fields rather than the label, so the result can differ from the
                // label when the label came from the intent and no wheel has moved.
                newPlace = currentProvince + currentCity;

                Intent intent = new Intent();
                intent.putExtra("place", newPlace);
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        if (placeSet == null)
            placeSet = new PlaceSet(this);
        placeSet.initProvinceData();

        wheelProvinceAdapter = new WheelTextAdapter(this, placeSet.getmProvinceDatas(), 0, maxTextSize, minTextSize);
        provincew.setViewAdapter(wheelProvinceAdapter); //设置省份适配器

        provincew.setVisibleItems(VISIBLE_ITEM_NUM);

        provincew.setCurrentItem(CURRENT_ITEM_NUM);
        provincew.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                currentProvince = (String) wheelProvinceAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentProvince, wheelProvinceAdapter);
                // The city wheel is rebuilt before the label is written, so currentCity already
                // holds the new province's first city. For example, moving to province 3 writes
                // province 3 plus its first city.
                updateCity(wheel.getCurrentItem());
                editPlace.setText(currentProvince + currentCity);

            }
        });

        provincew.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                currentProvince = (String) wheelProvinceAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentProvince, wheelProvinceAdapter);

            }
        });
        //设置城市信息
        updateCity(0);
    }

    /**
     * 设置wheel中选中项字体大,其余字体小
     */
    private void setTextviewSize(String curriteItemText, WheelTextAdapter adapter) {
        // Rows are matched by displayed text. Every row whose text equals the selected item gets
        // maxTextSize, and all others get minTextSize.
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

    /**
     * 根据省份更新城市列表
     *
     * @param pCurrent 当前省份的位置
     */
    private void updateCity(int pCurrent) {

        // PlaceSet must switch its city list before getCities is read for the new adapter.
        placeSet.updateCity(pCurrent);

        // A fresh adapter replaces the old one on each call, and the wheel returns to its first
        // city.
        wheelCityAdapter = new WheelTextAdapter(this, placeSet.getCities(), 0, maxTextSize, minTextSize);
        cityw.setViewAdapter(wheelCityAdapter);
        cityw.setVisibleItems(VISIBLE_ITEM_NUM);
        cityw.setCurrentItem(0);
        currentCity = (String) wheelCityAdapter.getItemText(0);
        // Each call adds another changing listener and another scrolling listener to cityw. They
        // all read the wheelCityAdapter field, so they all use the newest adapter.
        cityw.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                currentCity = (String) wheelCityAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentCity, wheelCityAdapter);
                editPlace.setText(currentProvince + currentCity);


            }
        });

        cityw.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                currentCity = (String) wheelCityAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentCity, wheelCityAdapter);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
