/*
 * Derives new colours from packed ARGB ints by unpacking the red, green and blue bytes; the
 * results are always fully opaque, since Color.rgb sets alpha to 255.
 */
package com.solnelor.shiyi.common.tool;

import android.graphics.Color;

/**
 * 颜色帮助类
 */
public class ColorUtils {
	/**
	 * 颜色加深
	 * 
	 * @param RGBValues
	 * @return
	 */
	public static int colorBurn(int RGBValues) {
		int alpha = RGBValues >> 24;
		int red = RGBValues >> 16 & 0xFF;
		int green = RGBValues >> 8 & 0xFF;
		int blue = RGBValues & 0xFF;
		// Each channel drops by 10 % and rounds down; e.g. 255 becomes 229 and 200 becomes 180.
		red = (int) Math.floor(red * 0.9);
		green = (int) Math.floor(green * 0.9);
		blue = (int) Math.floor(blue * 0.9);
		return Color.rgb(red, green, blue);
	}

	/**
	 * 颜色取反
	 * 
	 * @param RGBValues
	 * @return
	 */
	public static int reverseColor(int RGBValues) {
		int alpha = RGBValues >> 24;
		int red = RGBValues >> 16 & 0xFF;
		int green = RGBValues >> 8 & 0xFF;
		int blue = RGBValues & 0xFF;
		// Each channel is mirrored in 0–255; e.g. 0x336699 becomes 0xCC9966.
		red = 255 - red;
		green = 255 - green;
		blue = 255 - blue;
		return Color.rgb(red, green, blue);
	}
}
