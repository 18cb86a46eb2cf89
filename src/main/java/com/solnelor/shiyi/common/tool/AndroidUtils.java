/*
 * Reads the device's secure Android ID into a static field, where it stays null until
 * initAndroidDeviceId runs.
 */
package com.solnelor.shiyi.common.tool;

import android.content.Context;
import android.provider.Settings;

public class AndroidUtils {

	public static String mSecureAndroidId = null;

	public static void initAndroidDeviceId(Context context) {

		mSecureAndroidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
