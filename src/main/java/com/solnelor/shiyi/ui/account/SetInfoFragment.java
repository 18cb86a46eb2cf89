/*
 * Lets the user set an avatar, nickname and gender, then submits them together with the other
 * profile fields already stored locally. inited wires the click listeners and the avatar helper. A
 * finished crop is compressed, Base64-encoded into imgLocBase64 and shown in ivHead. onClick
 * records the gender in sax or calls member_update. On success it registers the push login with
 * the stored user id, opens the main screen and finishes the host activity.
 */
package com.solnelor.shiyi.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.JPushHelper;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.SelectUserHeadHelper;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.encryption.Base64Util;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.imageprocess.ImageProcess;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.CircleImageView;
import com.solnelor.shiyi.widget.LineEditText;

public class SetInfoFragment extends AccountBaseFragment implements View.OnClickListener{

    @Override
    protected int getLayout() {

        return R.layout.fragment_setinfo;
    }

    CircleImageView ivHead;

    ImageView ivMale,ivFamale;

    LineEditText etNickName;

    Button btnSubmit;

    /**
     * inited attaches listeners to these fields, so they must be bound before it runs.
     */
    @Override
    protected void findView() {
        ivHead = (CircleImageView) findViewById(R.id.ivHead);
        ivMale=(ImageView) findViewById(R.id.ivMale);
        ivFamale=(ImageView) findViewById(R.id.ivFamale);
        etNickName=(LineEditText) findViewById(R.id.etNickName);
        btnSubmit=(Button) findViewById(R.id.btnSubmit);
    }


    /**
     * Empty until a crop finishes; member_update refuses to submit while it is empty.
     */
    String imgLocBase64;

    SelectUserHeadHelper selectUserHeadHelper;
    @Override
    protected void inited() {
        ivHead.setOnClickListener(this);
        ivMale.setOnClickListener(this);
        ivFamale.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The helper only gets picker and crop results through the onActivityResult forwarding
        // below.
        selectUserHeadHelper = new SelectUserHeadHelper(baseActivity);
        selectUserHeadHelper.setOnSelectCropImgListener(new SelectUserHeadHelper.OnSelectCropImgListener() {
            @Override
            public void onCrop(String imgPath) {
                // The image is scaled within a 300 by 300 bound before encoding. The same bitmap
                // is used for the preview.
                Bitmap bitmap=ImageProcess.getCompressedImage(imgPath,300f,300f,1024);
                String base64=Base64Util.bitmapToBase64(bitmap,65);
                // A failed encoding leaves the field as "", so the avatar check still blocks
                // submission.
                imgLocBase64=(StringUtil.isEmpty(base64)? "":base64);
                ivHead.setImageBitmap(bitmap);
            }
        });
        // Loaded once here. member_update resends its description, region, birthday and background
        // values.
        userBean= PrefrerUtil.getInstance().getUserInfo();

    }

    UserBean userBean;

    /**
     * -1 means no gender chosen yet. ivMale sets 1 and ivFamale sets 0, and the icons are swapped
     * to match.
     */
    long sax=-1;

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ivHead:
                selectUserHeadHelper.showSelectPhotoDialog();
                break;
            case R.id.btnSubmit:
                member_update();
                break;
            case R.id.ivMale:
                sax=1;
                ivMale.setImageResource(R.mipmap.ic_man_selected);
                ivFamale.setImageResource(R.mipmap.ic_girl_unselect);
                break;
            case R.id.ivFamale:
                sax=0;
                ivFamale.setImageResource(R.mipmap.ic_girl_selected);
                ivMale.setImageResource(R.mipmap.ic_man_unselect);
                break;
        }
    }


    /**
     * Without this forwarding, onCrop never fires and no avatar can be set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        selectUserHeadHelper.onActivityResult(requestCode, resultCode, data);
    }



    private void member_update(){
        // Checks run in order: avatar, then nickname, then gender. Only the first failing one
        // shows its prompt, and nothing is sent.
        if(StringUtil.isEmpty(imgLocBase64))
            FQT.showShort(baseActivity,"请设置头像");
        else if(StringUtil.isEmpty(etNickName.getText().toString()))
            FQT.showShort(baseActivity,"请输入昵称");
        else if(sax==-1)
            FQT.showShort(baseActivity,"请选择性别");
        else {
            // These stored values are passed through so that the update keeps them.
            String sign=StringUtil.fixNullStr(userBean.getDesc());
            String pro=StringUtil.fixNullStr(userBean.getPro());
            String city=StringUtil.fixNullStr(userBean.getCity());
            String dis=StringUtil.fixNullStr(userBean.getDis());
            String birthday=StringUtil.fixNullStr(userBean.getBirthday());
            String background=StringUtil.fixNullStr(userBean.getBackground());
            // sax is sent as text, so choosing ivMale sends "1".
            ApiClient.getInstance().member_update(etNickName.getText().toString(),imgLocBase64,sign,sax+"",birthday,pro,city,dis,background,new ApiClient.HttpCallBack<UserBean>() {
                @Override
                public void onStart() {
                    baseActivity.showLoading();
                }

                @Override
                public void onFailure(String msg) {
                    baseActivity.closeLoading();
                    FQT.showShort(baseActivity,msg);
                }

                @Override
                public void onSuccess(UserBean result) {
                    baseActivity.closeLoading();
                    // The push login uses the id re-read from preferences, not the id in result.
                    JPushHelper.login(PrefrerUtil.getInstance().getUserInfo().getId()+"",baseActivity);
                    UIHelper.pushActMain(getBaseActivity(),0);
                    getBaseActivity().finish();
                }
            });
        }



    }


}
