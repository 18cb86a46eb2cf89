/*
 * TextView that renders a list of likers as a sentence of names, each name a ClickableSpan drawn
 * in the theme color without underline. setText(ArrayList) joins the names with "、" and ends with
 * "等点赞". A tap on a name calls UIHelper.pushActUserDetail with that member's id and then the
 * OnMemberNameClickListener.
 */
package com.solnelor.shiyi.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.BaseActivity;
import com.solnelor.shiyi.bean.LikeBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.StringUtil;

import java.util.ArrayList;

public class LikeTextView extends TextView{

    private Context context;

    public LikeTextView(Context context) {
        super(context);
        init(context);
    }

    public LikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    int nameColor;

    private void init(Context context) {
        this.context = context;
        nameColor = getResources().getColor(R.color.theme);
        // LinkMovementMethod routes touches on the text to the ClickableSpan onClick handlers.
        setMovementMethod(LinkMovementMethod.getInstance());
        setTextColor(nameColor);
    }


    public void setText(ArrayList<LikeBean> list) {
        if (StringUtil.isEmpty(list)) {
            setText("");
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder();
            int startIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                LikeBean likeBean = list.get(i);
                String name = StringUtil.fixNullStr(likeBean.getUsername());
                style.append(name);
                // startIndex is the length before this name was appended, so the span covers
                // exactly the name: for "Ann" then "Bo" the spans are 0–3 and 4–6, with "、" at 3.
                // INCLUSIVE_EXCLUSIVE keeps the separator appended right after it out of the span.
                style.setSpan(new Clickable(likeBean), startIndex, name.length() + startIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (i == list.size() - 1) {
                    style.append("等点赞");
                } else {
                    style.append("、");
                }
                // Moves past the separator or suffix, so the next name's span starts where that
                // name will be appended.
                startIndex = style.length();
            }
            setText(style);
        }
    }


    public class Clickable extends ClickableSpan implements View.OnClickListener {
        LikeBean likeBean;

        public Clickable(LikeBean publishesCommentBean) {
            this.likeBean = publishesCommentBean;
        }

        @Override
        public void onClick(View v) {
            // The view's context must be a BaseActivity, because it is cast for UIHelper; this
            // call runs even when no listener is set.
            UIHelper.pushActUserDetail((BaseActivity) context, likeBean.getMember_id(),0);
            if (onMemberNameClickListener != null) {
                onMemberNameClickListener.onClick(likeBean);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(nameColor);
        }
    }

    OnMemberNameClickListener onMemberNameClickListener;

    public void setOnMemberNameClickListener(OnMemberNameClickListener onMemberNameClickListener) {
        this.onMemberNameClickListener = onMemberNameClickListener;
    }

    public interface OnMemberNameClickListener {
        public void onClick(LikeBean likeBean);
    }

    /*
    解决spannable不获取焦点就无法响应spannable事件
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
