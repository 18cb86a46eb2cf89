/*
 * Holds one picture record received as JSON. parseJson copies each key that is present and not
 * JSON null into the matching field and returns the same object, so it can be chained after new
 * Picture(). Absent or null keys leave the field as it was, so parsing a second object into the
 * same instance merges the two rather than replacing. pictureUser is never filled by parseJson and
 * is set only through its setter, while the User key is kept as raw text.
 */
package com.solnelor.shiyi.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Picture
{

	/**
	 * Log tag, the simple class name, used when parseJson gets a null argument.
	 */
	public static final String tag = Picture.class.getSimpleName();

	private String downloadUrl;
	/**
	 * These boxed Longs stay null until parseJson or a setter fills them, so callers must
	 * null-check before unboxing.
	 */
	private Long createdTimestamp;
	private Long updatedTimestamp;
	private Long id;
	private String storeKey;
	private String type;
	/**
	 * Primitive int, so it reads 0 rather than null when the shareNum key was absent.
	 */
	private int shareNum;
	private String createdAt;
	private String updatedAt;
	private String deletedAt;
	private Long UserId;
	private Long AlbumId;
	private Long MemoryId;
	/**
	 * Raw string value of the User key; getString turns an embedded JSON object into its JSON
	 * text.
	 */
	private String User;
	/**
	 * Parsed user object, set only through setPictureUser; parseJson never touches it.
	 */
	private User pictureUser;
	private String thumbnailDownloadUrl;
	
	public String getUser() {
		return User;
	}



	public void setUser(String user) {
		User = user;
	}



	public String getThumbnailDownloadUrl() {
		return thumbnailDownloadUrl;
	}



	public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
		this.thumbnailDownloadUrl = thumbnailDownloadUrl;
	}



	public Long getMemoryId() {
		return MemoryId;
	}



	public void setMemoryId(Long memoryId) {
		MemoryId = memoryId;
	}



	public Long getAlbumId() {
		return AlbumId;
	}



	public void setAlbumId(Long albumId) {
		AlbumId = albumId;
	}



	public Long getUserId() {
		return UserId;
	}



	public void setUserId(Long userId) {
		UserId = userId;
	}



	public String getDeletedAt() {
		return deletedAt;
	}



	public void setDeletedAt(String deletedAt) {
		this.deletedAt = deletedAt;
	}



	public String getUpdatedAt() {
		return updatedAt;
	}



	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}



	public String getCreatedAt() {
		return createdAt;
	}



	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}



	public int getShareNum() {
		return shareNum;
	}



	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}



	public String getType() {
		return type;
	}



	public void setType(String type) {
		this.type = type;
	}



	public String getStoreKey() {
		return storeKey;
	}



	public void setStoreKey(String storeKey) {
		this.storeKey = storeKey;
	}



	public Long getId() {
		return id;
	}



	public void setId(Long id) {
		this.id = id;
	}



	public Long getUpdatedTimestamp() {
		return updatedTimestamp;
	}



	public void setUpdatedTimestamp(Long updatedTimestamp) {
		this.updatedTimestamp = updatedTimestamp;
	}



	public Long getCreatedTimestamp() {
		return createdTimestamp;
	}



	public void setCreatedTimestamp(Long createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}



	public String getDownloadUrl() {
		return downloadUrl;
	}


	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}


	public User getPictureUser() {
		return pictureUser;
	}


	public void setPictureUser(User pictureUser) {
		this.pictureUser = pictureUser;
	}


	/**
	 * Returns null for null input; otherwise fills fields in key order and returns this. A
	 * JSONException, for example a non-numeric id, is printed and ends parsing at that key,
	 * leaving earlier fields set and later ones untouched, and the partly filled object is still
	 * returned.
	 */
	public Picture parseJson(JSONObject pictureJS)
	{
		if (pictureJS == null )
		{
			Log.e(tag, "parse reporter param is null");
			return null ;
		}
		try
		{
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// skips the assignment.
			if (!pictureJS.isNull("thumbnailDownloadUrl"))
				thumbnailDownloadUrl = pictureJS.getString("thumbnailDownloadUrl") ;
			if (!pictureJS.isNull("downloadUrl"))
				downloadUrl = pictureJS.getString("downloadUrl") ;
			
			if (!pictureJS.isNull("createdTimestamp"))
				createdTimestamp = pictureJS.getLong("createdTimestamp") ;

			if (!pictureJS.isNull("updatedTimestamp"))
				updatedTimestamp = pictureJS.getLong("updatedTimestamp") ;

			if (!pictureJS.isNull("id"))
				id = pictureJS.getLong("id") ;
			
			if (!pictureJS.isNull("storeKey"))
				storeKey = pictureJS.getString("storeKey") ;

			if (!pictureJS.isNull("type"))
				type = pictureJS.getString("type") ;
			if (!pictureJS.isNull("shareNum"))
				shareNum = pictureJS.getInt("shareNum") ;
			if (!pictureJS.isNull("createdAt"))
				createdAt = pictureJS.getString("createdAt") ;
			
			if (!pictureJS.isNull("updatedAt"))
				updatedAt = pictureJS.getString("updatedAt") ;

			if (!pictureJS.isNull("deletedAt"))
				deletedAt = pictureJS.getString("deletedAt") ;
			if (!pictureJS.isNull("UserId"))
				UserId = pictureJS.getLong("UserId") ;
			if (!pictureJS.isNull("AlbumId"))
				AlbumId = pictureJS.getLong("AlbumId") ;
			if (!pictureJS.isNull("MemoryId"))
				MemoryId = pictureJS.getLong("MemoryId") ;
			if (!pictureJS.isNull("User"))
				User = pictureJS.getString("User") ;
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return this;
	}
	
}
