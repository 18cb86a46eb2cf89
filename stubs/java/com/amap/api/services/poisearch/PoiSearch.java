/*
 * Stand-in for the AMap search SDK (not served by any registry): searches a small fixed table of
 * places in Beijing and Shanghai instead of the AMap service. A place matches when its name or
 * address holds the keyword (an empty keyword matches all), it lies in the query's city (when one
 * is given; the category is not used) and, with a bound set, it lies within the bound's radius of
 * its centre; with distance sorting the nearest come first. Pages are counted from 0. The result
 * goes to the listener on the main looper with code 1000 (success).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class PoiSearch {

    static final int CODE_SUCCESS = 1000;

    /** id, name, address, province, city, district, business area, latitude, longitude */
    private static final String[][] PLACES = {
            {"bj-01", "天安门广场", "东城区东长安街", "北京市", "北京市", "东城区", "天安门", "39.9055", "116.3976"},
            {"bj-02", "故宫博物院", "东城区景山前街4号", "北京市", "北京市", "东城区", "天安门", "39.9163", "116.3972"},
            {"bj-03", "王府井步行街", "东城区王府井大街", "北京市", "北京市", "东城区", "王府井", "39.9149", "116.4109"},
            {"bj-04", "景山公园", "西城区景山西街44号", "北京市", "北京市", "西城区", "景山", "39.9254", "116.3966"},
            {"bj-05", "北海公园", "西城区文津街1号", "北京市", "北京市", "西城区", "北海", "39.9255", "116.3889"},
            {"bj-06", "前门大街", "东城区前门大街", "北京市", "北京市", "东城区", "前门", "39.8957", "116.3980"},
            {"bj-07", "南锣鼓巷", "东城区南锣鼓巷", "北京市", "北京市", "东城区", "南锣鼓巷", "39.9370", "116.4030"},
            {"bj-08", "天坛公园", "东城区天坛东里甲1号", "北京市", "北京市", "东城区", "天坛", "39.8822", "116.4066"},
            {"sh-01", "外滩", "黄浦区中山东一路", "上海市", "上海市", "黄浦区", "外滩", "31.2400", "121.4900"},
            {"sh-02", "豫园", "黄浦区福佑路168号", "上海市", "上海市", "黄浦区", "豫园", "31.2272", "121.4921"},
            {"sh-03", "人民广场", "黄浦区人民大道", "上海市", "上海市", "黄浦区", "人民广场", "31.2304", "121.4737"},
            {"sh-04", "南京路步行街", "黄浦区南京东路", "上海市", "上海市", "黄浦区", "南京东路", "31.2352", "121.4800"},
            {"sh-05", "东方明珠", "浦东新区世纪大道1号", "上海市", "上海市", "浦东新区", "陆家嘴", "31.2397", "121.4998"},
            {"sh-06", "静安寺", "静安区南京西路1686号", "上海市", "上海市", "静安区", "静安寺", "31.2235", "121.4454"},
            {"sh-07", "新天地", "黄浦区太仓路181弄", "上海市", "上海市", "黄浦区", "新天地", "31.2193", "121.4747"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        // Unlike the AMap SDK, which runs the search on a worker thread, this stub filters the
        // table synchronously on the calling thread. Only the call to the listener is posted to
        // the main looper, so the listener runs after the current main-thread task ends, even when
        // searchPOIAsyn is called from the main thread.
        final PoiResult result = new PoiResult(query, search());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        final HashMap<PoiItem, Double> distances = new HashMap<>();
        for (String[] place : PLACES) {
            if (!query.keyword.isEmpty() && !place[1].contains(query.keyword) && !place[2].contains(query.keyword)) {
                continue;
            }
            if (!query.city.isEmpty() && !place[4].contains(query.city) && !query.city.contains(place[4])) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(Double.parseDouble(place[7]), Double.parseDouble(place[8]));
            double distance = bound == null ? 0 : metres(bound.center, point);
            if (bound != null && distance > bound.radius) {
                continue;
            }
            PoiItem item = new PoiItem(place[0], point, place[1], place[2]);
            item.setProvinceName(place[3]);
            item.setCityName(place[4]);
            item.setAdName(place[5]);
            item.setBusinessArea(place[6]);
            found.add(item);
            distances.put(item, distance);
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distances.get(a), distances.get(b));
                }
            });
        }
        int from = Math.max(query.pageNum * query.pageSize, 0);
        int to = Math.min(from + query.pageSize, found.size());
        return from < to ? new ArrayList<>(found.subList(from, to)) : new ArrayList<PoiItem>();
    }

    /** Great-circle distance in metres. */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {

        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }
}
