/*
 * Integer ids of the bindable names, with _all as 0; DataBinderMapperImpl maps each id back to its
 * name by index.
 */
package com.cynelio.driver;

public class BR {
  public static final int _all = 0;

  public static final int cz = 1;

  public static final int home = 2;

  public static final int main = 3;

  public static final int model = 4;

  public static final int msg = 5;

  public static final int my = 6;

  public static final int rd = 7;

  public static final int user = 8;
}
