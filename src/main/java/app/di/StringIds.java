/*
 * Two compile-time int constants, inlined into any class that reads them.
 */
package app.di;

/**
 * Resource identifiers.
 */
public final class StringIds {
  public static final int stringFirst = 2131820548;

  public static final int stringSecond = 2131820550;
}
