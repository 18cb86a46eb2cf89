/*
 * Contract for custom layouts whose content is built by init(Context).
 */
package com.solnelor.shiyi.widget;

import android.content.Context;

/**
 * 自定义布局的基类
 */

public interface ICustomLay {
    public void init(Context context);
}
