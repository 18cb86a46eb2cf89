/*
 * Routes every network request of the app's user, album, memory, picture, message, action and
 * contact features through one object, so callers hold a single DataManager and never build
 * request helpers themselves. Each public method follows the same path: on its first call it
 * builds the helper for that request kind, handing it the caller's Context and the current
 * network-error listener. It stores that helper in a field and then forwards the arguments and the
 * caller's result listener to it. Later calls reuse the stored helper. The only state shared
 * across methods is the error listener and the helper fields, so setOnNetworkDataErrorListener
 * should run before the first request if every helper is to receive it.
 */
package com.solnelor.shiyi.manager;

import android.content.Context;

import com.solnelor.shiyi.bean.AlbumToUserRelationship;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.bean.UserToUserRelationship;
import com.solnelor.shiyi.bean.UserUpdateDate;
import com.solnelor.shiyi.datahelper.actiondata.GetActionsDataHelper;
import com.solnelor.shiyi.datahelper.albumdata.GetAlbumMemberDataHelper;
import com.solnelor.shiyi.datahelper.albumdata.GetOwnAlbumAndRelatedAlbumsDataHelper;
import com.solnelor.shiyi.datahelper.albumdata.GetOwnAlbumsDataHelper;
import com.solnelor.shiyi.datahelper.albumdata.GetRelatedAlbumsDataHelper;
import com.solnelor.shiyi.datahelper.memorydata.PublishMemoryDataHelper;
import com.solnelor.shiyi.datahelper.messagedata.GetAllMessagesDataHelper;
import com.solnelor.shiyi.datahelper.messagedata.GetAllUnreadMessagesDataHelper;
import com.solnelor.shiyi.datahelper.messagedata.GetMessageDataHelper;
import com.solnelor.shiyi.datahelper.messagedata.SendMesageDataHelper;
import com.solnelor.shiyi.datahelper.picturedata.QiniuUpTokenDataHelper;
import com.solnelor.shiyi.datahelper.picturedata.UploadPictureDataHelper;
import com.solnelor.shiyi.datahelper.userdata.CodeCheckDataHelper;
import com.solnelor.shiyi.datahelper.userdata.DeleteAlbumToUserCollaboratesDataHelper;
import com.solnelor.shiyi.datahelper.userdata.DeleteUserToUserFollowsDataHelper;
import com.solnelor.shiyi.datahelper.userdata.GetFansDataHelper;
import com.solnelor.shiyi.datahelper.userdata.GetFollowersDataHelper;
import com.solnelor.shiyi.datahelper.userdata.GetSearchUsersDataHelper;
import com.solnelor.shiyi.datahelper.userdata.GetUserDataHelper;
import com.solnelor.shiyi.datahelper.userdata.GetUserToUserRelationDataHelper;
import com.solnelor.shiyi.datahelper.userdata.LoginDataHelper;
import com.solnelor.shiyi.datahelper.userdata.LogoutDataHelper;
import com.solnelor.shiyi.datahelper.userdata.MatchContactDataHelper;
import com.solnelor.shiyi.datahelper.userdata.PublishAlbumToUserCollaboratesDataHelper;
import com.solnelor.shiyi.datahelper.userdata.PublishUserToUserFollowsDataHelper;
import com.solnelor.shiyi.datahelper.userdata.PutUpdateUserDataHelper;
import com.solnelor.shiyi.datahelper.userdata.RecoverPwdDataHelper;
import com.solnelor.shiyi.datahelper.userdata.RegisterDataHelper;
import com.solnelor.shiyi.datahelper.userdata.UpdateUserInfoDataHelper;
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

/**
 * One DataManager owns at most one helper per field, and the three action-fetching methods share
 * one field between them. Two DataManager instances therefore never share helpers, while all
 * callers of one instance do.
 */
public class DataManager {

	/**
	 * Null until setOnNetworkDataErrorListener is called. Its value at the moment a helper is
	 * constructed is what that helper receives; reassigning this field afterwards does not reach
	 * helpers that already exist.
	 */
	private OnNetworkDataErrorListener onNetworkDataErrorListener;

	/**
	 * Like every helper field below, this stays null until the matching method first runs, and is
	 * then kept for the life of this DataManager.
	 */
	private LoginDataHelper loginDataHelper=null;

