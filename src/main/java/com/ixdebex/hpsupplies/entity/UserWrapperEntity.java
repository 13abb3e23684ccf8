/*
 * Wraps the user record read from the key userinfo.
 */
package com.ixdebex.hpsupplies.entity;

public class UserWrapperEntity extends DataEntity {
    public UserEntity userinfo;
}
