/*
 * Four compile-time int constants; each reading class inlines their values, so changing one needs
 * those readers recompiled.
 */
package app.di;

/**
 * Resource identifiers.
 */
public final class AttrIds {
  public static final int attrFirst = 2130771986;

  public static final int attrSecond = 2130771993;

  public static final int attrThird = 2130771995;

  public static final int attrFourth = 2130772022;
}
