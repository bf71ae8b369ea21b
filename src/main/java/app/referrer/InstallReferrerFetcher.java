/*
 * Collects install-attribution data from one store, picked by the source string, and hands it out
 * through awaitReferrer. For "huawei" and "samsung" the constructor first checks that the app
 * owning the given provider authority is signed by a certificate whose hash is in the trusted
 * list. If it is, the constructor queries that content provider synchronously, and it sets done
 * whether or not the check passed. For "google" it starts the Install Referrer client, whose
 * callback fills in and publishes the result later on another thread and then sets done; any other
 * source sets done with no result. awaitReferrer polls done up to a timeout, then stamps the
 * source and type on whatever result was published.
 */
package app.referrer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import device.model.InstallReferrer;
import device.model.ReferrerDetail;

public class InstallReferrerFetcher {

    /**
     * Given to the constructor; it picks the fetch path and is copied onto the returned result by
     * awaitReferrer.
     */
    private final String source;

    /**
     * Stays null when the provider's signer is not trusted, the referrer service is not available,
     * the client cannot start, or the source is unknown. It is volatile because the client
     * callback writes it from another thread.
     */
    private volatile InstallReferrer result = null;

    /**
     * awaitReferrer stops waiting once this is true. For "google" without the referrer service,
     * nothing ever sets it, so awaitReferrer waits out its full timeout.
     */
    private final AtomicBoolean done = new AtomicBoolean(false);

    /**
     * Passes no provider authority or trusted hashes; the "huawei" and "samsung" paths use both.
     */
    public InstallReferrerFetcher(@NonNull Context context, @NonNull String source) {
        this(context, source, null, null);
    }

    /**
     * Polls in 200 ms steps, so it returns soon after done is set but can overshoot the timeout by
     * up to one step. A timeout of 0 or less returns at once. Example: with timeout 500 it sleeps
     * at t = 0, 200 and 400, and returns after about 600 ms if done stays false.
     */
    private void waitUntilDone(long timeout) {
        final long pollInterval = 200;
        for (long t = 0; t < timeout && !done.get(); t += pollInterval) {
            SystemClock.sleep(pollInterval);
        }
    }

