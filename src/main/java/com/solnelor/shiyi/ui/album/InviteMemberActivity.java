/*
 * Hosts InviteMemberFragment and puts a search box into the bottom bar. The activity's intent
 * extras become the fragment's arguments, and pressing the keyboard's search key hides the
 * keyboard and passes the typed text to the fragment's search.
 */
package com.solnelor.shiyi.ui.album;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.fragment.BaseFragment;

/**
 * 邀请成员
 */
public class InviteMemberActivity extends ExBaseBottomBarActivity {

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_albummembers);
        // The intent extras are passed through as the fragment's arguments.
        inviteMemberFragment = BaseFragment.newInstance(context, InviteMemberFragment.class, getIntent().getExtras());
        replaceFragment(R.id.layC, inviteMemberFragment);

    }

    EditText etInput;
    InviteMemberFragment inviteMemberFragment;

    @Override
    public void onFindView() {
        setTitle("邀请");
        layBottomCenter.setVisibility(View.VISIBLE);
        // Inflated with no parent, so its layout params are set explicitly before it is added.
        View bottomView = layoutInflater.inflate(R.layout.lay_searchalbum_bottom_input, null);
        bottomView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        layBottomCenter.addView(bottomView);

        // Looked up after bottomView is added, because etSearchInput lives inside that inflated
        // layout.
        etInput = ((EditText) findViewById(R.id.etSearchInput));
        //右下角按钮为收缩键盘的搜索
        etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);


    }

    @Override
    public void onPostLoad() {
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                    // The search is skipped when the fragment was not created.
                    if (inviteMemberFragment != null) {
                        inviteMemberFragment.search(etInput.getText().toString());
                    }
                    // Returning true consumes the search action; any other action returns false
                    // and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
    }
}
