/*
 * Two compile-time int constants, one apart, inlined by any class that reads them.
 */
package app.di;

/**
 * Resource identifiers.
 */
public final class ViewIds {
  public static final int viewFirst = 2131296256;

  public static final int viewSecond = 2131296257;
}
