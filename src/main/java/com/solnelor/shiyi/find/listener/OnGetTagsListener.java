package com.solnelor.shiyi.find.listener;

import com.solnelor.shiyi.find.bean.TagBean;

import java.util.ArrayList;

/**
 * 获取标签数据接口。
 *
 */
public interface OnGetTagsListener {
    /**
     * 标签数据获取成功接口。
     *
     * @param danmuTagList
     */
    public void onGetTagsSucceed(ArrayList<TagBean> danmuTagList);

    /**
     * 标签数据获取失败接口。
     */
    public void onGetTagsFail();
}
