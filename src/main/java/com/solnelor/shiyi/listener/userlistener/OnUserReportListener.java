package com.solnelor.shiyi.listener.userlistener;

/**
 * Description: 发起举报后的回调接口
 */

public interface OnUserReportListener {
}
