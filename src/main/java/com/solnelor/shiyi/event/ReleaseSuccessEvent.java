package com.solnelor.shiyi.event;

import com.solnelor.shiyi.base.event.EventBase;

/**
 * 发布动态成功
 * 
 */
public class ReleaseSuccessEvent extends EventBase {
}
