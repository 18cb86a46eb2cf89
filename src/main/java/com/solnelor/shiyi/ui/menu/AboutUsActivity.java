/*
 * onPostLoad writes the app name and the package's versionName, joined by a space, into tvContent.
 * With versionName "1.2" the text is the app name followed by " 1.2".
 */
package com.solnelor.shiyi.ui.menu;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends ExBaseBottomBarActivity {

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_menutext);
    }

    @Override
    public void onFindView() {
    }

    @Override
    public void onPostLoad() {
        setTitle("关于我们");
        // Stays empty if the package lookup fails, leaving just the name and a trailing space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always there
        }
        ((TextView) findViewById(R.id.tvContent)).setText(getString(R.string.app_name) + " " + version);
    }
}
