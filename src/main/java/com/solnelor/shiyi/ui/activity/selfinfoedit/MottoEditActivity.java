/*
 * Edits the personal motto. The incoming "motto" extra fills editMotto, toSave returns the typed
 * text under the same key with RESULT_OK, and toBack leaves without setting a result.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.common.ui.BaseActivity;

public class MottoEditActivity extends BaseActivity {

    private String oldMotto;
    private String newMotto;
    @Bind(R.id.edit_motto)
    EditText editMotto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfsetting_motto);
        ButterKnife.bind(this);
        initDate();
    }

    private void initDate() {
        oldMotto = getIntent().getStringExtra("motto");
        if (oldMotto != null) {
            editMotto.setText(oldMotto);
        }
    }

    @OnClick(R.id.layout_setting_back)
    public void toBack() {
        onBackPressed();
    }

    @OnClick(R.id.layout_setting_save)
    public void toSave() {
        // The text is not checked, so an empty string is returned as the motto and the success
        // toast still shows.
        newMotto = editMotto.getText().toString();
        showToast(this, "个性签名设置成功!", Toast.LENGTH_SHORT);
        Intent intent = new Intent();
        intent.putExtra("motto", newMotto);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
