/*
 * Two compile-time int constants, inlined wherever they are read.
 */
package app.di;

/**
 * Resource identifiers.
 */
public final class StyleIds {
  public static final int styleFirst = 2131951869;

  public static final int styleSecond = 2131951870;
}
