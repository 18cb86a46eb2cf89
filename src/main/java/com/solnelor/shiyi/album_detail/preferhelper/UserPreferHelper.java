/*
 * Reads the current user's id and name lazily from the private "userInfo" SharedPreferences and
 * caches them in fields for later calls.
 */
package com.solnelor.shiyi.album_detail.preferhelper;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferHelper {

    public static final String USER_PREFER = "userInfo";
    private Context mContext;
    private SharedPreferences mSharedPreferences;

    private String mUserName;
    /**
     * -1 means not yet loaded; while the id key is absent it stays -1, so each call reads
     * preferences again.
     */
    private long mUserId = -1;

    public UserPreferHelper(Context c) {
        mContext = c;
        mSharedPreferences = mContext.getSharedPreferences(USER_PREFER, Context.MODE_PRIVATE);
    }

    public long getUserId() {
        if (mUserId == -1) {
            mUserId = mSharedPreferences.getLong("id", -1);
        }
        return mUserId;
    }

    public String getUserName() {
        if (mUserName == null) {
            mUserName = mSharedPreferences.getString("name", "我");
        }
        return mUserName;
    }
}
