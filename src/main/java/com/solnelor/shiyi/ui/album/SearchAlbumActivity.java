/*
 * Album search screen: a text field in the bottom bar and a done button send queries to a
 * SearchAlbumListFragment placed in layMainContent. Before any search, a list of hot words loaded
 * in onPostLoad fills layHotWord. Each way of starting a search (the keyboard search action, the
 * done button, or tapping a hot word through HotWordAdapter) hides the keyboard, hides the
 * hot-word panel and shows the results panel, then calls search.
 */
package com.solnelor.shiyi.ui.album;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.fragment.BaseFragment;
import com.solnelor.shiyi.bean.HotWordBean;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;

public class SearchAlbumActivity extends ExBaseBottomBarActivity {

    EditText etInput;
    RecyclerView hotSearchRV;
    QuickRecycleAdapter<HotWordBean> hotAdapter;

    SearchAlbumListFragment searchAlbumListFragment;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_searchalbum);
        // The fragment gets this activity's intent extras as its arguments, so values passed to
        // the screen reach the results list.
        searchAlbumListFragment = BaseFragment.newInstance(context, SearchAlbumListFragment.class, getIntent().getExtras());
        replaceFragment(R.id.layMainContent, searchAlbumListFragment);
    }

    @Override
    public void onFindView() {
        layBottomCenter.setVisibility(View.VISIBLE);
        // The input layout is added to the bottom bar's center slot before findViewById looks up
        // etSearchInput inside it.
        View view = layoutInflater.inflate(R.layout.lay_searchalbum_bottom_input, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        layBottomCenter.addView(view);

        etInput = (EditText) findViewById(R.id.etSearchInput);
        etInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only the search action is consumed; any other action returns false and keeps its
            // default handling.
            boolean handler = false;

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyBoard();
                findViewById(R.id.layHotWord).setVisibility(View.GONE);
                findViewById(R.id.layMainContent).setVisibility(View.VISIBLE);
                if (searchAlbumListFragment != null) {
                    searchAlbumListFragment.search(etInput.getText().toString());
                }
                handler = true;
            }

            return handler;
        });
        setRightBtn("", R.mipmap.ic_done, v -> {
            findViewById(R.id.layHotWord).setVisibility(View.GONE);
            findViewById(R.id.layMainContent).setVisibility(View.VISIBLE);
            hideKeyBoard();
            if (searchAlbumListFragment != null) {
                searchAlbumListFragment.search(etInput.getText().toString());
            }
        });

        hotSearchRV = (RecyclerView) findViewById(R.id.hotSearchRV);
        // The adapter gets this activity so a tapped word can drive the same search steps.
        hotAdapter = new HotWordAdapter(this, context, R.layout.listitem_hotwordsearchalbum);
        hotSearchRV.setLayoutManager(new LinearLayoutManager(context));
        hotSearchRV.setAdapter(hotAdapter);
    }

    @Override
    public void onPostLoad() {
        // A failed request leaves the hot-word list as it was.
        ApiClient.getInstance().album_hotword("1", new ApiClient.HttpCallBack<PageBeanList<HotWordBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String t) {

            }

            @Override
            public void onSuccess(PageBeanList<HotWordBean> data) {
                if (data != null && !StringUtil.isEmpty(data.getList())) {
                    // Only the first entry with an empty word is removed, and the loop stops right
                    // after. For example, words "a", "", "b", "" become "a", "b", "".
                    for (final HotWordBean bean : data.getList()) {
                        if (StringUtil.isEmpty(bean.getWord())) {
                            data.getList().remove(bean);
                            break;
                        }
                    }
                    hotAdapter.replaceAll(data.getList());
                } else {
                    // A missing or empty response clears any hot words shown before.
                    hotAdapter.clear();
                }
            }
        });
    }
}
