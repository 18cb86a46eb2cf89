package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * A push notice: its message type (the same numbers as MessageBean.type) and the id it is about.
 */
public class PushBean extends BaseBean {
    /**
     * 0 when absent. key_id's meaning follows type, as for MessageBean.
     */
    private int type;
    private long key_id;

    public int getType() {
        return type;
    }

    public long getKey_id() {
        return key_id;
    }
}
