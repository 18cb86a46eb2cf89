/*
 * Shows a small dialog from a fixed layout that closes on an outside tap, with one hook for the OK
 * button's handler.
 */
package com.solnelor.shiyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solnelor.shiyi.R;

public class SearchMemoryDialog extends Dialog {

    public SearchMemoryDialog(Context context) {
        super(context, R.style.dialog_simpleselect);

        init();
    }

    private void init() {
        setContentView(R.layout.dialog_searchmemory);
        setCanceledOnTouchOutside(true);

    }

    public void setOnOkClick(View.OnClickListener listener) {
        // A null listener leaves any handler already on the button in place.
        if (listener != null)
            findViewById(R.id.btnOk).setOnClickListener(listener);
    }

}
