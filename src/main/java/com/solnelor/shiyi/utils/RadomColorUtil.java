/*
 * Returns a ColorDrawable filled with a color picked at random from a fixed list of hex colors.
 */
package com.solnelor.shiyi.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class RadomColorUtil {


	public static Drawable getRadomColor() {
		String color[] = { "#90b0da", "#fbf9ae", "#93d4ce", "#d8e241",
				"#76bc76", "#ad8783", "#d68f17", "#f8c1bc", "#594643",
				"#595959", "#de911a" };
		// Math.random() is below 1, so this yields 1 through 10 inclusive.
		int radom = (int) (10 * Math.random() + 1);
		int color_int = Color.parseColor(color[radom]);
		return new ColorDrawable(color_int);
	}

}
