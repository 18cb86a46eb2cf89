package com.solnelor.shiyi.common.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Fragment base of the screens hosted by MainActivity and the other BaseActivity screens of this
 * family: the signed-in user's id and one reused Toast.
 */
public class BaseFragment extends Fragment {

    private Toast mToast = null;

    /**
     * The id kept in the "userInfo" preferences at login; 0 when no user is signed in.
     */
    protected long getUserId() {
        // getActivity() is null once the fragment is detached, so call this only while it is
        // attached.
        return getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getLong("id", 0);
    }

    /**
     * One Toast is reused, so a new message replaces the one on screen instead of queuing.
     */
    protected void showToast(Context context, CharSequence text, int duration) {
        // Only the first call's context makes the Toast; later calls ignore theirs.
        if (mToast == null) {
            mToast = Toast.makeText(context, text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }
}
