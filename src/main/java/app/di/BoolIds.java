/*
 * Integer resource identifiers kept as constants for code that reads them.
 */
package app.di;

import net.lorsator.books.app.R;

/**
 * Resource identifiers.
 */
public final class BoolIds {
  public static final int isTablet = R.bool.isTablet;

  public static final int colorSecond = 2131034120;
}
