/*
 * Requests the daily pictures from the dailies endpoint and hands them to OnGetDailiesListener.
 * sendRequest keeps the listener and the caller's list in fields for the overridden response
 * hooks. On a 200 reply the list is cleared and refilled with one DailyBean per element of data,
 * and that same list is passed to onGetDailiesSuccess. Any other status code leads to
 * onGetDailiesFail, and the server message is logged when one is present.
 */
package com.solnelor.shiyi.find.datahelper;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.find.bean.DailyBean;
import com.solnelor.shiyi.find.constant.Constants;
import com.solnelor.shiyi.find.listener.OnGetDailiesListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日一图请求协助类
 *
 */
public class DailiesHelper extends BaseDataHelper {
    private OnGetDailiesListener onGetDailiesListener = null;
    private ArrayList<DailyBean> dailies = null;

    public DailiesHelper(Context context, OnNetworkDataErrorListener networkErrorListener) {
        super(context);
        super.setNetworkErrorListener(networkErrorListener);
    }

    public void sendRequest(OnGetDailiesListener onGetDailiesListener, ArrayList<DailyBean> dailies) {
        // Both arguments are required; if either is null the call does nothing and no callback
        // fires.
        if (onGetDailiesListener != null && dailies != null) {
            this.onGetDailiesListener = onGetDailiesListener;
            this.dailies = dailies;
            String url = generateURL();
            sendGetRequest(url);
        }
    }

    @Override
    protected void handleErrorResponse() {
        onGetDailiesListener.onGetDailiesFail();
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            if (response.getInt("statusCode") == 200) {
                // data is read before the list is cleared, so a reply without data throws before
                // the list is touched and the previous contents stay.
                JSONArray jArr = response.getJSONArray("data");
                this.dailies.clear();
                for (int i = 0; i < jArr.length(); i++) {
                    dailies.add(new DailyBean(jArr.getJSONObject(i)));
                }
                onGetDailiesListener.onGetDailiesSuccess(dailies);
            } else {
                if (!response.isNull("message")) {
                    Log.e(tag, response.getString("message"));
                    onGetDailiesListener.onGetDailiesFail();
                } else {
                    onGetDailiesListener.onGetDailiesFail();
                }
            }

        } catch (JSONException je) {
            // A parse error is only logged here; no listener method is called on this path.
            Log.e(tag, je.getMessage());
        }
    }

    private String generateURL() {
        return Constants.URL.SERVER_URL + Constants.URL.SUB_URL.DAILIES;
    }
}
