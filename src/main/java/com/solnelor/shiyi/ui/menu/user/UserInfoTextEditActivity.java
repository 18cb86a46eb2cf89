/*
 * Edits one text value: it shows the "text" extra under the "title" extra and returns the edited
 * text as a "text" extra with RESULT_OK. UserInfoEditActivity uses it for nickname and signature.
 */
package com.solnelor.shiyi.ui.menu.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.print.FQT;

public class UserInfoTextEditActivity extends ExBaseBottomBarActivity {
    String    text  = "", title = "";
    EditText etText;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_userinfotextedit);
    }

    @Override
    public void onFindView() {
        etText=(EditText)findViewById(R.id.etText);
        if (getIntent() != null) {
            // Text is set without a null fix, so a missing extra leaves the field empty.
            text = getIntent().getStringExtra("text");
            title = getIntent().getStringExtra("title");
            setTitle(StringUtil.fixNullStr(title));
        }
    }

    @Override
    public void onPostLoad() {
        etText.setText(text);

        setRightBtn("完成", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast and keeps the screen open; whitespace alone
                // counts as content.
                if (etText.getText().toString().length()!=0){
                    Intent intent=new Intent();
                    intent.putExtra("text",etText.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    FQT.showShort(context, "请输入内容");
                }

            }
        });
    }
}
