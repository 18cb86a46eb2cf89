/*
 * Base lifecycle for the program's fragments: onAttach takes the host as a BaseActivity, onCreate
 * joins the default EventBus and onDestroy leaves it, and onCreateView inflates getLayout() and
 * then calls findView() before inited(), so views are looked up before they are set up.
 */
package com.solnelor.shiyi.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnelor.shiyi.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the program's fragments, hosted by a BaseActivity. The view is built from getLayout(),
 * then findView() looks up its children and inited() sets them up. App-wide events reach
 * onEventMainThread while the fragment exists, as they are posted.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity baseActivity;
    protected LayoutInflater layoutInflater;

    private View rootView;
    private boolean init = false;

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T newInstance(Context context, Class<T> cls, Bundle args) {
        // Fragment.instantiate builds the class through its public no-argument constructor and
        // sets args when they are not null.
        return (T) Fragment.instantiate(context, cls.getName(), args);
    }

    public static <T extends Fragment> T newInstance(Context context, Class<T> cls) {
        return newInstance(context, cls, null);
    }

    protected abstract int getLayout();

    protected abstract void findView();

    protected abstract void inited();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity throws ClassCastException here.
        baseActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        rootView = inflater.inflate(getLayout(), container, false);
        findView();
        inited();
        // Set only after inited() returns, so isInit() is false during setup.
        init = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public boolean isInit() {
        return init;
    }

    protected View findViewById(int id) {
        // rootView exists only from onCreateView on; a call before that throws
        // NullPointerException.
        return rootView.findViewById(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
    }
}
