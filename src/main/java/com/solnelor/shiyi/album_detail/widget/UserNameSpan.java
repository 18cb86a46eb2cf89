/*
 * Colors its text with the app's clickable blue and, when tapped, sends an implicit intent to show
 * the profile of the user id it was built with.
 */
package com.solnelor.shiyi.album_detail.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solnelor.shiyi.album_detail.R;

public class UserNameSpan extends ClickableSpan {
    private Context mContext;
    private long mUserId;

    public UserNameSpan(Context context, long userId) {
        mContext = context;
        mUserId = userId;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set and the parent method is not called, so the span is not
        // underlined.
        ds.setColor(mContext.getResources().getColor(R.color.clickable_blue_color));
    }

    @Override
    public void onClick(View view) {
        // An id of -1 keeps the link color but makes taps do nothing.
        if (mUserId != -1) {
            Intent intent = new Intent();
            intent.setAction(mContext.getString(R.string.show_personal_details_action));
            intent.putExtra("targetUserId", mUserId);
            mContext.startActivity(intent);
        }
    }
}
