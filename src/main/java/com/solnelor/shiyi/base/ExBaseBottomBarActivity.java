package com.solnelor.shiyi.base;

/**
 * The bottom-bar shell the screens extend: they fill in the content, find their views and load;
 * nothing has to happen before that.
 */
public abstract class ExBaseBottomBarActivity extends BaseBottomBarActivity {

    /**
     * Empty so subclasses need not implement it, though they may override it.
     */
    @Override
    public void onPreLoad() {
    }
}
