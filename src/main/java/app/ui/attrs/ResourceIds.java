/*
 * Holds five static arrays of attribute resource ids, each listed in ascending order.
 */
package app.ui.attrs;

// Attribute id arrays used when reading styled attributes.
public final class ResourceIds {
  public static final int[] colorAttrs = new int[] {
      16843173,
      16843551,
      16844359,
      2130968623,
      2130969085
  };
  public static final int[] dimenAttrs = new int[] {
      2130968982, 2130968983, 2130968984, 2130968985, 2130968986,
      2130968987, 2130968988, 2130968989
  };
  public static final int[] textAttrs = new int[] {
      16844082, 16844083, 16844095, 16844143,
      16844144, 2130968980, 2130968990, 2130968991,
      2130968992, 2130969591
  };
  public static final int[] layoutAttrs = new int[] {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
      16844048, 16844049, 16844050, 16844051
  };
  /**
   * Two ids; the first one also opens colorAttrs.
   */
  public static final int[] iconAttrs = new int[] {
      16843173, 16844052
  };
}
