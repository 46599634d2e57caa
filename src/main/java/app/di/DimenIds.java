/*
 * Four compile-time int constants, copied into each reading class when that class is compiled.
 */
package app.di;

/**
 * Resource identifiers.
 */
public final class DimenIds {
  public static final int dimenFirst = 2131099809;

  public static final int dimenSecond = 2131099823;

  public static final int dimenThird = 2131099948;

  public static final int dimenFourth = 2131099950;
}
