/*
 * Shows a web page whose title and address come from the launching intent's extras, and adds
 * toolbar items to follow, unfollow or open the detail page of the user and album named by those
 * extras. For a logged-in user, addMenus records where each follow item sits and asks the server
 * for the current relation. The relation callbacks then set albumSwitch or userSwitch and relabel
 * or hide that item by its recorded position. A click on a follow item reads the switch to choose
 * between a publish and a delete request, and the success callbacks flip switch and label so the
 * next click does the opposite. networkCounter tracks open relation queries so the shared wait
 * dialog closes only after the last one answers.
 */
package com.solnelor.shiyi.find.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.find.R;
import com.solnelor.shiyi.find.bean.AlbumToUserRelationship;
import com.solnelor.shiyi.find.bean.UserToUserRelationship;
import com.solnelor.shiyi.find.datahelper.userdata.DeleteAlbumToUserFollowsDataHelper;
import com.solnelor.shiyi.find.datahelper.userdata.DeleteUserToUserFollowsDataHelper;
import com.solnelor.shiyi.find.datahelper.userdata.GetAlbumUserRelationDataHelper;
import com.solnelor.shiyi.find.datahelper.userdata.GetUserUserRelationDataHelper;
import com.solnelor.shiyi.find.datahelper.userdata.PublishAlbumToUserFollowsDataHelper;
import com.solnelor.shiyi.find.datahelper.userdata.PublishUserToUserFollowsDataHelper;
import com.solnelor.shiyi.find.listener.userlistener.OnDeleteAlbumToUserFollowsListener;
import com.solnelor.shiyi.find.listener.userlistener.OnDeleteUserToUserFollowsListener;
import com.solnelor.shiyi.find.listener.userlistener.OnGetAlbumUserRelationListener;
import com.solnelor.shiyi.find.listener.userlistener.OnGetUserUserRelationListener;
import com.solnelor.shiyi.find.listener.userlistener.OnPublishAlbumToUserFollowsListener;
import com.solnelor.shiyi.find.listener.userlistener.OnPublishUserToUserFollowsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览每日精彩的 WebView 界面。
 *
 */
