/*
 * Declares the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.mibeno.fantasywc;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.mibeno.fantasywc.permission.C2D_MESSAGE";
  }
}
