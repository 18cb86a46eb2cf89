/*
 * Modal waiting dialog that shows a loading indicator with a line of text. Because back presses
 * and outside taps are both disabled, only code can close it.
 */
package com.solnelor.shiyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.widget.avi.AVLoadingIndicatorView;

/**
 * loading 提示框
 *
 * @功能:等待提示
 */
public class UploadFIleDialog extends Dialog {

    AVLoadingIndicatorView progress_wheel;
    TextView loading_content;

    public UploadFIleDialog(Context context) {
        super(context, R.style.uploaddialog);
        init();
    }

    private void init() {
        setContentView(R.layout.upload_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        loading_content = (TextView) findViewById(R.id.dialog_text);
        progress_wheel = (AVLoadingIndicatorView) findViewById(R.id.progress_wheel);
    }

    public void setLoadingText(String text) {
        loading_content.setText(text);
    }

    /**
     * The text is set before super.show(), so the message is already in place when the dialog
     * appears.
     */
    public void show(String loadingText) {
        setLoadingText(loadingText);
        super.show();
    }
}
