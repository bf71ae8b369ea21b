package ads.bridge;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;

import org.json.JSONObject;

/**
 * <p>Ponte que repassa a mensagem a cada view raiz das views registradas, em ordem crescente de Z.
 */
public final class ViewOrderBridge implements JsBridge {
  // ----------------------------------------------------------------------------
  // Campos
  // ----------------------------------------------------------------------------
  private final JsBridge delegate;

  // ----------------------------------------------------------------------------
  // Métodos / Contrução
  // ----------------------------------------------------------------------------
  public ViewOrderBridge(JsBridge delegate) {
    this.delegate = delegate;
  }

  // ----------------------------------------------------------------------------
  // Métodos de JsBridge
  // ----------------------------------------------------------------------------
  // Retorna um objeto com valores zerados
  @Override
  public JSONObject collectData(View view) {
    // Ignores the view and always returns zeroed bounds.
    return JsonUtils.createBounds(0, 0, 0, 0);
  }

  // Repassar a mensagem a todas as views raiz visíveis
  @Override
  public void dispatch(View targetView, JSONObject msg, Callback callback, boolean bubble) {



    // Coletar as views raiz, ordenadas por Z
    final ArrayList<View> rootViews = new ArrayList<View>();
    final TrackerRegistry registry = TrackerRegistry.getInstance();

    if (registry != null) {
      final Collection<ViewTracker> trackers = Collections.unmodifiableCollection(registry.trackers);
      // Identity keys match root views by reference, not equals. The capacity is sized from the
      // tracker count.
      final IdentityHashMap<View, View> seen = new IdentityHashMap<View, View>(trackers.size() * 2 + 3);
      for (final ViewTracker tracker : trackers) {
        final View view = tracker.getView();



        if (view != null && ViewUtils.isVisible(view)) {
          final View rootView = view.getRootView();



          // Cada view raiz entra uma única vez
          if (rootView != null && !seen.containsKey(rootView)) {
            // Several trackers can share one root view; seen lets each root in only once.
            seen.put(rootView, rootView);
            final float z = ViewUtils.getZ(rootView);
            int pos;
            // Insertion sort by Z: step back past views with a greater Z, so equal Z values keep
            // tracker order. Example: with Z 0 and 2 listed, a root with Z 1 lands at index 1.
            for (pos = rootViews.size(); pos > 0; --pos) {
              // Recuar enquanto a view anterior tiver Z maior
              if (!(ViewUtils.getZ(rootViews.get(pos - 1)) > z)) break;
            }
            rootViews.add(pos, rootView); // Inserir na posição correta para manter a ordem
          }
        }



      }
    }

    // Repassar a mensagem para cada view raiz
    for (final View rootView : rootViews) {
      // Each root gets the delegate as sender; targetView and bubble do not change which views are
      // reached. If getInstance returned null, the list is empty and callback is never called.
      callback.onViewProcessed(rootView, delegate, msg);
    }
  }
}
