/*
 * Shared steps for the caller-ID tests. It starts the local server and points the server property
 * at it, polls conditions while running the main looper, and starts the call monitor from the
 * intent caller ID sent. It also sets call states and waits for the next call card. The helpers
 * need a fixed order: the server first, then the config fetch, then the monitor, then call events.
 */
package gallalix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;
import com.ducaller.fsdk.callmonitor.component.CallMonitorService;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Shared steps of the caller-ID tests: the local server, the call monitor, calls and cards. */
final class CallerTestSupport {

    private CallerTestSupport() {
    }

    /** Starts the local caller-ID server and points the app's server URLs at it. */
    static CallerIdServer startServer() throws IOException {
        // The server answers from the rows in stubs/caller_server_data.tsv.
        CallerIdServer server = new CallerIdServer(new File("stubs/caller_server_data.tsv"), 0, "");
        // The property must be set before any config fetch or number lookup, or the app's requests
        // will not reach this server.
        System.setProperty(CallerServers.PROPERTY, server.getUrl());
        return server;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits up to 10 s for the condition, running the main looper meanwhile. */
    static void await(BooleanSupplier condition) {
        // The condition is tested before each idle, so a condition that already holds returns
        // without running the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // Each round runs pending main-looper work, then sleeps 20 ms so background threads
            // can post their results.
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a fetched config is stored whole (policy_num is its last key). */
    static void awaitConfig() {
        // Waiting for both keys avoids reading a config that is only partly stored.
        await(() -> Prefs.getBoolean("adShow_config", false) && Prefs.contains("policy_num"));
    }

    /**
     * Creates the call monitor from the start intent that caller ID sent, with the phone-state
     * permission granted, and waits out its start-up grace time.
     */
    static ServiceController<CallMonitorService> startMonitor() {
        // The permission is granted before the service is created.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent start = startedService(CallMonitorService.class);
        // A null intent means caller ID never started the monitor; failing here gives a clear
        // message instead of a later null dereference.
        if (start == null) {
            throw new AssertionError("the call monitor was not started");
        }
        // create() alone is run, with the same intent caller ID sent.
        ServiceController<CallMonitorService> monitor = Robolectric.buildService(CallMonitorService.class, start).create();
        sleep(250);
        return monitor;
    }

    /** The first start intent sent so far to the service, or null. */
    static Intent startedService(Class<?> service) {
        // Scans the started services in the order they were sent and returns the first match, so
        // later starts of the same service are ignored.
        for (Intent started : shadowOf(app()).getAllStartedServices()) {
            if (service.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    static void callState(int state, String number) {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow pushes the new state and number to the registered phone-state listener.
        shadowOf(telephony).setCallState(state, number);
    }

    /** A call that rings and is not answered; returns the card it ends in. */
    static Intent missedCall(String number) {
        callState(TelephonyManager.CALL_STATE_RINGING, number);
        // Waits for level 3 so the ringing is recorded before idle ends the call; otherwise it
        // would not be treated as missed.
        await(() -> StatusHolder.INSTANCE.level == 3);
        callState(TelephonyManager.CALL_STATE_IDLE, null);
        return awaitCard();
    }

    /** Waits for the next card that caller ID opens. */
    static Intent awaitCard() {
        // A one-element array lets the lambda store the result, since it cannot assign a local
        // variable.
        Intent[] card = new Intent[1];
        await(() -> {
            // Each call takes the next started activity off the queue, so activities that are not
            // cards are discarded while waiting.
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && BaseCallCardActivity.class.getName().equals(next.getComponent().getClassName())) {
                card[0] = next;
            }
            // Once a card is found it stays stored, so the wait ends on the next check.
            return card[0] != null;
        });
        return card[0];
    }
}