	private RegisterDataHelper registerDataHelper=null;

	private CodeCheckDataHelper codeCheckDataHelper=null;

	private LogoutDataHelper logoutDataHelper=null;
	
	private RecoverPwdDataHelper recoverPwdDataHelper=null;

	private  QiniuUpTokenDataHelper qiniuUpTokenDataHelper=null;
	
	private  PublishMemoryDataHelper publishMemoryDataHelper=null;
	
	/**
	 * Holds a GetOwnAlbumsDataHelper despite the longer field name; only getUserOwnAlbums reads or
	 * writes it.
	 */
	private  GetOwnAlbumsDataHelper getUserOwnAlbumsDataHelper=null;
	
	private  UploadPictureDataHelper uploadPictureDataHelper=null;
	
	private PublishAlbumToUserCollaboratesDataHelper publishAlbumToUserCollaboratesDataHelper=null;
	
	private DeleteAlbumToUserCollaboratesDataHelper deleteAlbumToUserCollaboratesDataHelper=null;
	
	private PublishUserToUserFollowsDataHelper publishUserToUserFollowsDataHelper=null;
	
	private DeleteUserToUserFollowsDataHelper deleteUserToUserFollowsDataHelper=null;
	
	private GetFansDataHelper getFansDataHelper=null;
	
	private GetFollowersDataHelper getFollowersDataHelper=null;
	private GetRelatedAlbumsDataHelper getRelatedAlbumsDataHelper=null;
	private GetUserDataHelper getUserDataHelper=null;
	private SendMesageDataHelper sendMesageDataHelper=null;
	private GetMessageDataHelper getMessageDataHelper=null;
	
	private GetAllMessagesDataHelper getAllMessagesDataHelper=null;
	private GetAllUnreadMessagesDataHelper getAllUnreadMessagesDataHelper=null;
	private GetAlbumMemberDataHelper getAlbumMemberDataHelper=null;
	/**
	 * Shared by getActions, getActionsWithFirstActionId and getActionsByLastStamp: whichever of
	 * the three runs first creates it, and the others reuse that same instance.
	 */
	private GetActionsDataHelper getActionsDataHelper=null;
	private UpdateUserInfoDataHelper updateUserInfoDataHelper=null;
	private PutUpdateUserDataHelper putUpdateUserDataHelper=null;
	private GetSearchUsersDataHelper getSearchUsersDataHelper=null;
	private GetUserToUserRelationDataHelper getUserToUserRelationDataHelper=null;
	/**
	 * Public, unlike the other helper fields, so outside code can read or replace it; setting it
	 * back to null makes the next getOwnAlbumAndRelatedAlbums call build a fresh helper with the
	 * current error listener.
	 */
	public GetOwnAlbumAndRelatedAlbumsDataHelper getOwnAlbumAndRelatedAlbumsDataHelper=null;
	/**
	 * Public like the field above; getMatchContactResult rebuilds it only when it is null.
	 */
	public MatchContactDataHelper matchContactDataHelper=null;
	/**
	 * Does no work: no helper exists until its request method is first called.
	 */
	public DataManager() {

	}
	
	/**
	 * Only helpers constructed after this call receive the new listener. Example: if userLogin ran
	 * before this setter, loginDataHelper was built with a null listener and keeps whatever it was
	 * given.
	 */
	public void setOnNetworkDataErrorListener(OnNetworkDataErrorListener onNetworkDataErrorListener){
		this.onNetworkDataErrorListener = onNetworkDataErrorListener;
	}
	
	/**
	 * The Context passed here is used only when loginDataHelper is still null; on later logins it
	 * is ignored and the helper built on the first call is reused. Phone, password and listener
	 * are forwarded unchanged.
	 */
	public void userLogin(Context context, String userPhone, String pwd,
			OnUserLoginListener onUserLoginListener) {
		
		if(loginDataHelper==null) 
		{
			loginDataHelper = new LoginDataHelper(context,onNetworkDataErrorListener);
		}

		// Results reach the caller through onUserLoginListener; network errors go to the listener
		// the helper was constructed with.
		loginDataHelper.sendUserLoginRequest(userPhone, pwd, onUserLoginListener);

	}

