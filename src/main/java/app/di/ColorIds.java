package app.di;

/**
 * Resource identifiers.
 */
public final class ColorIds {
  public static final int colorFirst = 2131034118;

  public static final int colorSecond = 2131034120;
}
