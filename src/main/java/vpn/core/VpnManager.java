package vpn.core;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.evretor.ss.SSNotification;
import com.evretor.ss.SSProxyMachine;

import java.util.List;

import androidx.annotation.Keep;
import app.vpn.service.AppContext;
import app.net.DeviceInfo;
import app.proxy.server.PackageFilterStore;
import app.proxy.server.ProxyPinger;
import app.util.ConsentPrefs;
import app.util.StringUtils;

/**
 * Process-wide singleton, configured through chained setters and then started with start(). Call
 * setAppKey, setApplication, setMainActivity and setNotificationClass first. start() throws a
 * RuntimeException for an empty key or for a null value in any of the other three, checked in that
 * order. setDebug must also come before start(), because start() passes the flag to DeviceInfo as
 * consent. AppContext is initialised before DeviceInfo is used. The pinger, filter store and
 * proxy machine start only when DeviceInfo reports a valid stored id. Otherwise proxyMachine stays
 * null: attachActivity returns null, getProxyValue and getSessionCount return 0, and listeners
 * given to addCoreListener or addProxyListener are dropped without error. updateConfig ignores
 * null. It stores enabled, exclusive and text from the filter store's result, but takes the hosts from
 * the caller's own entries. applySavedConfig clears the hosts text instead. loadConfig rebuilds a
 * filter from settings and does not read the hosts.
 */
@Keep
public class VpnManager {    private static final VpnManager INSTANCE = new VpnManager();    private String appKey = null;    private Class<? extends ComponentActivity> activityClass;    private Class<? extends SSNotification> notificationClass;    private Application application;    private SSProxyMachine proxyMachine = null;    private boolean debugEnabled = false;    private VpnManager() {    }    @Keep    public static VpnManager getInstance() {        return INSTANCE;    }    @Keep    public VpnManager setMainActivity(Class<? extends ComponentActivity> activityClass) {        this.activityClass = activityClass;        return this;    }    @Keep    public VpnManager setNotificationClass(Class<? extends SSNotification> notificationClass) {        this.notificationClass = notificationClass;        return this;    }    @Keep    public int getProxyValue(int defaultValue) {        return proxyMachine != null ? proxyMachine.addTrafficAllowance(defaultValue) : 0;    }    @Keep    public List<ProxyServer> getServers() {        return ProxyPinger.getInstance().getProxyServers();    }    @Keep    public void applySavedConfig() {        PackageFilter saved = PackageFilterStore.getInstance().getFilterState();        AppContext.INSTANCE.getSettings().setFilterEnabled(saved.enabled);        AppContext.INSTANCE.getSettings().setFilterExclusive(saved.exclusive);        AppContext.INSTANCE.getSettings().setFilterText(saved.toText());        AppContext.INSTANCE.getSettings().setFilterHosts("");    }    @Keep    public void updateConfig(PackageFilter config) {        if (config == null) {            return;        }        PackageFilter current = PackageFilterStore.getInstance().applyFilter(config);        AppContext.INSTANCE.getSettings().setFilterEnabled(current.enabled);        AppContext.INSTANCE.getSettings().setFilterExclusive(current.exclusive);        AppContext.INSTANCE.getSettings().setFilterText(current.toText());        AppContext.INSTANCE.getSettings().setFilterHosts(config.toText());    }    @Keep    public PackageFilter loadConfig() {        PackageFilter packageFilter = new PackageFilter();        packageFilter.enabled = AppContext.INSTANCE.getSettings().isFilterEnabled();        packageFilter.exclusive = AppContext.INSTANCE.getSettings().isFilterExclusive();        packageFilter.fromText(AppContext.INSTANCE.getSettings().getFilterText());        return packageFilter;    }    @Keep    public VpnManager start() {        if (StringUtils.isEmpty(appKey)) {            throw new RuntimeException("Empty app key");        }        if (application == null) {            throw new RuntimeException("Application object is not specified");        }        if (activityClass == null) {            throw new RuntimeException("Main activity is not specified");        }        if (notificationClass == null) {            throw new RuntimeException("Notification is not implemented");        }        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);        AppContext.INSTANCE.init(application, activityClass, notificationClass);        DeviceInfo deviceInfo = DeviceInfo.getInstance();        deviceInfo.setUserId(appKey);        deviceInfo.setConsent(debugEnabled);        if (DeviceInfo.isStoredIdValid()) {            ProxyPinger.getInstance().start();            PackageFilterStore.getInstance().start();            proxyMachine = SSProxyMachine.getInstance();        }        return this;    }    @Keep    public SSProxyMachine attachActivity(ComponentActivity activity) {        if (proxyMachine != null) {            proxyMachine.registerPermissionLauncher(activity);        }        return proxyMachine;    }    @Keep    public int getSessionCount() {        return proxyMachine != null ? proxyMachine.getRemainingTime() : 0;    }    @Keep    public boolean isConnected() {        return AppContext.INSTANCE.getSettings().isConnected();    }    @Keep    public VpnManager setDebug(boolean enabled) {        this.debugEnabled = enabled;        ConsentPrefs.setDebugMode(enabled);        return this;    }    @Keep    public VpnManager addCoreListener(@NonNull VpnListeners.CoreListener coreListener) {        if (DeviceInfo.isStoredIdValid()) {            ProxyPinger.getInstance().getListeners().addCoreListener(coreListener);        }        return this;    }    @Keep    public VpnManager setApplication(Application application) {        this.application = application;        return this;    }    @Keep    public VpnManager addProxyListener(@NonNull VpnListeners.CoreListener coreListener) {        if (DeviceInfo.isStoredIdValid()) {            ProxyPinger.getInstance().getListeners().addProxyListener(coreListener);        }        return this;    }    @Keep    public VpnManager setAppKey(String appKey) {        this.appKey = appKey;        return this;    }    @Keep    public VpnManager removeCoreListener(@NonNull VpnListeners.CoreListener coreListener) {        ProxyPinger.getInstance().getListeners().removeCoreListener(coreListener);        return this;    }}