	/**
	 * Sends the whole User object to the registration helper rather than separate fields.
	 */
	public void userRegister(Context context, User muser,
			OnRegisterListener onRegisterListener) {

		if(registerDataHelper==null) 
		{
			registerDataHelper = new RegisterDataHelper(context,onNetworkDataErrorListener);
		}
		registerDataHelper.sendUserRegisterRequest(muser, onRegisterListener);
		
	}
	
	/**
	 * Forwards phone, code and the system string in that order; the helper's method takes the same
	 * order as this one.
	 */
	public void userCodeCheck(Context context, String phone, String code,String system,
			OnCheckCodeListener onCheckCodeListener) {
				
		if(codeCheckDataHelper==null) 
		{
			codeCheckDataHelper = new CodeCheckDataHelper(context,onNetworkDataErrorListener);
		}
		codeCheckDataHelper.sendUserCheckCodeRequest(phone, code,system, onCheckCodeListener);
	}
	
	/**
	 * Takes no user data of its own; the helper sends the logout with only the listener, so any
	 * session details must come from state held outside this class.
	 */
	public void userLogout(Context context,
			OnUserLogoutListener onUserLogoutListener) {

				
		if(logoutDataHelper==null) 
		{
			logoutDataHelper = new LogoutDataHelper(context,onNetworkDataErrorListener);
		}
		logoutDataHelper.sendUserLogoutRequest(onUserLogoutListener);
		
	}
	
	/**
	 * Forwards the phone and new password to the recover-password helper.
	 */
	public void userRecoverPwd(Context context, String phone, String password,
			OnRecoverPwdListener onRecoverPwdListener) {

				
		if(recoverPwdDataHelper==null) 
		{
			recoverPwdDataHelper = new RecoverPwdDataHelper(context,onNetworkDataErrorListener);
		}
		recoverPwdDataHelper.sendUserRecoverPwdRequest(phone, password, onRecoverPwdListener);
		
	}
	
	/**
	 * Delegates to sendGetQiniuUpTokenRequest, which takes no arguments besides the listener; the
	 * caller receives the result through onQiniuUploadListener.
	 */
	public void getQiniuUpToken(Context context,OnQiniuUploadListener onQiniuUploadListener) {
		if(qiniuUpTokenDataHelper==null) 
		{
			qiniuUpTokenDataHelper = new QiniuUpTokenDataHelper(context,onNetworkDataErrorListener);
		}
		qiniuUpTokenDataHelper.sendGetQiniuUpTokenRequest(onQiniuUploadListener);
	}
	
	/**
	 * Forwards content, gps, position and AlbumId in the same order they arrive. The trailing
	 * semicolon after this method's brace is an empty member declaration and has no effect.
	 */
	public void publishMemory(Context context,String content,String gps
			,String position,String AlbumId, OnPublishMemoryListener onPublishMemoryListener) {
		if(publishMemoryDataHelper==null) 
		{
			publishMemoryDataHelper = new PublishMemoryDataHelper(context,onNetworkDataErrorListener);
		}
		publishMemoryDataHelper.sendPublishMemoryRequest(content,gps,position, AlbumId, onPublishMemoryListener);
		
	};

	/**
	 * id and isWithRecentPicture are passed through unchanged to the helper's generic sendRequest.
	 */
	public void getUserOwnAlbums(Context context, long id, boolean isWithRecentPicture,
			OnGetOwnAlbumDataListener onGetUserOwnAlbumDataListener){
		if(getUserOwnAlbumsDataHelper==null) {
			getUserOwnAlbumsDataHelper = new GetOwnAlbumsDataHelper(context, onNetworkDataErrorListener);
		}
		getUserOwnAlbumsDataHelper.sendRequest(id, isWithRecentPicture, onGetUserOwnAlbumDataListener);
	}
	
	/**
	 * Sends the picture's store key and type together with the album and memory ids it belongs to,
	 * all as strings.
	 */
	public void uploadPicture(Context context,String storeKey,String type,String AlbumId,
			String MemoryId, OnUploadPictureListener onUploadPictureListener){
		if(uploadPictureDataHelper==null) 
		{
			uploadPictureDataHelper = new UploadPictureDataHelper(context,onNetworkDataErrorListener);
		}
		uploadPictureDataHelper.sendUploadPictureRequest(storeKey,type,AlbumId,MemoryId, onUploadPictureListener);
	};
	
