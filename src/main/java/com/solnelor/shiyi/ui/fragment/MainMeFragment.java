/*
 * Shows the signed-in user's profile, including nickname, motto, avatar, and follow and fan
 * counts, along with rows that lead to related screens. onCreateView binds the views, requests the
 * user through ApplicationManager when getUserId() is non-zero, and registers this fragment as the
 * click listener for seven views. onClick opens each screen by view id. Only the edit and settings
 * screens are started for a result, and a RESULT_OK from either one fetches the user again, which
 * refills the views through onGetUserSucceed.
 */
package com.solnelor.shiyi.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.album_detail.ui.activity.AlbumListFollowActivity;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.common.ui.BaseFragment;
import com.solnelor.shiyi.listener.userlistener.OnGetUserListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.ui.activity.SelfinfoEditActivity;
import com.solnelor.shiyi.ui.activity.SettingActivity;
import com.solnelor.shiyi.ui.activity.UserInfoFansActivity;
import com.solnelor.shiyi.ui.activity.UserInfoFollowerActivity;

/**
 * 个人中心, 我的页面
 * <p/>
 */
public class MainMeFragment extends BaseFragment implements OnGetUserListener, View.OnClickListener {

    private static final String TAG = MainMeFragment.class.getSimpleName();

    private TextView mUserNickname = null;
    private TextView mUserMotto = null;
    private TextView mUserFollowNumber = null;
    private TextView mUserFansNumber = null;
    private SimpleDraweeView mUserAvatar = null;
    private ImageView mUserSettingImageView = null;
    private RelativeLayout mUserInformationEditLayout = null;
    private RelativeLayout mUserAttentionLayout = null;
    private RelativeLayout mUserFansLayout = null;
    private RelativeLayout mMyFollowLayout = null;
    private RelativeLayout mMatchPhoneContactLayout = null;

    private RelativeLayout mUserMessage = null;

    /**
     * The two request codes differ, so onActivityResult can tell which screen returned; the edit
     * code is public and can be used from other classes.
     */
    private static final int SETTINGS_REQUEST_CODE = 10002;
    public static final int USER_INFORMATION_EDIT_REQUEST_CODE = 10001;

    /**
     * Holds the most recently loaded user; only onGetUserSucceed assigns it.
     */
    private User mUser = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_me, container, false);
        findView(view);
        initDate();
        initEvent();
        return view;
    }

    private void findView(View view) {
        mUserNickname = (TextView) view.findViewById(R.id.text_main_me_name);
        mUserMotto = (TextView) view.findViewById(R.id.text_main_me_motto);
        mUserFollowNumber = (TextView) view.findViewById(R.id.text_main_me_follow_num);
        mUserFansNumber = (TextView) view.findViewById(R.id.text_main_me_fans_num);
        mUserAvatar = (SimpleDraweeView) view.findViewById(R.id.image_main_me_head);
        mUserSettingImageView = (ImageView) view.findViewById(R.id.button_main_me_setting);
        mUserInformationEditLayout = (RelativeLayout) view.findViewById(R.id.layout_main_me_edit);
        mUserAttentionLayout = (RelativeLayout) view.findViewById(R.id.layout_main_me_myattention);
        mUserFansLayout = (RelativeLayout) view.findViewById(R.id.layout_main_me_myfans);
        mMyFollowLayout = (RelativeLayout) view.findViewById(R.id.layout_main_me_follow);
        mMatchPhoneContactLayout = (RelativeLayout) view.findViewById(R.id.layout_main_me_contact);
        mUserMessage = (RelativeLayout) view.findViewById(R.id.layout_main_me_message);
    }

    /**
     * A user id of 0 is treated as having no user to load, so no request is made and only a toast
     * is shown.
     */
    private void initDate() {
        if (getUserId() != 0) {
            ApplicationManager.getInstance(getActivity().getApplicationContext()).getUser(getActivity(), this, getUserId());
        } else {
            showToast(getActivity(), "网络出错", Toast.LENGTH_SHORT);
        }
    }

    private void initEvent() {
        mUserInformationEditLayout.setOnClickListener(this);
        mUserSettingImageView.setOnClickListener(this);
        mUserAttentionLayout.setOnClickListener(this);
        mUserFansLayout.setOnClickListener(this);
        mMyFollowLayout.setOnClickListener(this);
        mMatchPhoneContactLayout.setOnClickListener(this);
        mUserMessage.setOnClickListener(this);
    }

    /**
     * Results arrive here only for screens started with the fragment's own startActivityForResult,
     * meaning edit and settings. Screens opened through getActivity().startActivity return nothing
     * to this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case USER_INFORMATION_EDIT_REQUEST_CODE:
                // RESULT_OK is the static Activity constant, reached here through the activity
                // instance.
                if (resultCode == getActivity().RESULT_OK) {
                    ApplicationManager.getInstance(getActivity().getApplicationContext()).getUser(getActivity(), this, getUserId());
                }
                break;
            case SETTINGS_REQUEST_CODE:
                if (resultCode == getActivity().RESULT_OK) {
                    ApplicationManager.getInstance(getActivity().getApplicationContext()).getUser(getActivity(), this, getUserId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // All cases share one switch scope, so the intent declared in the first case is assigned
        // again and reused by the later cases; the settings case uses its own variable.
        switch (v.getId()) {
            case R.id.layout_main_me_edit:
                // 跳转到信息编辑界面
                Intent intent = new Intent(getActivity(), SelfinfoEditActivity.class);
                startActivityForResult(intent, USER_INFORMATION_EDIT_REQUEST_CODE);
                break;
            case R.id.layout_main_me_myattention:
                // 跳转到我的关注界面
                intent = new Intent(getActivity(), UserInfoFollowerActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.layout_main_me_myfans:
                // 跳转到我的粉丝界面
                intent = new Intent(getActivity(), UserInfoFansActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.layout_main_me_message:
                // The message row has no screen yet and only shows a toast.
                showToast(getActivity(), "该功能暂未开放!", Toast.LENGTH_SHORT);
                break;
            case R.id.layout_main_me_follow:
                // 跳转到关注界面
                intent = new Intent(getActivity(), AlbumListFollowActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.layout_main_me_contact:
                // 跳转到匹配手机联系人界面
                intent = new Intent();
                // Opened by action string alone, so the screen that handles it is whichever
                // activity declares this action.
                intent.setAction("com.solnelor.shiyi.match_contact");
                getActivity().startActivity(intent);
                break;
            case R.id.button_main_me_setting:
                // 跳转到设置界面
                Intent it = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(it, SETTINGS_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetUserSucceed(User user) {
        if (user != null) {
            // The fields are set in order inside one try, so an exception partway leaves the
            // earlier views updated and the later ones unchanged; for example, a throw from the
            // avatar line leaves the motto as it was.
            try {
                mUser = user;
                mUserNickname.setText(mUser.getNickname());
                // The fan count goes to the fans view, and getFollowersCount goes to the follow
                // view.
                mUserFansNumber.setText(String.valueOf(mUser.getFansCount()));
                mUserFollowNumber.setText(String.valueOf(mUser.getFollowersCount()));
                mUserAvatar.setImageURI(Uri.parse(user.getAvatarDownloadUrl()));
                mUserMotto.setText(user.getMotto());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetUserFailed(String errorMsg) {
        // Only a toast is shown, so views already filled by an earlier load keep their values.
        showToast(getActivity(), errorMsg, Toast.LENGTH_SHORT);
    }

}
