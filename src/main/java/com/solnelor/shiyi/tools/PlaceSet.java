/*
 * Loads province and city names from the city_picker_areas string array, then serves the province
 * list and, through updateCity, the cities of one selected province. initProvinceData must run
 * before updateCity can pick a province.
 */
package com.solnelor.shiyi.tools;

import android.content.Context;

import com.solnelor.shiyi.R;

import java.util.ArrayList;

/**
 * 家乡选择用的省份、城市数据（与 CityPickerDialog 同一份：res/values/arrays_widget.xml 的 city_picker_areas）
 */
public class PlaceSet {
    private Context context;
    private ArrayList<String> mProvinceDatas = new ArrayList<String>();
    private ArrayList<ArrayList<String>> mCityDatas = new ArrayList<ArrayList<String>>();
    /**
     * Empty until updateCity is first called.
     */
    private ArrayList<String> cities = new ArrayList<String>();

    public PlaceSet(Context context) {
        this.context = context;
    }

    /**
     * 读取全部省份及其城市
     */
    public void initProvinceData() {
        // Clearing first means calling this again rebuilds the lists instead of adding duplicates.
        mProvinceDatas.clear();
        mCityDatas.clear();
        // Each item reads "省|市:区,区;市:区,…".
        for (String item : context.getResources().getStringArray(R.array.city_picker_areas)) {
            // Example: "P|C1:d1,d2;C2:d3" gives the province "P" and the cities "C1" and "C2". An
            // item without '|' throws ArrayIndexOutOfBoundsException.
            String[] province = item.split("\\|");
            mProvinceDatas.add(province[0]);
            ArrayList<String> cityNames = new ArrayList<String>();
            for (String city : province[1].split(";")) {
                // Only the part before ':' is kept, so districts are dropped.
                cityNames.add(city.split(":")[0]);
            }
            mCityDatas.add(cityNames);
        }
    }

    public ArrayList<String> getmProvinceDatas() {
        return mProvinceDatas;
    }

    /**
     * 换成第 provinceIndex 个省份的城市
     */
    public void updateCity(int provinceIndex) {
        // The index must be below the number of provinces, or get throws. cities then refers to
        // the same list that mCityDatas holds.
        cities = mCityDatas.get(provinceIndex);
    }

    public ArrayList<String> getCities() {
        return cities;
    }
}