	/**
	 * Passes one AlbumId together with a list of user ids, so a single call covers many users for
	 * that album.
	 */
	public void publishAlbumToUserCollaborates(Context context,String AlbumId, List<String> UserId,
			OnPublishAlbumToUserCollaboratesListener onPublishAlbumToUserCollaboratesListener){
		if(publishAlbumToUserCollaboratesDataHelper==null) 
		{
			publishAlbumToUserCollaboratesDataHelper = new PublishAlbumToUserCollaboratesDataHelper(context,onNetworkDataErrorListener);
		}
		publishAlbumToUserCollaboratesDataHelper.sendPublishAlbumToUserCollaboratesRequest(AlbumId,UserId, onPublishAlbumToUserCollaboratesListener);
	};
	
	/**
	 * The helper's method takes the listener first and the relationship list second, the reverse
	 * of this method's parameter order.
	 */
	public void deleteAlbumToUserCollaborates(Context context,List<AlbumToUserRelationship> albumUserCollaboratesList,
			OnDeleteAlbumToUserCollaboratesListener onDeleteAlbumToUserCollaboratesListener){
		if(deleteAlbumToUserCollaboratesDataHelper==null) 
		{
			deleteAlbumToUserCollaboratesDataHelper = new DeleteAlbumToUserCollaboratesDataHelper(context,onNetworkDataErrorListener);
		}
		deleteAlbumToUserCollaboratesDataHelper.sendDeleteCollaboratesRequest(onDeleteAlbumToUserCollaboratesListener,albumUserCollaboratesList);
	};
	
	/**
	 * Pairs one TargetUserId with a list of user ids, mirroring publishAlbumToUserCollaborates for
	 * user-to-user follows.
	 */
	public void publishUserToUserFollows(Context context,String TargetUserId, List<String> UserId,
			OnPublishUserToUserFollowsListener onPublishUserToUserFollowsListener){
		if(publishUserToUserFollowsDataHelper==null) 
		{
			publishUserToUserFollowsDataHelper = new PublishUserToUserFollowsDataHelper(context,onNetworkDataErrorListener);
		}
		publishUserToUserFollowsDataHelper.sendPublishUserToUserFollowsRequest(TargetUserId,UserId, onPublishUserToUserFollowsListener);
	};
	
	/**
	 * As in deleteAlbumToUserCollaborates, the listener is forwarded before the list of
	 * relationships to remove.
	 */
	public void deleteUserToUserFollows(Context context,List<UserToUserRelationship> userToUserRelatedsList,
			OnDeleteUserToUserFollowsListener onDeleteUserToUserFollowsListener){
		if(deleteUserToUserFollowsDataHelper==null) 
		{
			deleteUserToUserFollowsDataHelper = new DeleteUserToUserFollowsDataHelper(context,onNetworkDataErrorListener);
		}
		deleteUserToUserFollowsDataHelper.sendDeleteFollowsRequest(onDeleteUserToUserFollowsListener,userToUserRelatedsList);
	};
	
	/**
	 * offset and limit are handed over unchanged for paging. Example: offset 20 with limit 10 asks
	 * for the third page of ten fans of userId.
	 */
	public void getFans(Context context, OnGetFansListener onGetFansListener,long userId,int offset,int limit) {
		if(getFansDataHelper==null){
			getFansDataHelper = new GetFansDataHelper(context, onNetworkDataErrorListener);
		}
		getFansDataHelper.sendGetFansRequest(onGetFansListener,userId,offset,limit);
	}
	
	/**
	 * Same paging contract as getFans, but this delegates to sendGetFollowsRequest on a separate
	 * helper.
	 */
	public void getFollowers(Context context, OnGetFollowersListener onGetFollowersListener,long userId,int offset,int limit) {
		if(getFollowersDataHelper==null){
			getFollowersDataHelper = new GetFollowersDataHelper(context, onNetworkDataErrorListener);
		}
		getFollowersDataHelper.sendGetFollowsRequest(onGetFollowersListener,userId,offset,limit);
	}
	
	/**
	 * Unlike getUserOwnAlbums, the listener comes before userId and the flag here; the helper
	 * receives them in the same order.
	 */
	public void getRelatedAlbums(Context context, OnGetRelatedAlbumsListener onGetRelatedAlbumsListener,long userId,boolean isWithRecentPicture) {
		if(getRelatedAlbumsDataHelper==null){
			getRelatedAlbumsDataHelper = new GetRelatedAlbumsDataHelper(context, onNetworkDataErrorListener);
		}
		getRelatedAlbumsDataHelper.sendGetRelatedAlbumsRequest(onGetRelatedAlbumsListener,userId,isWithRecentPicture);
	}
	
