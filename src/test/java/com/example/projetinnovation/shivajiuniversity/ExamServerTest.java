/*
 * Base class for the tests that talk to the local ExamServer. The server is started once, with a
 * fixed clock, before the tests of each subclass run. Helpers wait on the main looper for HTTP
 * answers and fake the network state that the app's connectivity checks read.
 */
package com.example.projetinnovation.shivajiuniversity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.ExamServer;

/** Starts the exam server's stand-in (stubs/) on this machine, with the exams reckoned from 16/12/2026. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExamServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The clock is set before start() so that NoOfDays in every answer is counted from one
        // fixed day and the day counts the tests assert stay the same on any run. start() returns
        // at once if the server is already running, so each subclass can call it again.
        ExamServer.clock = Clock.fixed(Instant.parse("2026-12-16T06:00:00Z"), ZoneOffset.UTC);
        ExamServer.start();
    }

    /** Runs the main looper, where the app's HTTP answers arrive, until done. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Makes up to 400 tries, 25 ms apart, about ten seconds in all. Idling the main looper
        // runs the callbacks that the network answers post there; without it the condition would
        // never turn true.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the condition still fails after the last try, the test fails here rather than going
        // on with a half-loaded screen.
        assertTrue(done.getAsBoolean());
    }

    static void disconnect() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are marked disconnected, so the app finds no connected network of
        // either type.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A device without a mobile radio, such as a Wi-Fi-only tablet, on Wi-Fi. */
    static void wifiOnly() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null entry means the device has no mobile network info at all, not merely no
        // connection on it, while Wi-Fi is connected.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
