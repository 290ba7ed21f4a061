package ame.translator.all.language.translator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import standin.StandInServer;

/** What the Robolectric tests share: the stand-in server of a test class, and waiting on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in on 127.0.0.1:8765, where the app's string resources point, for one test class. */
    public static ExternalResource standInServer() {
        return new ExternalResource() {
            private StandInServer server;

            @Override
            protected void before() throws IOException {
                server = StandInServer.start(8765);
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper until done holds, for at most a minute (network and apertium run off it). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }
}
