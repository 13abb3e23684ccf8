/*
 * Static shortcuts over the process-wide default EventBus. The int overloads wrap a type code from
 * EventType, with an optional payload and integer argument, in an EventMsg built by
 * EventMsgCreator, so subscribers receive EventMsg and branch on getType. The registration helpers
 * check isRegistered first, so repeated register or unregister calls are ignored.
 */
package com.ixdebex.hpsupplies.eventbus;

import de.greenrobot.event.EventBus;

/**
 * 默认 EventBus 的静态封装
 * <p/>
 * onEventMainThread是在UI线程中运行，但需要注意 它这个执行时间应该较短，不要有长时间的操作，
 * 否则App将会出现 ANR。
 * <p/>
 * postSticky 方法：事件将保存在事件缓存中，之后注册的订阅者依然可以收到它。
 */
public final class EventBusUtils {
    EventBusUtils() {}

    public static void post(int type) {
        EventBusUtils.post(EventMsgCreator.create(type));
    }

    public static void post(int type, Object msg) {
        EventBusUtils.post(EventMsgCreator.create(type, msg));
    }

    public static void post(int type, Object msg, int arg1) {
        EventBusUtils.post(EventMsgCreator.create(type, msg, arg1));
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * EventBus keeps one sticky event per event class, and every int-typed post here has class
     * EventMsg. A new sticky EventMsg therefore replaces any earlier one, whatever its type code.
     */
    public static void postSticky(int type) {
        EventBusUtils.postSticky(EventMsgCreator.create(type));
    }

    public static void postSticky(int type, Object msg) {
        EventBusUtils.postSticky(EventMsgCreator.create(type, msg));
    }

    public static void postSticky(int type, Object msg, int arg1) {
        EventBusUtils.postSticky(EventMsgCreator.create(type, msg, arg1));
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void cancelEventDelivery(Object object) {
        EventBus.getDefault().cancelEventDelivery(object);
    }

    public static <T> T getStickyEvent(Class<T> eventType) {
        return EventBus.getDefault().getStickyEvent(eventType);
    }

    public static void removeStickyEvent(Object object) {
        EventBus.getDefault().removeStickyEvent(object);
    }

    public static <T> T removeStickyEvent(Class<T> eventType) {
        return EventBus.getDefault().removeStickyEvent(eventType);
    }

    public static void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    public static boolean hasSubscriberForEvent(Class<?> eventClass) {
        return EventBus.getDefault().hasSubscriberForEvent(eventClass);
    }

    /**
     * The isRegistered guard matters because EventBus rejects registering the same subscriber
     * twice, which would otherwise happen if a fragment's setup runs again.
     */
    public static void register(Object subscriber) {
        if (!EventBusUtils.isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * It is guarded the same way, so calling it from teardown does nothing if registration never
     * happened.
     */
    public static void unregister(Object subscriber) {
        if (EventBusUtils.isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