	/**
	 * Fetches a single user by numeric id through its own helper.
	 */
	public void getUser(Context context, OnGetUserListener onGetUserListener,long userId) {
		if(getUserDataHelper==null){
			getUserDataHelper = new GetUserDataHelper(context, onNetworkDataErrorListener);
		}
		getUserDataHelper.sendGetUserRequest(onGetUserListener,userId);
	}
	
	/**
	 * The helper's method takes content and target id first and the listener last, the reverse of
	 * this method's order.
	 */
	public void sendMessage(Context context, OnSendMessageListener onSendMessageListener,String content,long TargetUserId) {
		if(sendMesageDataHelper==null){
			sendMesageDataHelper = new SendMesageDataHelper(context, onNetworkDataErrorListener);
		}
		sendMesageDataHelper.sendSendMessageRequest(content,TargetUserId, onSendMessageListener);
	}
	
	/**
	 * id is forwarded unchanged and the listener comes last in the helper call.
	 */
	public void getMessage(Context context, OnGetMessageListener onGetMessageListener,long id) {
		if(getMessageDataHelper==null){
			getMessageDataHelper = new GetMessageDataHelper(context, onNetworkDataErrorListener);
		}
		getMessageDataHelper.sendGetMessageRequest(id, onGetMessageListener);
	}
	/**
	 * Takes no filter arguments; the helper decides which messages are returned.
	 */
	public void getAllMessages(Context context, OnGetAllMessagesListener onGetAllMessagesListener) {
		if(getAllMessagesDataHelper==null){
			getAllMessagesDataHelper = new GetAllMessagesDataHelper(context, onNetworkDataErrorListener);
		}
		getAllMessagesDataHelper.sendRequest(onGetAllMessagesListener);
	}
	/**
	 * Uses a helper separate from getAllMessages, so the two kinds of request never share one
	 * instance.
	 */
	public void getAllUnreadMessage(Context context, OnGetAllUnreadMessagesListener onGetAllUnreadMessagesListener) {
		if(getAllUnreadMessagesDataHelper==null){
			getAllUnreadMessagesDataHelper = new GetAllUnreadMessagesDataHelper(context, onNetworkDataErrorListener);
		}
		getAllUnreadMessagesDataHelper.sendGetAllUnreadMessagesRequest(onGetAllUnreadMessagesListener);
	}
	
	/**
	 * Looks up members of the album with this id via the helper's generic sendRequest.
	 */
	public void getAlbumMember(Context context, long id, OnGetAlbumMemberListener onGetAlbumMemberListener) {
		if(getAlbumMemberDataHelper==null){
			getAlbumMemberDataHelper = new GetAlbumMemberDataHelper(context, onNetworkDataErrorListener);
		}
		getAlbumMemberDataHelper.sendRequest(id, onGetAlbumMemberListener);
	}
	/**
	 * Plain paging request. If getActionsWithFirstActionId or getActionsByLastStamp ran earlier,
	 * the helper they created is reused here with its original Context.
	 */
	public void getActions(Context context, int offset,int limit,OnGetActionsListener onGetActionsListener) {
		if(getActionsDataHelper==null){
			getActionsDataHelper = new GetActionsDataHelper(context, onNetworkDataErrorListener);
		}
		getActionsDataHelper.sendRequest(offset,limit, onGetActionsListener);
	}
	/**
	 * Same offset and limit paging as getActions, plus firstActionId, forwarded to a separate
	 * helper method on the shared helper.
	 */
	public void getActionsWithFirstActionId(Context context, int offset,int limit,long firstActionId,OnGetActionsListener onGetActionsListener) {
		if(getActionsDataHelper==null){
			getActionsDataHelper = new GetActionsDataHelper(context, onNetworkDataErrorListener);
		}
		getActionsDataHelper.sendRequestWithFirstActionId(offset,limit,firstActionId, onGetActionsListener);
	}
	/**
	 * Sends only the timestamp and no offset or limit, so the helper alone decides how many
	 * actions come back.
	 */
	public void getActionsByLastStamp(Context context,long lastActionCreatedTimestamp,OnGetActionsListener onGetActionsListener) {
		if(getActionsDataHelper==null){
			getActionsDataHelper = new GetActionsDataHelper(context, onNetworkDataErrorListener);
		}
		getActionsDataHelper.sendRequestByLastStamp(lastActionCreatedTimestamp,onGetActionsListener);
	}
	
