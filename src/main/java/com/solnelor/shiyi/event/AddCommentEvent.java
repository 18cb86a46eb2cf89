/*
 * Event carrying a published comment, the id of the publish it belongs to, and an isAdd flag. All
 * three are set together in the constructor and can each be replaced later through its setter.
 */
package com.solnelor.shiyi.event;

import com.solnelor.shiyi.base.event.EventBase;
import com.solnelor.shiyi.bean.PublishesCommentBean;

public class AddCommentEvent extends EventBase {

    private PublishesCommentBean commentBean;
    private long publish_id;
    /**
     * The constructor requires all three values. Nothing here checks commentBean for null or ties
     * publish_id to the bean's own data.
     */
    private boolean isAdd;

    public AddCommentEvent(PublishesCommentBean commentBean, long publish_id, boolean isAdd) {
        this.commentBean = commentBean;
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

    public PublishesCommentBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(PublishesCommentBean commentBean) {
        this.commentBean = commentBean;
    }

}
