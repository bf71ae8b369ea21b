package ads.bridge;

import android.view.View;

import org.json.JSONObject;

/**
 * Interface de ponte de JavaScript.
 */
public interface JsBridge {

  /**
   * Enviar a mensagem às views
   */
  void dispatch(View view, JSONObject msg, Callback callback, boolean hasChild);

  /**
   * Obter o objeto de mensagem da view
   */
  JSONObject collectData(View view);

  /**
   * Retorno para cada view processada
   */
  interface Callback {

    /**
     * Pós-processamento de mensagens
     */
    void onViewProcessed(View view, JsBridge sender, JSONObject msg);

  }

}
