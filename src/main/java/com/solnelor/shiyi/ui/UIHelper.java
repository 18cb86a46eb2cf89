/*
 * Builds an Intent for one screen of the app, fills it with that screen's extras, and hands it to
 * the calling BaseActivity to start. Each public method gets its Intent from the caller's
 * getIntent(Class). It then routes the Intent through one of three private helpers, which pass it,
 * together with the int app_move_out_of_scale, unchanged to the caller's fadeActivityForResult,
 * popActivityForResult or pushActivityForResult. The class holds no state, so every call is
 * independent. Its only contract with the target screens is the set of extra keys and value types
 * written here.
 */
package com.solnelor.shiyi.ui;

import android.content.Intent;

import com.amap.api.services.core.PoiItem;
import com.solnelor.shiyi.base.BaseActivity;
import com.solnelor.shiyi.bean.AlbumBean;
import com.solnelor.shiyi.bean.HomeAlbumsBean;
import com.solnelor.shiyi.bean.ImagesBean;
import com.solnelor.shiyi.ui.account.AccountActivity;
import com.solnelor.shiyi.ui.album.AddMemoryActivity;
import com.solnelor.shiyi.ui.album.AlbumHomeActivity;
import com.solnelor.shiyi.ui.album.AlbumMembersActivity;
import com.solnelor.shiyi.ui.album.AlbumSlideActivity;
import com.solnelor.shiyi.ui.album.BookActivity;
import com.solnelor.shiyi.ui.album.HelperSearchMemoryActivity;
import com.solnelor.shiyi.ui.album.InviteMemberActivity;
import com.solnelor.shiyi.ui.album.SearchAlbumActivity;
import com.solnelor.shiyi.ui.album.ShowBigImgsActivity;
import com.solnelor.shiyi.ui.barcode.AuthLoginActivity;
import com.solnelor.shiyi.ui.barcode.MipcaActivityCapture;
import com.solnelor.shiyi.ui.menu.AboutUsActivity;
import com.solnelor.shiyi.ui.menu.BindingPhoneActivity;
import com.solnelor.shiyi.ui.menu.ChangePwdActivity;
import com.solnelor.shiyi.ui.menu.MenuActivity;
import com.solnelor.shiyi.ui.menu.PhoneBindingActivity;
import com.solnelor.shiyi.ui.menu.ProtocolActivity;
import com.solnelor.shiyi.ui.menu.TimeMoneyActivity;
import com.solnelor.shiyi.ui.menu.TimeStoreActivity;
import com.solnelor.shiyi.ui.menu.UserSettingActivity;
import com.solnelor.shiyi.ui.menu.user.UserInfoEditActivity;
import com.solnelor.shiyi.ui.menu.user.UserInfoTextEditActivity;
import com.solnelor.shiyi.ui.message.MessageListActivity;
import com.solnelor.shiyi.ui.message.MessageSettingActivity;
import com.solnelor.shiyi.ui.message.MessageSettingSelectActivity;
import com.solnelor.shiyi.ui.message.SelectItem;
import com.solnelor.shiyi.ui.publishes.ArticlesDetailActivity;
import com.solnelor.shiyi.ui.release.AddAlbumActivity;
import com.solnelor.shiyi.ui.release.AddAlbumLocActivity;
import com.solnelor.shiyi.ui.release.ReleaseActivity;
import com.solnelor.shiyi.ui.release.SelectAlbumActivity;
import com.solnelor.shiyi.ui.release.multi_image_selector.ImgViewPagerActivity;
import com.solnelor.shiyi.ui.release.multi_image_selector.MultiImageSelectorActivity;
import com.solnelor.shiyi.ui.usermain.MyAttentionActivity;
import com.solnelor.shiyi.ui.usermain.MyFansActivity;
import com.solnelor.shiyi.ui.usermain.OtherUserDetailActivity;

import java.util.ArrayList;

/**
 * Static-only helper. Every extra key below is a string literal that the target screen must read
 * back with the same spelling and the same type. If a key is renamed here but not in the receiver,
 * the receiver silently gets missing data instead of an error.
 */
public class UIHelper {
    /**
     * Single funnel for fade starts, so changing how fade screens are launched means editing only
     * this line; app_move_out_of_scale is forwarded untouched.
     */
    private static void fadeAct(BaseActivity mActivity, Intent mIntent, int app_move_out_of_scale) {
        mActivity.fadeActivityForResult(mIntent, app_move_out_of_scale);
    }

