package com.solnelor.shiyi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnelor.shiyi.bean.CircularTipBean;
import com.solnelor.shiyi.bean.PushBean;
import com.solnelor.shiyi.event.CircularTipChangeEvent;
import com.solnelor.shiyi.event.PushEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送接收：JPush hands each custom message for the member's alias (see JPushHelper.login) to this
 * receiver. The message is the JSON of a PushBean ({"type":3,"key_id":12}); it marks the main
 * screen's new-message tip and goes to the open screens as a PushEvent.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An empty message, or one that is not PushBean JSON, is dropped before any tip is set.
        PushBean pushBean = JsonExplain.explainJson(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), PushBean.class);
        if (pushBean == null) {
            return;
        }
        // the reverse of MessageFragment, which clears the tip once the list is read
        PrefrerUtil.getInstance().saveCircularTipInfo(new CircularTipBean(true, System.currentTimeMillis()));
        // Sticky, so a screen that registers later still sees the tip change; PushEvent is not
        // sticky and reaches only screens already registered.
        EventBus.getDefault().postSticky(new CircularTipChangeEvent());
        EventBus.getDefault().post(new PushEvent(pushBean));
    }
}
