/*
 * Loads the tag list from the tags endpoint and returns it through OnGetTagsListener. sendRequest
 * needs a non-null listener and list, stores both, and sends a GET request to the fixed tags URL.
 * The overridden handleResponse clears that list and refills it with one TagBean per element of
 * data before calling onGetTagsSucceed with the same list. Non-200 codes call onGetTagsFail, and
 * any server message is logged first.
 */
package com.solnelor.shiyi.find.datahelper;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.find.bean.TagBean;
import com.solnelor.shiyi.find.constant.Constants;
import com.solnelor.shiyi.find.listener.OnGetTagsListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *图集排行榜标签请求协助类
 *
 */
public class TagsHelper extends BaseDataHelper {
    private OnGetTagsListener onGetTagsListener = null;
    private ArrayList<TagBean> tags = null;

    public TagsHelper(Context context, OnNetworkDataErrorListener networkErrorListener) {
        super(context);
        super.setNetworkErrorListener(networkErrorListener);
    }

    public void sendRequest(OnGetTagsListener onGetTagsListener, ArrayList<TagBean> tags) {
        if (onGetTagsListener != null && tags != null) {
            this.onGetTagsListener = onGetTagsListener;
            this.tags = tags;
            String url = generateURL();
            sendGetRequest(url);
        }
    }

    @Override
    protected void handleErrorResponse() {
        // The listener is told first, then the base class handling runs.
        onGetTagsListener.onGetTagsFail();
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            if (response.getInt("statusCode") == 200) {
                // data is fetched before clear, so a reply without data throws and the old tags
                // stay in the list.
                JSONArray jArr = response.getJSONArray("data");
                this.tags.clear();
                for (int i = 0; i < jArr.length(); i++) {
                    tags.add(new TagBean(jArr.getJSONObject(i)));
                }
                onGetTagsListener.onGetTagsSucceed(tags);
            } else {
                // Both branches report the same failure; the message only decides whether a log
                // line is written.
                if (!response.isNull("message")) {
                    Log.e(tag, response.getString("message"));
                    onGetTagsListener.onGetTagsFail();
                } else {
                    onGetTagsListener.onGetTagsFail();
                }
            }

        } catch (JSONException je) {
            Log.e(tag, je.getMessage());
        }
    }

    private String generateURL() {
        // The URL has no query string; it is just the base URL joined with the tags path.
        return Constants.URL.SERVER_URL + Constants.URL.SUB_URL.TAGS;
    }
}
