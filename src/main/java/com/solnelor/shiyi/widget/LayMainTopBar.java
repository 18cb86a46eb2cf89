/*
 * Row of three equally weighted tabs built from lay_main_top_item and labelled from titles. init
 * inflates and adds each tab and wires its click to selectItem, followed by the OnItemSelect
 * listener. selectItem recolors every label, animates the chosen tab's background in and the
 * previously chosen tab's background out, and records the new index in curIndex.
 */
package com.solnelor.shiyi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnelor.shiyi.R;

public class LayMainTopBar extends LinearLayout implements ICustomLay {
    Context context;
    OnItemSelect onItemSelect;

    public LayMainTopBar(Context context) {
        super(context);
        init(context);
    }

    public LayMainTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    String[] titles = new String[]{"拾忆", "相册", "照片"};

    @Override
    public void init(final Context context) {
        this.context = context;
        //初始化布局
        for (int i = 0; i < titles.length; i++) {
            final View view = LayoutInflater.from(context).inflate(R.layout.lay_main_top_item, null);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 on every tab gives them equal shares of the bar.
            lp.weight = 1;
            view.setLayoutParams(lp);
            addView(view);
            TextView textView = (TextView) view.findViewById(R.id.tvText);
            textView.setText(titles[i]);
            final int finalI = i;
            // The tab changes its look before the listener is told, and the listener gets the
            // tab's position, 0 to 2.
            view.setOnClickListener(v -> {
                selectItem(finalI);
                if (onItemSelect != null) {
                    onItemSelect.onSelected(finalI);
                }
            });
        }
    }

    int curIndex = 0;

    public void selectItem(int index) {
        for (int i = 0; i < titles.length; i++) {
            // Relies on children 0 to 2 being the tabs that init added, in title order.
            View view = getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.tvText);
            final View vBg = view.findViewById(R.id.vBg);
            if (index == i) {
                textView.setTextColor(Color.WHITE);
                vBg.setVisibility(View.VISIBLE);
                Animation set = AnimationUtils.loadAnimation(context, R.anim.main_top_item_in);
                set.setFillAfter(true);
                vBg.startAnimation(set);
            } else {
                textView.setTextColor(Color.parseColor("#545252"));
                // Only the previously selected tab animates out. For example, going from tab 0 to
                // tab 2 animates tab 2 in and tab 0 out, while tab 1 only turns grey. Reselecting
                // the current tab takes the branch above and replays its in animation with no out
                // animation.
                if (i == curIndex) {
                    Animation set = AnimationUtils.loadAnimation(context, R.anim.main_top_item_out);
                    set.setFillAfter(true);
                    set.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The background is hidden only when the out animation ends, so it
                            // stays visible while the animation plays.
                            vBg.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    vBg.startAnimation(set);
                }
            }
        }
        curIndex = index;
    }


    public void setOnItemSelect(OnItemSelect onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    public interface OnItemSelect {
        public void onSelected(int pos);
    }
}
