/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.melderia.tarot;

 public final class Manifest {
  public static final class permission {
    
    public static final String C2D_MESSAGE =
             "com.melderia.tarot.permission.C2D_MESSAGE";


  }
}
