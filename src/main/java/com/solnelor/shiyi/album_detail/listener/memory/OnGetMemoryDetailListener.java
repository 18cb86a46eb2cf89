/*
 * Delivers a loaded Memory on success, or an error message when loading fails.
 */
package com.solnelor.shiyi.album_detail.listener.memory;

import com.solnelor.shiyi.common.bean.Memory;

public interface OnGetMemoryDetailListener {

    public void onSucceedGetMemoryData(Memory memory);
    public void onFailedGetMemoryData(String errorMsg);

}
