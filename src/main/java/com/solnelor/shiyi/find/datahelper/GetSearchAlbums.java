/*
 * Searches albums by keyword and reports the result through OnGetSearchAlbumsListener. sendRequest
 * saves the listener and the target list in fields, builds the search URL with the URL-encoded
 * keyword and sends a GET request. The overridden hooks read those fields later. A 200 reply
 * replaces the list contents with parsed Album objects and returns that list; other codes pass the
 * server message, or null, to onGetSearchAlbumsDataFailed.
 */
package com.solnelor.shiyi.find.datahelper;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.find.bean.Album;
import com.solnelor.shiyi.find.constant.Constants;
import com.solnelor.shiyi.find.listener.OnGetSearchAlbumsListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图集搜索请求协助类
 *
 */
public class GetSearchAlbums extends BaseDataHelper {
    private OnGetSearchAlbumsListener onGetSearchAlbumsListener;
    private ArrayList<Album> albums;

    public GetSearchAlbums(Context context, OnNetworkDataErrorListener networkErrorListener) {
        super(context);
        super.setNetworkErrorListener(networkErrorListener);
    }

    public void sendRequest(OnGetSearchAlbumsListener onGetSearchAlbumsListener, ArrayList<Album> albums, String keyword) {
        // keyword is not checked here; it is passed straight to generateURL.
        if (onGetSearchAlbumsListener != null && albums!= null) {
            this.onGetSearchAlbumsListener = onGetSearchAlbumsListener;
            this.albums = albums;
            String url = generateURL(keyword);
            sendGetRequest(url);
        }
    }

    @Override
    protected void handleErrorResponse() {
        // No server message exists on this path, so null is passed, the same as the no-message
        // case in handleResponse.
        onGetSearchAlbumsListener.onGetSearchAlbumsDataFailed(null);
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            if (response.getInt("statusCode") == 200) {
                // data is read before clear, so a reply without data throws and keeps the old
                // results instead of emptying them.
                JSONArray jArr = response.getJSONArray("data");
                this.albums.clear();
                for (int i = 0; i < jArr.length(); i++) {
                    albums.add(new Album(jArr.getJSONObject(i)));
                }
                onGetSearchAlbumsListener.onGetSearchAlbumsSucceed(albums);
            } else {
                if (!response.isNull("message")) {
                    Log.e(tag, response.getString("message"));
                    onGetSearchAlbumsListener.onGetSearchAlbumsDataFailed(response.getString("message"));
                } else {
                    onGetSearchAlbumsListener.onGetSearchAlbumsDataFailed(null);
                }
            }

        } catch (JSONException je) {
            Log.e(tag, je.getMessage());
        }
    }

    /**
     * 生成图集搜索请求对应URL
     *
     */
    private String generateURL(String keyword) {
        StringBuffer searchUrl = new StringBuffer();
        // Example: the keyword "a b" is encoded as a+b, giving
        // SERVER_URL/searchAlbums?keyword=a+b.
        searchUrl.append(Constants.URL.SERVER_URL).append(Constants.URL.SUB_URL.GET_SEARCH_ALBUMS).append("?keyword=");
        try {
            searchUrl.append(URLEncoder.encode(keyword, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If the charset is rejected, the keyword is appended unencoded.
            searchUrl.append(keyword);
        }
        return searchUrl.toString();
    }
}
