/*
 * Static wrappers around the default EventBus instance: subscribers register and unregister
 * themselves, and sendEvent posts an EventBean to subscribers of that event type.
 */
package com.common.utils;

import com.common.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(EventBean event) {
        EventBus.getDefault().post(event);
    }
}
