/*
 * Shows a modal loading box with a text line and a spinning indicator, which can be swapped for a
 * success or error picture. The three view fields are assigned only in onCreateDialog, so the text
 * and status setters work only after the dialog has been created through show.
 */
package com.solnelor.shiyi.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.widget.avi.AVLoadingIndicatorView;

public class LoadingDialog extends DialogFragment {
    TextView loading_content;
    ImageView image;
    AVLoadingIndicatorView progress_wheel;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog m_dialog = new Dialog(getContext(), R.style.loadingdialog);
        LayoutInflater.from(getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog, null, false);
        // These lookups fill the fields that the setters use; until this point they are null and a
        // setter call would fail.
        loading_content = (TextView) v.findViewById(R.id.dialog_text);
        image = (ImageView) v.findViewById(R.id.image);
        progress_wheel = (AVLoadingIndicatorView) v.findViewById(R.id.progress_wheel);
        m_dialog.setTitle(null);
        m_dialog.setContentView(v);
        m_dialog.show();
        return m_dialog;
    }

    public void setLoadingText(String string) {
        loading_content.setText(string);
    }

    public void setLoadingText(String string, boolean isSuccess) {
        setLoadingText(string);
        setStatue(isSuccess);
    }

    public void setStatue(boolean isSuccess) {
        // Once a status is set the indicator stays hidden, because no method here makes it visible
        // again.
        progress_wheel.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        if (isSuccess) {
            image.setImageResource(R.mipmap.pic_success);
        } else {
            image.setImageResource(R.mipmap.pic_error);
        }
    }

    public void show(FragmentManager manager) {
        // The class name is used as the fragment tag, so every instance is added under the same
        // tag.
        show(manager, getClass().getName());
    }
}
