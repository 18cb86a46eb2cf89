/*
 * Lets the user pick a place near their current location, found by keyword search with the AMap
 * POI service, and returns it to the calling screen. onPostLoad builds a list whose first row is a
 * "不显示位置" placeholder and calls search(). search() either starts the app's location request, whose
 * LocBean arrives later in onEventMainThread, or queries straight away through doSearchQuery.
 * onPoiSearched then fills the list, replacing it for page 0 and appending for later pages.
 * Tapping a row sends it back as the "SelectPoiItem" extra, or null for the placeholder.
 */
package com.solnelor.shiyi.ui.release;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.adapter.BaseAdapterHelper;
import com.solnelor.shiyi.base.adapter.QuickAdapter;
import com.solnelor.shiyi.bean.LocBean;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.print.FQT;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加相册地址界面
 *
 */
public class AddAlbumLocActivity extends ExBaseBottomBarActivity implements OnPoiSearchListener {

    EditText etSearch;
    ListView lv;
    QuickAdapter<PoiItem> adapter;

    /**
     * Zero-based number of the next page to request; it goes back to 0 for a fresh search and
     * rises only when a page comes back with items.
     */
    private int currentPage = 0;
    private PoiResult poiResult;
    /**
     * The most recent query issued; onPoiSearched compares incoming results against it to ignore
     * answers to older queries.
     */
    private Query query;
    private PoiSearch poiSearch;

