/*
 * Holds four int arrays and small index-sized int constants from 0 to 4; nothing in the code ties
 * a constant to an array.
 */
package app.di;

/**
 * Resource identifiers for styleables
 */
public final class StyleableIds {
  public static final int styleableZero = 0;

  public static final int styleableOne = 0x00000001;

  public static final int styleableTwo = 0x00000002;

  public static final int styleableThree = 0x00000003;

  /**
   * Three entries, so only indices 0 to 2 are in range here.
   */
  public static final int[] styleableAttrsSecond = {
          0x7f0402fe,
          0x7f040349,
          0x7f040366,
  };

  /**
   * Five entries, the only array where index 4 (styleableFourAlt) is in range.
   */
  public static final int[] styleableAttrsThird = {
          0x7f04023c,
          0x7f04023f,
          0x7f040320,
          0x7f040374,
          0x7f040375,
  };

  public static final int styleableOneAlt = 1;

  public static final int styleableTwoAlt = 2;

  public static final int[] styleableAttrsFourth = {
          0x7f04039d,
  };

  public static final int styleableZeroAlt = 0;

  public static final int styleableOneAlt2 = 1;

  public static final int styleableTwoAlt2 = 2;

  public static final int styleableThreeAlt = 3;

  public static final int styleableFourAlt = 4;

  public static final int styleableZeroAlt2 = 0;

  /**
   * Final fixes the reference only; the elements stay writable through this field.
   */
  public static final int[] styleableAttrs = {
          0x7f04007e,
          0x7f04007f,
          0x7f040080,
          0x7f040081,
  };
}
