/*
 * Shows the current gender from the "sex" extra by making one of two ImageViews visible, and
 * returns the tapped choice. Tapping either row updates the images and genderReceive. goBack then
 * puts the code under the same "sex" key with RESULT_OK and finishes.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.common.ui.BaseActivity;

public class SexEditActivity extends BaseActivity {
    /**
     * Codes exchanged with the caller through the "sex" extra.
     */
    private static final String GENDER_MAN = "M";
    private static final String GENDER_WOMAN = "F";



    @Bind(R.id.layout_edit_selectsex_selectman)
    ImageView selectMan;
    @Bind(R.id.layout_edit_selectsex_selectwoman)
    ImageView selectWoman;



    private String genderReceive;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfsetting_sex);
        ButterKnife.bind(this);
        initDate();
    }

    private void initDate() {
        genderReceive = getIntent().getStringExtra("sex");

        // Only "F" shows the woman image, and any other code, such as "M", shows the man image.
        // The extra must be present, since equals is called on it.
        if (genderReceive.equals(GENDER_WOMAN)) {
            selectWoman.setVisibility(View.VISIBLE);
            selectMan.setVisibility(View.GONE);
        } else {
            selectWoman.setVisibility(View.GONE);
            selectMan.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.layout_setting_back)
    public void toBack() {
        super.onBackPressed();
    }

    @OnClick(R.id.layout_edit_selectsex_man)
    public void toSelectMan() {
        selectWoman.setVisibility(View.GONE);
        selectMan.setVisibility(View.VISIBLE);
        genderReceive = GENDER_MAN;
        goBack();
    }

    @OnClick(R.id.layout_edit_selectsex_woman)
    public void toSelectWoman() {
        selectMan.setVisibility(View.GONE);
        selectWoman.setVisibility(View.VISIBLE);
        genderReceive = GENDER_WOMAN;
        goBack();

    }

    /**
     * Shared exit for both choices: it returns whatever genderReceive holds at that moment.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("sex", genderReceive);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


}
