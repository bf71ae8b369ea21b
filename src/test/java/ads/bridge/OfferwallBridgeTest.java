/*
 * Robolectric tests for the offerwall bridge: connecting through TapjoyApi while offline and
 * retrying until the network returns, a placement's ready, show and dismiss callbacks, showing
 * content over the context's activity when the foreground window refuses it, and a round trip
 * through the PlacementType codec. Listeners in every test append labels to one shared list, and
 * each assertion compares that list's text form. TapjoyApi, ConnectionEvents, FullscreenContent
 * and ActivityTracker are reached through static members, so the state they hold is shared across
 * tests in one run.
 */
package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.internal.policy.PhoneWindow;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJPlacement;
import com.tapjoy.internal.iq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.tapjoy.ConnectListener;
import app.tapjoy.PlacementListener;
import app.tapjoy.TapjoyApi;
import kotlin.jvm.functions.Function0;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferwallBridgeTest {
    /**
     * JUnit creates a new instance of the class for each test method, so each test starts with an
     * empty list; toString renders it as "[a, b]", which the assertions compare.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * Prefixes each label with the listener's name, so a test can tell which of several listeners
     * heard a result.
     */
    private ConnectListener listener(final String name) {
        return new ConnectListener() {
            @Override public void onConnectSuccess() { events.add(name + " connected"); }
            @Override public void onConnectFailure() { events.add(name + " failed"); }
        };
    }

    /**
     * The failure message includes the events seen so far, which shows how far the flow got before
     * the wait ran out.
     */
    private void waitFor(String what, Function0<Boolean> done) {
        boolean held = Wait.until(15000, null, 20, done);
        assertTrue("timed out waiting for " + what + ", saw " + events, held);
    }

    @Test
    public void failedConnectRetriesUntilTheNetworkIsBackThenConnects() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is saved before it is cleared, so the same object can be
        // restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        final AtomicInteger failedAttempts = new AtomicInteger();
        // Any notification whose argument is not Boolean.TRUE counts as a failure, including a
        // null argument.
        ConnectionEvents.observable.addObserver(new Observer() {
            @Override public void update(Observable o, Object connected) {
                if (!Boolean.TRUE.equals(connected)) failedAttempts.incrementAndGet();
            }
        });

        // connect is expected to accept the request even with no active network.
        assertTrue(TapjoyApi.connect(context, "app-key", null, listener("first")));
        // The first attempt fails and the retry loop tries again on its own.
        waitFor("a retry", () -> failedAttempts.get() >= 2);
        // The sleep and the main-looper idle let callbacks that have been posted but not yet run
        // reach the listener, so the assertion below sees that the first listener heard exactly
        // one failure despite the retries.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[first failed]", events.toString());
        // The test expects isConnected to be true while the retry loop is still running and before
        // any success.
        assertTrue(TapjoyApi.isConnected());

        // Back online: a new request cuts the wait short and hears the retry's success.
        shadowOf(cm).setActiveNetworkInfo(online);
        // The broadcast goes out after the network is restored and before the second request, so
        // the retry loop can see the change.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(TapjoyApi.connect(context, "app-key", null, listener("second")));
        waitFor("the connection", () -> events.contains("second connected"));
        assertTrue(TapjoyApi.isInitialized());

        // Once connected, a request is answered at once.
        assertTrue(TapjoyApi.connectWithParams(context, "app-key", listener("third")));
        waitFor("the third listener", () -> events.contains("third connected"));
    }

    @Test
    public void placementRequestReachesContentReadyShowAndDismiss() {
        // The activity is set before the placement is created, so content shown by requestContent
        // has an activity to appear over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TapjoyApi.setActivity(activity);
        TJPlacement placement = TapjoyApi.createPlacement("offerwall", new PlacementListener() {
            @Override public void onRewardRequest(TJPlacement p, TJActionRequest r, String c, int a) { events.add("reward"); }
            @Override public void onPurchaseRequest(TJPlacement p, TJActionRequest r, String id) { events.add("purchase"); }
            @Override public void onContentReady(TJPlacement p) { events.add("ready"); }
            @Override public void onContentShow(TJPlacement p) { events.add("show"); }
            @Override public void onContentDismiss(TJPlacement p) { events.add("dismiss"); }
        });
        // Reference equality: getPlacement must return the very object that createPlacement made,
        // not a copy.
        assertTrue(placement == TapjoyApi.getPlacement("offerwall", null));

        TapjoyApi.requestContent("offerwall");
        // requestContent delivers ready and then show without the looper being idled, and it
        // reports neither a reward nor a purchase.
        assertEquals("[ready, show]", events.toString());

        FullscreenContent.dismissCurrent();
        // The second dismissCurrent adds nothing, as the assertion below shows, because only one
        // dismiss is recorded.
        FullscreenContent.dismissCurrent();
        assertEquals("[ready, show, dismiss]", events.toString());
    }

    /** An activity whose window refuses added views, as one whose window token is gone does. */
    public static class RefusingActivity extends Activity {
        /**
         * Created lazily and kept, so every getWindow call returns the same refusing window.
         */
        private Window window;

        @Override public Window getWindow() {
            if (window == null) {
                window = new PhoneWindow(this) {
                    @Override public void addContentView(View view, ViewGroup.LayoutParams params) {
                        // Every addContentView call fails with the exception that a window with an
                        // invalid token raises.
                        throw new WindowManager.BadTokenException("Unable to add window -- token is not valid");
                    }
                };
            }
            return window;
        }
    }

    @Test
    public void contentThatTheForegroundWindowRefusesShowsOverTheActivityOfItsContext() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This activity is built without setup; calling onActivityStarted makes ActivityTracker
        // treat it as the foreground activity.
        Activity refusing = Robolectric.buildActivity(RefusingActivity.class).get();
        ActivityTracker.onActivityStarted(refusing);
        // The finally block unregisters the refusing activity even if show throws, so it does not
        // stay the tracked foreground activity afterwards.
        try {
            new FullscreenContent(ContentTracker.getInstance(), "offerwall", new PlacementConfig("offerwall"), host)
                    .show(new ShowCallback() {
                        @Override public void onReady(String placement) { events.add("ready"); }
                        @Override public void onStart(String placement) { events.add("show"); }
                        // Completion is recorded as "click" and an error as "dismiss", so the
                        // final assertion shows that dismissing the content reaches onError.
                        @Override public void onComplete(String placement, ResultListener listener) { events.add("click"); }
                        @Override public void onError(String placement, String message, ResultListener listener) { events.add("dismiss"); }
                    }, new ShowOptions());
        } finally {
            ActivityTracker.onActivityStopped(refusing);
        }
        // This show path reports start but no ready.
        assertEquals("[show]", events.toString());
        ViewGroup content = host.findViewById(android.R.id.content);
        // The last child of the host's content view is the content view, which shows that the
        // content was attached to the host activity passed as the context.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof iq);
        FullscreenContent.dismissCurrent();
        assertEquals("[show, dismiss]", events.toString());
    }

    @Test
    public void placementTypeCodecRoundTripsAndRefusesUnknownValues() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PlacementType.CODEC.encode(new CodecWriter(out), PlacementType.USAGES);
        // Encoding USAGES and decoding the bytes must give back an equal value.
        assertEquals(PlacementType.USAGES, PlacementType.CODEC.decode(new CodecReader(new ByteArrayInputStream(out.toByteArray()))));
        try {
            // The codec reads these two bytes as the value 150, which PlacementType does not
            // define, so decode must throw rather than return.
            PlacementType.CODEC.decode(new CodecReader(new ByteArrayInputStream(new byte[] { (byte) 0x96, 0x01 })));
            throw new AssertionError("decoded an unknown value");
        } catch (FieldCodec.UnknownValueException e) {
            assertEquals(150, e.value);
        }
    }
}
