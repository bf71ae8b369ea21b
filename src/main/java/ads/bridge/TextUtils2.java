package ads.bridge;

public final class TextUtils2 {
  // ----------------------------------------------------------------------------
  // Métodos estáticos
  // ----------------------------------------------------------------------------
  public static boolean isEmpty(CharSequence charSequence) {
    // Both null and an empty sequence count as empty; whitespace does not.
    return charSequence == null || charSequence.length() == 0;
  }
}
