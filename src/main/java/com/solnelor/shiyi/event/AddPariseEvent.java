/*
 * Event carrying a LikeBean, the id of the publish it refers to, and an isAdd flag. All three are
 * passed to the constructor and stay mutable through setters.
 */
package com.solnelor.shiyi.event;

import com.solnelor.shiyi.base.event.EventBase;
import com.solnelor.shiyi.bean.LikeBean;

public class AddPariseEvent extends EventBase {

    private LikeBean likeBean;
    private long publish_id;
    /**
     * Mirrors AddCommentEvent field for field, but carries a LikeBean instead of a comment bean.
     */
    private boolean isAdd;

    public AddPariseEvent(LikeBean likeBean, long publish_id, boolean isAdd) {
        this.likeBean = likeBean;
        this.publish_id = publish_id;
        this.isAdd = isAdd;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public long getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(long publish_id) {
        this.publish_id = publish_id;
    }

    public LikeBean getLikeBean() {
        return likeBean;
    }

    public void setLikeBean(LikeBean likeBean) {
        this.likeBean = likeBean;
    }
}
