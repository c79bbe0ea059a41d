/*
 * Polls a condition every 20 ms, idling Robolectric's main looper before each check, and reports
 * whether it held before the deadline. An interrupt ends the wait with false and keeps the
 * thread's interrupt flag set. settle and serves both use that loop: settle waits for the order
 * server to go quiet, and serves waits for an answer to a request it queues itself.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.function.BooleanSupplier;

import orderserver.OrderServer;

/** Runs the main looper until a condition holds: Volley answers arrive there. */
public final class Await {
    private Await() {}

    /**
     * Lets the answers still on their way reach the app before the test ends: one that arrives
     * after Robolectric's reset would run against the next test's half-built state.
     */
    public static void settle() {
        until(() -> OrderServer.start().quiet(300), 5000);
    }

    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Idling before each check lets callbacks already posted run first, so a condition
            // they meet passes without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Whether a queue still works: a balance request put on it gets an answer or an error. */
    public static boolean serves(RequestQueue queue) {
        boolean[] answered = {false};
        queue.add(new StringRequest("https://service.example/balance.php", reply -> answered[0] = true,
                error -> answered[0] = true));
        return until(() -> answered[0], 2000);
    }
}
