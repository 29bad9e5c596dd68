/*
 * A single static string helper with no state.
 */
package me.torvalix.crss.util;

public class StringUtil {
  /**
   * The text up to the first space, or all of it when it has none: "say hi" gives "say".
   */
  public static String getFirstPartBeforeSpace(String text) {
    int space = text.indexOf(' ');
    // A leading space gives an empty string, as with " hi", and a null text throws
    // NullPointerException.
    return space < 0 ? text : text.substring(0, space);
  }
}
