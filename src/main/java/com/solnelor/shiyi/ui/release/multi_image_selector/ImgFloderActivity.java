/*
 * Sets up an image-folder screen: onCreatedContentView installs the activity_imgfloder layout,
 * then onFindView looks up the ListView with id lv, and mResultFolder starts as an empty list of
 * Folder beans.
 */
package com.solnelor.shiyi.ui.release.multi_image_selector;

import android.widget.ListView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.ui.release.multi_image_selector.bean.Folder;

import java.util.ArrayList;

/**图片文件夹*/
public class ImgFloderActivity extends ExBaseBottomBarActivity {
    ListView lv;
    private ArrayList<Folder> mResultFolder = new ArrayList<>();

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_imgfloder);
    }

    @Override
    public void onFindView() {
        lv= (ListView) findViewById(R.id.lv);


    }



    @Override
    public void onPostLoad() {

    }
}
