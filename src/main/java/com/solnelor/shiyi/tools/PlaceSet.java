package com.solnelor.shiyi.tools;

import android.content.Context;

import com.solnelor.shiyi.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 家乡选择用的省份、城市数据（res/values/arrays_utils.xml 的 place_province_cities）
 */
public class PlaceSet {
    private Context context;
    private ArrayList<String> mProvinceDatas = new ArrayList<String>();
    private ArrayList<ArrayList<String>> mCityDatas = new ArrayList<ArrayList<String>>();
    private ArrayList<String> cities = new ArrayList<String>();

    public PlaceSet(Context context) {
        this.context = context;
    }

    /**
     * 读取全部省份及其城市
     */
    public void initProvinceData() {
        mProvinceDatas.clear();
        mCityDatas.clear();
        for (String item : context.getResources().getStringArray(R.array.place_province_cities)) {
            String[] parts = item.split(":");
            mProvinceDatas.add(parts[0]);
            mCityDatas.add(new ArrayList<String>(Arrays.asList(parts[1].split(","))));
        }
    }

    public ArrayList<String> getmProvinceDatas() {
        return mProvinceDatas;
    }

    /**
     * 换成第 provinceIndex 个省份的城市
     */
    public void updateCity(int provinceIndex) {
        cities = mCityDatas.get(provinceIndex);
    }

    public ArrayList<String> getCities() {
        return cities;
    }
}
