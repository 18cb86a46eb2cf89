/*
 * Searches users or albums by keyword on two tabbed pages. The activity wires a back button, a
 * keyword field and a TabLayout bound to a ViewPager whose SectionsPagerAdapter keeps each page's
 * SearchResultFragment; page 0 lists users and page 1 albums. When the keyboard's search action
 * fires, the keyword and the selected tab index go to every cached fragment, and only the fragment
 * with that section number shows a progress dialog and calls its data helper. The helper callbacks
 * dismiss the dialog, toggle the no-result message and refresh the list, and tapping a row opens a
 * user or album detail screen by intent action.
 */
package com.solnelor.shiyi.find.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.common.tool.ColorUtils;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.common.widget.EndlessRecyclerView;
import com.solnelor.shiyi.find.R;
import com.solnelor.shiyi.find.bean.Album;
import com.solnelor.shiyi.find.bean.User;
import com.solnelor.shiyi.find.datahelper.GetSearchAlbums;
import com.solnelor.shiyi.find.datahelper.GetSearchUsersDataHelper;
import com.solnelor.shiyi.find.listener.OnGetSearchAlbumsListener;
import com.solnelor.shiyi.find.listener.OnGetSearchUsersListener;
import com.solnelor.shiyi.find.ui.viewholder.AlbumInfoItemViewHolder;
import com.solnelor.shiyi.find.ui.viewholder.UserInfoItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UniversalSearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
    private static final String tag = UniversalSearchActivity.class.getSimpleName();
    /**
     * Two pages: users at position 0 and albums at position 1, matching the fragment's section
     * constants.
     */
    private static final int pagesNumber = 2;

    private ImageView backBtn;
    private EditText keywordEditText;
    private TabLayout tabLayout;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_usearch);
        setSupportActionBar(toolbar);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        backBtn = (ImageView) findViewById(R.id.back_edittext_usearch);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        keywordEditText = (EditText) findViewById(R.id.keyword_edittext_usearch);
        keywordEditText.setOnEditorActionListener(this);

        mViewPager = (ViewPager) findViewById(R.id.container_usearch);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs_usearch);
        setTabStyle();
        // setupWithViewPager creates the tabs from the adapter, taking their titles from
        // getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
    }

    private void setTabStyle() {
        tabLayout.setBackgroundColor(getResources().getColor(R.color.shiyi_theme));
        tabLayout.setTabTextColors(getResources().getColor(R.color.text_black_transer),getResources().getColor(R.color.text_black));
        tabLayout.setSelectedTabIndicatorColor(ColorUtils.colorBurn(getResources().getColor(R.color.shiyi_theme)));
        // 5dp is converted to pixels for the screen density, e.g. 10 px at density 2.0.
        tabLayout.setSelectedTabIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
    }

    /**
     * Only IME_ACTION_SEARCH starts a search; returning true for every action marks the event
     * handled, so other editor actions do nothing here.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The selected tab decides which page runs the search; the other cached page
                // receives the call and ignores it.
                mSectionsPagerAdapter.broadcastSearchActionToAllFragments(tabLayout.getSelectedTabPosition(), textView.getText().toString());
                break;
        }
        return true;
    }

    /**
     * Fragments are cached by position so the search broadcast can reach them. Only pages the
     * pager has already instantiated, new or restored, are in the map.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Keyed by page position; Integer keys compare by value, so a new Integer(position) finds
         * earlier entries.
         */
        private HashMap<Integer, SearchResultFragment> fragmentsMap = new HashMap<>();
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the cached fragment for the position, or creates one and caches it.
         */
        @Override
        public Fragment getItem(int position) {
            if (fragmentsMap.get(new Integer(position)) != null) {
                return fragmentsMap.get(new Integer(position));
            } else {
                SearchResultFragment f = SearchResultFragment.newInstance(position);
                fragmentsMap.put(new Integer(position), f);
                return f;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super can return a fragment the FragmentManager already holds without calling
            // getItem, so whatever it returns is stored; the cast relies on getItem only ever
            // creating SearchResultFragment instances.
            Object f = super.instantiateItem(container, position);
            fragmentsMap.put(new Integer(position), (SearchResultFragment) f);
            return f;
        }

        @Override
        public int getCount() {
            return pagesNumber;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 gets an empty title.
            switch (position) {
                case 0:
                    return getString(R.string.user_search_title);
                case 1:
                    return getString(R.string.album_search_title);
            }
            return "";
        }

        /**
         * Every cached page is called, including pages not on screen; each fragment compares
         * section numbers to decide whether to act.
         */
        public void broadcastSearchActionToAllFragments(int currentSectionNumber, String keyword) {
            for (Integer key : fragmentsMap.keySet()) {
                fragmentsMap.get(key).onSearch(currentSectionNumber, keyword);
            }
        }
    }

    public static class SearchResultFragment extends Fragment
            implements EndlessRecyclerView.OnItemClickListener, BaseDataHelper.OnNetworkDataErrorListener, OnGetSearchAlbumsListener, OnGetSearchUsersListener {
        private static final String ARG_SECTION_NUMBER = "section_number";
        private EndlessRecyclerView resultRecyclerView;
        private int sectionNumber;
        private ArrayList<User> users;
        private ArrayList<Album> albums;
        private EndlessRecyclerView.Adapter adapter;
        private ProgressDialog waitDialog;
        /**
         * Holds one helper at a time and is replaced when the other kind of search is needed;
         * typed as BaseDataHelper so it can hold either kind.
         */
        private BaseDataHelper dataHelper;
        private TextView noResultCover;

        private static final int USER_SEARCH_SELECTION_NUMBER = 0;
        private static final int ALBUM_SEARCH_SELECTION_NUMBER = 1;

        public SearchResultFragment() {
        }

        /**
         * The section number travels in the arguments bundle, so a fragment re-created through the
         * public no-arg constructor still knows its page.
         */
        public static SearchResultFragment newInstance(int sectionNumber) {
            SearchResultFragment fragment = new SearchResultFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Defaults to 0, the user page, when the argument is missing.
            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER, 0);
            View rootView = inflater.inflate(R.layout.fragment_universal_search, container, false);
            resultRecyclerView = (EndlessRecyclerView) rootView.findViewById(R.id.search_result_list_usearch);
            resultRecyclerView.setOnItemClickListener(this);
            resultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            noResultCover = (TextView) rootView.findViewById(R.id.no_result_cover_album_member_search);
            initData();
            return rootView;
        }

        /**
         * Both lists are created anew on every onCreateView, and the adapter is bound to users on
         * page 0 and to albums on any other page.
         */
        private void initData() {
            users = new ArrayList<>();
            albums = new ArrayList<>();
            adapter = new EndlessRecyclerView.Adapter(sectionNumber == 0 ? users : albums) {
                // All rows of a page share one layout, chosen by the page's section number
                @Override
                public int getItemViewType(int position) {
                    return sectionNumber;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    RecyclerView.ViewHolder holder;
                    // Any view type other than 0 gets the album layout and holder.
                    if (viewType == USER_SEARCH_SELECTION_NUMBER) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_recyclerview, parent, false);
                        holder = new UserInfoItemViewHolder(view, SearchResultFragment.this);
                    } else {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_recyclerview, parent, false);
                        holder = new AlbumInfoItemViewHolder(view, SearchResultFragment.this);
                    }
                    return holder;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // The row reads from users or albums by the same section check that chose the
                    // adapter's list, so the position indexes the list being shown.
                    if (getItemViewType(position) == USER_SEARCH_SELECTION_NUMBER) {
                        ((UserInfoItemViewHolder)holder).setName(users.get(position).getNickname());
                        ((UserInfoItemViewHolder)holder).setCity(users.get(position).getHometown());
                        ((UserInfoItemViewHolder)holder).laodPortraitImg(users.get(position).getAvatarDownloadUrl());
                    } else {
                        ((AlbumInfoItemViewHolder)holder).setTitle(albums.get(position).getTitle());
                        ((AlbumInfoItemViewHolder)holder).setDescription(getString(R.string.album_item_description_prefix) + albums.get(position).getDescription());
                        ((AlbumInfoItemViewHolder)holder).setFans(getString(R.string.album_item_fans_prefix) + albums.get(position).getFansCount());
                        ((AlbumInfoItemViewHolder)holder).laodPortraitImg(albums.get(position).getCoverDownloadUrl());
                    }
                }
            };
            // Because the adapter is attached here, the success callbacks normally take the
            // notifyDataSetChanged branch.
            resultRecyclerView.setAdapter(adapter);
        }

        @Override
        public void onRecyclerViewItemClick(View view, int itemPosition) {
            // Album rows are recognised by the clicked view's id; any other click counts as a user
            // row if the position lies within users.
            Intent intent = new Intent();
            if (view.getId() == R.id.item_album_search && itemPosition < albums.size()) {
                intent.setAction(getString(R.string.show_album_detail_action));
                intent.putExtra("albumId", albums.get(itemPosition).getId());
            } else if (itemPosition < users.size()) {
                intent.setAction(getString(R.string.show_personal_details_action));
                intent.putExtra("targetUserId", users.get(itemPosition).getId());
            }
            startActivity(intent);
        }

        /**
         * Calls meant for another page's section are ignored, so the broadcast from the activity
         * starts only one search.
         */
        public void onSearch(int currentSectionNumber, String keyword) {
            if (currentSectionNumber == sectionNumber) {
                switch (currentSectionNumber) {
                    case USER_SEARCH_SELECTION_NUMBER:
                        showProgressDialog();
                        searchUser(keyword);
                        break;
                    case ALBUM_SEARCH_SELECTION_NUMBER:
                        showProgressDialog();
                        searchAlbum(keyword);
                        break;
                }
            }
        }

        /**
         * Keeps the helper only if it is already a user-search helper and otherwise replaces it,
         * so the cast below always holds.
         */
        private void searchUser(String keyword) {
            if (dataHelper == null || !(dataHelper instanceof GetSearchUsersDataHelper)) {
                dataHelper = new GetSearchUsersDataHelper(getContext(), this);
            }
            ((GetSearchUsersDataHelper) dataHelper).sendGetSearchUsersRequest(this, keyword);
        }

        /**
         * Passes the fragment's own albums list to the helper; the album success callback
         * refreshes the adapter without copying its argument, so the rows shown come from this
         * list.
         */
        private void searchAlbum(String keyword) {
            if (dataHelper == null || !(dataHelper instanceof GetSearchAlbums)) {
                dataHelper = new GetSearchAlbums(getContext(), this);
            }
            ((GetSearchAlbums) dataHelper).sendRequest(this, albums, keyword);
        }

        private void showProgressDialog() {
            try {
                // A new dialog is made only when none is showing, so repeated search presses do
                // not stack dialogs; ProgressDialog.show already displays it, and the extra show()
                // leaves it showing.
                if (waitDialog == null || !waitDialog.isShowing()) {
                    waitDialog = ProgressDialog.show(getContext(), getString(R.string.network_progress_dialog_title),
                            getString(R.string.network_progress_dialog_msg));
                    waitDialog.show();
                }
            } catch (Exception e) {
                // Any exception while building the dialog is only logged; onSearch still sends the
                // request afterwards.
                Log.e(tag, e.getMessage());
            }
        }

        @Override
        public void onNetworkDataError(String msg) {
            // A network error only closes the dialog; the list and the no-result message stay as
            // they were.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @Override
        public void onGetSearchUsersDataSucceed(List<User> users) {
            // Clearing and refilling in place keeps this.users the same object the adapter was
            // built on, which is also the object passed to setData below.
            this.users.clear();
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            // The message follows the result size, e.g. 0 users shows it, while 3 users hides it
            // and fills three rows.
            if (users.size() > 0) {
                noResultCover.setVisibility(View.GONE);
            } else {
                noResultCover.setVisibility(View.VISIBLE);
            }
            for (User user : users) {
                this.users.add(user);
            }
            adapter.setData(this.users);
            // Attaches the adapter if the view has none; otherwise only signals that the data
            // changed.
            if (resultRecyclerView.getAdapter() == null) {
                resultRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetSearchUsersDataFailed(String errorMsg) {
            // On failure only the dialog closes, and the previous results stay on screen.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @Override
        public void onGetSearchAlbumsSucceed(List<Album> albums) {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            // The message follows the size of the list the helper returned, while the rows come
            // from this fragment's albums list.
            if (albums.size() > 0) {
                noResultCover.setVisibility(View.GONE);
            } else {
                noResultCover.setVisibility(View.VISIBLE);
            }
            if (resultRecyclerView.getAdapter() == null) {
                resultRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetSearchAlbumsDataFailed(String errorMsg) {
            // Same as the user failure: the dialog closes and earlier results remain.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }
}
