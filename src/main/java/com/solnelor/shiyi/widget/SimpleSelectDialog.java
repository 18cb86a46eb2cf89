/*
 * Full-width, bottom-anchored dialog that lists SimpleSelectBean items by name and reports the row
 * the user taps. The constructor builds the view tree and the adapter once. After that, show(List)
 * makes the dialog visible and replaces the adapter's rows with the given list. Tapping a row
 * passes that row's item to the registered listener, if one is set, and then dismisses the dialog.
 * The cancel button only dismisses.
 */
package com.solnelor.shiyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.BaseAdapterHelper;
import com.solnelor.shiyi.base.adapter.QuickAdapter;
import com.solnelor.shiyi.base.bean.SimpleSelectBean;

import java.util.List;

public class SimpleSelectDialog<T extends SimpleSelectBean> extends Dialog {

    Context context;
    LinearLayout   layTop;
    TextView       tvTop;
    Button         btnCancle;
    NoScrollListView listView;
    QuickAdapter<T> adapter;

    public SimpleSelectDialog(Context context) {
        super(context, R.style.dialog_simpleselect);
        this.context = context;

        setContentView(R.layout.dialog_simpleselect);

        Window dialogWindow = this.getWindow();
        // Zeroing the decor padding lets the MATCH_PARENT width set below reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.anim_dialog_simpleselect);
        // Bottom gravity pins the window to the lower edge of the screen, and the style's
        // animation plays when the window is shown and dismissed.
        dialogWindow.setGravity(Gravity.BOTTOM);

        layTop = (LinearLayout) findViewById(R.id.layTop);
        tvTop = (TextView) findViewById(R.id.tvTop);
        btnCancle = (Button) findViewById(R.id.btnCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = (NoScrollListView) findViewById(R.id.listView);
        // Each row binds only the item's name into tvText, and the rows come from the list last
        // passed to show(List).
        adapter = new QuickAdapter<T>(context, R.layout.listitem_simpleselect) {
            @Override
            protected void convert(BaseAdapterHelper helper, T item) {
                helper.setText(R.id.tvText, item.getName());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional: with none set, a tap still dismisses the dialog.
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelect(adapter.getItem(position));
                }
                dismiss();
            }
        });
    }

    public void setTopVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden header takes up no space in the layout.
        layTop.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void show(List<T> beans) {
        super.show();

        // The rows are replaced after the dialog is shown, and the list passed in becomes the
        // adapter's whole content.
        adapter.replaceAll(beans);
    }

    /**
     * Read on every row tap, and it may stay null.
     */
    OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener<T extends SimpleSelectBean> {
        void onItemSelect(T item);
    }
}