    /**
     * Single funnel for pop starts; like the other two helpers, it adds no extras of its own.
     */
    private static void popAct(BaseActivity mActivity, Intent mIntent, int app_move_out_of_scale) {
        mActivity.popActivityForResult(mIntent, app_move_out_of_scale);
    }

    /**
     * Single funnel for push starts, used by most of the public methods below.
     */
    private static void pushAct(BaseActivity mActivity, Intent mIntent, int app_move_out_of_scale) {
        mActivity.pushActivityForResult(mIntent, app_move_out_of_scale);
    }

    /**
     * Tells the account screen which fragment to show by passing that fragment's simple class name
     * under ACCOUNTFRAGMENTNAME. The string is stored exactly as given, so a null or misspelled
     * name reaches the account screen unchanged.
     */
    public static void popActAccount(BaseActivity mActivity, String accountFragmentSimpleName, int app_move_out_of_scale) {
        Intent mAccountIntent = mActivity.getIntent(AccountActivity.class);
        mAccountIntent.putExtra("ACCOUNTFRAGMENTNAME", accountFragmentSimpleName);
        popAct(mActivity, mAccountIntent, app_move_out_of_scale);
    }

    /**
     * Writes no extras, so the main screen starts with only what its own defaults provide.
     */
    public static void pushActMain(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(MainActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * member_id is written as a long. A receiver that reads it with getIntExtra gets its default
     * instead of the id, because Bundle returns the default on a type mismatch. For example, 42L
     * put here is not found as an int.
     */
    public static void pushActUserDetail(BaseActivity mActivity, long member_id, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(OtherUserDetailActivity.class);
        mainIntent.putExtra("member_id", member_id);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    public static void pushActUserInfoEdit(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(UserInfoEditActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * Both strings are stored as given under text and title, including null. The order of the two
     * puts has no effect on the result.
     */
    public static void pushActUserInfoTextEdit(BaseActivity mActivity, String title, String text, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(UserInfoTextEditActivity.class);
        mainIntent.putExtra("text", text);
        mainIntent.putExtra("title", title);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    public static void pushActUserSetting(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(UserSettingActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    public static void pushActTimeMoney(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(TimeMoneyActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    public static void pushActTimeShop(BaseActivity mActivity, int app_move_out_of_scale) {//时光金兑换
        Intent mainIntent = mActivity.getIntent(TimeStoreActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    public static void pushActMessageSetting(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(MessageSettingActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * Starts the barcode capture screen with no extras, using the push transition.
     */
    public static void pushActMipca(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(MipcaActivityCapture.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * Writes nine extras in one call. Note that the key for selectType is SelectItemType, not the
     * parameter's name. The list goes through the Serializable overload of putExtra, so each
     * SelectItem must be serializable when the Intent is parcelled. Seven int parameters sit side
     * by side here, which means swapped arguments at a call site still compile and simply store
     * the wrong settings.
     */
    public static void pushActMessageSettingSelect(BaseActivity mActivity, String title, int selectType, ArrayList<SelectItem> selectItems, int commentType, int followType, int like_type, int letter_type, int system_messages, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(MessageSettingSelectActivity.class);
        mainIntent.putExtra("title", title);
        mainIntent.putExtra("SelectItemType", selectType);
        mainIntent.putExtra("selectItems", selectItems);
        mainIntent.putExtra("commentType", commentType);
        mainIntent.putExtra("followType", followType);
        mainIntent.putExtra("like_type", like_type);
        mainIntent.putExtra("letter_type", letter_type);
        mainIntent.putExtra("system_messages", system_messages);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    public static void pushActAboutUs(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(AboutUsActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * Passes the current selection under default_list using putStringArrayListExtra; a null list
     * is stored as null.
     */
    public static void popActMultiImageSelector(BaseActivity mActivity, ArrayList<String> select, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(MultiImageSelectorActivity.class);
        mIntent.putStringArrayListExtra("default_list", select);
        popAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * Edit-style shortcut that keeps memory_id but forwards null for selectedPaths into the full
     * overload below.
     */
    public static void popActReleasePhoto(BaseActivity mActivity, HomeAlbumsBean homeAlbumsBean, long memory_id, int app_move_out_of_scale) {
        popActReleasePhoto(mActivity, homeAlbumsBean, memory_id, null, app_move_out_of_scale);
    }


    /**
     * Shortest form, which forwards memory_id 0 and null paths. For example, popActReleasePhoto(a,
     * bean, anim) writes the same extras as popActReleasePhoto(a, bean, 0, null, anim).
     */
    public static void popActReleasePhoto(BaseActivity mActivity, HomeAlbumsBean homeAlbumsBean, int app_move_out_of_scale) {
        popActReleasePhoto(mActivity, homeAlbumsBean, 0, null, app_move_out_of_scale);
    }

    /**
     * The album bean's key is HomeAlbumsBean's simple class name, so renaming that class changes
     * the key, and ReleaseActivity must derive the key the same way. selectedPaths goes through
     * the Serializable overload of putExtra, not putStringArrayListExtra. memory_id is always
     * written, even when it is 0.
     */
    public static void popActReleasePhoto(BaseActivity mActivity, HomeAlbumsBean homeAlbumsBean, long memory_id, ArrayList<String> selectedPaths, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(ReleaseActivity.class);
        mIntent.putExtra(HomeAlbumsBean.class.getSimpleName(), homeAlbumsBean);
        mIntent.putExtra("selectedPaths", selectedPaths);
        mIntent.putExtra("memory_id", memory_id);
        popAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * Writes the same extras as the full popActReleasePhoto, adds isFromMain=true, and starts with
     * the fade transition. The pop variants never write isFromMain, so ReleaseActivity sees it
     * only on this path.
     */
    public static void fadeActReleasePhoto(BaseActivity mActivity, HomeAlbumsBean homeAlbumsBean, long memory_id, ArrayList<String> selectedPaths, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(ReleaseActivity.class);
        mIntent.putExtra("isFromMain", true);
        mIntent.putExtra(HomeAlbumsBean.class.getSimpleName(), homeAlbumsBean);
        mIntent.putExtra("selectedPaths", selectedPaths);
        mIntent.putExtra("memory_id", memory_id);
        fadeAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * The list travels under the key select, not default_list as in popActMultiImageSelector, so
     * the two screens cannot share a reading key.
     */
    public static void fadeActmgViewPager(BaseActivity mActivity, ArrayList<String> select, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(ImgViewPagerActivity.class);
        mIntent.putStringArrayListExtra("select", select);
        fadeAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * Writes imgs and position but no isLocImg extra, so ShowBigImgsActivity gets whatever default
     * it reads that flag with. position is not checked against the list size.
     */
    public static void fadeActShowBigImgs(BaseActivity mActivity, ArrayList<String> imgs, int position, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(ShowBigImgsActivity.class);
        mIntent.putStringArrayListExtra("imgs", imgs);
        mIntent.putExtra("position", position);
        fadeAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * Same as the overload above, but it also writes isLocImg explicitly, so the receiver sees the
     * caller's value instead of its own default.
     */
    public static void fadeActShowBigImgs(BaseActivity mActivity, ArrayList<String> imgs, int position, boolean isLocImg, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(ShowBigImgsActivity.class);
        mIntent.putStringArrayListExtra("imgs", imgs);
        mIntent.putExtra("position", position);
        mIntent.putExtra("isLocImg", isLocImg);
        fadeAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * isEdit comes from the bean being non-null. For example, popActAddAlbum(a, null, anim) writes
     * isEdit=false with a null AlbumBean extra, while a non-null bean writes isEdit=true. As with
     * HomeAlbumsBean, the key is the class's simple name.
     */
    public static void popActAddAlbum(BaseActivity mActivity, AlbumBean albumBean, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(AddAlbumActivity.class);
        mIntent.putExtra("isEdit", albumBean != null);
        mIntent.putExtra(AlbumBean.class.getSimpleName(), albumBean);
        popAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * The chosen location is stored under SelectPoiItem exactly as given; a null PoiItem is passed
     * through without any check.
     */
    public static void pushActAddAlbumLoc(BaseActivity mActivity, PoiItem selectPoiItem, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(AddAlbumLocActivity.class);
        mIntent.putExtra("SelectPoiItem", selectPoiItem);
        pushAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * Opens an album's home screen keyed only by album_id as a long.
     */
    public static void pushActPublicAlbumMain(BaseActivity mActivity, long album_id, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(AlbumHomeActivity.class);
        mIntent.putExtra("album_id", album_id);
        pushAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * The image list goes through the Serializable overload, so every ImagesBean must be
     * serializable when the Intent is parcelled. The three strings are stored as given and may be
     * null.
     */
    public static void pushActAlbumSlide(BaseActivity mActivity, ArrayList<ImagesBean> publicAlbumImageBeans, String member_name, String member_img, String album_name, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(AlbumSlideActivity.class);
        mIntent.putExtra("publicAlbumImageBeans", publicAlbumImageBeans);
        mIntent.putExtra("member_name", member_name);
        mIntent.putExtra("member_img", member_img);
        mIntent.putExtra("album_name", album_name);
        pushAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * The two booleans are adjacent in the signature, and a swapped pair at a call site compiles
     * without complaint. The order of the puts themselves does not matter.
     */
    public static void pushActAlbumMembers(BaseActivity mActivity, long album_id, boolean isUsers, boolean is_apply, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(AlbumMembersActivity.class);
        mIntent.putExtra("album_id", album_id);
        mIntent.putExtra("is_apply", is_apply);
        mIntent.putExtra("isUsers", isUsers);
        pushAct(mActivity, mIntent, app_move_out_of_scale);
    }

    public static void pushActContactList(BaseActivity mActivity, int app_move_out_of_scale) {
        // Intentionally does nothing
    }

    /**
     * isAddComment travels with the article id, so a single launch tells the detail screen both
     * which article to show and that flag.
     */
    public static void pushActArticlesDetail(BaseActivity mActivity, long publishesId, boolean isAddComment, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(ArticlesDetailActivity.class);
        mIntent.putExtra("publishesId", publishesId);
        mIntent.putExtra("isAddComment", isAddComment);
        pushAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * Starts the message list with no extras.
     */
    public static void pushActMessageList(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(MessageListActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    public static void pushActChat(BaseActivity mActivity, String member_id, int app_move_out_of_scale) {
        // Intentionally does nothing
    }

    /**
     * Uses the same member_id key and long type as pushActUserDetail, so an id can pass between
     * these screens without conversion.
     */
    public static void pushActMyFans(BaseActivity mActivity, long member_id, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(MyFansActivity.class);
        mainIntent.putExtra("member_id", member_id);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * Mirrors pushActMyFans in key and type and differs only in the target screen.
     */
    public static void pushActMyAttention(BaseActivity mActivity, long member_id, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(MyAttentionActivity.class);
        mainIntent.putExtra("member_id", member_id);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * The url is stored as given under url and started with the pop transition.
     * pushActHelperSearchMemory uses the same key but the push transition.
     */
    public static void popActBook(BaseActivity mActivity, String url, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(BookActivity.class);
        mainIntent.putExtra("url", url);
        popAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * Writes img as a string and album_id as a long; neither value is checked before the start.
     */
    public static void popActAddMemory(BaseActivity mActivity, String img, long album_id, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(AddMemoryActivity.class);
        mainIntent.putExtra("img", img);
        mainIntent.putExtra("album_id", album_id);
        popAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * Starts the BindingPhoneActivity screen with no extras. pushActPhoneBinding below targets a
     * different class with the same empty payload.
     */
    public static void pushActBindingPhone(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(BindingPhoneActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    public static void pushActPhoneBinding(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(PhoneBindingActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    public static void pushActChangePwd(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(ChangePwdActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * Gives the invite screen the album_id as a long, matching the type used by the other album
     * screens.
     */
    public static void pushActInviteMember(BaseActivity mActivity, long album_id, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(InviteMemberActivity.class);
        mainIntent.putExtra("album_id", album_id);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }


    /**
     * Starts the protocol screen with no extras.
     */
    public static void pushActProtocol(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(ProtocolActivity.class);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * The url is passed unchanged under url; no validation happens here.
     */
    public static void pushActHelperSearchMemory(BaseActivity mActivity, String url, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(HelperSearchMemoryActivity.class);
        mainIntent.putExtra("url", url);
        pushAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * The string is stored under the extra key named key exactly as received and started with the
     * pop transition.
     */
    public static void popActAuthLogin(BaseActivity mActivity, String key, int app_move_out_of_scale) {
        Intent mainIntent = mActivity.getIntent(AuthLoginActivity.class);
        mainIntent.putExtra("key", key);
        popAct(mActivity, mainIntent, app_move_out_of_scale);
    }

    /**
     * Opens the menu with the fade transition and no extras.
     */
    public static void fadeMenu(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent intent = mActivity.getIntent(MenuActivity.class);
        fadeAct(mActivity, intent, app_move_out_of_scale);
    }

    /**
     * Passes album_id as a long to the album picker under the same key the album screens use.
     */
    public static void pushActSelectAlbum(BaseActivity mActivity, long album_id, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(SelectAlbumActivity.class);
        mIntent.putExtra("album_id", album_id);
        pushAct(mActivity, mIntent, app_move_out_of_scale);
    }

    /**
     * Starts album search with no extras, using the push transition.
     */
    public static void pushActSearchAlbum(BaseActivity mActivity, int app_move_out_of_scale) {
        Intent mIntent = mActivity.getIntent(SearchAlbumActivity.class);
        pushAct(mActivity, mIntent, app_move_out_of_scale);
    }

}
