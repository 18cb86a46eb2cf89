/*
 * Reports publishing a memory: the resulting Memory on success, an error message otherwise.
 */
package com.solnelor.shiyi.listener.memorylistener;

import com.solnelor.shiyi.bean.Memory;

public interface OnPublishMemoryListener {
    void onPublishMemorySucceed(Memory memory);
    void onPublishMemoryFailed(String errorMsg);
}
