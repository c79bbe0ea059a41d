/*
 * Tests OH, the order history screen, against OrderServer. An order is placed by posting the form
 * directly, then the screen is opened. The tests check its first row, balance, empty state and
 * progress bar. The last test checks that destroying the screen stops the Volley RequestQueue it
 * created.
 */
package dev.brimeria.peltarex.order;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import dev.brimeria.peltarex.R;

import orderserver.OrderServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.android.volley.RequestQueue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class OHTest {

    /**
     * Waits for outstanding background work before the next test runs.
     */
    @After
    public void settle() {
        Await.settle();
    }

    /**
     * Registers the user with the given balance and stores the sign-in that OH reads. It returns
     * the server so a test can change its state.
     */
    private static OrderServer signIn(String phone, String code, long balance) {
        OrderServer server = OrderServer.start();
        server.addUser(phone, code, balance);
        RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", Context.MODE_PRIVATE).edit()
                .putString("phone", phone).putString("code", code).commit();
        return server;
    }

    /** Places an order the way the order screens do: a form post to addorder2.php. */
    private static String placeOrder(String form) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("https://service.example/addorder2.php").openConnection();
        post.setDoOutput(true);
        post.setRequestMethod("POST");
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(UTF_8));
        }
        return new String(post.getInputStream().readAllBytes(), UTF_8);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePlacedOrdersUnderTheBalance() throws Exception {
        OrderServer server = signIn("09120000605", "6005", 20000);
        // The server accepts an order only after the user's identity is confirmed.
        server.confirmIdentity("09120000605");
        // Orders 150 units of service id 2 for the signed-in phone and code.
        assertTrue(placeOrder("id=2&count=150&link=instagram.com/p/abc&phone=09120000605&code=6005").contains("ok"));

        OH activity = Robolectric.setupActivity(OH.class);

        assertTrue(Await.until(() -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null, 10000));
        View row = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the service type for id 2, the link, and the count with its unit suffix.
        // It also shows a price of 1,500 and a start count of 0 for a new order.
        assertEquals("لایک پست اینستاگرام", text(row, R.id.textServiceTypeOh));
        assertEquals("instagram.com/p/abc", text(row, R.id.textLinkOh));
        assertEquals("150 عدد", text(row, R.id.textCountOh));
        assertEquals("1,500 تومان", text(row, R.id.textPriceOh));
        assertEquals("0 عدد", text(row, R.id.textStartCountOh));
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        // 20,000 minus the 1,500 order leaves 18,500.
        assertTrue(Await.until(() -> activity.coinText.getText().toString().equals("18,500 تومان"), 10000));

        activity.backButton.performClick();
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saysSoWhenThereAreNoOrders() {
        signIn("09120000606", "6006", 0);

        OH activity = Robolectric.setupActivity(OH.class);

        // With no orders, the screen waits for the empty-state message instead of a row: the
        // progress bar is hidden and the list has no children.
        assertTrue(Await.until(() -> activity.noOrderText.getText().length() > 0, 10000));
        assertEquals("سفارشی ثبت نشده است.", activity.noOrderText.getText().toString());
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        assertEquals(0, activity.recyclerView.getChildCount());
    }

    @Test
    public void closingTheScreenStopsItsRequestQueue() {
        signIn("09120000607", "6007", 0);
        // setup() runs the lifecycle through resume, so the queue exists and is serving before
        // destroy.
        ActivityController<OH> screen = Robolectric.buildActivity(OH.class).setup();
        RequestQueue queue = screen.get().requestQueue;
        assertTrue(Await.serves(queue));

        // Destroying the activity must stop its queue.
        screen.destroy();

        assertFalse(Await.serves(queue));
    }
}
