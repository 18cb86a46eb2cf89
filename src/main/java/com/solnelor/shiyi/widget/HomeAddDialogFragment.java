/*
 * Menu dialog with three actions and a cancel button: the join, add and release entries call
 * UIHelper.pushActSearchAlbum, popActAddAlbum and popActReleasePhoto respectively, and each then
 * dismisses the dialog. Cancel and taps on the root area outside these controls only dismiss it.
 */
package com.solnelor.shiyi.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.BaseActivity;
import com.solnelor.shiyi.ui.UIHelper;

public class HomeAddDialogFragment extends DialogFragment implements View.OnClickListener {

    TextView tvJoinAlbum, tvAddAlbum, tvRelease;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_homeadd);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog m_dialog = new Dialog(getContext(), R.style.dialog_homeadd);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mainadd, null, false);
        tvJoinAlbum = (TextView) v.findViewById(R.id.tvJoinAlbum);
        tvAddAlbum = (TextView) v.findViewById(R.id.tvAddAlbum);
        tvRelease = (TextView) v.findViewById(R.id.tvRelease);
        tvAddAlbum.setOnClickListener(this);
        tvJoinAlbum.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cancel button shares this fragment's onClick, which handles it by dismissing without
        // calling UIHelper.
        v.findViewById(R.id.btnCancle).setOnClickListener(this);

        m_dialog.setTitle(null);
        m_dialog.setContentView(v);
        m_dialog.show();
        return m_dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancle:
                dismiss();
                break;
            case R.id.tvJoinAlbum:
                // The host activity must be a BaseActivity, because getActivity() is cast before
                // it is passed to UIHelper; any other host throws ClassCastException here and in
                // the two cases below.
                UIHelper.pushActSearchAlbum((BaseActivity) getActivity(),0);
                // Each action dismisses only after its UIHelper call returns, so a call that
                // throws leaves the menu open.
                dismiss();
                break;
            case R.id.tvAddAlbum:
                UIHelper.popActAddAlbum((BaseActivity) getActivity(),null,0);
                dismiss();
                break;
            case R.id.tvRelease:
                UIHelper.popActReleasePhoto((BaseActivity) getActivity(),null,0);
                dismiss();
                break;
        }
    }
}
