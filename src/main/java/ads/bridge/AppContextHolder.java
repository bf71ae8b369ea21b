/*
 * Process-wide holder for a Context, created eagerly as the only instance. The context field is
 * public and mutable and stays null until a caller assigns it. Lint's static-field-leak warning is
 * suppressed for the static instance field.
 */
package ads.bridge;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * <p>Armazenar o contexto do Applicativo global
 */
public final class AppContextHolder {
  // ----------------------------------------------------------------------------
  // Campos de static
  // ----------------------------------------------------------------------------
  // Instância única
  @SuppressLint("StaticFieldLeak")
  private static AppContextHolder instance = new AppContextHolder();

  // ----------------------------------------------------------------------------
  // Campos
  // ----------------------------------------------------------------------------
  public Context context;

  /**
   * Private, so the eager static instance is the only one.
   */
  private AppContextHolder() {
  }

  // ----------------------------------------------------------------------------
  // Métodos / Instância
  // ----------------------------------------------------------------------------
  public static AppContextHolder getInstance() {
    return instance;
  }

}
