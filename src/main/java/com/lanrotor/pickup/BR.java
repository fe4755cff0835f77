/*
 * Assigns fixed integer ids to the binding names, with _all at 0 and the other five numbered 1 to
 * 5 in alphabetical order.
 */
package com.lanrotor.pickup;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int payInfo = 2;

  public static final int payStyle = 3;

  public static final int remit = 4;

  public static final int viewModel = 5;
}
