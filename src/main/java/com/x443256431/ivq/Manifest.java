/*
 * Holds permission names as string constants so code can refer to them without repeating the
 * literals.
 */
package com.x443256431.ivq;

public final class Manifest {
  public static final class permission {
    public static final String INTERACT_ACROSS_USERS_FULL =
        "android.permission.INTERACT_ACROSS_USERS_FULL";
    public static final String JPUSH_MESSAGE =
        "com.x443256431.ivq.permission.JPUSH_MESSAGE";
  }
}
