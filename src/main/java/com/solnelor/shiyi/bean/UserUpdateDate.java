/*
 * Profile field names, each matching a user JSON key that AlbumMember parses.
 */
package com.solnelor.shiyi.bean;

public enum UserUpdateDate {
	phone,
	nickname,
	password,
	gender,
	birthday,
	hometown,
	motto,
	avatarStoreKey,
	getuiCid
}
