/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.ixdebex.hpsupplies;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ixdebex.hpsupplies.permission.JPUSH_MESSAGE";
  }
}
