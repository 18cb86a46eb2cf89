/*
 * Shows one publish entry, found by the long extra "publishesId", with ArticlesDetailFragment in
 * R.id.layContent and a bottom bar of like and comment counts. onPostLoad builds the share and
 * comment dialogs, then loads the detail 300 ms later. On success the parsed PublishesBean goes
 * into publishesBean, setViewData binds the bottom bar, and the fragment gets the same bean. Like,
 * unlike, comment, delete and report each go through an ApiClient callback; the like and comment
 * callbacks update the shared bean and the fragment and post sticky EventBus events. A
 * ChildCommentEvent sets a reply target that the next comment submit uses and clears.
 */
package com.solnelor.shiyi.ui.publishes;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.base.bean.SimpleSelectBean;
import com.solnelor.shiyi.base.fragment.BaseFragment;
import com.solnelor.shiyi.bean.LikeBean;
import com.solnelor.shiyi.bean.PublishesBean;
import com.solnelor.shiyi.bean.PublishesCommentBean;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.event.AddCommentEvent;
import com.solnelor.shiyi.event.AddPariseEvent;
import com.solnelor.shiyi.event.ChildCommentEvent;
import com.solnelor.shiyi.event.PushEvent;
import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.SysUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.FeedBackDialogFragment;
import com.solnelor.shiyi.widget.ShareDialogFragment;
import com.solnelor.shiyi.widget.SimpleSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticlesDetailActivity extends ExBaseBottomBarActivity {

    /**
     * Result codes handed back to the caller of this screen; only RESULTCODE_DEL is set here, in
     * publish_del.
     */
    public final static int RESULTCODE_PRAISE = 10;
    public final static int RESULTCODE_ADDCOMMENT = 11;
    public final static int RESULTCODE_PRAISE_AND_ADDCOMMENT = 9;
    /**
     * Created in onCreatedContentView; like and comment callbacks push their changes into it so
     * the list view matches the bottom bar.
     */
    ArticlesDetailFragment articlesDetailFragment;
    /**
     * Null until publish_detail succeeds; most handlers check it first, because taps can arrive
     * before the delayed load finishes.
     */
    PublishesBean publishesBean;
    /**
     * Stays 0 when the intent carries no "publishesId" extra, because the getLongExtra default is
     * the field's own starting value.
     */
    long publishesId;
    public final static int RESULTCODE_DEL = 12;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_articlesdetail);
        // All intent extras are passed on to the fragment, so it gets the same arguments this
        // activity was started with.
        articlesDetailFragment = (ArticlesDetailFragment) BaseFragment.newInstance(context, ArticlesDetailFragment.class, getIntent().getExtras());
        replaceFragment(R.id.layContent, articlesDetailFragment);
    }

    @Override
    public void onFindView() {
        layBottomCenter.setVisibility(View.VISIBLE);
        // Inflated with a null parent and then added, so the bottom-bar layout gets its layout
        // params from layBottomCenter.
        layBottomCenter.addView(layoutInflater.inflate(R.layout.lay_publish_detail_bottom_center, null));
        tvBottomLike = findViewById(R.id.tvBottomLike);
        tvBottomComment = findViewById(R.id.tvBottomComment);
        if (getIntent() != null) {
            publishesId = getIntent().getLongExtra("publishesId", publishesId);
        }
        setRightBtn("", R.mipmap.ic_album_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share sheet opens only after the detail has loaded; report_homepage depends
                // on this, because it reads publishesBean without a null check.
                if (publishesBean == null) return;
                shareDialogFragment.share(3, String.valueOf(publishesBean.getPublish_id()));
            }
        });
    }

    ShareDialogFragment shareDialogFragment;
    FeedBackDialogFragment feedBackDialogFragment;

    @Override
    public void onPostLoad() {
        shareDialogFragment = new ShareDialogFragment(context);
        // Turns on the copy-link action, which onClickCopyUrl below handles with a toast and a
        // clipboard copy.
        shareDialogFragment.setCanCopyUrl(true);
        shareDialogFragment.setOnActionClickListener(new ShareDialogFragment.OnActionClickListener() {

            @Override
            public void onClickSetting() {

            }

            @Override
            public void onClickReport() {
                // The report dialog and its five reasons (ids 1 to 5) are built on the first
                // report tap and then reused.
                if (reportSelectDialog == null) {
                    reportSelectDialog = new SimpleSelectDialog(context);
                    reportSelectBeans = new ArrayList<>();
                    reportSelectBeans.add(new SimpleSelectBean(1, "垃圾营销"));
                    reportSelectBeans.add(new SimpleSelectBean(2, "色情"));
                    reportSelectBeans.add(new SimpleSelectBean(3, "有害信息"));
                    reportSelectBeans.add(new SimpleSelectBean(4, "违法信息"));
                    reportSelectBeans.add(new SimpleSelectBean(5, "人身攻击"));
                    reportSelectDialog.setOnItemSelectListener(new SimpleSelectDialog.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(SimpleSelectBean data) {
                            // The chosen reason's numeric id goes to the server as a string, e.g.
                            // id 3 becomes "3".
                            report_homepage(String.valueOf(data.getId()));
                        }
                    });
                }
                reportSelectDialog.show(reportSelectBeans);
            }

            @Override
            public void onClickDel() {
                showAlert("是否删除该条文？", "是", "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by the id from the intent, not by publishesBean's id, so this
                        // works even if the detail never loaded.
                        publish_del(String.valueOf(publishesId));
                    }
                }, null);
            }

            @Override
            public void onClickCopyUrl(String url) {
                FQT.showShort(context, "已复制");
                SysUtil.copyStr(context, url);
            }
        });

        feedBackDialogFragment = new FeedBackDialogFragment();
        feedBackDialogFragment.setOnSubimtClick(new FeedBackDialogFragment.OnSubimtClick() {
            @Override
            public void onClick(String str) {
                if (str.length() == 0) {
                    FQT.showShort(context, "说点什么吧");
                } else {
                    // With no pending reply target the comment is top-level; from_member_id 0
                    // becomes an empty member_id in publish_commentAdd.
                    if (childCommentEvent == null) {
                        publish_commentAdd(publishesBean.getPublish_id(), str, 0, "");
                    } else {
                        publish_commentAdd(publishesBean.getPublish_id(), str, childCommentEvent.getFrom_member_id(), childCommentEvent.getFrom_member_name());
                        // The reply target is cleared right after the request is sent, before its
                        // result comes back, so the next submit is top-level even if this one
                        // fails.
                        childCommentEvent = null;
                    }
                }
            }
        });

        // Posting on layBottomBar runs the load on the main thread after 300 ms, once the dialogs
        // above exist.
        layBottomBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                publish_detail(String.valueOf(publishesId));
            }
        }, 300);
    }

    /**
     * Runs after each successful detail load, including reloads from a push, so the click
     * listeners are replaced and the labels rebuilt each time.
     */
    private void setViewData() {
        if (publishesBean == null) return;
        tvBottomLike.setOnClickListener(view -> {
            if (publishesBean == null) return;
            // is_like 0 means liking is turned off for this entry: an alert is shown and no
            // request is sent.
            if (publishesBean.getIs_like() == 0) {
                showErrorAlert("相册主人设置不能点赞");
            } else {
                // The 1.0 to 1.3 scale around the view's center and the fade from 1 to 0 share a
                // 1000 ms duration, set on the AnimationSet.
                AnimationSet set = new AnimationSet(true);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1000);
                set.addAnimation(scaleAnimation);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                scaleAnimation.setDuration(1000);
                set.addAnimation(alphaAnimation);
                set.setDuration(1000);
                tvBottomLike.startAnimation(set);
                // is_member_like 1 means the current user has already liked the entry, so the tap
                // unlikes it; any other value sends a like.
                if (publishesBean.getIs_member_like() != 1) {
                    publish_like(publishesBean.getPublish_id());
                } else {
                    publish_unlike(publishesBean.getPublish_id());
                }
            }
        });
        tvBottomComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedBackDialogFragment.show(getSupportFragmentManager());
            }
        });

        tvBottomLike.setCompoundDrawablesWithIntrinsicBounds(publishesBean.getIs_member_like() == 1 ? R.mipmap.ic_publish_detail_bottomliked : R.mipmap.ic_publish_detail_bottomlike, 0, 0, 0);
        // The count shown is the size of like_list, not the like counter field; a null list shows
        // "0".
        tvBottomLike.setText(publishesBean.getLike_list() == null ? "0" : publishesBean.getLike_list().size() + "");
        tvBottomComment.setText(publishesBean.getPublish_comment() == null ? "0" : publishesBean.getPublish_comment().size() + "");
        // The owner gets a delete action and no report action; everyone else gets the reverse.
        if (publishesBean.getMember_id() == PrefrerUtil.getInstance().getUserInfo().getId()) {
            shareDialogFragment.setCanDel(true);
            shareDialogFragment.setCanReport(false);
        } else {
            shareDialogFragment.setCanReport(true);
            shareDialogFragment.setCanDel(false);
        }

    }

    /**
     * On success the deleted bean is returned under the key "PublishesBean" with RESULTCODE_DEL
     * before the screen closes; on failure only the loading view is closed.
     */
    final void publish_del(String publish_id) {
        ApiClient.getInstance().publish_del(publish_id, new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String message) {
                closeLoading();
            }

            @Override
            public void onSuccess(Object obj) {
                closeLoading();
                Intent intent = new Intent();
                intent.putExtra(PublishesBean.class.getSimpleName(), publishesBean);
                setResult(RESULTCODE_DEL, intent);
                finish();
            }
        });
    }


    /**
     * The server's reply text picks the outcome: empty, or without either marker substring, counts
     * as a new like; otherwise the text is shown as a toast.
     */
    private void publish_like(final long publish_id) {
        ApiClient.getInstance().publish_like(String.valueOf(publish_id), new ApiClient.HttpCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String message) {
                FQT.showShort(context, message);
            }

            @Override
            public void onSuccess(String str) {
                // Icon, is_member_like and the like counter change before the text check, so they
                // are updated even when the server's reply is only shown as a toast.
                tvBottomLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_publish_detail_bottomliked, 0, 0, 0);
                publishesBean.setIs_member_like(1);
                publishesBean.setLike(publishesBean.getLike() + 1);
                if (StringUtil.isEmpty(str) || (!str.contains("已经") && !str.contains("过"))) {
                    LikeBean likeBean = new LikeBean();
                    UserBean userBean = PrefrerUtil.getInstance().getUserInfo();
                    likeBean.setImg(userBean.getImg());
                    likeBean.setUsername(userBean.getUsername());
                    likeBean.setMember_id(userBean.getId());
                    articlesDetailFragment.addLike(likeBean);
                    // Both labels are recomputed from the bean's lists after
                    // articlesDetailFragment.addLike, so they show whatever that call did to
                    // like_list.
                    tvBottomLike.setText(publishesBean.getLike_list() == null ? "0" : publishesBean.getLike_list().size() + "");
                    tvBottomComment.setText(publishesBean.getPublish_comment() == null ? "0" : publishesBean.getPublish_comment().size() + "");
                    // A sticky AddPariseEvent with true tells other screens about the new like for
                    // this publish_id.
                    EventBus.getDefault().postSticky(new AddPariseEvent(likeBean, publish_id, true));
                    return;
                }
                FQT.showShort(context, str);
            }
        });
    }

    /**
     * Unlike finds the current user's entry in like_list by member id; if no entry matches,
     * nothing changes, not even the icon.
     */
    private void publish_unlike(final long publish_id) {
        ApiClient.getInstance().publish_unlike(String.valueOf(publish_id), new ApiClient.HttpCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String message) {
                FQT.showShort(context, message);
            }

            @Override
            public void onSuccess(String str) {
                // Only the first match is handled: the loop breaks right after removing it, so it
                // never moves on over the changed list.
                for (final LikeBean likeBean2 : publishesBean.getLike_list()) {
                    if (PrefrerUtil.getInstance().getUserInfo().getId() == likeBean2.getMember_id()) {
                        tvBottomLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_publish_detail_bottomlike, 0, 0, 0);
                        publishesBean.setIs_member_like(0);
                        publishesBean.setLike(publishesBean.getLike() - 1);
                        LikeBean likeBean = new LikeBean();
                        UserBean userBean = PrefrerUtil.getInstance().getUserInfo();
                        likeBean.setImg(userBean.getImg());
                        likeBean.setUsername(userBean.getUsername());
                        likeBean.setMember_id(userBean.getId());
                        // The fragment gets a new LikeBean built from the stored user info, not
                        // the list element, so its removal has to match by field values.
                        articlesDetailFragment.removeLike(likeBean);
                        publishesBean.getLike_list().remove(likeBean2);
                        tvBottomLike.setText(publishesBean.getLike_list() == null ? "0" : publishesBean.getLike_list().size() + "");
                        tvBottomComment.setText(publishesBean.getPublish_comment() == null ? "0" : publishesBean.getPublish_comment().size() + "");
                        // false in the event marks a removed like, the counterpart of the true
                        // sent by publish_like.
                        EventBus.getDefault().postSticky(new AddPariseEvent(likeBean, publish_id, false));
                        break;
                    }

                }
            }
        });
    }

    TextView tvBottomLike, tvBottomComment;

    /**
     * Used both for the first load and for push-driven reloads; the loading view shows while the
     * request runs.
     */
    private void publish_detail(String publish_id) {
        ApiClient.getInstance().publish_detail(publish_id, new ApiClient.HttpCallBack<String>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String message) {
                closeLoading();
            }

            @Override
            public void onSuccess(String str) {
                closeLoading();
                // An empty reply, or a publish_detail value that does not parse, keeps the earlier
                // bean and view unchanged.
                if (!StringUtil.isEmpty(str)) {
                    String strDetail = JsonExplain.getStringValue(str, "publish_detail");
                    PublishesBean publishesBean = (PublishesBean) JsonExplain.explainJson(strDetail, PublishesBean.class);
                    if (publishesBean != null) {
                        // The local variable shadows the field, so the qualified this is needed to
                        // store the parsed bean.
                        ArticlesDetailActivity.this.publishesBean = publishesBean;
                        setViewData();
                        if (articlesDetailFragment != null)
                            articlesDetailFragment.setData(ArticlesDetailActivity.this.publishesBean);
                    }
                }
            }
        });
    }

    /**
     * Set by any successful comment and read in onDestroy.
     */
    boolean isneedRefresh = false;

    private void publish_commentAdd(final long publish_id, final String desc, long from_member_id, final String from_member_name) {
        // 0 means top-level; a reply to member 42 sends "42".
        String member_id = from_member_id == 0 ? "" : String.valueOf(from_member_id);
        ApiClient.getInstance().publish_commentAdd(String.valueOf(publish_id), desc, member_id, new ApiClient.HttpCallBack<String>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String message) {
                closeLoading();
                FQT.showShort(context, message);
            }

            @Override
            public void onSuccess(String str) {
                isneedRefresh = true;
                closeLoading();
                // The new comment's id comes from the "publish_comment_id" key, and the comment is
                // built locally from it and the stored user info instead of reloading the detail.
                long comment_id = JsonExplain.getLongValue(str, "publish_comment_id");
                UserBean userBean = PrefrerUtil.getInstance().getUserInfo();
                PublishesCommentBean publishesCommentBean = new PublishesCommentBean();
                publishesCommentBean.setPublish_id(publish_id);
                publishesCommentBean.setPublish_comment_id(comment_id);
                publishesCommentBean.setMember_id(userBean.getId());
                publishesCommentBean.setUsername(userBean.getUsername());
                publishesCommentBean.setImg(userBean.getImg());
                publishesCommentBean.setSex(userBean.getSex());
                publishesCommentBean.setDesc(desc);
                publishesCommentBean.setFrom_member_id(from_member_id);
                publishesCommentBean.setFrom_username(from_member_name);
                if (articlesDetailFragment != null)
                    articlesDetailFragment.addComment(publishesCommentBean);
                // A sticky AddCommentEvent carries the new comment and its publish_id to other
                // screens.
                EventBus.getDefault().postSticky(new AddCommentEvent(publishesCommentBean, publish_id, true));
            }
        });
    }


    /**
     * Reply target set by onEventMainThread; null means the next submit is a top-level comment.
     */
    ChildCommentEvent childCommentEvent;

    @Override
    public void onEventMainThread(Object o) {
        super.onEventMainThread(o);
        if (o != null) {
            if (o instanceof ChildCommentEvent) {
                childCommentEvent = (ChildCommentEvent) o;
                // The dialog opens with a reply prefix built from the sender's name; fixNullStr
                // covers a missing name.
                feedBackDialogFragment.show("回复 " + StringUtil.fixNullStr(childCommentEvent.getFrom_member_name()) + "：", getSupportFragmentManager());
            } else if (o instanceof PushEvent) {
                // Only push types 3 and 5 for this same publish id trigger a reload; other pushes
                // are ignored here.
                if (((PushEvent) o).getPushBean().getType() == 3 || ((PushEvent) o).getPushBean().getType() == 5) {
                    if (publishesId == ((PushEvent) o).getPushBean().getKey_id()) {
                        publish_detail(String.valueOf(publishesId));
                    }
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // After any successful comment, an empty sticky ChildCommentEvent is posted before
        // teardown so later listeners learn the comments changed.
        if (isneedRefresh) {
            EventBus.getDefault().postSticky(new ChildCommentEvent());
        }
        super.onDestroy();
    }

    /**
     * Recomputes only the comment label from the bean's list; publishesBean must already be
     * loaded, since it is dereferenced without a check.
     */
    public void refreshComment() {
        tvBottomComment.setText(publishesBean.getPublish_comment() == null ? "0" : publishesBean.getPublish_comment().size() + "");
    }

    SimpleSelectDialog reportSelectDialog;
    List<SimpleSelectBean> reportSelectBeans;

    final void report_homepage(String type_desc) {
        // Reports the entry's author by member id, with type "1" and the chosen reason id.
        ApiClient.getInstance().report_homepage("1", String.valueOf(publishesBean.getMember_id()), type_desc, new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String message) {
                closeLoading();
                FQT.showShort(context, message);
            }

            @Override
            public void onSuccess(Object obj) {
                closeLoading();
                FQT.showShort(context, "举报成功");
            }
        });
    }

}
