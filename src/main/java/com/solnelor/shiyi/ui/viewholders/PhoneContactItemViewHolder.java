/*
 * Binds one phone-contact row: a name, a phone number, a portrait image and an action button whose
 * label and background follow one of three contact states. The caller fills the row through the
 * setters after the constructor has looked up all four views. Taps on the portrait and on the
 * action button go to the onClick inherited from the base holder, which got the listener passed to
 * the constructor.
 */
package com.solnelor.shiyi.ui.viewholders;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.common.widget.EndlessRecyclerView;
import com.solnelor.shiyi.common.widget.XImageView;

public class PhoneContactItemViewHolder extends EndlessRecyclerView.ViewHolder {
    private static final String tag = PhoneContactItemViewHolder.class.getSimpleName();

    /**
     * setAction takes these states: INVITE and FOLLOW share the theme background and differ only
     * in text, while FOLLOWED uses a grey background.
     */
    public enum ACTION {INVITE, FOLLOW, FOLLOWED}

    private TextView phoneTV;
    private TextView nameTV;
    private XImageView portraitImg;
    private TextView actionTV;

    private EndlessRecyclerView.OnItemClickListener onItemClickListener;

    /**
     * Only the portrait and the action button get this holder as click listener; the name and
     * phone views stay unclickable.
     */
    public PhoneContactItemViewHolder(View itemView, EndlessRecyclerView.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
        portraitImg = (XImageView) itemView.findViewById(R.id.item_phone_contact_portrait);
        portraitImg.setOnClickListener(this);
        phoneTV = (TextView) itemView.findViewById(R.id.item_phone_contact_phone_number);
        nameTV = (TextView) itemView.findViewById(R.id.item_phone_contact_name);
        actionTV = (TextView) itemView.findViewById(R.id.item_phone_contact_action);
        actionTV.setOnClickListener(this);
    }

    /**
     * A null name leaves the previous text in place, so a recycled row can keep the old contact's
     * name unless the caller passes an empty string.
     */
    public void setName(String name) {
        if (nameTV != null && name != null) {
            nameTV.setText(name);
        }
    }

    public void setPhone(String phone) {
        if (phoneTV != null && phone != null) {
            phoneTV.setText(phone);
        }
    }

    /**
     * Loads at a default of 100 by 100, so a caller that omits the size always gets that size.
     */
    public void loadPortraitImg(String uri) {
        loadPortraitImg(uri, 100, 100);
    }

    public void loadPortraitImg(String uri, int width, int height) {
        try {
            // The parsed Uri is discarded; the call is here so a RuntimeException from parsing is
            // caught below and logged instead of reaching the caller.
            Uri.parse(uri);
            if (portraitImg != null) {
                portraitImg.load(uri, width, height);
            }
        } catch (RuntimeException e) {
            Log.e(tag, e.getMessage());
        }
    }

    public void setAction(ACTION action) {
        // For example, FOLLOWED sets the match_contact_followed text and the invalid_grey
        // background; INVITE and default share a branch, so only the three listed states reach it.
        switch (action) {
            case FOLLOW:
                actionTV.setText(actionTV.getContext().getString(R.string.match_contact_follow));
                actionTV.setBackgroundColor(actionTV.getContext().getResources().getColor(R.color.shiyi_theme));
                break;
            case FOLLOWED:
                actionTV.setText(actionTV.getContext().getString(R.string.match_contact_followed));
                actionTV.setBackgroundColor(actionTV.getContext().getResources().getColor(R.color.invalid_grey));
                break;
            case INVITE:
            default:
                actionTV.setText(actionTV.getContext().getString(R.string.match_contact_invite));
                actionTV.setBackgroundColor(actionTV.getContext().getResources().getColor(R.color.shiyi_theme));
                break;
        }
    }
}
