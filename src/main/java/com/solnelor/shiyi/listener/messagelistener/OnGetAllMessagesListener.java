/*
 * Reports fetching all messages: a List of Message beans on success, an error message on failure.
 */
package com.solnelor.shiyi.listener.messagelistener;

import java.util.List;

public interface OnGetAllMessagesListener {
    void onGetAllMessagesSucceed(List<com.solnelor.shiyi.bean.Message> messageList);

    void onGetAllMessagesFailed(String error);
}
