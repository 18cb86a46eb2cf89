/*
 * Event carrying one boolean, isHide, given at construction and changeable through setIsHide.
 */
package com.solnelor.shiyi.event;

import com.solnelor.shiyi.base.event.EventBase;

/**
 * 隐藏底部bar
 * 
 */
public class HideBottomBarEvent extends EventBase {

    /**
     * The field is package-private, so other classes in this package can read or write it without
     * the accessors.
     */
    boolean isHide;

    public HideBottomBarEvent(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }
}
