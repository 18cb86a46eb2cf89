package com.solnelor.shiyi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solnelor.shiyi.R;

/**
 * The head of a publish's detail list: author (ivHead, tvName, tvSign), time and place (tvTime,
 * tvLoc), text (tvDes), pictures (gvImg), the like button (ivParise) and the likers (tvLikes).
 * The screen fills the views itself.
 */
public class LayArticlesDetailHead extends LinearLayout implements ICustomLay {

    /**
     * Only a Context constructor, so this view can't be inflated from XML.
     */
    public LayArticlesDetailHead(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void init(Context context) {
        setOrientation(VERTICAL);
        // the list's width, so the pictures' grid has room for its cells
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // With this as root and attachToRoot true, the XML's views are added as children here and
        // its layout params are read against this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.lay_articlesdetail_head, this, true);
    }
}
