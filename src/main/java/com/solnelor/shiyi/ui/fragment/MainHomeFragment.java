/*
 * Shows the signed-in user's own and related albums in a refreshable list, with a button that
 * opens the QR code scanner. A new album request goes out on every onResume, which also shows a
 * progress dialog, and again on each pull-to-refresh. The result callbacks never touch views
 * directly. They post small Runnables to backHandler that close the dialog, stop the refresh
 * spinner and redraw the list. The adapter is created once and then refilled through setAlbumList
 * each time data arrives.
 */
package com.solnelor.shiyi.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.Album;
import com.solnelor.shiyi.common.ui.BaseFragment;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.albumlistener.OnClickMainAlbumListener;
import com.solnelor.shiyi.listener.albumlistener.OnGetOwnAlbumAndRelatedAlbumsListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.ui.activity.LoginActivity;
import com.solnelor.shiyi.ui.barcode.MipcaActivityCapture;
import com.solnelor.shiyi.ui.adapter.MainHomeAlbumListAdapter;

import java.util.List;

public class MainHomeFragment extends BaseFragment implements
        OnGetOwnAlbumAndRelatedAlbumsListener,
        OnNetworkDataErrorListener,
        OnClickMainAlbumListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MainHomeFragment.class.getSimpleName();

    private SwipeRefreshLayout albumRefreshLayout;
    private RecyclerView albumsListView;

    private Context mContext;
    private MainHomeAlbumListAdapter mAlbumListAdapter;

    /**
     * Created with no arguments, so it uses the Looper of the thread that builds the fragment, and
     * every Runnable below runs there in the order it was posted.
     */
    private Handler backHandler = new Handler();

    private ProgressDialog refreshDialog;

    Runnable refresh = new Runnable() {
        @Override
        public void run() {
            mAlbumListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Reuses one dialog across resumes. It closes itself after 2000 ms, or sooner if a result
     * callback posts hideProgress first.
     */
    Runnable showProgress = new Runnable() {
        @Override
        public void run() {
            if (refreshDialog == null) {
                refreshDialog = new ProgressDialog(getActivity());
            }
            refreshDialog.setTitle("提示信息");
            refreshDialog.setMessage("获取信息中......");
            refreshDialog.setCancelable(false);
            refreshDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            refreshDialog.show();
            backHandler.postDelayed(hideProgress, 2000);
        }
    };

    Runnable hideProgress = new Runnable() {
        @Override
        public void run() {
            refreshDialog.dismiss();
        }
    };

    Runnable hideRefreshLayout = new Runnable() {
        @Override
        public void run() {
            albumRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * The Activity is cached here so the adapter and layout manager built in onCreateView have a
     * Context.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        findView(view);
        initView();
        return view;
    }

    /**
     * initData runs on every resume, not just once, so coming back to this screen always reloads
     * the albums and shows the dialog again.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Returns the "isLogin" flag from the private "userInfo" preferences, and false when that key
     * was never written.
     */
    private boolean checkLogin() {
        SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        boolean isLogin = sp.getBoolean("isLogin", false);
        return isLogin;
    }

    private void findView(View view) {
        albumsListView = (RecyclerView) view.findViewById(R.id.list_main_home_album);
        albumRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_main_home_album);
        // qrcode button
        view.findViewById(R.id.album_fragment_qrcode_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MipcaActivityCapture.class);
                getActivity().startActivity(intent);
            }
        });
    }

    private void initView() {
        albumRefreshLayout.setOnRefreshListener(this);
        albumRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.shiyi_theme));
        initAlbumListView();
    }

    private void initAlbumListView() {
        albumsListView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is kept across view recreation; it starts with a null list until the first
        // success callback supplies albums.
        if (mAlbumListAdapter == null) {
            mAlbumListAdapter = new MainHomeAlbumListAdapter(mContext, null);
        }
        mAlbumListAdapter.setOnClickAlbumListener(this);
        albumsListView.setAdapter(mAlbumListAdapter);
    }

    private void initData() {
        // Registers this fragment for network errors on the shared ApplicationManager, so
        // onNetworkDataError reports failures for the album request.
        ApplicationManager.getInstance(getActivity().getApplicationContext()).setNetWorkErrorListener(this);

        long id = getUserId();
        ApplicationManager.getInstance(getActivity().getApplicationContext()).getOwnAlbumAndRelatedAlbums(getActivity(), id, true, this);
        // Posted after the request is sent, so the dialog appears from the handler queue, not in
        // the middle of onResume.
        backHandler.post(showProgress);
    }

    public void toLogin() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
        // Finishing the host activity keeps the back button from returning to this screen after
        // the login screen opens.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * A null album list still closes the dialog and spinner, but leaves the adapter's current data
     * in place.
     */
    @Override
    public void onGetOwnAlbumAndRelatedAlbumsDataSucceed(List<Album> albums) {
        backHandler.post(hideProgress);
        backHandler.post(hideRefreshLayout);
        if (albums != null) {
            mAlbumListAdapter.setAlbumList(albums);
            backHandler.post(refresh);
        }
    }

    @Override
    public void onGetOwnAlbumAndRelatedAlbumsDataFailed(String errorMsg) {
        backHandler.post(hideProgress);
        backHandler.post(hideRefreshLayout);
        showToast(getActivity(), errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetworkDataError(String msg) {
        backHandler.post(hideProgress);
        backHandler.post(hideRefreshLayout);
        showToast(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClickAlbumItem(Album album, int mainColor, int textColor) {
        if (album != null) {
            Intent intent = new Intent();
            intent.setAction(getString(R.string.show_album_detail_action));
            intent.putExtra("albumId", album.getId());
            // The colors are sent under the keys "mianColor" and "textColor", and the detail
            // screen must read those exact keys.
            intent.putExtra("mianColor", mainColor);
            intent.putExtra("textColor", textColor);
            Log.v("color", String.valueOf(mainColor) + ", " + String.valueOf(textColor));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        long id = getUserId();
        ApplicationManager.getInstance(getActivity().getApplicationContext()).getOwnAlbumAndRelatedAlbums(getActivity(), id, true, this);
        // The spinner is stopped after 2000 ms whether or not the reply has arrived; if the reply
        // comes first, its callback stops the spinner earlier. A refresh does not show the
        // progress dialog.
        backHandler.postDelayed(hideRefreshLayout, 2000);
    }
}
