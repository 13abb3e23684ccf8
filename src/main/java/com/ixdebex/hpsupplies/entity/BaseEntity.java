/*
 * A generic response envelope holding a numeric flag, a message and a typed payload; a flag of 1
 * counts as success, and any other value, such as 0, does not.
 */
package com.ixdebex.hpsupplies.entity;

public class BaseEntity<T extends DataEntity> {
    public int flag;
    public String msg;
    public T data;
    
    public int getCode() {
        return flag;
    }
    
    public String getMessage() {
        return msg;
    }
    
    public boolean isSuccess() {
        return 1 == flag;
    }
}
