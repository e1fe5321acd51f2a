/*
 * Holds one constant: the fully qualified name of an app-specific permission.
 */
package com.garlator.nascarrush;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.garlator.nascarrush.permission.C2D_MESSAGE";
  }
}
