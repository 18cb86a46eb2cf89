package com.solnelor.shiyi.find.listener;

import com.solnelor.shiyi.find.bean.DailyBean;

import java.util.ArrayList;

/**
 * 获取发现页每日一课数据接口。
 *
 */
public interface OnGetDailiesListener {
    /**
     * 每日一课数据获取成功接口。
     *
     * @param dailyBeanList
     */
    public void onGetDailiesSuccess(ArrayList<DailyBean> dailyBeanList);

    /**
     * 每日一课数据获取失败接口。
     */
    public void onGetDailiesFail();
}
