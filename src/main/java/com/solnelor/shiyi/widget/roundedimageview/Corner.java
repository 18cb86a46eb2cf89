/*
 * Empty marker annotation kept only in source, dropped during compilation.
 */
package com.solnelor.shiyi.widget.roundedimageview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Corner {
}
