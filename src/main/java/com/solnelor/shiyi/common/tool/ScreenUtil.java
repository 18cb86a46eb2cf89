/*
 * Converts between px and dp and reports screen size, caching width, height and density in static
 * fields read from a shared static Context. The fields start at -1 and are filled by getDisplay
 * the first time a getter finds them non-positive; without a registered or passed Context they
 * stay -1. Once filled they are not refreshed, even if a later call passes another Context.
 */
package com.solnelor.shiyi.common.tool;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil
{
	private static Context mContext = null;
	/**
	 * -1 marks not-yet-read; any value at or below 0 triggers another read.
	 */
	private static int screenWidth = -1, screenHeight = -1;
	private static float scale = -1;

	public static void registScreenUtil(Context context)
	{
		mContext = context;
	}

	public static int getScreenWidth(Context context)
	{
		// Replaces the shared Context for later calls too.
		mContext = context;
		return getScreenWidth();
	}

	public static int getScreenWidth()
	{
		if (screenWidth <= 0)
		{
			getDisplay();
		}
		return screenWidth;
	}

	public static int getScreenHeight(Context context)
	{
		mContext = context;
		return getScreenHeight();
	}

	public static int getScreenHeight()
	{
		if (screenHeight <= 0)
		{
			getDisplay();
		}
		return screenHeight;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half up; e.g. 301 px at density 2.0 gives 150.5 + 0.5, so 151.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue)
	{
		// If neither a registered nor a passed context is available, scale stays -1 and the result is negative.
		if (scale <= 0)
		{
			getDisplay();
		}
		if (scale <= 0 && context != null)
		{
			scale = context.getResources().getDisplayMetrics().density;
		}
		// Rounds half up; e.g. 11 dp at density 1.5 gives 16.5 + 0.5, so 17.
		return (int) (dpValue * scale + 0.5f);
	}

	private static void getDisplay()
	{
		// With no Context the cached fields keep their previous values, so getters can return -1.
		if (mContext != null)
		{
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			scale = mContext.getResources().getDisplayMetrics().density;
		}
	}
}
