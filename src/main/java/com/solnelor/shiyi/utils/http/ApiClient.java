/*
 * Sends every request of the photo album service through one shared client. Each public endpoint
 * method starts from the map built by getDefaultMap (token, location, device, imei), adds its own
 * fields, and passes the URL, the map and an optional parser to the private post method. post
 * calls onStart, may first deliver a cached value for three list URLs, then sends the form through
 * HttpClient and reads the state, msg and data fields of the JSON reply. A state of 1 leads to
 * onSuccess with parsed or raw data. Any other state leads to onFailure, and login or token
 * messages first trigger App.tokenFail. Callers get the instance from getInstance and must call
 * init before any cacheable request, because the ACache is created only there.
 */
package com.solnelor.shiyi.utils.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.bean.AlbumBean;
import com.solnelor.shiyi.bean.AlbumMemberBean;
import com.solnelor.shiyi.bean.DiscountHotAlbumBean;
import com.solnelor.shiyi.bean.HomeAlbumsBean;
import com.solnelor.shiyi.bean.HotWordBean;
import com.solnelor.shiyi.bean.LocBean;
import com.solnelor.shiyi.bean.MemoryBean;
import com.solnelor.shiyi.bean.PublishesBean;
import com.solnelor.shiyi.bean.PublishesCommentBean;
import com.solnelor.shiyi.bean.ShareDataBean;
import com.solnelor.shiyi.bean.UploadtokenBean;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.bean.VersionBean;
import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.cache.ACache;
import com.solnelor.shiyi.utils.http.parser.AlbumImgsParser;
import com.solnelor.shiyi.utils.http.parser.AlbumMainParser;
import com.solnelor.shiyi.utils.http.parser.AlbumMemberListParser;
import com.solnelor.shiyi.utils.http.parser.AlbumPublishesParser;
import com.solnelor.shiyi.utils.http.parser.BaseParser;
import com.solnelor.shiyi.utils.http.parser.HomeDiscountListParser;
import com.solnelor.shiyi.utils.http.parser.LoginParser;
import com.solnelor.shiyi.utils.http.parser.PageListParser;
import com.solnelor.shiyi.utils.http.parser.ShareDataParser;
import com.solnelor.shiyi.utils.http.parser.UpdateParser;
import com.solnelor.shiyi.utils.http.parser.UserMainParser;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMainBean;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMainImgsBean;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMainPublishesBean;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMemberListBean;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;
import com.solnelor.shiyi.utils.http.parser.packbean.UserMainBean;
import com.solnelor.shiyi.utils.print.FQL;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.EncodingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 接口请求类
 */
public class ApiClient {

    /**
     * Log tag passed to every FQL call in this class; it is the simple class name, "ApiClient".
     */
    private final static String tag = ApiClient.class.getSimpleName();

    /**
     * Static, so it is shared by every ApiClient instance; init is the only place that writes it,
     * and a second init call replaces it.
     */
    private static Context context;

    /**
     * Set by getInstance on its first call and reused after that.
     */
    private static ApiClient apiClient;

    /**
     * Created in the constructor; every endpoint method ends in a call to its post method with an
     * AsyncHttpResponseHandler.
     */
    HttpClient httpClient;

    /**
     * Returns the cacheEnable constant, which is fixed at true.
     */
    public boolean isCacheEnable() {
        return cacheEnable;
    }

    /**
     * 是否开启请求缓存
     */
    private final boolean cacheEnable = true;

    /**
     * 缓存时间 秒 10天
     */
    private final int cacheTimeSecond = 60 * 60 * 24 * 10;

    /**
     * Builds only the HttpClient; aCache stays null until init runs, so a fresh instance cannot
     * yet read or write the request cache.
     */
    public ApiClient() {
        httpClient = new HttpClient();
    }

    /**
     * 必须在使用该对象的时候 先调用init()方法来初始化一些参数
     *
     * @param context
     */
    public void init(Context context) {
        // Stores the context in the static field, so it is visible through any instance, not only
        // the one init was called on.
        ApiClient.context = context;
        // This is the only assignment of aCache. saveCache, getCache and the cache branch of post
        // dereference it, so init must come before them.
        aCache = ACache.get(context);
    }

    /**
     * Compares the whole URL with three fixed list endpoints (discovery, dynamic and album list);
     * the parameters play no part here. Every page of those endpoints passes this check, and post
     * limits cache reads to the first page on its own.
     */
    private boolean isAllowCacheUrl(String url) {
        return StringUtil.isEquals(url, "http://api.photoalbum.example/discovery")
                || StringUtil.isEquals(url, "http://api.photoalbum.example/dynamic")
                || StringUtil.isEquals(url, "http://api.photoalbum.example/album/list");
    }

    /**
     * Cache used by saveCache and getCache; it holds string results keyed by request URL strings
     * for the 10-day lifetime set in cacheTimeSecond.
     */
    ACache aCache;

