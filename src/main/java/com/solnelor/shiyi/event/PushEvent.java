/*
 * Event wrapping a single PushBean, supplied to the constructor and replaceable through its
 * setter. No null check is made on it.
 */
package com.solnelor.shiyi.event;

import com.solnelor.shiyi.base.event.EventBase;
import com.solnelor.shiyi.bean.PushBean;

public class PushEvent extends EventBase {

    private PushBean pushBean;

    public PushEvent(PushBean pushBean) {
        this.pushBean = pushBean;
    }

    public PushBean getPushBean() {
        return pushBean;
    }

    public void setPushBean(PushBean pushBean) {
        this.pushBean = pushBean;
    }
}
