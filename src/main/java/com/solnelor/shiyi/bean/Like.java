/*
 * A like record tying a user to an album or memory, with a type string and timestamps. parseJson
 * copies each present, non-null key into this same instance through its setters. It returns that
 * instance, or null when handed null.
 */
package com.solnelor.shiyi.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Like {
	/**
	 * Log tag used when parseJson is given null.
	 */
	public static final String TAG = Like.class.getSimpleName();
	/**
	 * Held as text; getString coerces a numeric value, so 42 becomes "42".
	 */
	private String createdTimestamp;
	private String updatedTimestamp;
	private long id ;
	/**
	 * Kept exactly as the JSON "type" value coerced to a string.
	 */
	private String type ;
	private long MemoryId ;
	private long AlbumId;
	private long UserId ;
	private String updatedAt;
	private String createdAt;
	public String getCreatedTimestamp() {
		return createdTimestamp;
	}
	public void setCreatedTimestamp(String createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}
	public String getUpdatedTimestamp() {
		return updatedTimestamp;
	}
	public void setUpdatedTimestamp(String updatedTimestamp) {
		this.updatedTimestamp = updatedTimestamp;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public long getMemoryId() {
		return MemoryId;
	}
	public void setMemoryId(long memoryId) {
		MemoryId = memoryId;
	}
	public long getAlbumId() {
		return AlbumId;
	}
	public void setAlbumId(long albumId) {
		AlbumId = albumId;
	}
	public long getUserId() {
		return UserId;
	}
	public void setUserId(long userId) {
		UserId = userId;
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
	

	/**
	 * Leaves every field at its Java default: strings null, ids 0.
	 */
	public Like(){
		
	}
	/**
	 * Mutates and returns this. Keys missing from the JSON leave earlier values in place across
	 * repeated calls.
	 */
	public Like parseJson(JSONObject jsonLike) {
		Like bean = this;
        if(jsonLike==null) {
            Log.e(TAG, "parse reporter param is null");
            bean=null;
        } else {
            try {
            	// isNull is true for a missing key or JSON null, so either case skips the setter.
            	if (!jsonLike.isNull("createdTimestamp")) {
            		bean.setCreatedTimestamp(jsonLike.getString("createdTimestamp"));
	    		}	
	    		if (!jsonLike.isNull("updatedTimestamp")) {
	    			bean.setUpdatedTimestamp(jsonLike.getString("updatedTimestamp"));
	    		}
	    		if (!jsonLike.isNull("id")) {
	    			// getLong accepts numeric strings like "9"; a non-numeric value throws and
	    			// skips all later keys.
	    			bean.setId((long) jsonLike.getLong("id"));
	    		}
	    		if (!jsonLike.isNull("type")) {
	    			bean.setType(jsonLike.getString("type"));
	    		}
	    		if (!jsonLike.isNull("MemoryId")) {
	    			bean.setMemoryId((long) jsonLike.getLong("MemoryId"));
	    		}
	    		if (!jsonLike.isNull("AlbumId")) {
	    			bean.setAlbumId((long) jsonLike.getLong("AlbumId"));
	    		}
	    		if (!jsonLike.isNull("UserId")) {
	    			bean.setUserId((long) jsonLike.getLong("UserId"));
	    		}

	    		if (!jsonLike.isNull("updatedAt")) {
	    			bean.setUpdatedAt(jsonLike.getString("updatedAt"));
	    		}	
	    		if (!jsonLike.isNull("createdAt")) {
	    			bean.setCreatedAt(jsonLike.getString("createdAt"));
	    		}
                
            } catch (JSONException je) {
                // Only prints the error; the partly filled instance is still returned to the
                // caller.
                je.printStackTrace();
            }
        }
        return bean;
	}
}
