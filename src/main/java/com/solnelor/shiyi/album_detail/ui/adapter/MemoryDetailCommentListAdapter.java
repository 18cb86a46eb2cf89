/*
 * Builds one list row per Comment. The row reads as the author's name, then optionally " 回复 " and
 * the replied-to user's name, then ": " and the comment body. Each name is wrapped in a
 * UserNameSpan tied to that user's id, and a touch listener forwards to LinkMovementMethod only
 * the touches that land on those spans. The reply target is found by scanning this adapter's own
 * comment list for the id the reply points to. getCount, getItem and getView all read the local
 * list field.
 */
package com.solnelor.shiyi.album_detail.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.widget.UserNameSpan;
import com.solnelor.shiyi.common.bean.Comment;
import com.solnelor.shiyi.common.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 记忆详情评论列表适配器
 */
public class MemoryDetailCommentListAdapter extends ArrayAdapter<Comment> {
    private static String TAG = MemoryDetailCommentListAdapter.class.getSimpleName();
    private ArrayList<Comment> mCommentList;
    /**
     * context
     */
    private Context mContext;

    public List<Comment> getmCommentList() {
        return mCommentList;
    }

    /**
     * The cast needs an ArrayList. Only the local reference changes, and the ArrayAdapter base
     * keeps the list it was constructed with.
     */
    public void setmCommentList(List<Comment> mCommentList) {
        this.mCommentList = (ArrayList<Comment>) mCommentList;
    }

    public MemoryDetailCommentListAdapter(Context context, int resource, List<Comment> objects) {
        super(context, resource, objects);
        // Same list object as the one given to the base class; the cast needs an ArrayList.
        mCommentList = (ArrayList<Comment>) objects;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on each call, so the TextView starts empty and the appends
        // below never pile onto text from an earlier row.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_memory_detail_commentlist, parent, false);
        TextView mCommentText = (TextView) view.findViewById(R.id.comment_content);
        Comment comment = mCommentList.get(position);
        //设置评论的内容
        setCommentContent(mCommentText, comment);
        // Names are tappable; a touch elsewhere is left to the list, which starts a reply.
        mCommentText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView textView = (TextView) v;
                // Maps the touch coordinates to a character offset. The cast to Spannable holds
                // because TextView.append switches the view to an editable buffer.
                int offset = textView.getOffsetForPosition(event.getX(), event.getY());
                Spannable text = (Spannable) textView.getText();
                return text.getSpans(offset, offset, UserNameSpan.class).length > 0
                        && LinkMovementMethod.getInstance().onTouchEvent(textView, text, event);
            }
        });
        return view;
    }

    /**
     * 设置评论内容
     *
     * @param commentText
     * @param comment
     */
    private void setCommentContent(TextView commentText, Comment comment) {
        //评论人的名字
        User commentAuthor = comment.getUser();
        String commentAuthorName;
        //获取评论者的姓名
        if (commentAuthor == null) {
            // A comment with no user object is shown under the fixed name "我", while its span
            // still carries the comment's user id.
            commentAuthorName = "我";
        } else {
            commentAuthorName = commentAuthor.getNickname();
        }
        long commentAuthorId = comment.getUserId();
        SpannableString
                commentAuthorNameSpan = new SpannableString(commentAuthorName);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after the name from becoming part of
        // the link.
        commentAuthorNameSpan.setSpan(new UserNameSpan(mContext, commentAuthorId),
                                      0,
                                      commentAuthorName.length(),
                                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentText.append(commentAuthorNameSpan);

        //获取被评论人的姓名
        long commentOriginCommentId = comment.getOrignalCommentId();
        // -1 marks a comment that is not a reply. Otherwise every comment in the list with a
        // matching id adds a reply segment, and if none matches the reply part is left out.
        if (commentOriginCommentId != -1) {
            //在已评论的列表查找被回复对象comment
            for (Comment tempMemory : mCommentList) {
                if (commentOriginCommentId == tempMemory.getId()) {
                    User commentOriginUser = tempMemory.getUser();
                    String commentOriginUserName;
                    long commentOriginUserId;
                    //被回复者为空时用X占位
                    if (commentOriginUser == null) {
                        commentOriginUserName = "X";
                        // The span then carries -1 as its user id.
                        commentOriginUserId = -1;
                    } else {
                        commentOriginUserName = commentOriginUser.getNickname();
                        commentOriginUserId = commentOriginUser.getId();
                    }
                    SpannableString
                            commentOriginNameSpan = new SpannableString(commentOriginUserName);

                    commentOriginNameSpan.setSpan(new UserNameSpan(mContext, commentOriginUserId),
                                                  0,
                                                  commentOriginUserName.length(),
                                                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    commentText.append(" 回复 ");
                    commentText.append(commentOriginNameSpan);
                }
            }
        }

        String commentContent = comment.getContent();
        // Author A replying to B's comment with the text "hi" reads "A 回复 B: hi".
        commentText.append(": ");
        commentText.append(commentContent);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mCommentList != null ? mCommentList.size() : 0;
    }

    @Override
    public Comment getItem(int position) {
        return mCommentList.get(position);
    }
}
