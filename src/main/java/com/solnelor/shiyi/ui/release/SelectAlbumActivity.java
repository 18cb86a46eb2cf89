/*
 * Hosts SelectAlbumListFragment, giving it this activity's intent extras as arguments, so the
 * caller's album_id arrives preselected. The right button opens album creation, and every activity
 * result is forwarded to the fragment, which refreshes its list after certain result codes.
 */
package com.solnelor.shiyi.ui.release;

import android.content.Intent;
import android.view.View;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.fragment.BaseFragment;
import com.solnelor.shiyi.ui.UIHelper;

public class SelectAlbumActivity extends ExBaseBottomBarActivity {

    SelectAlbumListFragment selectAlbumListFragment;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.hzf_act_replace_fragment_lay);
        // Intent extras become the fragment's arguments; the fragment reads "album_id" from them.
        selectAlbumListFragment = BaseFragment.newInstance(context, SelectAlbumListFragment.class, getIntent().getExtras());
        replaceFragment(R.id.hzf_act_replace_fragment_lay, selectAlbumListFragment);
    }

    @Override
    public void onFindView() {
        setRightBtn("新建相册",0,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.popActAddAlbum(context,null,0);
            }
        });


    }

    @Override
    public void onPostLoad() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens this activity launched go to the fragment.
        selectAlbumListFragment.onActivityResult(requestCode,resultCode,data);
    }
}