	/**
	 * isUpdatePwd is passed along with the whole User object to choose whether the password is
	 * part of the update; this path is separate from putUpdateUser.
	 */
	public void userUpdate(Context context, User muser,boolean isUpdatePwd,
			OnUpdateUserInfoListener onUpdateUserInfoListener) {
		if(updateUserInfoDataHelper==null) 
		{
			updateUserInfoDataHelper = new UpdateUserInfoDataHelper(context,onNetworkDataErrorListener);
		}
		updateUserInfoDataHelper.sendUserUpdateRequest(muser, isUpdatePwd,onUpdateUserInfoListener);
	}
	
	/**
	 * Sends only the entries in updateData, keyed by UserUpdateDate; an empty map is forwarded as
	 * is, since this method adds no check.
	 */
	public void putUpdateUser(Context context,OnPutUpdateUserListener onPutUpdateUserListener,Map<UserUpdateDate, String> updateData) {
		if(putUpdateUserDataHelper==null) 
		{
			putUpdateUserDataHelper = new PutUpdateUserDataHelper(context,onNetworkDataErrorListener);
		}
		putUpdateUserDataHelper.sendUpdateUserRequest(updateData, onPutUpdateUserListener);
	}
	/**
	 * keyword is forwarded unchanged, after the listener, to the search helper.
	 */
	public void getSearchUsers(Context context,String keyword,
			OnGetSearchUsersListener  onGetSearchUsersListener) {
		if(getSearchUsersDataHelper==null) 
		{
			getSearchUsersDataHelper = new GetSearchUsersDataHelper(context,onNetworkDataErrorListener);
		}
		getSearchUsersDataHelper.sendGetSearchUsersRequest(onGetSearchUsersListener,keyword);
	}
	/**
	 * A single UserToUserRelationship object carries both sides of the pair being queried.
	 */
	public void getUserToUserRelation(Context context,UserToUserRelationship userUserRelateds,OnGetUserToUserRelationListener onGetUserToUserRelationListener) {
		if(getUserToUserRelationDataHelper==null) 
		{
			getUserToUserRelationDataHelper = new GetUserToUserRelationDataHelper(context,onNetworkDataErrorListener);
		}
		getUserToUserRelationDataHelper.sendGetUserToUserRelationRequest(onGetUserToUserRelationListener,userUserRelateds);
	}
	
		/**
		 * Combines the own-albums and related-albums lookups in one helper, taking the same id and
		 * isWithRecentPicture arguments as getUserOwnAlbums.
		 */
		public void getOwnAlbumAndRelatedAlbums(Context context,long id, boolean isWithRecentPicture,
			OnGetOwnAlbumAndRelatedAlbumsListener onGetOwnAlbumAndRelatedAlbumsListener){
		if(getOwnAlbumAndRelatedAlbumsDataHelper==null) 
		{
			getOwnAlbumAndRelatedAlbumsDataHelper = new GetOwnAlbumAndRelatedAlbumsDataHelper(context,onNetworkDataErrorListener);
		}
		getOwnAlbumAndRelatedAlbumsDataHelper.sendGetOwnAlbumAndRelatedAlbumsRequest(id,
				isWithRecentPicture, onGetOwnAlbumAndRelatedAlbumsListener);
	};
	
	/**
	 * Both lists are handed to the helper, whose sendGetUserByPhoneRequest takes them after the
	 * listener; this method does no matching itself.
	 */
	public void getMatchContactResult(Context context,ArrayList<PhoneContactService.PhoneContact> contacts,ArrayList<User> users,OnMatchContactListener onMatchContactListener) {
		if(matchContactDataHelper==null) 
		{
			matchContactDataHelper = new MatchContactDataHelper(context,onNetworkDataErrorListener);
		}
		matchContactDataHelper.sendGetUserByPhoneRequest(onMatchContactListener,contacts,users);
	}
}
