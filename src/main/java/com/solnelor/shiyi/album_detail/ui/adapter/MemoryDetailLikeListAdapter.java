/*
 * Renders likes into a single TextView as a comma-separated line of clickable user names, instead
 * of acting as a list adapter. Callers keep the like list current with addIntoList and
 * removeFromList, and use isListHasUser to find a user's like id. They then call
 * notifyDataSetInvalidated to rebuild the text; editing the list alone does not redraw it.
 */
package com.solnelor.shiyi.album_detail.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.solnelor.shiyi.album_detail.widget.UserNameSpan;
import com.solnelor.shiyi.common.bean.Like;
import com.solnelor.shiyi.common.bean.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记忆详情点赞列表 自定义适配器
 * 需要在初始化的时候 设置List 和 设置TextView
 */
public class MemoryDetailLikeListAdapter {

    private int mLikeListSize;


    private ArrayList<Like> mLikeArrayList;
    /**
     * 关联控件
     */
    private TextView mLikeListView;
    /**
     * context
     */
    private Context mContext;

    public ArrayList<Like> getmLikeArrayList() {
        return mLikeArrayList;
    }

    public void setmLikeArrayList(List<Like> mLikeArrayList) {
        this.mLikeArrayList = (ArrayList<Like>) mLikeArrayList;
    }


    public MemoryDetailLikeListAdapter(Context context,
                                       @NonNull TextView likeListView,
                                       @Nullable List<Like> likeList) {
        mContext = context;
        mLikeListView = likeListView;
        // Null is allowed and is replaced by a new ArrayList on the first addIntoList. A non-null
        // list must be an ArrayList or the cast throws.
        mLikeArrayList = (ArrayList<Like>) likeList;
    }

    /**
     * 刷新数据
     */
    public void notifyDataSetInvalidated() {
        // Clearing first makes each refresh rebuild the text from scratch, so repeated calls do
        // not duplicate names. With a null list the view just stays empty.
        mLikeListView.setText("");
        // The LinkMovementMethod set at the end of this block is what lets the UserNameSpans
        // respond to taps; without it they would be drawn but inert.
        if (mLikeArrayList != null) {
            mLikeListSize = getItemSize();
            //点赞列表不为空,刷新数据
            Like likeTemp;
            long likeAuthorId;
            String likeAuthorName;
            User likeAuthor;
            for (int i = 0; i < mLikeListSize; i++) {
                likeTemp = mLikeArrayList.get(i);
                likeAuthorId = likeTemp.getUserId();
                likeAuthor = likeTemp.getUser();
                //获取点赞者的姓名
                if (likeAuthor != null) {
                    likeAuthorName = likeAuthor.getNickname();
                } else {
                    // A like without a user object shows as "我" but is still linked by its user
                    // id.
                    likeAuthorName = "我";
                }
                SpannableString
                        likeAuthorNameSpan = new SpannableString(likeAuthorName);
                likeAuthorNameSpan.setSpan(new UserNameSpan(mContext, likeAuthorId),
                                           0,
                                           likeAuthorName.length(),
                                           Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The separator goes before every name except the first, so likes by A, B and C
                // read "A, B, C".
                mLikeListView.append((i == 0) ? "" : ", ");
                mLikeListView.append(likeAuthorNameSpan);
            }
            //允许点击用户名
            mLikeListView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 列表中是否有相应的用户(查找点赞的用户是否已点赞)
     *
     * @param userId
     * @return 有:赞ID  没有:-1
     */
    public long isListHasUser(long userId) {
        // Returns the id of the first like by this user, or -1 when there is none or the list is
        // null. For likes [(id 7, user 3)], user 3 gives 7.
        if (mLikeArrayList != null) {
            for (Like tempLike : mLikeArrayList) {
                if (tempLike.getUserId() == userId) {
                    return tempLike.getId();
                }
            }
        }
        return -1;
    }

    /**
     * 点赞列表添加数据
     *
     * @param like
     */
    public void addIntoList(Like like) {
        // A null like is ignored. The list is created on demand, so an adapter built with null can
        // still take likes.
        if (like != null) {
            if (mLikeArrayList == null) {
                mLikeArrayList = new ArrayList<>();
            }
            mLikeArrayList.add(like);
        }
    }

    /**
     * 点赞列表删除数据
     *
     * @param likeId
     */
    public void removeFromList(long likeId) {
        // -1 is skipped because isListHasUser returns it for no match. Only the first like with
        // this id is removed. Returning right after remove ends the loop before the iterator is
        // used again, which keeps it from throwing ConcurrentModificationException.
        if (likeId != -1 && mLikeArrayList != null) {
            Like likeTemp;
            for (Iterator it = mLikeArrayList.iterator(); it.hasNext(); ) {
                likeTemp = (Like) it.next();
                if (likeTemp.getId() == likeId) {
                    mLikeArrayList.remove(likeTemp);
                    return;
                }
            }
        }
    }

    protected int getItemSize() {
        return mLikeArrayList != null ? mLikeArrayList.size() : 0;
    }

}
