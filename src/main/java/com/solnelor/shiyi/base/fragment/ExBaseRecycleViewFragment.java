/*
 * A recycler-list fragment base that reports page start and end to Umeng analytics and JPush on
 * resume and pause, keyed by the concrete subclass name, so each screen is counted under its own
 * name. handlerResult merges one page of results into an adapter and uses the page number and
 * PageBean to decide when loading more should stop.
 */
package com.solnelor.shiyi.base.fragment;

import cn.jpush.android.api.JPushInterface;

import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseQuickRecycleAdapter;
import com.solnelor.shiyi.bean.PageBean;
import com.solnelor.shiyi.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class ExBaseRecycleViewFragment extends BaseRecylerViewFragment {
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        JPushInterface.onFragmentPause(getContext(), getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        JPushInterface.onFragmentResume(getContext(), getClass().getName());
    }
    public <T, H extends BaseQuickRecycleAdapter> void handlerResult(H adapter, int curpage, PageBean pageBean, List<T> result) {
        // A missing PageBean stops further loading; otherwise loading ends when curpage equals
        // maxpage, for example page 3 with a maxpage of 3.
        if (pageBean==null)
        {
            setLoadEnd();
        } else {
            int maxpage = pageBean.getMaxpage();
            if (maxpage == curpage) {
                setLoadEnd();
            }
        }
        if (!StringUtil.isEmpty(result)) {
            // Page 1 replaces the list, so a refresh drops old rows; later pages append to it.
            if (curpage == 1) {
                adapter.replaceAll(result);
            } else {
                adapter.addAll(result);
            }
        } else {
            // An empty page ends loading; an empty page 1 also empties the list.
            if (curpage == 1) {
                adapter.clear();
            }
            setLoadEnd();
        }
    }
}
