package com.solnelor.shiyi.ui.menu;

import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;

/**
 * 时光金: the member's time money. The backend has no call for it, so the page says there is none.
 */
public class TimeMoneyActivity extends ExBaseBottomBarActivity {

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_menutext);
    }

    @Override
    public void onFindView() {
    }

    @Override
    public void onPostLoad() {
        // Fixed text in place of a balance; nothing is fetched, so every member sees the same
        // page.
        setTitle("时光金");
        ((TextView) findViewById(R.id.tvContent)).setText("暂无时光金");
    }
}
