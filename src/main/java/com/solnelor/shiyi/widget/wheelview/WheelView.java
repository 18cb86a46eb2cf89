/*
 * Adapts the shared wheel to text lists. setAdapter wraps a WheelAdapter in a TextViewAdapter that
 * turns each text into a TextView. addChangingListener wraps each listener of this package so it
 * receives this wheel. Scrolling, drawing and selection all stay in the parent class.
 */
package com.solnelor.shiyi.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnelor.shiyi.widget.wheel.adapters.WheelViewAdapter;

/**
 * The wheel of the picker dialogs: the same wheel as widget.wheel.views.WheelView, fed with texts
 * through a WheelAdapter, with listeners of this package.
 */
public class WheelView extends com.solnelor.shiyi.widget.wheel.views.WheelView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        // Passing null empties the wheel, and setViewAdapter then clamps currentItem to 0.
        setViewAdapter(adapter == null ? null : new TextViewAdapter(adapter));
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.solnelor.shiyi.widget.wheel.views.OnWheelChangedListener() {
            @Override
            public void onChanged(com.solnelor.shiyi.widget.wheel.views.WheelView wheel, int oldValue, int newValue) {
                // Passes this object rather than the parent's wheel argument, so listeners get
                // this package's WheelView type.
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }

    /** One centred line of text per item. */
    private static class TextViewAdapter implements WheelViewAdapter {
        private final WheelAdapter texts;

        TextViewAdapter(WheelAdapter texts) {
            this.texts = texts;
        }

        @Override
        public int getItemsCount() {
            return texts.getItemsCount();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // convertView only ever comes from views this adapter made in getItem, since the wheel
            // keeps empty-row views apart, so the cast holds.
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                // Styling is set once when the view is made; reused views keep it and only get new
                // text.
                view.setMaxLines(1);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            view.setText(texts.getItem(index));
            return view;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return convertView != null ? convertView : new View(parent.getContext());
        }

        // The texts are fixed while they are shown: a new set comes with setAdapter.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }
    }
}
