/*
 * Fetches one page of the album rank list for a tag and delivers it through
 * OnGetAlbumRankListListener. sendRequest stores the listener, the caller's list and the reset
 * flag in fields, builds the URL with generateURL and sends a GET request. The overridden response
 * hooks then read those fields, so calling sendRequest again before the reply arrives replaces
 * them. On success the parsed albums are appended to the caller's list, or replace its contents
 * when the reset flag was set, and that same list is passed back.
 */
package com.solnelor.shiyi.find.datahelper;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.find.bean.Album;
import com.solnelor.shiyi.find.constant.Constants;
import com.solnelor.shiyi.find.listener.OnGetAlbumRankListListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图集排行榜内容请求协助类
 *
 */
public class AlbumRankListHelper extends BaseDataHelper {
    private OnGetAlbumRankListListener onGetAlbumRankListListener;
    private ArrayList<Album> albums;
    /**
     * When true, the next successful response empties albums before adding to it; when false, the
     * new page is appended after the existing entries.
     */
    private boolean isToReset = false;

    public AlbumRankListHelper(Context context, OnNetworkDataErrorListener networkErrorListener) {
        super(context);
        super.setNetworkErrorListener(networkErrorListener);
    }

    /**
     * Appending form: behaves like the six-argument overload with isToReset set to false.
     */
    public void sendRequest(OnGetAlbumRankListListener onGetAlbumRankListListener, ArrayList<Album> albums, String tag, int limit, int offset) {
        sendRequest(onGetAlbumRankListListener, albums, tag, limit, offset, false);
    }

    public void sendRequest(OnGetAlbumRankListListener onGetAlbumRankListListener, ArrayList<Album> albums, String tag, int limit, int offset, boolean isToReset) {
        // If the listener or the tag is null, nothing is stored and no request is sent.
        if (onGetAlbumRankListListener != null && tag != null) {
            this.onGetAlbumRankListListener = onGetAlbumRankListListener;
            this.albums = albums;
            this.isToReset = isToReset;
            String url = generateURL(tag, limit, offset);
            sendGetRequest(url);
        }
    }

    @Override
    protected void handleErrorResponse() {
        // The listener is notified first, and the base class handling runs after it.
        onGetAlbumRankListListener.onGetAlbumRankListFail();
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            // Only statusCode 200 counts as success; any other code reports failure, even if data
            // is present.
            if (response.getInt("statusCode") == 200) {
                if (this.isToReset) {
                    this.albums.clear();
                }

                // Clearing happens before data is read, so with reset on, a 200 reply that lacks
                // data leaves the list empty and goes through the catch to onGetAlbumRankListFail.
                JSONArray jArr = response.getJSONArray("data");
                for (int i = 0; i < jArr.length(); i++) {
                    albums.add(new Album(jArr.getJSONObject(i)));
                }
                onGetAlbumRankListListener.onGetAlbumRankListSuccess(this.albums);
            } else {
                if (!response.isNull("message")) {
                    Log.e(tag, response.getString("message"));
                }
                onGetAlbumRankListListener.onGetAlbumRankListFail();
            }

        } catch (JSONException e) {
            Log.e(tag, e.getMessage());
            onGetAlbumRankListListener.onGetAlbumRankListFail();
        }
    }

    /**
     * 生成获取图集排行榜内容请求对应的url
     *
     *@param tag tag名称，不能为null
     *             字符串类型，可选参数
     *@param limit 返回结果最大个数
     *             整型，可选参数
     *@param offset 返回结果的起始位置
                 整型，可选参数
     *由于有可空参数，所以生成URL根据可空参数是否都为空确定是否需要追加“?”
     */
    public String generateURL(String tag, int limit, int offset) {
        /* 如果可选参数有一个或多个不为空，URL需要追加?，否则不需要 */
        boolean hasSuffix = false;
        // Example: tag "", limit 10, offset 0 gives hasSuffix true, and the builder produces
        // SERVER_URL/albumRanklist?limit=10&. The final substring then drops the trailing &. With
        // an empty tag and both numbers at zero, no ? is added and the bare path is returned.
        if (!tag.isEmpty() || limit > 0 || offset > 0) {
            hasSuffix = true;
        }

        StringBuffer sb = new StringBuffer();
        sb.append(Constants.URL.SERVER_URL).append(Constants.URL.SUB_URL.ALBUM_RANK_LIST);
        if (hasSuffix) {
            sb.append("?");
        }
        // Only a non-empty tag adds a tag parameter; each parameter that is added ends with &,
        // which the return step trims.
        if (tag != null&&!tag.isEmpty()) {
            sb.append("tag=");
            try {
                //对tag进行URL编码，避免特殊符号（如“ ？+ & /”等）对URL的影响
                sb.append(URLEncoder.encode(tag, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the charset is rejected, the raw, unencoded tag is appended instead.
                sb.append(tag);
            }
            sb.append("&");
        }
        if (limit > 0) {
            sb.append("limit=");
            sb.append(limit);
            sb.append("&");
        }
        if (offset > 0) {
            sb.append("offset=");
            sb.append(offset);
            sb.append("&");
        }

        // 去掉末尾多余的“&”
        return hasSuffix ? sb.substring(0, sb.length() - 1) : sb.toString();
    }
}