    /**
     * The key is whatever string the caller passes. Any existing entry is removed first, then the
     * result is stored with cacheTimeSecond, 60*60*24*10 = 864000 seconds, so the expiry restarts
     * from this call.
     */
    public void saveCache(String requesturl, String result) {
        FQL.d(tag, "saveCache ==" + requesturl);
        aCache.remove(requesturl);
        aCache.put(requesturl, result, cacheTimeSecond);
        FQL.d(tag, "saveCacheedededed ==" + requesturl);
    }

    /**
     * Returns the stored string for exactly this key; post treats a null or empty result as no
     * cache hit.
     */
    private String getCache(String url) {
        String result = aCache.getAsString(url);
        return result;
    }

    /**
     * Creates the instance on the first call without calling init, so the caller must still call
     * init with a Context before any cacheable request.
     */
    public static ApiClient getInstance() {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    /**
     * The overload with no parser passes null, so a successful reply reaches the callback as the
     * raw data string, and no cached value is ever delivered.
     */
    private <T extends BaseParser> void post(final String url, HashMap<String, String> map, final HttpCallBack callBack) {
        post(url, map, null, callBack);
    }

    /**
     * Drives one request. It calls onStart at once, may call onSuccess from the cache, then calls
     * onSuccess or onFailure again when the network reply arrives. A callback can therefore see
     * onSuccess twice, or a cached onSuccess followed by onFailure.
     */
    private <T extends BaseParser> void post(final String url, HashMap<String, String> map, final T parser, final HttpCallBack callback) {
        // Called synchronously, before the cache check and before the request is queued, so
        // onStart always comes first for the caller.
        callback.onStart();

        // The query-string form of the request serves only the first-page check below and
        // parser.setRequestUrl; the request itself is sent from getRequestParams.
        final String requestPath = getRequestPath(url, map);
        FQL.d(tag, "onStart()--" + url);
        // 可缓存的接口在请求第一页时先回调缓存数据
        if (isAllowCacheUrl(url)) {
            FQL.d(tag, "-isAllowCacheUrl----" + isAllowCacheUrl(url));
            // Reads the cache only for a first page. Example: page "1" produces "...page=1&..."
            // and matches, page "2" produces "page=2&" and is skipped, and page "10" produces
            // "page=10&", which does not contain "page=1&". A path with no "page" at all also
            // qualifies.
            if (!requestPath.contains("page") || requestPath.contains("page=1&")) {
                // The lookup key is the bare URL, not requestPath, so requests that differ only in
                // parameters such as member_id read the same entry.
                String result = getCache(url);
                if (!StringUtil.isEmpty(result)) {
                    FQL.d(tag, "-cache--result----" + result);
                    // The cached string goes to parser.parse unchanged. With no parser, a cache
                    // hit is logged but nothing is delivered.
                    if (parser != null && !StringUtil.isEmpty(result)) {
                        callback.onSuccess(parser.parse(result));
                    }
                }
            }

        }
        // The network request is sent whether or not a cached value was delivered; the form fields
        // come from the same map used for requestPath.
        httpClient.post(url, getRequestParams(map), new AsyncHttpResponseHandler() {

            // Runs for any HTTP success status. Success at the application level is decided
            // afterwards from the state field of the JSON body.
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A body that is null is treated as a failure, not as an empty success.
                if (bytes != null) {
                    // The body is decoded as UTF-8 before the state, msg and data fields are read
                    // from the JSON text.
                    String result = EncodingUtils.getString(bytes, "UTF-8");
                    FQL.d(tag, "onSuccess()--" + url + "-----------\n---result----" + result);
                    int status = JsonExplain.getIntValue(result, "state");
                    FQL.d(tag, "---status----" + status);
                    String info = JsonExplain.getStringValue(result, "msg");
                    FQL.d(tag, "---info----" + info);
                    String data = JsonExplain.getStringValue(result, "data");
                    FQL.d(tag, "---data----" + data);
                    // Only a state of 1 counts as success; every other value, including a missing
                    // or unparsable state, goes to the failure branch.
                    if (status == 1) {
                        if (parser != null) {
                            // When a parser is given but data is empty, onSuccess(null) is called,
                            // so typed callbacks must accept a null bean.
                            if (!StringUtil.isEmpty(data)) {
                                // Only for the three cacheable URLs does the parser receive the
                                // full request path before parsing; what it does with that path is
                                // up to the parser.
                                if (isAllowCacheUrl(url)) {
                                    FQL.d(tag, "setrequesturl");
                                    parser.setRequestUrl(requestPath);
                                }
                                callback.onSuccess(parser.parse(data));
                            } else {
                                callback.onSuccess(null);
                            }
                        } else {
                            // With no parser, the data field is passed through as a string and may
                            // be empty.
                            callback.onSuccess(data);
                        }
                    } else {
                        // Triggers the lost-login handling only when msg is non-empty, the URL is
                        // neither the versions check nor the verification-code request, and msg is
                        // one of the three login-required texts or contains "token" or "login".
                        if (!StringUtil.isEmpty(info)
                                && !StringUtil.isEquals("http://api.photoalbum.example/versions", url)
                                && !StringUtil.isEquals("http://api.photoalbum.example/verifycode", url)
                                && (StringUtil.isEquals(info, "请先登陆")
                                || StringUtil.isEquals(info, "请先登录") ||
                                StringUtil.isEquals(info, "用户验证失败") ||
                                info.contains("token") ||
                                info.contains("login"))) {
                            // App is told about the failed token before the caller's onFailure
                            // runs.
                            App.getInstance().tokenFail();
                        }
                        // msg is passed through fixNullStr, so the callback gets a value based on
                        // it even when the field was missing.
                        callback.onFailure(StringUtil.fixNullStr(info));
                    }
                } else {
                    FQL.e(tag, "onSuccess()--" + url + "-----数据为空------");
                    // A fixed message reports the empty body to the caller.
                    callback.onFailure("数据为空");
                }
            }

            // Runs for connection errors and HTTP error statuses.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The status code and body are ignored; the throwable's message is only logged,
                // and the caller always gets the same fixed text.
                FQL.e(tag, "onFailure()--" + url + "-----------" + throwable.getMessage());
                callback.onFailure("网络开小差了");
            }
        });
    }


    /**
     * Builds a new map on each call, so the fields an endpoint adds never leak into later
     * requests. A key added by an endpoint replaces the default with the same name.
     */
    private HashMap<String, String> getDefaultMap() {
        HashMap<String, String> defaultMap = new HashMap<String, String>();
        UserBean userBean = PrefrerUtil.getInstance().getUserInfo();
        if (userBean != null) {
            // The token is sent only when user info is stored; without it the request goes out
            // with no token field at all.
            defaultMap.put("token", StringUtil.fixNullStr(userBean.getToken()));
        }
        LocBean locBean = PrefrerUtil.getInstance().getLocationInfo();
        // Coordinates come from the stored location; when none is stored, both are sent as "0".
        if (locBean != null) {
            defaultMap.put("longitude", String.valueOf(locBean.getLongitude()));
            defaultMap.put("latitude", String.valueOf(locBean.getLatitude()));
        } else {
            defaultMap.put("longitude", "0");
            defaultMap.put("latitude", "0");
        }
        // The device field is always "0".
        defaultMap.put("device", "0");
        // The imei field is filled from App on every request.
        defaultMap.put("imei", App.getInstance().getImei());

        return defaultMap;
    }

    /**
     * Copies each map entry into RequestParams as a form field. The order follows the HashMap key
     * order, which may differ between calls.
     */
    private RequestParams getRequestParams(HashMap<String, String> map) {
        RequestParams requestParams = new RequestParams();
        List<String> keys = new ArrayList<String>(map.keySet());
        for (int i = 0; i < keys.size(); i++) {
            requestParams.add(keys.get(i), map.get(keys.get(i)));
        }
        return requestParams;
    }

    private String getRequestPath(String url, HashMap<String, String> map) {
        String result = url + "?";
        List<String> keys = new ArrayList<String>(map.keySet());
        for (int i = 0; i < keys.size(); i++) {
            // String concatenation turns a null value into the text "null", and every pair ends in
            // "&", which lets post test for "page=1&" wherever the page key falls.
            result = result + keys.get(i) + "=" + map.get(keys.get(i)) + "&";
        }
        return result;
    }

    /**
     * 请求回调接口
     *
     * @param <T> 解析需要的实体
     */
    public interface HttpCallBack<T> {

        /**
         * Called synchronously by post before the cache check and before the request is sent.
         */
        public void onStart();

        /**
         * May be called twice for one request: once with a cached value and once with the network
         * result. bean is the parser's output, the raw data string when there is no parser, or
         * null when the parser is given but data is empty.
         */
        public void onSuccess(T bean);

        /**
         * Receives the server's msg, or a fixed text when the body is empty or the network request
         * fails.
         */
        public void onFailure(String errorMsg);
    }


    /**
     * 获取图片域名
     *
     * @param callBack
     */
    public void image_host(HttpCallBack callBack) {
        // No parser is given, so the host comes back as the raw data string.
        HashMap<String, String> map = getDefaultMap();
        post("http://api.photoalbum.example/image/host", map, callBack);
    }

    /**
     * 登录
     *
     * @param phone
     * @param password
     * @param callBack
     */
    public void login(String phone, String password, HttpCallBack callBack) {
        // The reply data goes through LoginParser; login is not one of the URLs excluded from
        // lost-login handling, so a failure whose message mentions login or token also calls
        // App.tokenFail.
        HashMap<String, String> map = getDefaultMap();
        map.put("phone", phone);
        map.put("password", password);
        post("http://api.photoalbum.example/member/login", map, new LoginParser(), callBack);
    }

    /**
     * 第三方登录
     *
     * @param type
     * @param only_id
     * @param name
     * @param img
     * @param sex
     * @param callBack
     */
    public void oauth(String type, String only_id, String name, String img, String sex, HttpCallBack callBack) {
        // Uses the same LoginParser as phone login, so both paths deliver the same bean type to
        // the callback.
        HashMap<String, String> map = getDefaultMap();
        map.put("type", type);
        map.put("only_id", only_id);
        map.put("name", name);
        map.put("img", img);
        map.put("sex", sex);
        post("http://api.photoalbum.example/oauth", map, new LoginParser(), callBack);
    }

    /**
     * 注册
     *
     * @param phone
     * @param password
     * @param callBack
     */
    public void register(String phone, String code, String password, String confirmpassword, HttpCallBack callBack) {
        // The phone number is always sent; the code and both passwords are added only when code is
        // non-empty, so an empty code posts just the phone and the default fields.
        HashMap<String, String> map = getDefaultMap();
        map.put("phone", phone);
        if (!StringUtil.isEmpty(code)) {
            map.put("code", code);
            map.put("password", password);
            map.put("confirmpassword", confirmpassword);
        }
        post("http://api.photoalbum.example/member/register", map, new LoginParser(), callBack);
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param callBack
     */
    public void verifcode(String phone, HttpCallBack callBack) {
        // Replies from this URL never trigger App.tokenFail, even when msg mentions login or
        // token.
        HashMap<String, String> map = getDefaultMap();
        map.put("phone", phone);
        post("http://api.photoalbum.example/verifycode", map, callBack);
    }

    /**
     * 找回密码
     *
     * @param phone
     * @param code
     * @param password
     * @param password2
     * @param callBack
     */
    public void member_forgotpassword(String phone, String code, String password, String password2, HttpCallBack callBack) {
        // password and password2 are sent as given, so comparing the two is left to the caller or
        // the server.
        HashMap<String, String> map = getDefaultMap();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        map.put("password2", password2);
        post("http://api.photoalbum.example/member/forgotpassword", map, callBack);
    }

    /**
     * 发现 首页
     *
     * @param page
     * @param callBack
     */
    public void discovery(String page, HttpCallBack callBack) {
        // This is one of the cacheable URLs: page "1" can first deliver the stored result through
        // HomeDiscountListParser before the network reply arrives.
        HashMap<String, String> map = getDefaultMap();
        map.put("page", page);
        post("http://api.photoalbum.example/discovery", map, new HomeDiscountListParser(), callBack);
    }

    /**
     * 热门专辑列表
     *
     * @param page
     * @param callBack
     */
    public void hot_album(String page, HttpCallBack<PageBeanList<DiscountHotAlbumBean>> callBack) {
        // This URL is not in the cacheable list, so each page always waits for the network reply.
        // The parser receives an empty array of the bean type and the list field name album_list.
        HashMap<String, String> map = getDefaultMap();
        map.put("page", page);
        post("http://api.photoalbum.example/discovery/hot_album", map, new PageListParser(new DiscountHotAlbumBean[]{}, "album_list"), callBack);
    }

    /**
     * 修改个人信息
     *
     * @param username
     * @param img
     * @param desc
     * @param sex
     * @param birthday
     * @param pro
     * @param city
     * @param dis
     * @param Background
     * @param callBack
     */
    public void member_update(String username, String img, String desc, String sex, String birthday, String pro, String city, String dis, String Background, HttpCallBack callBack) {
        // The Background argument is sent under the lowercase field name background. The reply
        // goes through LoginParser, like login.
        HashMap<String, String> map = getDefaultMap();
        map.put("username", username);
        map.put("img", img);
        map.put("desc", desc);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("pro", pro);
        map.put("city", city);
        map.put("dis", dis);
        map.put("background", Background);
        post("http://api.photoalbum.example/member/update", map, new LoginParser(), callBack);
    }

    /**
     * 设置个人通知
     *
     * @param comment_type
     * @param like_type
     * @param follow_type
     * @param system_messages
     * @param letter_type
     * @param callBack
     */
    public void member_setting(String comment_type, String like_type, String follow_type, String system_messages, String letter_type, HttpCallBack callBack) {
        // The five notification flags are sent as given strings, and the raw data string is
        // returned.
        HashMap<String, String> map = getDefaultMap();
        map.put("comment_type", comment_type);
        map.put("like_type", like_type);
        map.put("follow_type", follow_type);
        map.put("system_messages", system_messages);
        map.put("letter_type", letter_type);
        post("http://api.photoalbum.example/member/setting", map, callBack);
    }

    /**
     * 获取专辑列表
     *
     * @param member_id
     * @param page
     * @param callBack
     */
    public void album_list(String member_id, String page, HttpCallBack<PageBeanList<HomeAlbumsBean>> callBack) {
        // Cacheable: page "1" can first deliver the stored list, whose cache key is the bare URL
        // and so does not depend on member_id.
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        map.put("page", page);
        post("http://api.photoalbum.example/album/list", map, new PageListParser(new HomeAlbumsBean[]{}, "album_list"), callBack);
    }

    /**
     * 获取专辑成员列表
     *
     * @param album_id
     * @param page
     * @param callBack
     */
    public void album_member(String album_id, String page, HttpCallBack<AlbumMemberListBean> callBack) {
        // The album member list is parsed by AlbumMemberListParser, not the generic
        // PageListParser.
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("page", page);
        post("http://api.photoalbum.example/album/member", map, new AlbumMemberListParser(), callBack);
    }

    /**
     * 搜索专辑成员
     *
     * @param album_id
     * @param page
     * @param key
     * @param callBack
     */
    public void album_member_search(String album_id, String page, String key, HttpCallBack<PageBeanList<AlbumMemberBean>> callBack) {
        // The matches are read from the member_list field of data.
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("key", key);
        map.put("page", page);
        post("http://api.photoalbum.example/album/member/search", map, new PageListParser(new AlbumMemberBean[]{}, "member_list"), callBack);
    }

    /**
     * 添加专辑
     *
     * @param name
     * @param desc
     * @param is_private
     * @param is_comment
     * @param is_like
     * @param is_member_up_image
     * @param callBack
     */
    public void album_add(String name, String desc, String is_private, String is_comment, String is_like, String is_member_up_image, HttpCallBack callBack) {
        // The is_private value is sent twice, as is_private and as private, and is_addalbum is
        // always "1".
        HashMap<String, String> map = getDefaultMap();
        map.put("name", name);
        map.put("desc", desc);
        map.put("is_private", is_private);
        map.put("private", is_private);
        map.put("is_like", is_like);
        map.put("is_addalbum", "1");
        map.put("is_member_up_image", is_member_up_image);
        map.put("is_comment", is_comment);
        post("http://api.photoalbum.example/album/add", map, callBack);
    }

    /**
     * 编辑专辑
     *
     * @param album_id
     * @param name
     * @param desc
     * @param is_private
     * @param is_comment
     * @param is_like
     * @param is_member_up_image
     * @param callBack
     */
    public void album_update(String album_id, String name, String desc, String is_private, String is_comment, String is_like, String is_member_up_image, HttpCallBack callBack) {
        // Sends the same field set as album_add, with the same doubled private flag and fixed
        // is_addalbum, plus album_id.
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("name", name);
        map.put("desc", desc);
        map.put("is_private", is_private);
        map.put("private", is_private);
        map.put("is_like", is_like);
        map.put("is_addalbum", "1");
        map.put("is_member_up_image", is_member_up_image);
        map.put("is_comment", is_comment);
        post("http://api.photoalbum.example/album/update", map, callBack);
    }

    /**
     * Deletes an album by id; there is no parser, so the raw data string is returned.
     */
    public void album_del(String album_id, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        post("http://api.photoalbum.example/album/del", map, callBack);
    }

    /**
     * 设置默认专辑封面
     *
     * @param album_id
     * @param base64
     * @param callBack
     */
    public void album_default(String album_id, String base64, HttpCallBack callBack) {
        // The cover image travels as a base64 string in a form field.
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("base64", base64);
        post("http://api.photoalbum.example/album/default", map, callBack);
    }

    /**
     * 主页信息
     *
     * @param member_id
     * @param callBack
     */
    public void homepage(String member_id, HttpCallBack<UserMainBean> callBack) {
        // No type field is sent, unlike homepage_img ("1") and homepage_publishes ("0"), which
        // post to the same URL.
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        post("http://api.photoalbum.example/homepage", map, new UserMainParser(), callBack);
    }

    /**
     * 主页图集
     *
     * @param member_id
     * @param page
     * @param callBack
     */
    public void homepage_img(String member_id, String page, HttpCallBack<PageBeanList<AlbumBean>> callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        map.put("page", page);
        // type "1" on the homepage URL selects the image set, read from the album_list field.
        map.put("type", "1");
        post("http://api.photoalbum.example/homepage", map, new PageListParser(new AlbumBean[]{}, "album_list"), callBack);
    }

    /**
     * 主页时迹
     *
     * @param member_id
     * @param page
     * @param callBack
     */
    public void homepage_publishes(String member_id, String page, HttpCallBack<PageBeanList<PublishesBean>> callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        map.put("page", page);
        // type "0" on the homepage URL selects the publish list, read from the publish_list field.
        map.put("type", "0");
        post("http://api.photoalbum.example/homepage", map, new PageListParser(new PublishesBean[]{}, "publish_list"), callBack);
    }

    /**
     * 主页专辑时迹
     *
     * @param album_id
     * @param page
     * @param callBack
     */
    public void homealbum_publishes(String album_id, String page, HttpCallBack<AlbumMainPublishesBean> callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("page", page);
        // type "0" on the homealbum URL, parsed by AlbumPublishesParser.
        map.put("type", "0");
        post("http://api.photoalbum.example/homealbum", map, new AlbumPublishesParser(), callBack);
    }

    public void homealbum_img(String album_id, String page, HttpCallBack<AlbumMainImgsBean> callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("page", page);
        // type "1" on the homealbum URL, parsed by AlbumImgsParser.
        map.put("type", "1");
        post("http://api.photoalbum.example/homealbum", map, new AlbumImgsParser(), callBack);
    }

    public void homealbum(String album_id, String page, HttpCallBack<AlbumMainBean> callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("page", page);
        // type is sent as an empty string, which separates this call from the "0" and "1"
        // variants; the reply is parsed by AlbumMainParser.
        map.put("type", "");
        post("http://api.photoalbum.example/homealbum", map, new AlbumMainParser(), callBack);
    }

    /**
     * 添加照片
     *
     * @param album_id
     * @param base64
     * @param area
     * @param callBack
     */
    public void image_add(String album_id, String base64, String area, HttpCallBack callBack) {
        // The image travels as a base64 form field, with area sent beside it.
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("base64", base64);
        map.put("area", area);
        post("http://api.photoalbum.example/image/add", map, callBack);
    }

    /**
     * 发布
     *
     * @param memory_id
     * @param album_id
     * @param desc
     * @param area
     * @param callBack
     */
    public void publish_add(String memory_id, String album_id, String desc, String area, String key, String ratio, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        // A memory_id of "0" means the post targets the album, so album_id is sent and memory_id
        // is left out. Any other value sends memory_id and leaves album_id out.
        if (StringUtil.isEquals(memory_id, "0")) {
            map.put("album_id", album_id);
        } else {
            map.put("memory_id", memory_id);
        }
        map.put("desc", desc);
        map.put("area", area);
        // The single key and ratio arguments are sent under the plural field names keys and
        // ratios.
        map.put("keys", key);
        map.put("ratios", ratio);
        post("http://api.photoalbum.example/publish/add", map, callBack);
    }

    /**
     * 获取上传token
     *
     * @param callBack
     */
    public void image_uptoken(HttpCallBack<PageBeanList<UploadtokenBean>> callBack) {
        // Only the default fields are sent; the tokens are read from the uptoken_list field of
        // data.
        HashMap<String, String> map = getDefaultMap();
        post("http://api.photoalbum.example/image/uptoken", map, new PageListParser(new UploadtokenBean[]{}, "uptoken_list"), callBack);
    }

    /**
     * 拾光详情
     *
     * @param publish_id
     * @param callBack
     */
    public void publish_detail(String publish_id, HttpCallBack callBack) {
        // No parser is given, so the detail arrives as the raw data string.
        HashMap<String, String> map = getDefaultMap();
        map.put("publish_id", publish_id);
        post("http://api.photoalbum.example/publish/detail", map, callBack);
    }

    /**
     * 删除时迹
     *
     * @param publish_id
     * @param callBack
     */
    public void publish_del(String publish_id, HttpCallBack callBack) {
        // Deletes a publish by id; the raw data string is returned.
        HashMap<String, String> map = getDefaultMap();
        map.put("publish_id", publish_id);
        post("http://api.photoalbum.example/publish/del", map, callBack);
    }

    /**
     * 添加评论
     *
     * @param publish_id
     * @param desc
     * @param from_member_id
     * @param callBack
     */
    public void publish_commentAdd(String publish_id, String desc, String from_member_id, HttpCallBack callBack) {
        // from_member_id is sent along with the text and the publish id.
        HashMap<String, String> map = getDefaultMap();
        map.put("publish_id", publish_id);
        map.put("desc", desc);
        map.put("from_member_id", from_member_id);
        post("http://api.photoalbum.example/publish/commentAdd", map, callBack);
    }

    /**
     * 评论列表
     *
     * @param publish_id
     * @param page
     * @param callBack
     */
    public void publish_commentDetail(String publish_id, String page, HttpCallBack<PageBeanList<PublishesCommentBean>> callBack) {
        // Paged comments, read from the publish_comment field of data.
        HashMap<String, String> map = getDefaultMap();
        map.put("publish_id", publish_id);
        map.put("page", page);
        post("http://api.photoalbum.example/publish/commentDetail", map, new PageListParser(new PublishesCommentBean[]{}, "publish_comment"), callBack);
    }

    /**
     * 点赞
     *
     * @param publish_id
     * @param callBack
     */
    public void publish_like(String publish_id, HttpCallBack callBack) {
        // Likes a publish; publish_unlike posts the same field to a separate URL.
        HashMap<String, String> map = getDefaultMap();
        map.put("publish_id", publish_id);
        post("http://api.photoalbum.example/publish/like", map, callBack);
    }

    /**
     * 取消点赞
     *
     * @param publish_id
     * @param callBack
     */
    public void publish_unlike(String publish_id, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("publish_id", publish_id);
        post("http://api.photoalbum.example/publish/unlike", map, callBack);
    }

    /**
     * @param type     0、1：专辑 2：记忆 3：时迹
     * @param id
     * @param callBack
     */
    public void share(int type, String id, HttpCallBack<ShareDataBean> callBack) {
        // type is always sent. Types 0 and 1 add album_id, 2 adds memory_id and 3 adds publish_id;
        // any other type sends no id field.
        HashMap<String, String> map = getDefaultMap();
        map.put("type", String.valueOf(type));
        if (type == 1 || type == 0) {
            map.put("album_id", id);
        } else if (type == 2) {
            map.put("memory_id", id);
        } else if (type == 3) {
            map.put("publish_id", id);
        }
        post("http://api.photoalbum.example/share", map, new ShareDataParser(), callBack);
    }

    /**
     * 举报
     *
     * @param type
     * @param member_id
     * @param type_desc
     * @param callBack
     */
    public void report_homepage(String type, String member_id, String type_desc, HttpCallBack callBack) {
        // type, member_id and type_desc are sent as given, and the raw data string is returned.
        HashMap<String, String> map = getDefaultMap();
        map.put("type", type);
        map.put("member_id", member_id);
        map.put("type_desc", type_desc);
        post("http://api.photoalbum.example/report/homepage", map, callBack);
    }

    /**
     * 关注
     *
     * @param member_id
     * @param callBack
     */
    public void follow_add(String member_id, HttpCallBack callBack) {
        // Follows a member; follow_del undoes it with the same field.
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        post("http://api.photoalbum.example/follow/add", map, callBack);
    }

    /**
     * 取消点关注
     *
     * @param member_id
     * @param callBack
     */
    public void follow_del(String member_id, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        post("http://api.photoalbum.example/follow/del", map, callBack);
    }

    /**
     * No parser is given, so each page of messages comes back as the raw data string.
     */
    public void messages(String page, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("page", page);
        post("http://api.photoalbum.example/messages", map, callBack);
    }

    /**
     * state and key_id are sent as given with the message id.
     */
    public void messages_state(String messages_id, String state, String key_id, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("messages_id", messages_id);
        map.put("state", state);
        map.put("key_id", key_id);
        post("http://api.photoalbum.example/messages/state", map, callBack);
    }

    /**
     * Only the default fields are sent, so the token identifies whose messages are deleted.
     */
    public void messages_delall(HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        post("http://api.photoalbum.example/messages/delall", map, callBack);
    }

    /**
     * Deletes one message by id.
     */
    public void messages_del(String messages_id, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("messages_id", messages_id);
        post("http://api.photoalbum.example/messages/del", map, callBack);
    }

    /**
     * key is sent with member_id and the raw list is returned; member_follow uses the same field
     * set.
     */
    public void member_fans(String member_id, String key, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        map.put("key", key);
        post("http://api.photoalbum.example/member/fans", map, callBack);
    }

    /**
     * Same fields as member_fans, sent to the follow-list URL.
     */
    public void member_follow(String member_id, String key, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        map.put("key", key);
        post("http://api.photoalbum.example/member/follow", map, callBack);
    }

    /**
     * The member data comes back unparsed.
     */
    public void member_get(String member_id, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        post("http://api.photoalbum.example/member/get", map, callBack);
    }

    /**
     * Both password fields are sent as given.
     */
    public void member_password(String password, String password2, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("password2", password2);
        map.put("password", password);
        post("http://api.photoalbum.example/member/password", map, callBack);
    }

    /**
     * Binds a phone number using the verification code.
     */
    public void member_bindPhone(String phone, String code, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("phone", phone);
        map.put("code", code);
        post("http://api.photoalbum.example/member/bindPhone", map, callBack);
    }

    /**
     * type is forwarded unchanged; the matches are read from member_list.
     */
    public void member_search(String key, String album_id, String type, String page, HttpCallBack<PageBeanList<AlbumMemberBean>> callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("key", key);
        map.put("album_id", album_id);
        map.put("type", type);
        map.put("page", page);
        post("http://api.photoalbum.example/member/search", map, new PageListParser(new AlbumMemberBean[]{}, "member_list"), callBack);
    }

    /**
     * 邀请用户
     *
     * @param album_id
     * @param member_id
     * @param callBack
     */
    public void album_invitation(String album_id, String member_id, HttpCallBack callBack) {
        // Invites a member to an album.
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("member_id", member_id);
        post("http://api.photoalbum.example/album/invitation", map, callBack);
    }

    /**
     * 申请加入专辑
     *
     * @param album_id
     * @param callBack
     */
    public void album_apply(String album_id, HttpCallBack callBack) {
        // Requests to join an album; only album_id is added.
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        post("http://api.photoalbum.example/album/apply", map, callBack);
    }

    /**
     * Sends only album_id, unlike invitation_accept, which posts album_id and message_id to its
     * own URL.
     */
    public void album_invitation_accept(String album_id, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        post("http://api.photoalbum.example/album/invitation/accept", map, callBack);
    }

    /**
     * Replies from this URL never trigger App.tokenFail; the reply is parsed by UpdateParser.
     */
    public void versions(String type, HttpCallBack<VersionBean> callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("type", type);
        post("http://api.photoalbum.example/versions", map, new UpdateParser(), callBack);
    }

    /**
     * Sends the feedback text.
     */
    public void feedback(String desc, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("desc", desc);
        post("http://api.photoalbum.example/feedback", map, callBack);
    }

    /**
     * The img64 argument is sent in a field named img.
     */
    public void memory_add(String album_id, String title, String desc, String img64, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("title", title);
        map.put("desc", desc);
        map.put("img", img64);
        post("http://api.photoalbum.example/memory/add", map, callBack);
    }

    /**
     * Accepts a join application; apply_reject sends the same three fields to the reject URL.
     */
    public void apply_agree(String album_id, String member_id, String message_id, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("member_id", member_id);
        map.put("message_id", message_id);
        post("http://api.photoalbum.example/album/apply/agree", map, callBack);
    }

    /**
     * Rejects a join application.
     */
    public void apply_reject(String album_id, String member_id, String message_id, HttpCallBack callBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("member_id", member_id);
        map.put("message_id", message_id);
        post("http://api.photoalbum.example/album/apply/reject", map, callBack);
    }

    /**
     * Posts to the invitaion/accept path spelled as written, with album_id and message_id.
     */
    public void invitation_accept(String album_id, String message_id, HttpCallBack httpCallBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("message_id", message_id);
        post("http://api.photoalbum.example/album/invitaion/accept", map, httpCallBack);
    }

    /**
     * Rejects an invitation through the same invitaion path form.
     */
    public void invitation_reject(String album_id, String message_id, HttpCallBack httpCallBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        map.put("message_id", message_id);
        post("http://api.photoalbum.example/album/invitaion/reject", map, httpCallBack);
    }

    /**
     * Sends member_id and key_id.
     */
    public void messages_notice(String member_id, String key_id, HttpCallBack httpCallBack) {
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        map.put("key_id", key_id);
        post("http://api.photoalbum.example/messages/notice", map, httpCallBack);
    }

    /**
     * 发送私信
     *
     * @param member_id
     * @param desc
     * @param httpCallBack
     */
    public void letter_add(String member_id, String desc, HttpCallBack httpCallBack) {
        // Sends a private message to member_id.
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        map.put("desc", desc);
        post("http://api.photoalbum.example/letter/add", map, httpCallBack);
    }

    /**
     * 踢出用户
     *
     * @param member_id
     * @param album_id
     * @param httpCallBack
     */
    public void album_memberDel(String member_id, String album_id, HttpCallBack httpCallBack) {
        // Removes a member from an album.
        HashMap<String, String> map = getDefaultMap();
        map.put("member_id", member_id);
        map.put("album_id", album_id);
        post("http://api.photoalbum.example/album/memberDel", map, httpCallBack);
    }

    /**
     * 获取可邀请的关注用户列表
     *
     * @param album_id
     * @param httpCallBack
     */
    public void album_invitation_myfollow(String album_id, HttpCallBack<PageBeanList<AlbumMemberBean>> httpCallBack) {
        // No page field is sent; the list is read from member_list.
        HashMap<String, String> map = getDefaultMap();
        map.put("album_id", album_id);
        post("http://api.photoalbum.example/album/invitation/myfollow", map, new PageListParser(new AlbumMemberBean[]{}, "member_list"), httpCallBack);
    }

    /**
     * 扫码登录
     *
     * @param key
     * @param httpCallBack
     */
    public void oauth_qcode(String key, HttpCallBack httpCallBack) {
        // Sends the scanned key for QR login; the reply is not parsed by LoginParser.
        HashMap<String, String> map = getDefaultMap();
        map.put("key", key);
        post("http://api.photoalbum.example/oauth/qcode", map, httpCallBack);
    }

    /**
     * 获取精选记忆
     *
     * @param page
     * @param httpCallBack
     */
    public void memory_pickup(String page, HttpCallBack httpCallBack) {
        // Uses PageListParser with the memory_list field, but the callback is untyped, so callers
        // must cast the bean themselves.
        HashMap<String, String> map = getDefaultMap();
        map.put("page", page);
        post("http://api.photoalbum.example/memory/pickup", map, new PageListParser(new MemoryBean[]{}, "memory_list"), httpCallBack);
    }

    /**
     * 图片批量操作
     *
     * @param keys
     * @param httpCallBack
     */
    public void image_batch(String keys, HttpCallBack httpCallBack) {
        // keys is sent as one string.
        HashMap<String, String> map = getDefaultMap();
        map.put("keys", keys);
        post("http://api.photoalbum.example/image/batch", map, httpCallBack);
    }

    /**
     * 专辑热词列表
     *
     * @param page
     * @param httpCallBack
     */
    public void album_hotword(String page, HttpCallBack<PageBeanList<HotWordBean>> httpCallBack) {
        // Paged hot words, read from the hotword_list field.
        HashMap<String, String> map = getDefaultMap();
        map.put("page", page);
        post("http://api.photoalbum.example/album/hotword", map, new PageListParser(new HotWordBean[]{}, "hotword_list"), httpCallBack);
    }

    /**
     * 搜索专辑
     *
     * @param key
     * @param httpCallBack
     */
    public void album_search(String key, HttpCallBack<PageBeanList<AlbumBean>> httpCallBack) {
        // No page field is sent; the results are read from album_list.
        HashMap<String, String> map = getDefaultMap();
        map.put("key", key);
        post("http://api.photoalbum.example/album/search", map, new PageListParser(new AlbumBean[]{}, "album_list"), httpCallBack);
    }

    /**
     * 删除评论
     *
     * @param publish_comment_id
     * @param httpCallBack
     */
    public void publish_commentDel(String publish_comment_id, HttpCallBack httpCallBack) {
        // Deletes one comment by its comment id.
        HashMap<String, String> map = getDefaultMap();
        map.put("publish_comment_id", publish_comment_id);
        post("http://api.photoalbum.example/publish/commentDel", map, httpCallBack);
    }
}
