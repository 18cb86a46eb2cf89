/*
 * Reports each resume and pause as a page start and end to the analytics and push libraries, keyed
 * by the concrete subclass's class name so each screen is counted on its own.
 */
package com.solnelor.shiyi.base.fragment;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

/**
 * A BaseFragment whose page views are counted, like the list fragments'.
 */
public abstract class ExBaseFragment extends BaseFragment {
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
}
