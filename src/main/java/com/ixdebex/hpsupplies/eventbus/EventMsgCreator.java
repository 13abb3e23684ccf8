/*
 * Builds EventMsg instances: the one-argument form gives a raw EventMsg with a null payload, and
 * the others give an EventMsg<Object> whose arg1 defaults to 0.
 */
package com.ixdebex.hpsupplies.eventbus;

/**
 * eventMsg创建者
 */
public class EventMsgCreator {
    private EventMsgCreator() {}

    public static EventMsg create(int type) {
        return new EventMsg(type);
    }

    public static EventMsg<Object> create(int type, Object msg) {
        return EventMsgCreator.create(type, msg, 0);
    }

    public static EventMsg<Object> create(int type, Object msg, int args) {
        return new EventMsg<>(type, msg, args);
    }
}
