/*
 * Reports fetching an action list: success delivers a List of Action objects, failure an error
 * message.
 */
package com.solnelor.shiyi.listener.actionlistener;

import com.solnelor.shiyi.bean.Action;

import java.util.List;

/**
 * Description: 获取动态列表的回调接口
 */

public interface OnGetActionsListener {
    void onGetActionsSucceed(List<Action> actionList);

    void onGetActionsFailed(String error);
}
