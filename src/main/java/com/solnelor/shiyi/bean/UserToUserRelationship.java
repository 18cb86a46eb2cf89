/*
 * Holds one relationship between a user and a target user, filled from JSON by parseJson, which
 * copies each present, non-null key into its field and returns the same instance.
 */
package com.solnelor.shiyi.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UserToUserRelationship
{
	
	public static final String tag = UserToUserRelationship.class.getSimpleName();

	public UserToUserRelationship()
	{
		
	}
	/**
	 * Primitive longs, so the ids and timestamps read 0 rather than null when their keys were
	 * absent or null.
	 */
	private long createdTimestamp;
	private long updatedTimestamp;
	private long TargetUserId;
	private long UserId;
	private String createdAt;
	private String updatedAt;

	public long getCreatedTimestamp()
	{
		return createdTimestamp;
	}

	public void setCreatedTimestamp(long createdTimestamp)
	{
		this.createdTimestamp = createdTimestamp;
	}

	public long getUpdatedTimestamp()
	{
		return updatedTimestamp;
	}

	public void setUpdatedTimestamp(long updatedTimestamp)
	{
		this.updatedTimestamp = updatedTimestamp;
	}

	public long getTargetUserId()
	{
		return TargetUserId;
	}

	public void setTargetUserId(long targetUserId)
	{
		TargetUserId = targetUserId;
	}

	public long getUserId()
	{
		return UserId;
	}

	public void setUserId(long userId)
	{
		UserId = userId;
	}

	public String getUpdatedAt()
	{
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt)
	{
		this.updatedAt = updatedAt;
	}

	public String getCreatedAt()
	{
		return createdAt;
	}

	public void setCreatedAt(String createdAt)
	{
		this.createdAt = createdAt;
	}

	/**
	 * Null input logs and returns null. A JSONException is printed and ends parsing at the failing
	 * key, and the partly filled object is still returned. Because absent keys are skipped,
	 * reusing an instance keeps its earlier values.
	 */
	public UserToUserRelationship parseJson(JSONObject relationShipJS)
	{
		if (relationShipJS == null )
		{
			Log.e(tag, "parse reporter param is null");
			return null ;
		}
		try
		{

			if (!relationShipJS.isNull("createdTimestamp"))
				createdTimestamp = relationShipJS
						.getLong("createdTimestamp");
			if (!relationShipJS.isNull("updatedTimestamp"))
				updatedTimestamp = relationShipJS
						.getLong("updatedTimestamp");
			// The id keys are capitalized (TargetUserId, UserId), while the timestamp keys are
			// lower camel case.
			if (!relationShipJS.isNull("TargetUserId"))
				TargetUserId = relationShipJS
						.getLong("TargetUserId");
			if (!relationShipJS.isNull("UserId"))
				UserId = relationShipJS.getLong("UserId");
			if (!relationShipJS.isNull("createdAt"))
				createdAt = relationShipJS.getString("createdAt");
			if (!relationShipJS.isNull("updatedAt"))
				updatedAt = relationShipJS.getString("updatedAt");
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return this;
	}
	
}
