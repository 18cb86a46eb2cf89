/*
 * Lets the user edit the nickname passed in the "nickname" extra and returns the edited text to
 * the caller under the same key. onCreate binds the views before initDate fills the field. Save
 * returns RESULT_OK with the text, while back leaves without setting a result here.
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

public class NicknameEditActivity extends BaseActivity {

    @Bind(R.id.edit_nickname)
    EditText editNickname;


    private String oldNickname;
    private String newNickname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfsetting_nickname);
        // Binding must come before initDate, which writes into editNickname.
        ButterKnife.bind(this);

        initDate();
    }

    private void initDate() {
        oldNickname = getIntent().getStringExtra("nickname");
        // A missing extra leaves the field at its layout default instead of writing null into it.
        if (oldNickname != null) {
            editNickname.setText(oldNickname);
        }
    }

    @OnClick(R.id.layout_setting_back)
    public void toBack() {

        super.onBackPressed();
    }

    @OnClick(R.id.layout_setting_save)
    public void toSave() {
        // Only non-empty text is accepted, and whitespace-only input counts as non-empty. An empty
        // field shows a toast and keeps the screen open.
        if (editNickname.getText() != null && editNickname.getText().length() > 0) {
            newNickname = editNickname.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("nickname", newNickname);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showToast(NicknameEditActivity.this, "昵称不可为空!", Toast.LENGTH_SHORT);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
