/*
 * A process-wide facade: a lazily created singleton that holds one DataManager and one Qiniu
 * UploadManager, both built once in the constructor. Every request method hands the caller's
 * Context, arguments and listener straight to the matching DataManager method. Results come back
 * only through the listener objects passed in, because every forwarding method returns void.
 * getInstance must be called before anything else, and only the Context from its first call is
 * kept, in applicationContext.
 */
package com.solnelor.shiyi.manager;

import android.content.Context;

import com.qiniu.android.storage.UploadManager;
import com.solnelor.shiyi.bean.AlbumToUserRelationship;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.bean.UserToUserRelationship;
import com.solnelor.shiyi.bean.UserUpdateDate;
import com.solnelor.shiyi.listener.OnCheckCodeListener;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.OnRecoverPwdListener;
import com.solnelor.shiyi.listener.OnRegisterListener;
import com.solnelor.shiyi.listener.OnUserLoginListener;
import com.solnelor.shiyi.listener.OnUserLogoutListener;
import com.solnelor.shiyi.listener.actionlistener.OnGetActionsListener;
import com.solnelor.shiyi.listener.albumlistener.OnGetAlbumMemberListener;
import com.solnelor.shiyi.listener.albumlistener.OnGetOwnAlbumAndRelatedAlbumsListener;
import com.solnelor.shiyi.listener.albumlistener.OnGetOwnAlbumDataListener;
import com.solnelor.shiyi.listener.albumlistener.OnGetRelatedAlbumsListener;
import com.solnelor.shiyi.listener.memorylistener.OnPublishMemoryListener;
import com.solnelor.shiyi.listener.messagelistener.OnGetAllMessagesListener;
import com.solnelor.shiyi.listener.messagelistener.OnGetAllUnreadMessagesListener;
import com.solnelor.shiyi.listener.messagelistener.OnGetMessageListener;
import com.solnelor.shiyi.listener.messagelistener.OnSendMessageListener;
import com.solnelor.shiyi.listener.picturelistener.OnQiniuUploadListener;
import com.solnelor.shiyi.listener.picturelistener.OnUploadPictureListener;
import com.solnelor.shiyi.listener.userlistener.OnDeleteAlbumToUserCollaboratesListener;
import com.solnelor.shiyi.listener.userlistener.OnDeleteUserToUserFollowsListener;
import com.solnelor.shiyi.listener.userlistener.OnGetFansListener;
import com.solnelor.shiyi.listener.userlistener.OnGetFollowersListener;
import com.solnelor.shiyi.listener.userlistener.OnGetSearchUsersListener;
import com.solnelor.shiyi.listener.userlistener.OnGetUserListener;
import com.solnelor.shiyi.listener.userlistener.OnGetUserToUserRelationListener;
import com.solnelor.shiyi.listener.userlistener.OnMatchContactListener;
import com.solnelor.shiyi.listener.userlistener.OnPublishAlbumToUserCollaboratesListener;
import com.solnelor.shiyi.listener.userlistener.OnPublishUserToUserFollowsListener;
import com.solnelor.shiyi.listener.userlistener.OnPutUpdateUserListener;
import com.solnelor.shiyi.listener.userlistener.OnUpdateUserInfoListener;
import com.solnelor.shiyi.tools.PhoneContactService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApplicationManager {
	
	/**
	 * Declared volatile for the double-checked locking in getInstance. Without it, a thread
	 * reading outside the lock could see a non-null reference before the constructor's writes to
	 * dataManager and uploadManager became visible.
	 */
	private volatile static ApplicationManager applicationManager = null;

	private String  tag = ApplicationManager.class.getSimpleName();
	private DataManager dataManager;
	private UploadManager uploadManager;
	/**
	 * Set once by the constructor to the Context given on the first getInstance call, and kept
	 * while the singleton lives.
	 */
	public Context applicationContext;

	/**
	 * Private, so getInstance is the only way to get an instance. The Context is stored first,
	 * then init builds the two managers.
	 */
	private ApplicationManager(Context applicationcontext) {
		this.applicationContext = applicationcontext;
		init(applicationcontext);
	}

	/**
	 * Double-checked locking: the unlocked null test keeps later calls cheap, and the second test
	 * inside the lock stops duplicates. Example: two threads both see null at the first test, and
	 * one enters the lock and builds the instance. The other then enters, sees non-null, and both
	 * return the same object. The Context argument matters only on that first construction; later
	 * calls ignore it.
	 */
	public static ApplicationManager getInstance(Context applicationContext) {
		if (applicationManager == null) {
			synchronized (ApplicationManager.class) {
				if (applicationManager == null) {
					applicationManager = new ApplicationManager(applicationContext);
				}
			}
		}
		return applicationManager;
	}

	/**
	 * 设置全局网络错误监听器
	 */
	public void setNetWorkErrorListener(
			OnNetworkDataErrorListener onNetworkDataErrorListener) {
		// There is only one DataManager per singleton, so every caller of this method shares this
		// one setting rather than setting it per request.
		dataManager.setOnNetworkDataErrorListener(onNetworkDataErrorListener);
	}

	/**
	 * 用户登录
	 */
	public void userLogin(Context context, String userPhone, String pwd,
			OnUserLoginListener onUserLoginListener) {
		// Each forwarding method below adds no logic of its own. Whatever a request produces
		// reaches the caller only through the listener argument.
		dataManager.userLogin(context, userPhone, pwd, onUserLoginListener);
	}

	/**
	 * 用户注册
	 */
	public void userRegister(Context context, User muser,
			OnRegisterListener onRegisterListener) {
		dataManager.userRegister(context, muser, onRegisterListener);
	}

	/**
	 * 用户手机验证
	 */
	public void userCodeCheck(Context context, String phone, String code,
			String system, OnCheckCodeListener onCheckCodeListener) {
		// The system string is passed through unchanged alongside phone and code.
		dataManager.userCodeCheck(context, phone, code, system,
				onCheckCodeListener);
	}

	/**
	 * 用户登出
	 */
	public void userLogout(Context context,
			OnUserLogoutListener onUserLogoutListener) {
		dataManager.userLogout(context, onUserLogoutListener);
	}

	/**
	 * 找回密码
	 */
	public void userRecoverPwd(Context context, String phone, String password,
			OnRecoverPwdListener onRecoverPwdListener) {
		dataManager.userRecoverPwd(context, phone, password,
				onRecoverPwdListener);
	}

	/**
	 * 用户信息跟新
	 */
	public void userUpdate(Context context, User muser, boolean isUpdatePwd,
			OnUpdateUserInfoListener onUpdateUserInfoListener) {
		// isUpdatePwd travels with the User object to DataManager, which receives both unchanged.
		dataManager.userUpdate(context, muser, isUpdatePwd,
				onUpdateUserInfoListener);
	}

	/**
	 * 获取七牛空间上传token
	 */
	public void getQiniuUpToken(Context context,
			OnQiniuUploadListener onQiniuUploadListener) {
		// Returns nothing itself, so the upload token can only reach the caller through
		// onQiniuUploadListener.
		dataManager.getQiniuUpToken(context, onQiniuUploadListener);
	}

	/**
	 * 发布念想
	 */
	public void publishMemory(Context context, String content, String gps,
			String position, String AlbumId,
			OnPublishMemoryListener onPublishMemoryListener) {
		// The album id is a String here, while getAlbumMember takes a long, so callers must
		// convert to match each signature.
		dataManager.publishMemory(context, content, gps, position, AlbumId,
				onPublishMemoryListener);
	}

	/**
	 * 念想图片上传
	 */
	public void uploadPicture(Context context, String storeKey, String type,
			String AlbumId, String MemoryId,
			OnUploadPictureListener onUploadPictureListener) {
		// storeKey, type, AlbumId and MemoryId are forwarded in the same order they are received.
		dataManager.uploadPicture(context, storeKey, type, AlbumId, MemoryId,
				onUploadPictureListener);
	}

	/**
	 * 获得个人创建念想册
	 */
	public void getUserOwnAbums(Context context, long id,
			boolean isWithRecentPicture,
			OnGetOwnAlbumDataListener onGetUserOwnAlbumDataListener) {
		// The facade name getUserOwnAbums maps onto DataManager.getUserOwnAlbums, so a search for
		// one name will not find the other.
		dataManager.getUserOwnAlbums(context, id, isWithRecentPicture,
				onGetUserOwnAlbumDataListener);
	}

	/**
	 * 添加念想册协作成员
	 */
	public void publishAlbumToUserCollaborates(Context context, String AlbumId,
			List<String> UserId,
			OnPublishAlbumToUserCollaboratesListener onPublishAlbumToUserCollaboratesListener) {
		// The whole list of user ids goes in one call; the list is passed as given, empty or not.
		dataManager.publishAlbumToUserCollaborates(context, AlbumId, UserId,
				onPublishAlbumToUserCollaboratesListener);
	}

	/**
	 * 删除念想册协作成员
	 */
	public void deleteAlbumToUserCollaborates(Context context,
			List<AlbumToUserRelationship> albumToUserCollaboratesList,
			OnDeleteAlbumToUserCollaboratesListener onDeleteAlbumToUserCollaboratesListener) {
		dataManager.deleteAlbumToUserCollaborates(context,
				albumToUserCollaboratesList,
				onDeleteAlbumToUserCollaboratesListener);
	}

	/**
	 * 获得关注关系
	 */
	public void getUserToUserRelation(Context context,
			UserToUserRelationship userUserRelateds,
			OnGetUserToUserRelationListener onGetUserToUserRelationListener) {
		// A single relationship object is passed, while deleteUserToUserFollows takes a list of
		// them.
		dataManager.getUserToUserRelation(context, userUserRelateds,
				onGetUserToUserRelationListener);
	}

	/**
	 * 新增关注
	 */
	public void publishUserToUserFollows(Context context, String TargetUserId,
			List<String> UserId,
			OnPublishUserToUserFollowsListener onPublishUserToUserFollowsListener) {
		// TargetUserId is a String here but a long in sendMessage.
		dataManager.publishUserToUserFollows(context, TargetUserId, UserId,
				onPublishUserToUserFollowsListener);
	}

	/**
	 * 删除关注
	 */
	public void deleteUserToUserFollows(Context context,
			List<UserToUserRelationship> userToUserRelatedsList,
			OnDeleteUserToUserFollowsListener onDeleteUserToUserFollowsListener) {
		dataManager.deleteUserToUserFollows(context, userToUserRelatedsList,
				onDeleteUserToUserFollowsListener);
	}

	/**
	 * 获取用户粉丝信息
	 */
	public void getFans(Context context, OnGetFansListener onGetFansListener,
			long id, int offset, int limit) {
		// Unlike getActions, the listener comes before id, offset and limit, so argument order
		// differs between methods. offset and limit are forwarded without any check here.
		dataManager.getFans(context, onGetFansListener, id, offset, limit);
	}

	/**
	 * 获取用户关注信息
	 */
	public void getFollowers(Context context,
			OnGetFollowersListener onGetFollowersListener, long id, int offset,
			int limit) {
		// Same argument order as getFans, with the listener second.
		dataManager.getFollowers(context, onGetFollowersListener, id, offset,
				limit);
	}

	/**
	 * 获取用户关联相册信息
	 */
	public void getRelatedAlbums(Context context,
			OnGetRelatedAlbumsListener onGetRelatedAlbumsListener, long id,
			boolean isWithRecentPicture) {
		// The listener precedes id and the flag here, the reverse of getOwnAlbumAndRelatedAlbums.
		dataManager.getRelatedAlbums(context, onGetRelatedAlbumsListener, id,
				isWithRecentPicture);
	}

	/**
	 * 获取用户基本信息
	 */
	public void getUser(Context context, OnGetUserListener onGetUserListener,
			long id) {
		dataManager.getUser(context, onGetUserListener, id);
	}

	/**
	 * 发送消息
	 */
	public void sendMessage(Context context,
			OnSendMessageListener onSendMessageListener, String content,
			long TargetUserId) {
		// Content is forwarded before the target id, and the target id is a long.
		dataManager.sendMessage(context, onSendMessageListener, content,
				TargetUserId);
	}

	/**
	 * 获取指定消息
	 */
	public void getMessage(Context context,
			OnGetMessageListener onGetMessageListener, long id) {
		dataManager.getMessage(context, onGetMessageListener, id);
	}

	/**
	 * 获取自己的所有消息
	 */
	public void getAllMessage(Context context,
			OnGetAllMessagesListener onGetAllMessagesListener) {
		// The facade name getAllMessage maps onto DataManager.getAllMessages.
		dataManager.getAllMessages(context, onGetAllMessagesListener);
	}

	/**
	 * 获取自己的所有未读消息
	 */
	public void getAllUnreadMessage(Context context,
			OnGetAllUnreadMessagesListener onGetAllUnreadMessagesListene) {
		// Forwards to DataManager.getAllUnreadMessage, whose name matches this method's.
		dataManager.getAllUnreadMessage(context, onGetAllUnreadMessagesListene);
	}

	/**
	 * 获取念想册所有成员
	 */
	public void getAlbumMember(Context context, long AlbumId,
			OnGetAlbumMemberListener mOnGetAlbumMemberListener) {
		dataManager.getAlbumMember(context, AlbumId, mOnGetAlbumMemberListener);
	}

	/**
	 * 分页获取动态
	 */
	public void getActions(Context context, int offset, int limit,
			OnGetActionsListener onGetActionsListener) {
		// Here the listener comes last, after offset and limit.
		dataManager.getActions(context, offset, limit, onGetActionsListener);
	}

	/**
	 * 从指定的第一条动态起分页获取动态
	 */
	public void getActionsWithFirstActionId(Context context, int offset,
			int limit, long first,
			OnGetActionsListener onGetActionsByFirstActionId) {
		// first is passed along with offset and limit unchanged; no relation between them is
		// enforced in this class.
		dataManager.getActionsWithFirstActionId(context, offset, limit, first,
				onGetActionsByFirstActionId);
	}

	/**
	 * 按最后一条动态的创建时间获取动态
	 */
	public void getActionsByLastStamp(Context context, long last,
			OnGetActionsListener onGetActionsByLastStamp) {
		// Takes only the last value and a listener, with no offset or limit.
		dataManager.getActionsByLastStamp(context, last,
				onGetActionsByLastStamp);
	}

	/**
	 * 修改用户信息
	 */
	public void putUpdateUser(Context context,
			OnPutUpdateUserListener OnPutUpdateUserListener,
			Map<UserUpdateDate, String> params) {
		// The map of update fields keyed by UserUpdateDate is handed over as is.
		dataManager.putUpdateUser(context, OnPutUpdateUserListener, params);
	}

	/**
	 * 搜索指定用户
	 */
	public void getSearchUsers(Context context, String params,
			OnGetSearchUsersListener onGetSearchUsersListener) {
		dataManager.getSearchUsers(context, params, onGetSearchUsersListener);
	}

	/**
	 * 获得个人创建及关联的念想册
	 */
	public void getOwnAlbumAndRelatedAlbums(
			Context context,
			long id,
			boolean isWithRecentPicture,
			OnGetOwnAlbumAndRelatedAlbumsListener onGetOwnAlbumAndRelatedAlbumsListener) {
		// Takes the same id and flag as getUserOwnAbums but with a different listener type.
		dataManager.getOwnAlbumAndRelatedAlbums(context, id,
				isWithRecentPicture, onGetOwnAlbumAndRelatedAlbumsListener);
	}

	/**
	 * 通讯录匹配结果
	 */
	public void getMatchContactResult(Context mContext,
			ArrayList<PhoneContactService.PhoneContact> listPhoneContactEx,
			ArrayList<User> listUserEx,
			OnMatchContactListener mMatchContactListener) {
		// Both lists are passed as the same ArrayList objects the caller supplied.
		dataManager.getMatchContactResult(mContext, listPhoneContactEx,
				listUserEx, mMatchContactListener);
	}

	private void init(Context applicationContext) {
		// Runs only from the private constructor, so each singleton owns exactly one DataManager
		// and one UploadManager.
		dataManager = new DataManager();
		uploadManager = new UploadManager();
	}
	
	/**
	 * Returns the instance built in init, the same object on every call.
	 */
	public UploadManager getUploadManager(){
		return uploadManager;

	}
}
