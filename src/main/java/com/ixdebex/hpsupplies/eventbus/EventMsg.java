/*
 * A mutable event carrier posted on the bus, made of a type code from EventType, an optional typed
 * payload and one integer argument.
 */
package com.ixdebex.hpsupplies.eventbus;

public class EventMsg<T> {
    /**
     * The shorter constructors chain down to the three-argument one, passing a null message and 0
     * for this field.
     */
    private int mArg1 = 0;
    private T mMessage;
    private int mType;

    public EventMsg(int type) {
        this(type, null);
    }

    public EventMsg(int type, T msg) {
        this(type, msg, 0);
    }

    public EventMsg(int type, T msg, int args) {
        mType = type;
        mMessage = msg;
        mArg1 = args;
    }

    public int getArg1() {
        return mArg1;
    }

    public T getMessage() {
        return mMessage;
    }

    public int getType() {
        return mType;
    }

    public void setArg1(int arg1) {
        mArg1 = arg1;
    }

    public void setMessage(T message) {
        mMessage = message;
    }

    public void setType(int type) {
        mType = type;
    }
}
