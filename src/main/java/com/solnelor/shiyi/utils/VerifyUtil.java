/*
 * Checks a phone number only for being empty; no format test is made.
 */
package com.solnelor.shiyi.utils;

/**
 * 系统相关验证
 * 
 * 
 */
public class VerifyUtil {
	/** 验证手机号码（仅检查是否为空） */
	public static boolean checkPhone(String phone) {
		return !StringUtil.isEmpty(phone);
	}

}