    /**
     * Stays null until the first location event arrives; search() checks it to decide whether it
     * must locate first.
     */
    LocBean locBean;
    String keyWord = "";
    /**
     * Placeholder row recognised by its adName text, so matching works on that text rather than on
     * the object reference.
     */
    PoiItem noShowLocPoiItem = null;
    PoiItem selectPoiItem = null;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_addalbumloc);
    }

    @Override
    public void onFindView() {
        etSearch = (EditText) findViewById(R.id.etSearch);
        lv = (ListView) findViewById(R.id.lv);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The right-hand search button is usable only while the box holds at least one
                // character.
                if (s.toString().length() == 0) {
                    btnBottomR.setEnabled(false);
                } else {
                    btnBottomR.setEnabled(true);
                }
            }
        });
        setRightBtn("搜索", 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to page 0 makes onPoiSearched replace the list instead of appending to
                // the old results.
                currentPage = 0;
                search();
            }
        });
    }

    @Override
    public void onPostLoad() {
        setTitle("位置");

        currentPage = 0;
        // An all-null PoiItem has no title, address or poiId, so only the adName set below
        // identifies it.
        noShowLocPoiItem = new PoiItem(null, null, null, null);
        noShowLocPoiItem.setAdName("不显示位置");//adname值为不显示位置表示第一项为“不显示位置”选项
        if (getIntent() != null) {
            selectPoiItem = getIntent().getParcelableExtra("SelectPoiItem");
        }
        // Covers both a missing intent and a missing extra.
        if (selectPoiItem == null) {
            selectPoiItem = noShowLocPoiItem;//默认选中第一项(即 不显示位置选项)
        }
        adapter = new QuickAdapter<PoiItem>(context, R.layout.listitem_searchloc) {
            @Override
            protected void convert(BaseAdapterHelper helper, PoiItem item) {
                if (StringUtil.isEquals("不显示位置", item.getAdName())) {
                    helper.setTextColor(R.id.tvName, resources.getColor(R.color.theme));
                    helper.setText(R.id.tvName, "不显示位置");
                    helper.setVisible(R.id.tvAddress, false);
                } else {
                    helper.setVisible(R.id.tvAddress, true);
                    helper.setTextColor(R.id.tvName, resources.getColor(R.color.black_323232));
                    helper.setText(R.id.tvName, item.getTitle());
                    // Shows province, city and business area joined together through
                    // StringUtil.addStr.
                    helper.setText(R.id.tvAddress, StringUtil.addStr(item.getProvinceName(), item.getCityName(), item.getBusinessArea()));
                }

                // The placeholder has no poiId, so it is matched by its label instead.
                if (selectPoiItem != null) {//识别选中项：“不显示位置”按adname比较，其余按poiId比较
                    if (StringUtil.isEquals("不显示位置", item.getAdName())) {
                        if (StringUtil.isEquals(selectPoiItem.getAdName(), item.getAdName())) {
                            helper.setVisible(R.id.ivCheck, true);
                        } else {
                            helper.setVisible(R.id.ivCheck, false);
                        }
                    } else {
                        if (StringUtil.isEquals(selectPoiItem.getPoiId(), item.getPoiId())) {
                            helper.setVisible(R.id.ivCheck, true);
                        } else {
                            helper.setVisible(R.id.ivCheck, false);
                        }
                    }

                } else {
                    helper.setVisible(R.id.ivCheck, false);
                }
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check mark moves to the tapped row before the screen closes.
                selectPoiItem = adapter.getItem(position);
                adapter.notifyDataSetChanged();

                Intent intent = new Intent();//选中完成后返回
                // Callers get null rather than the placeholder, so "no location" is carried as the
                // absence of a value.
                intent.putExtra("SelectPoiItem", StringUtil.isEquals("不显示位置", selectPoiItem.getAdName()) ? null : selectPoiItem);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {//listview上拉到底部加载更多
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // For example, if rows 0 to 9 are on screen, seeItemCount is 10; another page
                    // loads only when the adapter holds at least 10 rows and the last visible row
                    // is the last item.
                    int seeItemCount = lv.getLastVisiblePosition() - lv.getFirstVisiblePosition() + 1;
                    if (adapter.getCount() >= seeItemCount && (view.getLastVisiblePosition() == view.getCount() - 1)) {
                        // currentPage was already advanced by the last successful page, so this
                        // requests the next one.
                        search();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        adapter.add(noShowLocPoiItem);
        search();
    }

    private void search() {
        showLoading();
        if (locBean == null) {//没有获取到当前的位置 重新开始定位
            App.getInstance().startLoc();
        } else {
            doSearchQuery(locBean);
        }
    }

    /**
     * 初始化POI搜索参数并发起搜索
     */
    protected void doSearchQuery(LocBean locBean) {
        keyWord = etSearch.getText().toString().trim();
        // Empty POI type, and the city comes from the located LocBean.
        query = new Query(keyWord, "", locBean.getCity());
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码

        LatLonPoint lp = new LatLonPoint(locBean.getLatitude(), locBean.getLongitude());
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to a 5000-metre radius around the current point, with the final true
            // asking the SDK to sort by distance.
            poiSearch.setBound(new SearchBound(lp, 5000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // The spinner closes on every outcome, including failures.
        closeLoading();
        // 1000 is the AMap search services' success code; every other value shows the failure
        // toast.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Drops answers to superseded queries, for example a page request still in flight
                // after a new keyword search has started.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        // A fresh search replaces the rows, so the placeholder has to be put back
                        // at index 0; with 20 results the list then holds 21 rows.
                        if (currentPage == 0) {
                            adapter.replaceAll(poiItems);
                            adapter.add(0, noShowLocPoiItem);
                        } else {
                            adapter.addAll(poiItems);
                        }
                        // Advances only on a non-empty page, so an empty reply leaves the next
                        // scroll asking for the same page again.
                        currentPage++;
                    } else {
                        // An empty first page still leaves the placeholder as the only row; an
                        // empty later page keeps the rows already shown.
                        if (currentPage == 0) {
                            adapter.replaceAll(new ArrayList<PoiItem>());
                            adapter.add(0, noShowLocPoiItem);
                        }
                        // The "no results" toast is skipped when the service offers suggested
                        // cities, although those cities are not shown.
                        if (suggestionCities == null || suggestionCities.size() <= 0) {
                            FQT.showShort(context, "没有搜索到结果(1)");
                        }
                    }
                }
            } else {
                FQT.showShort(context, "没有搜索到结果(0)");
            }
        } else {
            FQT.showShort(context, "搜索失败");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Location events arrive here after search() starts the locator. Stopping it right away
        // prevents repeated updates from firing further searches, and the cached locBean lets
        // later searches skip locating.
        if (event instanceof LocBean) {
            locBean = (LocBean) event;
            App.getInstance().stopLoc();
            doSearchQuery(locBean);
        }
    }
}
