/*
 * Wires MainActivity's bottom bar through ButterKnife. bind looks up eight required views in the
 * given source and stores them in the target's fields. It then attaches click listeners to five
 * buttons, and each listener forwards to one of the target's tab or add methods. unbind clears
 * only the eight view fields, so the listeners stay on the views. bind needs the layout that holds
 * these ids to be in place already, because every lookup is required.
 */
package com.solnelor.shiyi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnelor.shiyi.R;

/**
 * ButterKnife finds this class by the target's class name plus the $$ViewBinder suffix and calls
 * it from ButterKnife.bind(target).
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a missing id makes the finder throw. The quoted text names
        // the field in that error, and castView checks the view against the field's type.
        view = finder.findRequiredView(source, R.id.image_main_home, "field 'imageMainHome'");
        target.imageMainHome = finder.castView(view, R.id.image_main_home, "field 'imageMainHome'");
        view = finder.findRequiredView(source, R.id.text_main_home, "field 'textMainHome'");
        target.textMainHome = finder.castView(view, R.id.text_main_home, "field 'textMainHome'");
        view = finder.findRequiredView(source, R.id.image_main_action, "field 'imageMainAction'");
        target.imageMainAction = finder.castView(view, R.id.image_main_action, "field 'imageMainAction'");
        view = finder.findRequiredView(source, R.id.text_main_action, "field 'textMainAction'");
        target.textMainAction = finder.castView(view, R.id.text_main_action, "field 'textMainAction'");
        view = finder.findRequiredView(source, R.id.image_main_found, "field 'imageMainFound'");
        target.imageMainFound = finder.castView(view, R.id.image_main_found, "field 'imageMainFound'");
        view = finder.findRequiredView(source, R.id.text_main_found, "field 'textMainFound'");
        target.textMainFound = finder.castView(view, R.id.text_main_found, "field 'textMainFound'");
        view = finder.findRequiredView(source, R.id.image_main_me, "field 'imageMainMe'");
        target.imageMainMe = finder.castView(view, R.id.image_main_me, "field 'imageMainMe'");
        view = finder.findRequiredView(source, R.id.text_main_me, "field 'textMainMe'");
        target.textMainMe = finder.castView(view, R.id.text_main_me, "field 'textMainMe'");
        // DebouncingOnClickListener filters out rapid repeated taps, so a quick double tap does
        // not call the target method twice in a row.
        view = finder.findRequiredView(source, R.id.button_main_found, "method 'toFound'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toFound();
            }
        });
        view = finder.findRequiredView(source, R.id.button_main_home, "method 'toHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toHome();
            }
        });
        view = finder.findRequiredView(source, R.id.button_main_me, "method 'toMe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toMe();
            }
        });
        view = finder.findRequiredView(source, R.id.button_main_action, "method 'toNoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toNoice();
            }
        });
        // Only the add handler passes the clicked view on, matching the toAdd(View) signature.
        view = finder.findRequiredView(source, R.id.button_main_add, "method 'toAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toAdd(p0);
            }
        });
    }

    /**
     * Resets only the view fields; the click listeners set in bind stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.imageMainHome = null;
        target.textMainHome = null;
        target.imageMainAction = null;
        target.textMainAction = null;
        target.imageMainFound = null;
        target.textMainFound = null;
        target.imageMainMe = null;
        target.textMainMe = null;
    }
}