public class FindWebViewActivity extends BaseActivity
        implements Toolbar.OnMenuItemClickListener,
        BaseDataHelper.OnNetworkDataErrorListener,
        OnPublishAlbumToUserFollowsListener,
        OnPublishUserToUserFollowsListener,
        OnDeleteAlbumToUserFollowsListener,
        OnDeleteUserToUserFollowsListener,
        OnGetAlbumUserRelationListener,
        OnGetUserUserRelationListener {
    /**
     * Menu item ids for the four toolbar options; onMenuItemClick dispatches on them.
     */
    private final static int FOLLOW_ALBUM_OPTION_ID = 9000;
    private final static int DETAIL_ALBUM_OPTION_ID = 9001;
    private final static int FOLLOW_USER_OPTION_ID = 9002;
    private final static int DETAIL_USER_OPTION_ID = 9003;

    private WebView webView;
    private Toolbar toolbar;
    private TextView title;
    /**
     * Extras of the launching intent, read for title, web_url, user_id and albumId throughout, so
     * onCreate must assign it before addMenus runs.
     */
    private Bundle bundle;
    /**
     * One dialog shared by the requests; showProgressDialog reuses it while it is showing and the
     * callbacks dismiss it.
     */
    private ProgressDialog waitDialog;

    /**
     * State of a follow item: FOLLOW means the next click sends a follow request, UNFOLLOW means
     * it sends a delete request, and HIDE means the item is hidden or its relation not yet known.
     */
    private enum FOLLOW_SWITCH {
        HIDE, FOLLOW, UNFOLLOW
    }
    private FOLLOW_SWITCH albumSwitch = FOLLOW_SWITCH.HIDE;
    private FOLLOW_SWITCH userSwitch = FOLLOW_SWITCH.HIDE;

    private enum FOLLOW_ACTION {
        USER, ALBUM
    }

    /**
     * Request helpers, each created on first use and then reused, and constructed with this
     * activity for both arguments.
     */
    private PublishAlbumToUserFollowsDataHelper pAlbumUserFollows;
    private PublishUserToUserFollowsDataHelper pUserUserFollows;
    private DeleteAlbumToUserFollowsDataHelper dAlbumToUserFollows;
    private DeleteUserToUserFollowsDataHelper dUserUserFollows;
    private GetAlbumUserRelationDataHelper gAlbumUserRelation;
    private GetUserUserRelationDataHelper gUserUserRelation;
    /**
     * Relation queries still awaiting an answer. With both ids present and a login, addMenus
     * raises it to 2; the first reply lowers it to 1 and leaves the dialog up, and the second
     * lowers it to 0 and closes it.
     */
    private volatile int networkCounter = 0;
    /**
     * Menu positions of the follow items, set only when the item is added for a logged-in user and
     * -1 otherwise; the relation and follow callbacks look items up by these positions.
     */
    private int albumFollowSubmenuIdx = -1;
    private int userFollowSubmenuIdx = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_find);
        // The extras must be present; later reads from bundle have no null check.
        bundle = getIntent().getExtras();
        toolbar = (Toolbar) findViewById(R.id.toolbar_web_find_title);
        // Runs before the title is set and may start relation requests, so the wait dialog can
        // appear as the screen opens.
        addMenus();
        title = (TextView) findViewById(R.id.text_web_find_title);

        webView = (WebView) findViewById(R.id.find_webview);
        initWebView();

        title.setText(bundle.getString("title"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate means the page loads again each time the activity
        // returns to the foreground.
        webView.loadUrl(bundle.getString("web_url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back walks the page history first; only when there is none does it destroy the WebView
        // and close the screen. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.destroy();
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // Scripts are on, and pages use the wide viewport, zoomed out to fit the screen.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        WebViewClient wvc = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView web, KeyEvent keyevent) {
                super.shouldOverrideKeyEvent(web, keyevent);
                return false;
            }
        };
        webView.setWebViewClient(wvc);
    }

    private void addMenus() {
        Menu menu = toolbar.getMenu();
        // User items are added before album items. With both ids, a login and an empty menu, the
        // positions are: user follow 0, user detail 1, album follow 2, album detail 3.
        if (bundle.getString("user_id") != null  && !bundle.getString("user_id").isEmpty()) {
            // The follow item and its relation query exist only for a logged-in user; the detail
            // item is added whenever the id is non-empty.
            if(isLogin()){
                // The size before adding is the position the new item takes.
                userFollowSubmenuIdx = menu.size();
                menu.addSubMenu(Menu.NONE, FOLLOW_USER_OPTION_ID, menu.size(),
                        this.getString(R.string.web_follow_user));
                getUserUserRelation(bundle.getString("user_id"));
            }
            menu.addSubMenu(Menu.NONE, DETAIL_USER_OPTION_ID, menu.size(),
                    this.getString(R.string.web_detail_user));
        }
        if (bundle.getString("albumId") != null  && !bundle.getString("albumId").isEmpty()) {
            if(isLogin()){
                albumFollowSubmenuIdx = menu.size();
                menu.addSubMenu(Menu.NONE, FOLLOW_ALBUM_OPTION_ID, menu.size(),
                        this.getString(R.string.web_follow_album));
                getAlbumUserRelation(bundle.getString("albumId"));
            }
            menu.addSubMenu(Menu.NONE, DETAIL_ALBUM_OPTION_ID, menu.size(),
                    this.getString(R.string.web_detail_album));
        }
        toolbar.setOnMenuItemClickListener(this);
    }

    private void getAlbumUserRelation(String albumId) {
        if (gAlbumUserRelation == null) {
            gAlbumUserRelation = new GetAlbumUserRelationDataHelper(this, this);
        }
        showProgressDialog();
        networkCounter++;
        // The logged-in user's id is read from loginInfoSP and sent as a string, with -1 sent when
        // no id is stored.
        gAlbumUserRelation.sendRequest(this, albumId, loginInfoSP.getLong("id", Long.parseLong("-1"))+"");

    }

    private void getUserUserRelation(String targtUserId) {
        if (gUserUserRelation == null) {
            gUserUserRelation = new GetUserUserRelationDataHelper(this, this);
        }
        showProgressDialog();
        networkCounter++;
        gUserUserRelation.sendRequest(this, targtUserId, loginInfoSP.getLong("id", Long.parseLong("-1"))+"");

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Follow clicks show the wait dialog before the request and the result callbacks close it.
        // Returning true marks every click as handled.
        switch (item.getItemId()) {
            case FOLLOW_ALBUM_OPTION_ID:
                showProgressDialog();
                tryFollowAlbum();
                break;
            case DETAIL_ALBUM_OPTION_ID:
                jumpToAlbumDetail();
                break;
            case FOLLOW_USER_OPTION_ID:
                showProgressDialog();
                tryFollowUser();
                break;
            case DETAIL_USER_OPTION_ID:
                jumpToUserDetail();
                break;
            default:
                break;
        }
        return true;
    }


    private void jumpToAlbumDetail() {
        Intent intent = new Intent();
        intent.setAction(this.getString(R.string.show_album_detail_action));
        // albumId must be a numeric string or parseLong throws; the extra is sent as a long.
        // Unlike the user detail jump, this one also closes the web screen.
        intent.putExtra("albumId", Long.parseLong(bundle.getString("albumId")));
        startActivity(intent);
        finish();
    }

    private void jumpToUserDetail() {
        Intent intent = new Intent();
        intent.setAction(this.getString(R.string.show_personal_details_action));
        intent.putExtra("targetUserId", Long.parseLong(bundle.getString("user_id")));
        startActivity(intent);
    }


    private void tryFollowAlbum() {

        ArrayList<String> followUser = new ArrayList<>();
        // FOLLOW sends a follow request with the current user as the only follower; any other
        // state sends a delete request for the same album and user.
        switch (albumSwitch) {
            case FOLLOW:
                if (pAlbumUserFollows == null) {
                    pAlbumUserFollows = new PublishAlbumToUserFollowsDataHelper(this, this);
                }
                followUser.add(loginInfoSP.getLong("id", Long.parseLong("-1"))+"");
                pAlbumUserFollows.sendPublishAlbumToUserFollowsRequest(bundle.getString("albumId"), followUser, this);
                break;
            default:
                if (dAlbumToUserFollows == null) {
                    dAlbumToUserFollows = new DeleteAlbumToUserFollowsDataHelper(this, this);
                }
                followUser.add(loginInfoSP.getLong("id", Long.parseLong("-1"))+"");
                dAlbumToUserFollows.sendDeleteFollowsRequest(this, bundle.getString("albumId"), followUser);
                break;
        }
    }

    private void tryFollowUser() {
        ArrayList<String> followUser = new ArrayList<>();
        // Same choice as tryFollowAlbum, made against the target user in user_id.
        switch (userSwitch) {
            case FOLLOW:
                if (pUserUserFollows == null)
                    pUserUserFollows = new PublishUserToUserFollowsDataHelper(this, this);
                followUser.add(loginInfoSP.getLong("id", Long.parseLong("-1"))+"");
                pUserUserFollows.sendPublishUserToUserFollowsRequest(
                        bundle.getString("user_id"), followUser, this);
                break;
            default:
                if (dUserUserFollows == null)
                    dUserUserFollows = new DeleteUserToUserFollowsDataHelper(this, this);
                followUser.add(loginInfoSP.getLong("id", Long.parseLong("-1"))+"");
                dUserUserFollows.sendDeleteFollowsRequest(this, bundle.getString("user_id"), followUser);
                break;
        }
    }

    private void showProgressDialog() {
        // A new dialog is created only when none is showing, so overlapping requests share one
        // dialog.
        if (waitDialog == null || !waitDialog.isShowing()) {
            waitDialog = ProgressDialog.show(this,
                    this.getString(R.string.network_progress_dialog_title),
                    this.getString(R.string.network_progress_dialog_msg, true, true));
            waitDialog.show();
        }
    }

    @Override
    public void onNetworkDataError(String errorMsg) {
        // Closes the dialog at once and lowers the pending count by one.
        waitDialog.dismiss();
        networkCounter--;
        showToast(this.getString(R.string.network_error), Toast.LENGTH_SHORT);
    }

    @Override
    public void onDeleteAlbumToUserFollowsSucceed(List<AlbumToUserRelationship> albumUserRelatedList) {
        waitDialog.dismiss();
        showToast(this.getString(R.string.delete_follow_succeed), Toast.LENGTH_SHORT);
        // After an unfollow succeeds the next click must follow again, so switch and label both
        // return to the follow state.
        albumSwitch = FOLLOW_SWITCH.FOLLOW;
        toolbar.getMenu().getItem(albumFollowSubmenuIdx) .setTitle(this.getString(R.string.web_follow_album));
    }

    @Override
    public void onDeleteAlbumToUserFollowsFailed(List<AlbumToUserRelationship> albumUserRelatedList) {
        waitDialog.dismiss();
        // Failure leaves switch and label as they were, so the next click repeats the same
        // request.
        showToast(this.getString(R.string.delete_follow_fail), Toast.LENGTH_SHORT);
    }

    @Override
    public void onDeleteUserToUserFollowsSucceed(List<UserToUserRelationship> userToUserRelationshipList) {
        waitDialog.dismiss();
        showToast(this.getString(R.string.delete_follow_succeed), Toast.LENGTH_SHORT);
        userSwitch = FOLLOW_SWITCH.FOLLOW;
        toolbar.getMenu().getItem(userFollowSubmenuIdx) .setTitle(this.getString(R.string.web_follow_user));
    }

    @Override
    public void onDeleteUserToUserFollowsFailed(List<UserToUserRelationship> userToUserRelationshipList) {
        waitDialog.dismiss();
        showToast(this.getString(R.string.delete_follow_fail), Toast.LENGTH_SHORT);
    }


    @Override
    public void onGetAlbumUserRelationSucceed(int status) {
        // Closes the dialog only after the last pending query; resetting to zero keeps the count
        // from going negative when extra replies arrive.
        networkCounter--;
        if (networkCounter <= 0) {
            waitDialog.dismiss();
            networkCounter = 0;
        }

        // Status 0 offers follow and 3 offers unfollow; any other value hides the item.
        if (status == 0) {
            albumSwitch = FOLLOW_SWITCH.FOLLOW;
            toolbar.getMenu().getItem(albumFollowSubmenuIdx).setTitle(this.getString(R.string.web_follow_album));
        } else if (status == 3) {
            albumSwitch = FOLLOW_SWITCH.UNFOLLOW;
            toolbar.getMenu().getItem(albumFollowSubmenuIdx).setTitle(this.getString(R.string.web_unfollow_album));
        } else {
            albumSwitch = FOLLOW_SWITCH.HIDE;
            toolbar.getMenu().getItem(albumFollowSubmenuIdx).setVisible(false);
        }
    }

    @Override
    public void onGetAlbumUserRelationFailed() {
        networkCounter--;
        if (networkCounter <= 0) {
            waitDialog.dismiss();
            networkCounter = 0;
        }

        // A failed query leaves the relation unknown, so the follow item is hidden.
        albumSwitch = FOLLOW_SWITCH.HIDE;
        toolbar.getMenu().getItem(albumFollowSubmenuIdx).setVisible(false);
    }

    @Override
    public void onGetUserUserRelationSucceed(int status) {
        networkCounter--;
        if (networkCounter <= 0) {
            waitDialog.dismiss();
            networkCounter = 0;
        }

        // Status 0 or 2 offers follow and 1 or 3 offers unfollow; any other value hides the item.
        if (status == 0 || status == 2) {
            userSwitch = FOLLOW_SWITCH.FOLLOW;
            toolbar.getMenu().getItem(userFollowSubmenuIdx).setTitle(this.getString(R.string.web_follow_user));
        } else if (status == 3 || status == 1) {
            userSwitch = FOLLOW_SWITCH.UNFOLLOW;
            toolbar.getMenu().getItem(userFollowSubmenuIdx).setTitle(this.getString(R.string.web_unfollow_user));
        } else {
            userSwitch = FOLLOW_SWITCH.HIDE;
            toolbar.getMenu().getItem(userFollowSubmenuIdx).setVisible(false);
        }
    }

    @Override
    public void onGetUserUserRelationFailed() {
        networkCounter--;
        if (networkCounter <= 0) {
            waitDialog.dismiss();
            networkCounter = 0;
        }

        // As with the album query, a failed user query hides the follow item.
        userSwitch = FOLLOW_SWITCH.HIDE;
        toolbar.getMenu().getItem(userFollowSubmenuIdx).setVisible(false);
    }

    @Override
    public void onPublicAlbumToUserFollowsSucceed(List<AlbumToUserRelationship> albumUserRelated) {
        waitDialog.dismiss();
        // The follow took effect, so the next click sends a delete and the label offers unfollow.
        albumSwitch = FOLLOW_SWITCH.UNFOLLOW;
        showToast(this.getString(R.string.follow_succeed), Toast.LENGTH_SHORT);
        toolbar.getMenu().getItem(albumFollowSubmenuIdx).setTitle(this.getString(R.string.web_unfollow_album));
    }

    @Override
    public void onPublicAlbumToUserFollowsFailed(String errorMsg) {
        waitDialog.dismiss();
        showToast(this.getString(R.string.follow_fail), Toast.LENGTH_SHORT);
    }

    @Override
    public void onPublicUserToUserFollowsSucceed(List<UserToUserRelationship> userToUserRelationshipList) {
        waitDialog.dismiss();
        // Same flip as the album case: the next click on the user item unfollows.
        userSwitch = FOLLOW_SWITCH.UNFOLLOW;
        showToast(this.getString(R.string.follow_succeed), Toast.LENGTH_SHORT);
        toolbar.getMenu().getItem(userFollowSubmenuIdx).setTitle(this.getString(R.string.web_unfollow_user));
    }

    @Override
    public void onPublicUserToUserFollowsFailed(String errorMsg) {
        // The switch stays FOLLOW, so a later click retries the follow.
        waitDialog.dismiss();
        showToast(this.getString(R.string.follow_fail), Toast.LENGTH_SHORT);
    }
}
