/*
 * Integer ids for bindable properties, which DataBinderMapperImpl maps back to names.
 */
package eu.velromex.library;

public class BR {
  public static final int _all = 0;

  public static final int numPadListener = 5;

  public static final int pinCode = 10;
}
