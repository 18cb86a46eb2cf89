package com.solnelor.shiyi.event;

import com.solnelor.shiyi.base.event.EventBase;

/**
 * 更新动态界面
 * 
 */
public class RefreshDynamicEvent extends EventBase {

}
