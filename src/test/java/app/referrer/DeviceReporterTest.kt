/*
 * Checks the install report queued at app start and the referrer lookup through a store content
 * provider. The first test polls the event queue for event 123, which the Application's start
 * queues after waiting for a referrer. The second gives the app's package a known certificate and
 * registers a provider under that package. It then asks InstallReferrerFetcher for the provider's
 * row, passing the certificate's hex SHA-256 as the allowed signer hash.
 */
package app.referrer

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.database.MatrixCursor
import android.net.Uri
import app.report.EventReportQueue
import com.sellelin.cleaner.model.VpnModels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import testing.Wait
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class DeviceReporterTest {

    @Test
    fun appStartReportsThisDeviceAsEvent123() {
        // MyApplication.onCreate has started DeviceReporter; it waits up to 3 s for the referrer.
        var report: VpnModels.EventReport? = null
        // Polls for up to 10 s, longer than the start's 3 s referrer wait. looper = false leaves
        // the main looper alone while the start's work runs elsewhere.
        Wait.until(timeoutMs = 10_000, sleepMs = 100, looper = false) {
            // getPendingCopy can return null when nothing is queued, hence the safe call.
            report = EventReportQueue.instance.getPendingCopy()?.firstOrNull { it.eventId == 123 }
            report != null
        }
        assertNotNull(report)
        val json = report!!.message!!
        // The JSON is checked by substring: the package name under two keys, and x02 present
        // whatever its value.
        assertTrue(json, json.contains("\"y02\":\"com.sellelin.cleaner\""))
        assertTrue(json, json.contains("\"g01\":\"com.sellelin.cleaner\""))
        assertTrue(json, json.contains("\"x02\":"))
    }

    @Test
    fun aTrustedStoreProviderRowGivesItsInstallTimes() {
        // A self-signed certificate signs the provider's package (here the app's own).
        val cert = Base64.getDecoder().decode("MIIBMTCB2KADAgECAgkA3SPEv8girpEwCgYIKoZIzj0EAwIwDDEKMAgGA1UEAxMBczAgFw0y" +
            "NjEyMTYxMjE2NDdaGA8yMTI2MTEyMjEyMTY0N1owDDEKMAgGA1UEAxMBczBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABOWu1J435naT" +
            "4md5/uhxhJdeeGQLrSfv/yyxUMcmtVVmnUbrVfymktIDTVLLNTPE8G5ojxWjxwC1fue59B6wgMmjITAfMB0GA1UdDgQWBBQ5rjiZOuUf" +
            "3LDtOylPANBG5AisFTAKBggqhkjOPQQDAgNIADBFAiEAgdhD2N6G80nu3lrqJfOC2gjuFgu+v2VdDxrz5eQ05nkCIGRsCFRU8SO+ETTU" +
            "R/Xhzvouwlp+LYVPFTnP+D0ecrsw")
        val context = RuntimeEnvironment.getApplication()
        val pm = shadowOf(context.packageManager)
        // The app's own package now carries this certificate, so it is the provider package's
        // signer.
        pm.getInternalMutablePackageInfo(context.packageName).signatures = arrayOf(Signature(cert))
        // Declaring the provider in the package manager ties its authority to that package.
        // Registering it with the resolver sends queries to the object below.
        pm.addOrUpdateProvider(ProviderInfo().apply { authority = "store.referrer"; packageName = context.packageName; name = "Referrer" })
        ShadowContentResolver.registerProviderInternal("store.referrer", object : ContentProvider() {
            override fun onCreate() = true
            // Every query returns one row with the referrer text and the begin and end install
            // times, whatever its arguments.
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                MatrixCursor(arrayOf("referrer", "install_begin_ts", "install_end_ts"))
                    .apply { addRow(arrayOf<Any>("utm_source=store", 1700000000L, 1700000060L)) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        // BigInteger(1, …) reads the digest as a positive number so the hex has no sign, and %032X
        // writes it in upper case, zero-padded to at least 32 digits.
        val hash = String.format("%032X", BigInteger(1, MessageDigest.getInstance("SHA256").digest(cert)))

        // Takes the store name, the provider authority and the allowed hashes, and
        // awaitReferrer(0) returns the result.
        val referrer = InstallReferrerFetcher(context, "samsung", "store.referrer", listOf(hash)).awaitReferrer(0)!!
        assertEquals("OK", referrer.response)
        // The row's two timestamps come back unchanged, alongside the response OK.
        assertEquals(1700000000L, referrer.install_begin_ts)
        assertEquals(1700000060L, referrer.install_end_ts)
    }
}
