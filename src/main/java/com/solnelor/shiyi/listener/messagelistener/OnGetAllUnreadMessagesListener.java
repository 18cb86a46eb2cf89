/*
 * Reports fetching unread messages: a List of Message beans on success, an error message on
 * failure.
 */
package com.solnelor.shiyi.listener.messagelistener;

import java.util.List;

public interface OnGetAllUnreadMessagesListener {
    void onGetAllUnreadMessagesSucceed(List<com.solnelor.shiyi.bean.Message> messageList);

    void onGetAllUnreadMessagesFailed(String error);
}
