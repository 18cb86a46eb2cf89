/*
 * Hosts MessageFragment inside a content container and adds bar buttons around it. The left "清空"
 * button asks that fragment to delete all messages, and the right icon opens the message settings
 * screen.
 */
package com.solnelor.shiyi.ui.message;

import android.view.View;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.fragment.BaseFragment;
import com.solnelor.shiyi.ui.UIHelper;

/**
 * 消息界面
 */
public class MessageListActivity extends ExBaseBottomBarActivity {

    MessageFragment messageFragment;


    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.hzf_act_replace_fragment_lay);

        // The fragment is kept in a field so the clear button can call message_delall on this same
        // instance; the lambda reads the field at click time.
        messageFragment = BaseFragment.newInstance(context, MessageFragment.class, null);
        replaceFragment(R.id.hzf_act_replace_fragment_lay, messageFragment);
    }


    @Override
    public void onFindView() {
        layBottomCenter.setVisibility(View.VISIBLE);
        setLeftBtn("清空", 0, v -> messageFragment.message_delall());

        setRightBtn("", R.mipmap.ic_message_settint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.pushActMessageSetting(context, 0);
            }
        });
    }

    @Override
    public void onPostLoad() {

    }

}
