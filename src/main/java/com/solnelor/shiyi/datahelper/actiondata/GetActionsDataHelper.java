package com.solnelor.shiyi.datahelper.actiondata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.Action;
import com.solnelor.shiyi.bean.Album;
import com.solnelor.shiyi.bean.Memory;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.constant.Constants;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.actionlistener.OnGetActionsListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class should  "send a Http request" and "parse that json" from server
 * actually,  "parse that json" is the most important
 * your logic will be treat as data
 * So we encapsulate the specific logic to get some data to reduce coupling
 */

/**
 * admit three kinds of request
 *
 * @see #sendRequest(int, int, OnGetActionsListener)
 * @see #sendRequestWithFirstActionId(int, int, long, OnGetActionsListener)
 * @see #sendRequestByLastStamp(long, OnGetActionsListener)
 */
public class GetActionsDataHelper extends BaseDataHelper {
    /**
     * Supports three query forms on /getActions: paging, paging anchored at a first action id, and
     * fetching by a last created timestamp.
     */
    private static final String TAG = GetActionsDataHelper.class.getSimpleName();
    private OnGetActionsListener onGetActionsListener = null;

    /**
     * The error listener is set once here; the result listener is supplied with each request.
     */
    public GetActionsDataHelper(Context context, OnNetworkDataErrorListener networkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(networkDataErrorListener);
    }

    private String generateURL(int offset, int limit) {
        StringBuffer url = new StringBuffer();
        url.append(Constants.URL.SERVER_URL).append(Constants.URL.SUB_URL.GET_ACTIONS);
        url.append("?offset=").append(offset).append("&limit=").append(limit);

        return url.toString();
    }

    /**
     * firstActionId is sent with offset and limit, e.g. offset=20&limit=10&firstActionId=5 gives
     * "?offset=20&limit=10&firstActionId=5".
     */
    private String generateURLWithFirstActionId(int offset, int limit, long firstActionId) {
        StringBuffer url = new StringBuffer();
        url.append(Constants.URL.SERVER_URL).append(Constants.URL.SUB_URL.GET_ACTIONS);
        url.append("?offset=").append(offset).append("&limit=").append(limit).append("&firstActionId=").append(firstActionId);

        return url.toString();
    }

    /**
     * Sends only the timestamp, with no offset or limit.
     */
    private String generateURLByLastStamp(long lastActionCreatedTimestamp) {
        StringBuffer url = new StringBuffer();
        url.append(Constants.URL.SERVER_URL).append(Constants.URL.SUB_URL.GET_ACTIONS);
        url.append("?lastActionCreatedTimestamp=").append(lastActionCreatedTimestamp);

        return url.toString();
    }

    /**
     * send getActions request with offset and limit
     *
     * @param offset
     * @param limit
     */
    public void sendRequest(int offset, int limit, OnGetActionsListener onGetActionsListener) {
        // A null listener keeps the one from an earlier request, so the helper can be reused
        // without passing it again. Only one listener is held, and each request replaces it.
        if (onGetActionsListener != null) {
            this.onGetActionsListener = onGetActionsListener;
        }
        String url = generateURL(offset, limit);
        sendGetRequest(url);
    }

    /**
     * send getActions with offset, limit and firstActionId
     *
     * @param offset
     * @param limit
     * @param firstActionId
     */
    public void sendRequestWithFirstActionId(int offset, int limit, long firstActionId, OnGetActionsListener onGetActionsListener) {
        if (onGetActionsListener != null) {
            this.onGetActionsListener = onGetActionsListener;
        }
        String url = generateURLWithFirstActionId(offset, limit, firstActionId);
        sendGetRequest(url);
    }

    /**
     * send getActions with lastActionCreatedTimestamp
     *
     * @param lastActionCreatedTimestamp
     * @param onGetActionsListener
     */
    public void sendRequestByLastStamp(long lastActionCreatedTimestamp, OnGetActionsListener onGetActionsListener) {
        if (onGetActionsListener != null) {
            this.onGetActionsListener = onGetActionsListener;
        }
        String url = generateURLByLastStamp(lastActionCreatedTimestamp);
        sendGetRequest(url);
    }

    /**
     * parse Json into Action.java with its Memory.java, Album.java and User.java
     *
     * @param response http returns succeed which you must handle
     */
    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            // A 200 response whose data is null falls to the failure branch, and the default
            // message is used when there is no message field.
            if (response.getInt("statusCode") == 200 && !response.isNull("data")) {
                JSONArray jsonData = response.getJSONArray("data");
                List<Action> actionList = new ArrayList<>();
                int size = jsonData.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = jsonData.getJSONObject(i);
                    // The raw action is parsed first, because the nested strings come from its
                    // fields.
                    Action action = new Action().parseJson(jsonObject);
                    Log.i(TAG, "第" + (i + 1) + "个Action:" + jsonObject.toString());
                    Log.i(TAG, "类型:" + action.getType());
                    // Each nested object is optional; a null string leaves that field unset.
                    if (action.getMemoryString() != null) {
                        action.setMemory(new Memory().parseJson(new JSONObject(action.getMemoryString())));
                    }
                    if (action.getAlbumString() != null) {
                        action.setAlbum(new Album().parseJson(new JSONObject(action.getAlbumString())));
                    }
                    if (action.getUserString() != null) {
                        action.setUser(new User().parseJson(new JSONObject(action.getUserString())));
                    }
                    if (action.getTargetUserString() != null) {
                        action.setTargetUser(new User().parseJson(new JSONObject(action.getTargetUserString())));
                    }
                    actionList.add(action);
                }
                // An empty data array still succeeds, with an empty list.
                onGetActionsListener.onGetActionsSucceed(actionList);

            } else {
                if(!response.isNull("message")){
                    Log.e(TAG, response.getString("message"));
                    onGetActionsListener.onGetActionsFailed(response.getString("message"));
                }else{
                   onGetActionsListener.onGetActionsFailed("网络出错，请稍候再试～");
                }
            }
        } catch (JSONException je) {
            Log.e(TAG, je.getMessage());
        }
    }

    /**
     * This method will be invoked when error occurs
     */
    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }
}
