/*
 * Reports sending a message: the sent Message bean on success, an error message on failure.
 */
package com.solnelor.shiyi.listener.messagelistener;

public interface OnSendMessageListener {
    void onSendMessageSucceed(com.solnelor.shiyi.bean.Message message);

    void onSendMessageFailed(String error);
}
