/*
 * Lists people who can be invited to an album, shows a header that opens a share dialog for the
 * album, and sends invitations. With no search key, page 1 loads the current user's follows for
 * this album; otherwise member_search is paged with the key, and search() stores the key and
 * refreshes back into getData. After every loaded page the current user's own entry is removed
 * from the adapter. Share data fetched on the first header tap stays in result, and the dialog
 * stays in shareDialog, for reuse on later taps.
 */
package com.solnelor.shiyi.ui.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.fragment.ExBaseRecycleViewFragment;
import com.solnelor.shiyi.bean.AlbumMemberBean;
import com.solnelor.shiyi.bean.ShareDataBean;
import com.solnelor.shiyi.share.ShareHelper;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;
import com.solnelor.shiyi.widget.ShareDialogFragment;

public class InviteMemberFragment extends ExBaseRecycleViewFragment {

    QuickRecycleAdapter<AlbumMemberBean> adapter;
    /**
     * An empty key selects the follow list for page 1; search() replaces it.
     */
    String key = "";

    @Override
    public void initedView() {
        // If the arguments have no "album_id", getLong returns 0, and that id is then sent with
        // every request.
        album_id = getArguments().getLong("album_id");
    }

    View headView;

    @Override
    protected View getHeadView() {
        headView = layoutInflater.inflate(R.layout.lay_invitememberhead, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height.
        headView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the invitation's share data (type 1) has been fetched, the dialog opens
                // with it at once and no new request is sent.
                if (result != null) {
                    if (shareDialog == null)
                        shareDialog = ShareHelper.build(baseActivity);
                    shareDialog.show(result.getTitle(), result.getDesc(), result.getLink(), App.getInstance().getFullImgUrl(result.getImg(), "-mobile480"));
                    return;
                }
                // Share type 1 with the album id is requested. A failure only closes the loading
                // overlay and leaves result null, so the next tap sends the request again.
                ApiClient.getInstance().share(1, album_id + "", new ApiClient.HttpCallBack<ShareDataBean>() {
                    @Override
                    public void onStart() {
                        baseActivity.showLoading();
                    }

                    @Override
                    public void onFailure(String t) {
                        baseActivity.closeLoading();
                    }

                    @Override
                    public void onSuccess(ShareDataBean data) {
                        result = data;
                        baseActivity.closeLoading();
                        if (shareDialog == null)
                            shareDialog = ShareHelper.build(baseActivity);
                        shareDialog.show(data.getTitle(), data.getDesc(), data.getLink(), App.getInstance().getFullImgUrl(data.getImg(), "-mobile480"));
                    }
                });
            }
        });
        return headView;
    }

    @Override
    public void getData(final int indexPage, int pageSize) {
        // Only page 1 with an empty key uses the follow list. For example, an empty key on page 2
        // calls member_search("", album_id, "1", "2").
        if (indexPage == 1 && StringUtil.isEmpty(key)) {
            ApiClient.getInstance().album_invitation_myfollow(album_id + "", new ApiClient.HttpCallBack<PageBeanList<AlbumMemberBean>>() {
                @Override
                public void onStart() {
                    baseActivity.showLoading();
                }

                @Override
                public void onFailure(String t) {
                    baseActivity.closeLoading();
                    stopRefresh();
                }

                @Override
                public void onSuccess(PageBeanList<AlbumMemberBean> data) {
                    baseActivity.closeLoading();
                    stopRefresh();
                    if (data != null) {
                        // handlerResult merges the page into the adapter. The loop then scans all
                        // loaded items, not just this page, and removes the first one whose member
                        // id equals the logged-in user's id. The break stops iteration right after
                        // changing the list.
                        handlerResult(adapter, indexPage, data.getPageInfo(), data.getList());
                        for (final AlbumMemberBean api : adapter.getData()) {
                            if (api.getMember_id() == PrefrerUtil.getInstance().getUserInfo().getId()) {
                                adapter.remove(api);
                                break;
                            }
                        }
                    }
                }
            });
        } else {
            // Unlike the follow-list branch, this one shows no loading overlay; both outcomes just
            // end the refresh.
            ApiClient.getInstance().member_search(key, album_id + "", "1", indexPage + "", new ApiClient.HttpCallBack<PageBeanList<AlbumMemberBean>>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(String t) {
                    stopRefresh();
                }

                @Override
                public void onSuccess(PageBeanList<AlbumMemberBean> data) {
                    stopRefresh();
                    if (data != null) {
                        // The same self-removal as in the follow-list branch runs over every
                        // loaded item.
                        handlerResult(adapter, indexPage, data.getPageInfo(), data.getList());
                        for (final AlbumMemberBean api : adapter.getData()) {
                            if (api.getMember_id() == PrefrerUtil.getInstance().getUserInfo().getId()) {
                                adapter.remove(api);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter is kept in a field because the getData callbacks fill it and remove entries
        // from it, so this must run before any data arrives.
        adapter = new InviteMemberAdapter(this, baseActivity, R.layout.listitem_albummembers);
        return adapter;
    }

    @Override
    public void onListItemClick(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * The new key is read by getData when refresh() reloads the list.
     */
    public void search(String key) {
        this.key = key;
        refresh();
    }

    //album/invitation 邀请成员
    final void album_invitation(final AlbumMemberBean api, final Button view) {
        // Sends the member id, as the list's other uses do. The view argument is ignored, so the
        // button's label does not change after a successful invite.
        ApiClient.getInstance().album_invitation(album_id + "", api.getMember_id() + "", new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {

                baseActivity.showLoading();
            }

            @Override
            public void onFailure(String t) {
                baseActivity.closeLoading();
            }

            @Override
            public void onSuccess(Object data) {
                // On success the loading overlay closes and a notice is shown through
                // showErrorAlert.
                baseActivity.closeLoading();
                baseActivity.showErrorAlert("已邀请");
            }
        });
    }

    /**
     * album_id is set in initedView; result caches the share data; shareDialog is built on first
     * use.
     */
    long album_id = 0;
    ShareDataBean result;
    ShareDialogFragment shareDialog;
}