    /**
     * Connects asynchronously; only the listener builds the result and sets done. If building the
     * client or starting the connection throws, done is set here and result stays null.
     */
    private void fetchGooglePlayReferrer(@NonNull final Context context) {
        try {
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public final void onInstallReferrerServiceDisconnected() {
                    // Ends the wait; the result stays null unless setup had already published one.
                    done.set(true);
                }

                @Override
                public final void onInstallReferrerSetupFinished(int resp) {
                    // Latency covers only the work inside this callback, not the time spent
                    // connecting.
                    long t1 = System.currentTimeMillis();
                    // A result is made for every response code, so awaitReferrer returns non-null
                    // once this has run. It is filled here and published to the field at the end.
                    final InstallReferrer result = new InstallReferrer();
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        // Records the installed version of the package com.android.vending. On API
                        // 28 and later it uses the long version code; if that package is absent it
                        // records 0 and an empty name.
                        PackageInfo packageInfo = packageManager.getPackageInfo("com.android.vending", 0);
                        result.api_ver = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                        result.api_ver_name = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        result.api_ver = 0;
                        result.api_ver_name = "";
                    }
                    // Holds the raw response code, any error text and, on success, the referrer
                    // string plus both client timestamps.
                    final ReferrerDetail referrerDetail = new ReferrerDetail();
                    referrerDetail.code = resp;
                    switch (resp) {
                        case InstallReferrerClient.InstallReferrerResponse.OK: {
                            result.response = "OK";
                            try {
                                // If getInstallReferrer throws, the catch below keeps response as
                                // "OK" and only stores the message in referrerDetail.err.
                                if (client.isReady()) {
                                    ReferrerDetails response = client.getInstallReferrer();
                                    result.referrer = referrerDetail.val = response.getInstallReferrer();
                                    result.click_ts = referrerDetail.clk = response.getReferrerClickTimestampSeconds();
                                    result.install_begin_ts = referrerDetail.install = response.getInstallBeginTimestampSeconds();
                                    result.instant = response.getGooglePlayInstantParam();
                                    result.click_server_ts = response.getReferrerClickTimestampServerSeconds();
                                    result.install_begin_server_ts = response.getInstallBeginTimestampServerSeconds();
                                    result.install_version = response.getInstallVersion();
                                } else {
                                    referrerDetail.err = "ReferrerClient: InstallReferrer is not ready";
                                }
                            } catch (Throwable err) {
                                referrerDetail.err = err.getMessage();
                            }
                            break;
                        }
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                            result.response = "FEATURE_NOT_SUPPORTED";
                            break;
                        }
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                            result.response = "SERVICE_UNAVAILABLE";
                            break;
                        }
                        case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR: {
                            result.response = "DEVELOPER_ERROR";
                            break;
                        }
                        // -1 is reported as "SERVICE_DISCONNECTED". Any other unlisted code leaves
                        // response unset, while referrerDetail.code still holds the number.
                        case -1: {
                            result.response = "SERVICE_DISCONNECTED";
                            break;
                        }
                    }
                    result.referrerInfo = referrerDetail;
                    result.latency = System.currentTimeMillis() - t1;
                    // The connection is closed before publishing, so the client is not used again
                    // after this callback.
                    client.endConnection();
                    // Published before done is set, so a waiter that sees done also sees this
                    // result.
                    InstallReferrerFetcher.this.result = result;
                    done.set(true);
                }
            });
        } catch (Throwable e) {
            done.set(true);
        }
    }

    /**
     * Reads the first row of the provider with no projection or selection and maps named columns
     * onto the result. A first row gives "OK", an empty cursor or any exception gives
     * "FEATURE_NOT_SUPPORTED", and a null cursor gives "SERVICE_UNAVAILABLE".
     */
    private InstallReferrer querySamsungProvider(@NonNull Context context, @NonNull String authority) {
        long t1 = System.currentTimeMillis();
        InstallReferrer installReferrer = new InstallReferrer();
        try {
            ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
            // Version of the package that owns the provider; if that package is not found, it
            // records 0 and an empty name.
            PackageInfo apiInfo = context.getPackageManager().getPackageInfo(providerInfo.packageName, 0);
            installReferrer.api_ver = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? apiInfo.getLongVersionCode() : apiInfo.versionCode;
            installReferrer.api_ver_name = apiInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installReferrer.api_ver = 0;
            installReferrer.api_ver_name = "";
        }
        Cursor c = null;
        try {
            Uri uri = Uri.parse("content://" + authority);
            c = context.getContentResolver().query(uri, null, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    installReferrer.response = "OK";
                    // A missing string column gives null and a missing numeric column gives -1,
                    // through the helpers below.
                    installReferrer.referrer = getStringColumn("referrer", c);
                    installReferrer.click_ts = getLongColumn("click_ts", c);
                    installReferrer.install_begin_ts = getLongColumn("install_begin_ts", c);
                    installReferrer.install_end_ts = getLongColumn("install_end_ts", c);
                    installReferrer.organic_keywords = getStringColumn("organic_keywords", c);
                    installReferrer.attr_type = getStringColumn("attr_type", c);
                    // The flag arrives as text; parseBoolean gives false for null or for anything
                    // other than "true", ignoring case.
                    installReferrer.instant = Boolean.parseBoolean(getStringColumn("instant", c));
                    installReferrer.click_server_ts = getLongColumn("click_server_ts", c);
                    installReferrer.install_begin_server_ts = getLongColumn("install_begin_server_ts", c);
                    installReferrer.install_version = getStringColumn("install_version", c);
                } else {
                    installReferrer.response = "FEATURE_NOT_SUPPORTED";
                }
            } else {
                installReferrer.response = "SERVICE_UNAVAILABLE";
            }
        } catch (Exception e) {
            installReferrer.response = "FEATURE_NOT_SUPPORTED";
        } finally {
            // Closed in finally, so the cursor is released on both the success and the exception
            // paths.
            if (c != null) {
                c.close();
            }
        }
        installReferrer.latency = System.currentTimeMillis() - t1;
        return installReferrer;
    }

    /**
     * Queries the path /item/5 with the caller's package name as the only selection argument, and
     * reads columns by position. Columns are 0 referrer, 1 click time and 2 install end time; a
     * wider cursor also gives 3 install begin time, 4 track id and 5 extra referrer. Response
     * values follow the same rules as querySamsungProvider.
     */
    private InstallReferrer queryHuaweiProvider(@NonNull Context context, @NonNull String authority) {

        long t1 = System.currentTimeMillis();
        InstallReferrer installReferrer = new InstallReferrer();
        try {
            ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
            PackageInfo apiInfo = context.getPackageManager().getPackageInfo(providerInfo.packageName, 0);
            installReferrer.api_ver = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? apiInfo.getLongVersionCode() : apiInfo.versionCode;
            installReferrer.api_ver_name = apiInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installReferrer.api_ver = 0;
            installReferrer.api_ver_name = "";
        }
        Cursor c = null;
        try {
            Uri uri = Uri.parse("content://" + authority + "/item/5");
            c = context.getContentResolver().query(uri, null, null, new String[]{context.getPackageName()}, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    installReferrer.response = "OK";
                    installReferrer.referrer = c.getString(0);
                    installReferrer.click_ts = c.getLong(1);
                    installReferrer.install_end_ts = c.getLong(2);
                    // A three-column cursor leaves install_begin_ts, track_id and referrer_ex
                    // unset.
                    if (c.getColumnCount() > 3) {
                        installReferrer.install_begin_ts = c.getLong(3);
                        installReferrer.track_id = c.getString(4);
                        installReferrer.referrer_ex = c.getString(5);
                    }
                } else {
                    installReferrer.response = "FEATURE_NOT_SUPPORTED";
                }
            } else {
                installReferrer.response = "SERVICE_UNAVAILABLE";
            }
        } catch (Exception e) {
            installReferrer.response = "FEATURE_NOT_SUPPORTED";
        } finally {
            if (c != null) {
                c.close();
            }
        }
        installReferrer.latency = System.currentTimeMillis() - t1;
        return installReferrer;
    }

    /**
     * True only when the Install Referrer client class can be loaded and this app holds the bind
     * permission for the referrer service. Any throw, including a class that cannot be found,
     * gives false.
     */
    private boolean hasInstallReferrerService(Context context) {
        try {
            Class.forName("com.android.installreferrer.api.InstallReferrerClient");
            return hasPermission(context, "com.google.android.finsky.permission.BIND_GET_INSTALL_REFERRER_SERVICE");
        } catch (Throwable ignored) {
            return false;
        }
    }

    private boolean hasPermission(Context context, String name) {
        if (name == null) {
            throw new IllegalArgumentException("empty permission");
        }
        // Checks against this process's own pid and uid.
        return context.checkPermission(name, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Accepts the provider only if the hash of its owning package's first signing certificate is
     * in trustedHashes. An authority that does not resolve, a package that is not found, or a
     * certificate or digest failure gives false.
     */
    private static boolean isTrustedProvider(@NonNull final Context context, @NonNull String authority, @NonNull List<String> trustedHashes) {
        try {
            final PackageManager pm = context.getPackageManager();
            ProviderInfo provider = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
            if (provider == null) {
                return false;
            }
            String hash = getSignatureHash(pm, provider.packageName);
            return trustedHashes.contains(hash);
        } catch (CertificateException | NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hashes the encoded form of the first signing certificate with SHA-256 and formats it as
     * uppercase hex, zero-padded to at least 32 digits. Returns null when the package reports no
     * signatures. Only signatures[0] is used, so other certificates of a package are not compared.
     */
    private static String getSignatureHash(PackageManager pm, String pkg) throws PackageManager.NameNotFoundException, CertificateException, NoSuchAlgorithmException {
        final PackageInfo pkgInfo = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
        final Signature[] signatures = pkgInfo.signatures;
        if (signatures == null) {
            return null;
        }
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        X509Certificate cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
        MessageDigest digest = MessageDigest.getInstance("SHA256");
        digest.update(cert.getEncoded());
        return String.format("%032X", new BigInteger(1, digest.digest()));
    }

    /**
     * Returns null when the cursor has no such column.
     */
    private static String getStringColumn(String column, Cursor cursor) {
        int index = cursor.getColumnIndex(column);
        if (index != -1) {
            return cursor.getString(index);
        } else {
            return null;
        }
    }

    /**
     * Returns -1 when the column is absent, so a caller cannot tell a missing column from a stored
     * -1.
     */
    private static Long getLongColumn(String column, Cursor cursor) {
        int index = cursor.getColumnIndex(column);
        if (index != -1) {
            return cursor.getLong(index);
        } else {
            return -1L;
        }
    }

    /**
     * Blocks the calling thread for up to about the timeout while a "google" fetch is pending, and
     * returns null when nothing was published. The source and type are written onto the shared
     * result object, so repeated calls return the same instance.
     */
    @Nullable
    public InstallReferrer awaitReferrer(long timeout) {
        waitUntilDone(timeout);
        // Read once, so a result published during this call is not returned without its source.
        InstallReferrer result = this.result;
        if (result != null) {
            result.source = source;
            result.type = "store";
        }
        return result;
    }

    /**
     * The provider paths query synchronously on the constructing thread; the "google" path only
     * starts the connection and returns.
     */
    public InstallReferrerFetcher(@NonNull Context context, @NonNull String source, @Nullable String providerAuthority, @Nullable List<String> trustedHashes) {
        this.source = source;
        this.done.set(false);
        if (source.equals("huawei")) {
            // The provider is queried only when its signer is trusted; done is set either way, so
            // awaitReferrer returns at once.
            if (isTrustedProvider(context, providerAuthority, trustedHashes)) {
                result = queryHuaweiProvider(context, providerAuthority);
            }
            done.set(true);
        } else if (source.equals("samsung")) {
            if (isTrustedProvider(context, providerAuthority, trustedHashes)) {
                result = querySamsungProvider(context, providerAuthority);
            }
            done.set(true);
        } else if (source.equals("google")) {
            if (hasInstallReferrerService(context)) {
                fetchGooglePlayReferrer(context);
            }
        } else {
            done.set(true);
        }
    }

}
