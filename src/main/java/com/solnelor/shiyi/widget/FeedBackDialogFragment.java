/*
 * Dialog fragment with a text box and a submit button for feedback: show(text, manager) stores an
 * optional hint, onCreateDialog inflates the layout and applies that hint, and pressing submit
 * passes the typed text to the OnSubimtClick listener before dismissing. Tapping the root view
 * outside the child controls also dismisses it.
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
import android.widget.Button;
import android.widget.EditText;

import com.solnelor.shiyi.R;

public class FeedBackDialogFragment extends DialogFragment implements View.OnClickListener {

    Button btnSubmit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_homeadd);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog m_dialog = new Dialog(getContext(), R.style.dialog_homeadd);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_feedback, null, false);
        etMsg = (EditText) v.findViewById(R.id.etMsg);
        etMsg.setHint(hint);
        btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        // The button consumes its own clicks, so only taps on the root's empty area reach this
        // listener.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        m_dialog.setTitle(null);
        m_dialog.setContentView(v);
        m_dialog.show();
        return m_dialog;
    }

    public void show(FragmentManager manager) {
        show("", manager);
    }

    String hint = "";

    public void show(String text, FragmentManager manager) {
        // show(manager, tag) only commits a fragment transaction, and onCreateDialog runs when
        // that transaction executes after this call returns, so it still reads the hint assigned
        // on the next line.
        show(manager, getClass().getName());
        hint = text;
    }

    EditText etMsg;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (onSubimtClick != null) {
                    // A null listener is allowed and the dialog still dismisses; the text passed
                    // on may be empty.
                    onSubimtClick.onClick(etMsg.getText().toString());
                }
                dismiss();
                break;
        }
    }

    OnSubimtClick onSubimtClick;

    public void setOnSubimtClick(OnSubimtClick onSubimtClick) {
        this.onSubimtClick = onSubimtClick;
    }

    public interface OnSubimtClick {
        public void onClick(String content);
    }
}
