package com.solnelor.shiyi.ui.menu;

import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;

/**
 * 时光金兑换: what time money buys. The backend has no call for it, so the page says there is
 * nothing to exchange.
 */
public class TimeStoreActivity extends ExBaseBottomBarActivity {

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_menutext);
    }

    @Override
    public void onFindView() {
    }

    @Override
    public void onPostLoad() {
        // Fixed text in place of a goods list; nothing is fetched, so every member sees the same
        // empty store.
        setTitle("时光金兑换");
        ((TextView) findViewById(R.id.tvContent)).setText("暂无可兑换的商品");
    }
}
