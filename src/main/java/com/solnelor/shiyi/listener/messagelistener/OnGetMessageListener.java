/*
 * Reports fetching one message: the Message bean on success, an error message on failure.
 */
package com.solnelor.shiyi.listener.messagelistener;

public interface OnGetMessageListener {
    void onGetMessageSucceed(com.solnelor.shiyi.bean.Message message);

    void onGetMessageFailed(String error);
}
