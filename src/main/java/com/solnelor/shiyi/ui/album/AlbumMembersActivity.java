/*
 * Hosts the album members list with a search box in the bottom bar. The members fragment is built
 * from this activity's intent extras. Pressing the keyboard's search action hides the keyboard and
 * passes the typed text to the fragment's search. An invite button appears only when isUsers or
 * is_apply is set in the intent.
 */
package com.solnelor.shiyi.ui.album;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.fragment.BaseFragment;
import com.solnelor.shiyi.ui.UIHelper;

/**
 * 成员列表
 */
public class AlbumMembersActivity extends ExBaseBottomBarActivity {
    AlbumMembersFragment albumMembersFragment;
    EditText etInput;
    long album_id = 0;
    boolean isUsers = false;//是否是自己的家族
    boolean is_apply;//是否是加入方式为审核,查看申请列表

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_albummembers);
        albumMembersFragment = BaseFragment.newInstance(context, AlbumMembersFragment.class, getIntent().getExtras());
        replaceFragment(R.id.layC, albumMembersFragment);
    }

    @Override
    public void onFindView() {
        layBottomCenter.setVisibility(View.VISIBLE);
        View view = layoutInflater.inflate(R.layout.lay_searchalbum_bottom_input, null);
        // -1 is MATCH_PARENT, so the search bar fills layBottomCenter in both directions.
        view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));//充满
        layBottomCenter.addView(view);
        // The input can be found only after the inflated bar has been added to layBottomCenter.
        etInput = ((EditText) findViewById(R.id.etSearchInput));
        etInput.setInputType(InputType.TYPE_CLASS_TEXT);//输入文本
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置输入法 搜索
    }

    @Override
    public void onPostLoad() {
        if (getIntent() != null) {
            // Missing extras keep the fields' false defaults.
            isUsers = getIntent().getBooleanExtra("isUsers", isUsers);
            is_apply = getIntent().getBooleanExtra("is_apply", is_apply);
        }
        setTitle("");
        if(isUsers || is_apply) {
            // The click handler reads album_id when tapped, by which time it has been set from the
            // intent below.
            setRightBtn("邀请", 0, v -> {
                UIHelper.pushActInviteMember(context, album_id, 0);
            });
        }
        album_id = getIntent().getLongExtra("album_id", 0);
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed. Returning false leaves other actions to the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyBoard();
                if (albumMembersFragment != null) {
                    albumMembersFragment.search(etInput.getText().toString());
                }
                return true;
            }
            return false;
        });
    }
}
