/*
 * Small static helpers that check for empty text and URL-encode text as UTF-8.
 */
package ads.bridge;

public final class StringUtils {
  // ----------------------------------------------------------------------------
  // Métodos estáticos
  // ----------------------------------------------------------------------------
  public static boolean isEmpty(CharSequence charSequence) {
    // Null and "" both count as empty; "  " does not, because length is 2.
    return charSequence == null || charSequence.length() == 0;
  }

  // URL-encoded (UTF-8) text; null gives an empty string
  public static String encode(String text) {
    try {
      // URLEncoder turns spaces into '+', so "a b&c" becomes "a+b%26c".
      return text == null ? "" : java.net.URLEncoder.encode(text, "UTF-8");
    } catch (java.io.UnsupportedEncodingException e) {
      // Java requires every platform to support UTF-8, so this catch only satisfies the checked
      // exception.
      return "";
    }
  }
}
