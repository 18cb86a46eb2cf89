/*
 * Pairs a new-message flag with the time of the latest message. The no-argument constructor leaves
 * them false and 0.
 */
package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * @Title: CircularTipBean
 * @Package com.solnelor.shiyi.bean
 */
public class CircularTipBean extends BaseBean {
    /**
     * These fields have package access, so code in this package can bypass the accessors.
     */
    boolean isNewMsg;  // 是否有消息
    long msgTime;  // 最后一条消息的时间

    public CircularTipBean(){

    }

    public CircularTipBean(boolean isMsg, long msgTime){
        this.isNewMsg = isMsg;
        this.msgTime = msgTime;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isNewMsg() {
        return isNewMsg;
    }

    public void setIsNewMsg(boolean isNewMsg) {
        this.isNewMsg = isNewMsg;
    }

}
