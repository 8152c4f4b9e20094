/*
 * Integer ids for the variables used by data binding layouts. The app's InnerBrLookup maps each id
 * back to the same name, so the two lists must change together.
 */
package eu.velromex.client;

public class BR {
  public static final int _all = 0;

  public static final int canChange = 1;

  public static final int changeCallback = 2;

  public static final int mainViewModel = 3;

  public static final int model = 4;

  public static final int numPadListener = 5;

  public static final int orderCancelCallback = 6;

  public static final int orderState = 7;

  public static final int paymentMethod = 8;

  public static final int pickupTime = 9;

  public static final int pinCode = 10;

  public static final int viewModel = 11;
}
