/*
 * Hosts the app's four main tabs (1 home, 2 action, 3 find, 4 me) as fragments in one frame and
 * starts the photo publishing flow. onResume decides what to show: a logged-in user gets tab 1
 * once, and a guest is held to tab 3. Any other tab a guest asks for sends them to login and
 * closes this activity. Each switch hides every existing fragment, then adds or shows the chosen
 * one under its number as tag. Camera or selector images go to MemoryPublishActivity, and a
 * successful publish refreshes the home fragment.
 */
package com.solnelor.shiyi.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.sky.umeng.manager.AppUpdateManager;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.bean.UserUpdateDate;
import com.solnelor.shiyi.common.tool.AppUtil;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.find.ui.fragment.MainFindFragment;
import com.solnelor.shiyi.listener.userlistener.OnPutUpdateUserListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.ui.fragment.MainActionFragment;
import com.solnelor.shiyi.ui.fragment.MainHomeFragment;
import com.solnelor.shiyi.ui.fragment.MainMeFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.solnelor.shiyi.ui.release.multi_image_selector.MultiImageSelectorActivity;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements
        OnPutUpdateUserListener {
    /**
     * Photo source modes, carried through mChoosePhotoMode to choosePhotoMethod.
     */
    public static final int CHOOSE_FROM_CAMERA = 0x1;
    public static final int CHOOSE_FROM_ALBUM = 0x2;
    /**
     * Request codes for the multi-image selector and for MemoryPublishActivity. Both are matched
     * in onActivityResult, where a selector result leads on to the publish code.
     */
    private static final int SELECT_PICTURE_DODE = 10000;
    private static final int PUBLISH_PICTURE_CODE = 10001;

    private static final String TAG = MainActivity.class.getSimpleName();

    @Bind(R.id.image_main_home)
    ImageView imageMainHome;
    @Bind(R.id.text_main_home)
    TextView textMainHome;
    @Bind(R.id.image_main_action)
    ImageView imageMainAction;
    @Bind(R.id.text_main_action)
    TextView textMainAction;
    @Bind(R.id.image_main_found)
    ImageView imageMainFound;
    @Bind(R.id.text_main_found)
    TextView textMainFound;
    @Bind(R.id.image_main_me)
    ImageView imageMainMe;
    @Bind(R.id.text_main_me)
    TextView textMainMe;

    // 主要Fragment
    private MainHomeFragment homeFragment;
    private MainActionFragment actionFragment;
    private MainFindFragment foundFragment;
    private MainMeFragment meFragment;
    /**
     * Null until initFragment runs. onResume treats null as the sign that a logged-in user's tabs
     * still need building, and resetMain sets it back to null.
     */
    private FragmentManager fragmentManager;

    /**
     * Last tab number given to setTabSelection, where it is compared with 3 to let guests through.
     * initClientid resets it to 0.
     */
    private int mPageCode;
    /**
     * Name of the file the camera writes into. It is kept across recreation through
     * onSaveInstanceState, because onActivityResult rebuilds the image path from it.
     */
    private String localTempImgFileName;

    /**
     * Request codes for camera capture and for the plain photo picker.
     */
    private final int GETP_CAMERA = 0x0a;
    private final int GETP_PHOTO = 0x0b;

    // 当前页编号
    private int nowPage = 1;

    /**
     * Time of the last back press that showed the exit warning; 0 means no warning has been shown
     * yet.
     */
    private long mExitTime = 0;
    /**
     * Created on the first showAddPopupWindow call and reused afterwards.
     */
    private PopupWindow popupAddWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 检查更新
        AppUpdateManager.checkUpdate(this);

        // Binding after setContentView lets the ViewBinder find the bottom bar views in this
        // layout.
        ButterKnife.bind(this);
        // 初始化个推设备ID,更新用户信息
        initClientid();

        // After recreation the fragment manager has already restored the tab fragments. Fetching
        // them by the tags "1" to "4" keeps setTabSelection from adding a second copy of each.
        // fragmentManager itself stays null, so onResume still runs initFragment.
        if (savedInstanceState != null) {
            localTempImgFileName = savedInstanceState.getString("localTempImgFileName");
            FragmentManager fm = getSupportFragmentManager();
            homeFragment = (MainHomeFragment) fm.findFragmentByTag("1");
            actionFragment = (MainActionFragment) fm.findFragmentByTag("2");
            foundFragment = (MainFindFragment) fm.findFragmentByTag("3");
            meFragment = (MainMeFragment) fm.findFragmentByTag("4");
        }

    }

    /**
     * Compares the push SDK's client id with the stored one. Only when they differ does it send
     * the id to the server as the getuiCid user field. The outcome arrives in onUpdateUserSucceed
     * or onUpdateUserFailed.
     */
    @SuppressWarnings("unchecked")
    private void initClientid() {
        String newCid = PushManager.getInstance().getClientid(this);
        mPageCode = 0;
        if (!checkPushCid(newCid)) {
            Map<UserUpdateDate, String> updateData = new HashMap<UserUpdateDate, String>();
            updateData.put(UserUpdateDate.getuiCid, newCid);
            ApplicationManager.getInstance(this).putUpdateUser(this, this,
                    updateData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 检查登录情况（是否可以初始化Fragment）
        if (isLogin()) {
            // Tabs are built once per fragmentManager, so later resumes keep the tab the user had.
            // After a restore this still lands on tab 1 and sets nowPage to 1.
            if (fragmentManager == null) {
                initFragment(1);
                initEvent();
            }
        } else if (foundFragment == null || homeFragment != null) {
            // Without a login, only tab 3 is allowed past the check in setTabSelection, so the old
            // fragment references are dropped and the find tab is shown, once: a guest resume
            // with the find tab already shown keeps it.
            resetMain();
            initFragment(3);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("localTempImgFileName", localTempImgFileName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera returns no path in data, because the output file was fixed with EXTRA_OUTPUT.
        // The path is rebuilt from the same directory and saved file name that callSystemCameras
        // used.
        if (requestCode == GETP_CAMERA) {
            if (resultCode == RESULT_OK) {
                String imagePath = Environment.getExternalStorageDirectory()
                        + "/shiyi/image/" + localTempImgFileName;

                ArrayList<String> imagePathList = new ArrayList<>();
                imagePathList.add(imagePath);
                Intent intent = new Intent(this,
                        MemoryPublishActivity.class);
                intent.putStringArrayListExtra("imagePathList", imagePathList);
                startActivityForResult(intent, PUBLISH_PICTURE_CODE);

            }
        }

        if (requestCode == SELECT_PICTURE_DODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The selector returns the chosen paths under EXTRA_RESULT, at most nine, as
                    // set in choosePhotosFromSystemAlbums.
                    ArrayList<String> imagePathList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    Intent intent = new Intent(this
                            ,
                            MemoryPublishActivity.class);
                    intent.putStringArrayListExtra("imagePathList", imagePathList);
                    startActivityForResult(intent,
                            PUBLISH_PICTURE_CODE);
                }

            }
        }


        if (requestCode == PUBLISH_PICTURE_CODE) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                // homeFragment is null if the home tab was never opened, and then the refresh is
                // skipped.
                if (null != homeFragment) {
                    homeFragment.onRefresh();
                }
            }
        }

    }

    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 20001;
    private int mChoosePhotoMode = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Every checked permission starts as granted and is then overwritten by the
                // results. Only missing permissions were requested, so any permission absent from
                // the results counts as already granted. Example: if only CAMERA was requested and
                // it was denied, the map holds CAMERA denied and the other four granted, so the
                // toast shows and no photo flow starts.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.CAMERA,
                        PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECEIVE_SMS,
                        PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CONTACTS,
                        PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE,
                        PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for permissions
                boolean isAllNeededGranted = true;
                for (String key : perms.keySet()) {
                    int value = perms.get(key);
                    if (value != PackageManager.PERMISSION_GRANTED) {
                        isAllNeededGranted = false;
                        break;
                    }
                }
                // All Permissions Granted
                if (isAllNeededGranted) {
                    // mChoosePhotoMode was stored by the popup before the request, so the user's
                    // chosen source resumes here.
                    choosePhotoMethod(mChoosePhotoMode);

                } else {
                    showToast(this, "缺少权限", 0);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // A first press, or one more than 2000 ms after the last warning, only warns and records
        // the time. A second press within 2000 ms finishes the activity and exits the process.
        // Example: presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms warn
        // twice.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, R.string.warning_exit, Toast.LENGTH_SHORT)
                    .show();
            mExitTime = System.currentTimeMillis();
        } else {
            this.finish();
            System.exit(0);
        }
    }

    /**
     * 实例化Fragment
     */
    @SuppressWarnings("static-access")
    public void initFragment(int paper) {
        // fragmentManager must be set before setTabSelection, which begins its transaction on it.
        // nowPage is set afterwards so the tab buttons treat this tab as the current one.
        fragmentManager = getSupportFragmentManager();
        // 恢复页面状态
        setTabSelection(paper);
        nowPage = paper;

    }

    public void initEvent() {

    }

    /**
     * 检查Push Client ID是否发生改变
     *
     * @param newCid 当前SDK自动获取的Cid
     * @return true 无变化，<br>
     * false 有变化
     */
    private boolean checkPushCid(String newCid) {
        // Reads the id last stored under getuiCid in the userInfo preferences and compares it with
        // the SDK's id.
        String cid = getSharedPreferences("userInfo", 0).getString("getuiCid",
                "");
        return cid.equals(newCid);
    }

    /**
     * 调用系统相机
     */
    public void callSystemCameras() {

        // The camera writes into external storage under shiyi/image, so without mounted storage
        // the flow stops with a toast.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            try {

                File dir = new File(Environment.getExternalStorageDirectory()
                        + "/shiyi/image");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The generated name is kept in the field because onActivityResult needs it to
                // find the picture the camera saved.
                localTempImgFileName = AppUtil.getPhotoKeyName();

                File file = new File(dir, localTempImgFileName);
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, GETP_CAMERA);
            } catch (ActivityNotFoundException e) {
                showToast(MainActivity.this, "未发现图片路径", 0);
            }
        } else {
            showToast(MainActivity.this, "未发现存储卡", 0);
        }
    }

    public void toPhoto() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        startActivityForResult(photoPickerIntent, GETP_PHOTO);
    }

    /**
     * 底栏按钮点击响应: 发现
     */
    @OnClick(R.id.button_main_found)
    public void toFound() {
        // Tapping the tab already shown does nothing; otherwise nowPage is updated before
        // switching. toHome, toMe and toNoice use the same guard with their own numbers.
        if (nowPage != 3) {
            nowPage = 3;
            setTabSelection(nowPage);
        }
    }

    /**
     * 底栏按钮点击响应: 首页
     */
    @OnClick(R.id.button_main_home)
    public void toHome() {
        if (nowPage != 1) {
            nowPage = 1;
            setTabSelection(nowPage);
        }
    }

    /**
     * 底栏按钮点击响应: 我
     */
    @OnClick(R.id.button_main_me)
    public void toMe() {
        if (nowPage != 4) {
            nowPage = 4;
            setTabSelection(nowPage);
        }
    }

    /**
     * 底栏按钮点击响应: 动态
     */
    @OnClick(R.id.button_main_action)
    public void toNoice() {
        if (nowPage != 2) {
            nowPage = 2;
            setTabSelection(nowPage);
        }
    }

    /**
     * 底栏按钮点击响应: 添加操作
     */
    @OnClick(R.id.button_main_add)
    public void toAdd(View view) {
        // Guests go to login, which also closes this activity. Logged-in users open
        // MemoryPublishActivity with an empty image list, and its result comes back under
        // PUBLISH_PICTURE_CODE.
        if (!isLogin()) {
            openLoginActivity();
        } else {
            ArrayList<String> imagePathList = new ArrayList<>();
            Intent intent = new Intent(this
                    ,
                    MemoryPublishActivity.class);
            intent.putStringArrayListExtra("imagePathList", imagePathList);
            startActivityForResult(intent,
                    PUBLISH_PICTURE_CODE);

        }
    }

    /**
     * 设置当前选中页面
     *
     * @param page_code 页面编号
     */
    private void setTabSelection(int page_code) {
        // 根据传入的index参数来设置选中的tab页。
        mPageCode = page_code;
        // Every tab's selected state is cleared and every existing fragment hidden first, so the
        // chosen tab ends up the only one highlighted and shown.
        resetBut();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // Guests may open only tab 3; for any other number they get openLoginActivity and the
        // transaction is not committed.
        if (isLogin() || mPageCode == 3) {
            switch (page_code) {
                case 1:

                    imageMainHome.setSelected(true);
                    textMainHome.setSelected(true);

                    // New fragments are added under their tab number as tag, which onCreate uses
                    // to find them again after recreation.
                    if (homeFragment == null) {
                        // 如果Fragment为空，则创建一个并添加到界面上
                        homeFragment = new MainHomeFragment();
                        transaction.add(R.id.frame_main, homeFragment, "1");
                    } else {
                        transaction.show(homeFragment);
                    }
                    break;
                case 2:

                    imageMainAction.setSelected(true);
                    textMainAction.setSelected(true);

                    if (actionFragment == null) {
                        // 如果Fragment为空，则创建一个并添加到界面上
                        actionFragment = new MainActionFragment();
                        transaction.add(R.id.frame_main, actionFragment,
                                "2");
                    } else {
                        transaction.show(actionFragment);
                    }
                    break;
                case 3:

                    imageMainFound.setSelected(true);
                    textMainFound.setSelected(true);

                    if (foundFragment == null) {
                        // 如果Fragment为空，则创建一个并添加到界面上
                        foundFragment = new MainFindFragment();
                        transaction.add(R.id.frame_main, foundFragment,
                                "3");
                    } else {
                        transaction.show(foundFragment);
                    }
                    break;
                case 4:

                    imageMainMe.setSelected(true);
                    textMainMe.setSelected(true);

                    if (meFragment == null) {
                        meFragment = new MainMeFragment();
                        transaction
                                .add(R.id.frame_main, meFragment, "4");
                    } else {
                        transaction.show(meFragment);
                    }
                    break;

                // An unknown page number commits a transaction that only hides fragments, so no
                // tab is left shown.
                default:

                    break;
            }

            transaction.commit();

        } else {

            openLoginActivity();

        }
    }

    private void openLoginActivity() {
        // The activity is finished after login is started, so backing out of the login screen does
        // not return here.
        showToast(this, "请登录后进行其他操作", 0);
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
        // 跳转登录页面后关闭当前页面
        this.finish();
    }

    private void showAddPopupWindow(View view) {
        // Inflates the album and camera choice popup. Each button stores its mode, runs the
        // permission check and dismisses the popup.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_main_add, null);
        ImageView album = (ImageView) contentView
                .findViewById(R.id.button_main_add_album);
        ImageView camera = (ImageView) contentView
                .findViewById(R.id.button_main_add_camera);

        album.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mChoosePhotoMode = CHOOSE_FROM_ALBUM;
                applyPermissionsWrapper(mChoosePhotoMode);
                popupAddWindow.dismiss();
            }
        });
        camera.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mChoosePhotoMode = CHOOSE_FROM_CAMERA;
                applyPermissionsWrapper(mChoosePhotoMode);
                popupAddWindow.dismiss();
            }
        });
        if (popupAddWindow == null) {
            popupAddWindow = new PopupWindow(contentView,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        }
        popupAddWindow.setTouchable(true);
        // Fully transparent background for the popup.
        final ColorDrawable dw = new ColorDrawable(0x00);
        popupAddWindow.setBackgroundDrawable(dw);

        // The popup is centred horizontally on the anchor view and placed just above it. Example:
        // for an anchor at x 300, y 1700 that is 120 wide, and a popup of 200 by 150, x = 300 + 60
        // - 100 = 260 and y = 1700 - 150 = 1550.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // measure(0, 0) passes unspecified specs, so the content reports its natural size before
        // the popup is shown.
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth(); // 获取测量后的宽度
        int popupHeight = contentView.getMeasuredHeight(); // 获取测量后的高度
        popupAddWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]
                + view.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);

    }

    private void choosePhotosFromSystemAlbums() {

        // Opens the multi-image selector in multi mode, without its camera item and with up to
        // nine images. The result returns under SELECT_PICTURE_DODE.
        Intent i = new Intent(MainActivity.this,
                MultiImageSelectorActivity.class);
        // hide camera item
        i.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        // max select image amount
        i.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        // select mode (MultiImageSelectorActivity.MODE_SINGLE OR
        // MultiImageSelectorActivity.MODE_MULTI)
        i.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        this.startActivityForResult(i, SELECT_PICTURE_DODE);

    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (actionFragment != null) {
            transaction.hide(actionFragment);
        }
        if (foundFragment != null) {
            transaction.hide(foundFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }

    }

    private void resetMain() {
        // Drops only the references; the fragments stay in the support fragment manager. The null
        // fragmentManager makes a later logged-in onResume build tab 1 again.
        homeFragment = null;
        foundFragment = null;
        actionFragment = null;
        meFragment = null;
        fragmentManager = null;
    }

    /**
     * 切换到未选状态
     */
    private void resetBut() {

        imageMainHome.setSelected(false);
        textMainHome.setSelected(false);

        imageMainAction.setSelected(false);
        textMainAction.setSelected(false);

        imageMainFound.setSelected(false);
        textMainFound.setSelected(false);

        imageMainMe.setSelected(false);
        textMainMe.setSelected(false);

    }

    @Override
    public void onConfigurationChanged(Configuration config) {

        super.onConfigurationChanged(config);
    }

    @Override
    public void onUpdateUserSucceed(User user) {
        Log.v(TAG, "updating getuiCid is success!");
    }

    @Override
    public void onUpdateUserFailed(String errorMsg) {
        Log.v(TAG, "updating getuiCid is failed!");
    }

    @TargetApi(23)
    private void applyPermissionsWrapper(int mode) {
        // Below API 23 the photo flow starts directly. On 23 and up it starts directly only when
        // all five permissions are already granted; otherwise the request goes out and the flow
        // continues in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            List<String> permissionsList = new ArrayList<String>();
            addPermission(permissionsList, Manifest.permission.CAMERA);
            addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addPermission(permissionsList, Manifest.permission.RECEIVE_SMS);
            addPermission(permissionsList, Manifest.permission.READ_CONTACTS);
            addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE);

            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return;
            }
        }
        choosePhotoMethod(mode);

    }

    private void choosePhotoMethod(int choosePhotoMode) {
        // Any mode other than the two constants does nothing.
        if (choosePhotoMode == CHOOSE_FROM_CAMERA) {
            callSystemCameras();
        }
        if (choosePhotoMode == CHOOSE_FROM_ALBUM) {
            choosePhotosFromSystemAlbums();
        }
    }

    @TargetApi(23)
    private void addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Marshmallow+
            // Only permissions not yet granted are collected, so the request never asks for one
            // already held.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);

            }
        }
    }
}
