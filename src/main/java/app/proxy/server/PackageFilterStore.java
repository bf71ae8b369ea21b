/*
 * Holds one process-wide per-app VPN filter behind synchronized methods. start loads it from the
 * vpn_filter preferences, and applyFilter replaces it.
 */
package app.proxy.server;

import app.core.storage.Prefs;
import app.vpn.service.AppContext;
import vpn.core.PackageFilter;

/**
 * Keeps the per-app filter (which apps go through the VPN) in its own store. start loads it;
 * applyFilter stores a new one and returns the state now in force.
 */
public class PackageFilterStore {
    private static volatile PackageFilterStore instance;
    private Prefs prefs;
    private PackageFilter state = new PackageFilter();

    public static PackageFilterStore getInstance() {
        if (instance == null) {
            synchronized (PackageFilterStore.class) {
                if (instance == null) instance = new PackageFilterStore();
            }
        }
        return instance;
    }

    /**
     * With nothing stored, the filter is disabled, not exclusive and has empty entries text. start
     * must run before applyFilter for changes to be saved.
     */
    public synchronized void start() {
        prefs = new Prefs(AppContext.INSTANCE.getContext(), "vpn_filter");
        PackageFilter loaded = new PackageFilter();
        loaded.enabled = prefs.getBoolean("enabled", false);
        loaded.exclusive = prefs.getBoolean("exclusive", false);
        loaded.fromText(prefs.getString("entries", ""));
        state = loaded;
    }

    public synchronized PackageFilter getFilterState() {
        return state;
    }

    public synchronized PackageFilter applyFilter(PackageFilter filter) {
        // The new state is a new object, not the caller's, and its entries pass through the same
        // text form that is saved.
        PackageFilter applied = new PackageFilter();
        applied.enabled = filter.enabled;
        applied.exclusive = filter.exclusive;
        applied.fromText(filter.toText());
        // Before start there is no store, so the filter holds only for this process and is gone
        // after a restart.
        if (prefs != null) {
            prefs.putBoolean("enabled", applied.enabled);
            prefs.putBoolean("exclusive", applied.exclusive);
            prefs.putString("entries", applied.toText());
        }
        state = applied;
        return applied;
    }
}
