/*
 * Represents an album member: a User subclass that adds a delete-visibility flag and a sort-letter
 * string, and overrides parseJson to fill the inherited user fields through their setters. Neither
 * added field is read from JSON; callers set them after parsing. parseJson returns the same
 * instance typed as AlbumMember, so it can be chained after new AlbumMember().
 */
package com.solnelor.shiyi.common.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册成员实体类
 *
 */
public class AlbumMember extends User
{
	
	/**
	 * Defaults to false and stays false after parsing until setIsShowDelete(true) is called.
	 */
	private boolean isShowDelete = false;
	/**
	 * a,b,c等字母
	 */
	private String SortLetters = "";

	/**
	 * 是否显示删除
	 */
	public boolean isShowDelete()
	{
		return isShowDelete;
	}

	public void setIsShowDelete(boolean isShowDelete)
	{
		this.isShowDelete = isShowDelete;
	}

	/**
	 * a,b,c等字母
	 */
	public String getSortLetters()
	{
		return SortLetters;
	}

	/**
	 * SortLetters starts as an empty string rather than null, and parseJson leaves it unchanged.
	 */
	public void setSortLetters(String sortLetters)
	{
		SortLetters = sortLetters;
	}

	// 解析成员信息
	@Override
	public AlbumMember parseJson(JSONObject jsonUser)
	{
		// Null input logs under the tag inherited from User and returns null. Each present,
		// non-null key is passed to its matching setter, and absent keys leave the inherited value
		// as it is. super.parseJson is not called, so this key list stands on its own. A
		// JSONException is printed and ends parsing at that key, and the partly filled member is
		// still returned.
		if (jsonUser == null )
		{
			Log.e(tag, "parse reporter param is null");
			return null ;
		}
		try
		{
			if (!jsonUser.isNull("avatarDownloadUrl"))
				setAvatarDownloadUrl(jsonUser.getString("avatarDownloadUrl"));
			if (!jsonUser.isNull("createdTimestamp"))
				setCreatedTimestamp(jsonUser.getLong("createdTimestamp"));
			if (!jsonUser.isNull("updatedTimestamp"))
				setUpdatedTimestamp(jsonUser.getLong("updatedTimestamp"));
			if (!jsonUser.isNull("id"))
				setId(jsonUser.getLong("id"));
			if (!jsonUser.isNull("phone"))
				setPhone(jsonUser.getString("phone"));
			if (!jsonUser.isNull("nickname"))
				setNickname(jsonUser.getString("nickname"));

			if (!jsonUser.isNull("password"))

				setPassword(jsonUser.getString("password"));
			if (!jsonUser.isNull("gender"))
				setGender(jsonUser.getString("gender"));
			if (!jsonUser.isNull("birthday"))
				setBirthday(jsonUser.getString("birthday"));
			if (!jsonUser.isNull("hometown"))
				setHometown(jsonUser.getString("hometown"));
			if (!jsonUser.isNull("motto"))
				setMotto(jsonUser.getString("motto"));
			if (!jsonUser.isNull("avatarStoreKey"))
				setAvatarStoreKey(jsonUser.getString("avatarStoreKey"));
			// The counts are read with getInt, so a non-numeric value throws and ends parsing at
			// this key.
			if (!jsonUser.isNull("followersCount"))
				setFollowersCount(jsonUser.getInt("followersCount"));
			if (!jsonUser.isNull("followAlbumsCount"))
				setFollowAlbumsCount(jsonUser.getInt("followAlbumsCount"));
			if (!jsonUser.isNull("fansCount"))
				setFansCount(jsonUser.getInt("fansCount"));
			if (!jsonUser.isNull("wechatToken"))
				setWechatToken(jsonUser.getString("wechatToken"));

			if (!jsonUser.isNull("weiboToken"))
				setWeiboToken(jsonUser.getString("weiboToken"));
			if (!jsonUser.isNull("qqToken"))
				setQqToken(jsonUser.getString("qqToken"));
			if (!jsonUser.isNull("device"))
				setDevice(jsonUser.getString("device"));
			if (!jsonUser.isNull("getuiCid"))
				setGetuiCid(jsonUser.getString("getuiCid"));
			if (!jsonUser.isNull("ip"))
				setIp(jsonUser.getString("ip"));
			if (!jsonUser.isNull("type"))
				setType(jsonUser.getString("type"));
			if (!jsonUser.isNull("createdAt"))
				setCreatedAt(jsonUser.getString("createdAt"));
			if (!jsonUser.isNull("updatedAt"))
				setUpdatedAt(jsonUser.getString("updatedAt"));
			if (!jsonUser.isNull("deletedAt"))
				setDeletedAt(jsonUser.getString("deletedAt"));
			if (!jsonUser.isNull("token"))
				setToken(jsonUser.getString("token"));
			if (!jsonUser.isNull("ownAlbums"))
				setOwnAlbums(jsonUser.getString("ownAlbums"));
			if (!jsonUser.isNull("Actions"))
				setActions(jsonUser.getString("Actions"));
			if (!jsonUser.isNull("AlbumUserCollaborate"))
				setAlbumUserCollaborate(jsonUser.getString("AlbumUserCollaborate"));
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return this;
	}
}
