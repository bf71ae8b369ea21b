/*
 * Callback interface that receives a single Result object.
 */
package ads.bridge;

public interface ResultListener {
  // ----------------------------------------------------------------------------
  // Métodos
  // ----------------------------------------------------------------------------
  // Recebe o resultado
  void onResult(Result result);
}
