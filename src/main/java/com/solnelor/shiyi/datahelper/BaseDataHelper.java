package com.solnelor.shiyi.datahelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnelor.shiyi.common.network.NetWorkHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for request helpers: routes transport errors to one listener and clears the stored login on
 * a 401.
 */
public class BaseDataHelper extends NetWorkHelper {
    public static final String tag = BaseDataHelper.class.getSimpleName();
    private OnNetworkDataErrorListener mOnNetworkDataErrorListener;
    /**
     * Kept so the 401 path can reach SharedPreferences after construction.
     */
    private Context mContext = null;

    {
        mOnNetworkDataErrorListener = null;
    }

    public BaseDataHelper(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Set the onNetworkError Listener
     *
     * @param onNetworkDataErrorListener callback
     */
    public void setNetworkErrorListener(OnNetworkDataErrorListener onNetworkDataErrorListener) {
        mOnNetworkDataErrorListener = onNetworkDataErrorListener;
    }

    /**
     * This method will be invoked when error occurs
     */
    @Override
    protected void handleErrorResponse() {
        // The listener must be set before any error arrives, because it is called without a null
        // check.
        mOnNetworkDataErrorListener.onNetworkDataError("请检查您的网络～");
    }

    /**
     * This method will be invoked when recive response
     *
     * @param response http returns error which you must handle
     */
    @Override
    protected void handleResponse(JSONObject response) {

        if (response == null) {
            mOnNetworkDataErrorListener.onNetworkDataError("网络错误，请稍候再试～");
            return;
        }

        // 网络状态为null
        if (response.isNull("statusCode")) {
            mOnNetworkDataErrorListener.onNetworkDataError("网络错误，请稍候再试～");
        }

        if (!response.isNull("statusCode")) {
            try {
                // 401 is the only status handled here; every other code is left to the subclass.
                if (response.getInt("statusCode") == 401) {
                    deleteUserCookie();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 401错误，需要重新登陆
     */
    private void deleteUserCookie() {
        // Removes only Token, isLogin and id from "userInfo"; other keys in that file stay.
        // commit() writes synchronously.
        SharedPreferences preferences = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("Token");
        editor.remove("isLogin");
        editor.remove("id");
        editor.commit();
    }

    /**
     * The error listener as the album_detail, find and common helpers name it;
     * listener.OnNetworkDataErrorListener extends it, so either kind can be set.
     */
    public interface OnNetworkDataErrorListener {
        void onNetworkDataError(String simpleInfo);
    }
}
