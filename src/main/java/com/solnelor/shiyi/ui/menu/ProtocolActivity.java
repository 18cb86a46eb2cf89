/*
 * Shows the user agreement on the shared text page: the layout is set first, then onPostLoad fills
 * in the title and the body.
 */
package com.solnelor.shiyi.ui.menu;

import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;

/**
 * 用户协议: the text of the user agreement.
 */
public class ProtocolActivity extends ExBaseBottomBarActivity {

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_menutext);
    }

    @Override
    public void onFindView() {
    }

    @Override
    public void onPostLoad() {
        // The body comes from the user_protocol string resource and goes into the layout's
        // tvContent.
        setTitle("用户协议");
        ((TextView) findViewById(R.id.tvContent)).setText(R.string.user_protocol);
    }
}
