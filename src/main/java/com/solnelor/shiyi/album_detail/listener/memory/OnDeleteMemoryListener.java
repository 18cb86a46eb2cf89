/*
 * Reports a memory deletion; both outcomes hand back the affected Memory object.
 */
package com.solnelor.shiyi.album_detail.listener.memory;

import com.solnelor.shiyi.common.bean.Memory;

public interface OnDeleteMemoryListener {
    // 删除瞬间回调接口
    public void onDeleteMemorySucceed(Memory memory);

    public void onDeleteMemoryFailed(Memory memory);
}
