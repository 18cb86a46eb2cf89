/*
 * Event whose only content is an integer passed to EventBase's constructor.
 */
package com.solnelor.shiyi.event;

import com.solnelor.shiyi.base.event.EventBase;

/**
 * 回到顶部
 * 
 */
public class ScrollTopEvent extends EventBase {
    public ScrollTopEvent(int what) {
        super(what);
    }
}
