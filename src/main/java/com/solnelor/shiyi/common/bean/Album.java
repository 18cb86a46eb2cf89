/*
 * Holds one album record received as JSON, with counts, visibility flags and slots for related
 * memories, pictures, the owner and collaborators. parseJson fills only the scalar and string
 * fields and returns the same instance. Nested data such as Memories, Pictures, User,
 * collaborators and RecentPicture is kept as raw text. The typed memoryList, pictureList,
 * collaboratorList, UserObject and recent picture object are filled only through their setters.
 */
package com.solnelor.shiyi.common.bean;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Album
{
	/**
	 * Log tag used when parseJson gets a null argument.
	 */
	public static final String tag = Album.class.getSimpleName();
	private String coverDownloadUrl;
	private long createdTimestamp;
	private long updatedTimestamp;
	private long id;
	private String title;
	private String coverStoreKey;
	private String description;
	private String tags;
	/**
	 * The explicit 0 matches the primitive default, and the field stays 0 when memoriesCount is
	 * absent.
	 */
	private int memoriesCount = 0;
	private int picturesCount;
	private long fansCount;
	private int collaboratorsCount;
	private int likesCount;
	private int commentsCount;
	/**
	 * Read from the RecentPictureId key, which is capitalized unlike the other counts.
	 */
	private int recentPictureId;
	/**
	 * isPublic and allowComment are kept as the strings getString returns, not converted to
	 * booleans.
	 */
	private String isPublic;
	private String allowComment;
	private boolean isShowRawInfo;
	private String createdAt;
	private String updatedAt;
	private String deletedAt;
	private long UserId;
	private String Memories;
	/**
	 * The three lists start empty rather than null, so callers can iterate or add without a null
	 * check; parseJson never adds to them.
	 */
	private List<Memory> memoryList = new ArrayList<Memory>();
	private String Pictures;
	private List<Picture> pictureList = new ArrayList<Picture>();
	private String User;
	private User UserObject;
	private String collaborators;
	/**
	 * Parsed recent picture, set only through its setter and separate from mRecentPictureString,
	 * which parseJson fills.
	 */
	private Picture mRencentPictureObject;
	private int viewsCount;
	/**
	 * Raw RecentPicture text. parseJson resets it to null when the key is absent, so it does not
	 * carry a value over from an earlier parse.
	 */
	private String mRecentPictureString = null;
	
	private List<AlbumMember> collaboratorList = new ArrayList<AlbumMember>();
	
	public Picture getmRencentPictureObject() {
		return mRencentPictureObject;
	}


	public void setmRencentPictureObject(Picture mRencentPictureObject) {
		this.mRencentPictureObject = mRencentPictureObject;
	}


	public String getRecentPicture() {
		return mRecentPictureString;
	}


	public void setRecentPicture(String recentPicture) {
		this.mRecentPictureString = recentPicture;
	}


	public String getCoverDownloadUrl() {
		return coverDownloadUrl;
	}


	public void setCoverDownloadUrl(String coverDownloadUrl) {
		this.coverDownloadUrl = coverDownloadUrl;
	}


	public long getCreatedTimestamp() {
		return createdTimestamp;
	}


	public void setCreatedTimestamp(long createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}


	public long getUpdatedTimestamp() {
		return updatedTimestamp;
	}


	public void setUpdatedTimestamp(long updatedTimestamp) {
		this.updatedTimestamp = updatedTimestamp;
	}


	public long getId() {
		return id;
	}


	public void setId(long id) {
		this.id = id;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getCoverStoreKey() {
		return coverStoreKey;
	}


	public void setCoverStoreKey(String coverStoreKey) {
		this.coverStoreKey = coverStoreKey;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public String getTags() {
		return tags;
	}


	public void setTags(String tags) {
		this.tags = tags;
	}


	public int getMemoriesCount() {
		return memoriesCount;
	}


	public void setMemoriesCount(int memoriesCount) {
		this.memoriesCount = memoriesCount;
	}


	public int getPicturesCount() {
		return picturesCount;
	}


	public void setPicturesCount(int picturesCount) {
		this.picturesCount = picturesCount;
	}


	public long getFansCount() {
		return fansCount;
	}


	public void setFansCount(long fansCount) {
		this.fansCount = fansCount;
	}


	public int getCollaboratorsCount() {
		return collaboratorsCount;
	}


	public void setCollaboratorsCount(int collaboratorsCount) {
		this.collaboratorsCount = collaboratorsCount;
	}


	public int getLikesCount() {
		return likesCount;
	}


	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}


	public int getCommentsCount() {
		return commentsCount;
	}


	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}


	public int getRecentPictureId() {
		return recentPictureId;
	}


	public void setRecentPictureId(int recentPictureId) {
		this.recentPictureId = recentPictureId;
	}


	


	public int getViewsCount() {
		return viewsCount;
	}


	public void setViewsCount(int viewsCount) {
		this.viewsCount = viewsCount;
	}


	public String getIsPublic() {
		return isPublic;
	}


	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}


	public String getAllowComment() {
		return allowComment;
	}


	public void setAllowComment(String allowComment) {
		this.allowComment = allowComment;
	}


	public boolean isShowRawInfo() {
		return isShowRawInfo;
	}


	public void setIsShowRawInfo(boolean isShowRawInfo) {
		this.isShowRawInfo = isShowRawInfo;
	}


	public String getCreatedAt() {
		return createdAt;
	}


	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}


	public String getUpdatedAt() {
		return updatedAt;
	}


	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}


	public String getDeletedAt() {
		return deletedAt;
	}


	public void setDeletedAt(String deletedAt) {
		this.deletedAt = deletedAt;
	}


	public long getUserId() {
		return UserId;
	}


	public void setUserId(long userId) {
		UserId = userId;
	}


	public String getMemories() {
		return Memories;
	}


	public void setMemories(String memories) {
		Memories = memories;
	}


	/**
	 * Returns the live list, not a copy, so a caller's changes show up in this album.
	 */
	public List<Memory> getMemoryList() {
		return memoryList;
	}


	/**
	 * Replaces the list reference; passing null makes later getMemoryList calls return null.
	 */
	public void setMemoryList(List<Memory> memoryList) {
		this.memoryList = memoryList;
	}


	public String getPictures() {
		return Pictures;
	}


	public void setPictures(String pictures) {
		Pictures = pictures;
	}


	public List<Picture> getPictureList() {
		return pictureList;
	}


	public void setPictureList(List<Picture> pictureList) {
		this.pictureList = pictureList;
	}


	public String getUser() {
		return User;
	}


	public void setUser(String user) {
		User = user;
	}


	public User getUserObject() {
		return UserObject;
	}


	public void setUserObject(User userObject) {
		UserObject = userObject;
	}


	public String getCollaborators() {
		return collaborators;
	}


	public void setCollaborators(String collaborators) {
		this.collaborators = collaborators;
	}


	public List<AlbumMember> getCollaboratorList() {
		return collaboratorList;
	}


	public void setCollaboratorList(List<AlbumMember> collaboratorList) {
		this.collaboratorList = collaboratorList;
	}


	/**
	 * Returns null for null input; otherwise copies each present, non-null key into its field, in
	 * order, and returns this. Most fields keep their old value when a key is absent, so parsing
	 * into a used instance merges the two. RecentPicture and likesCount are the exceptions and are
	 * reset. A JSONException, for example text where a number is expected, is printed and ends
	 * parsing at that key, and the partly filled album is still returned.
	 */
	public Album parseJson(JSONObject jsonAlbum)
	{
		if (jsonAlbum == null )
		{
			Log.e(tag, "parse reporter param is null");
			return null ;
		}
		try
		{
			
			if (!jsonAlbum.isNull("coverDownloadUrl"))
				coverDownloadUrl = jsonAlbum.getString("coverDownloadUrl") ;
			if (!jsonAlbum.isNull("createdTimestamp"))
				createdTimestamp = jsonAlbum.getLong("createdTimestamp") ;

			if (!jsonAlbum.isNull("updatedTimestamp"))
				updatedTimestamp = jsonAlbum.getLong("updatedTimestamp") ;

			if (!jsonAlbum.isNull("id"))
				id = jsonAlbum.getLong("id") ;
			
			if (!jsonAlbum.isNull("title"))
				title = jsonAlbum.getString("title") ;

			if (!jsonAlbum.isNull("coverStoreKey"))
				coverStoreKey = jsonAlbum.getString("coverStoreKey") ;
			if (!jsonAlbum.isNull("description"))
				description = jsonAlbum.getString("description") ;
			if (!jsonAlbum.isNull("tags"))
				tags = jsonAlbum.getString("tags") ;
			if (!jsonAlbum.isNull("memoriesCount"))
				memoriesCount = jsonAlbum.getInt("memoriesCount") ;
			
			if (!jsonAlbum.isNull("picturesCount"))
				picturesCount = jsonAlbum.getInt("picturesCount") ;

			if (!jsonAlbum.isNull("fansCount"))
				fansCount = jsonAlbum.getInt("fansCount") ;
			if (!jsonAlbum.isNull("collaboratorsCount"))
				collaboratorsCount = jsonAlbum.getInt("collaboratorsCount") ;
			if (!jsonAlbum.isNull("likesCount"))
				likesCount = jsonAlbum.getInt("likesCount") ;
			if (!jsonAlbum.isNull("commentsCount"))
				commentsCount = jsonAlbum.getInt("commentsCount") ;
			if (!jsonAlbum.isNull("RecentPictureId"))
				recentPictureId = jsonAlbum.getInt("RecentPictureId") ;
			if (!jsonAlbum.isNull("isPublic"))
				isPublic = jsonAlbum.getString("isPublic") ;
			if (!jsonAlbum.isNull("allowComment"))
				allowComment = jsonAlbum.getString("allowComment") ;
			// getBoolean accepts a JSON boolean or a true/false string; any other value throws and
			// ends parsing here.
			if (!jsonAlbum.isNull("isShowRawInfo"))
				isShowRawInfo = jsonAlbum.getBoolean("isShowRawInfo") ;
			if (!jsonAlbum.isNull("createdAt"))
				createdAt = jsonAlbum.getString("createdAt") ;
			
			if (!jsonAlbum.isNull("updatedAt"))
				updatedAt = jsonAlbum.getString("updatedAt") ;

			if (!jsonAlbum.isNull("deletedAt"))
				deletedAt = jsonAlbum.getString("deletedAt") ;
			if (!jsonAlbum.isNull("UserId"))
				UserId = jsonAlbum.getLong("UserId") ;
			// Memories and Pictures are read with getString, so a JSON array value is kept as its
			// JSON text. memoryList and pictureList are not filled from it here.
			if (!jsonAlbum.isNull("Memories"))
				Memories = jsonAlbum.getString("Memories") ;
			if (!jsonAlbum.isNull("Pictures"))
				Pictures = jsonAlbum.getString("Pictures") ;
			// Unlike the fields above, the else branch clears mRecentPictureString, so a missing
			// or null RecentPicture key leaves it null once parsing reaches this point.
			if (!jsonAlbum.isNull("RecentPicture"))
				mRecentPictureString = jsonAlbum.getString("RecentPicture") ;
			else
				mRecentPictureString = null ;
			
			// likesCount is read a second time, and this else branch resets it to 0 when the key
			// is missing or null. Example: parsing {likesCount:5} and then {} into the same album
			// gives 5, then 0, because the earlier read skips the absent key but this one does
			// not.
			if (!jsonAlbum.isNull("likesCount"))
				likesCount = jsonAlbum.getInt("likesCount") ;
			else
				likesCount = 0 ;
			// User and collaborators hold the raw text of those keys; UserObject and
			// collaboratorList are not built from them here.
			if (!jsonAlbum.isNull("User"))
				User = jsonAlbum.getString("User") ;
			if (!jsonAlbum.isNull("collaborators"))
				collaborators = jsonAlbum.getString("collaborators") ;
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return this;
	}
	
}
