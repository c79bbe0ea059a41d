/*
 * A Robolectric test for S with a user registered on OrderServer whose phone and code are also
 * stored in "saveUser". S must show that user's balance formatted, load a helpdesk URL built from
 * the code and phone, and finish when back is pressed.
 */
package dev.brimeria.peltarex.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import orderserver.OrderServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class STest {

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void showsBalanceLoadsTheHelpdeskPageAndGoesBack() {
        // addUser takes phone, code and balance; the preferences written next must hold the same
        // phone and code.
        OrderServer.start().addUser("09120000511", "5011", 2000);
        RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", Context.MODE_PRIVATE).edit()
                .putString("phone", "09120000511").putString("code", "5011").commit();
        S s = Robolectric.buildActivity(S.class).setup().get();

        // A balance of 2000 must appear with a grouping separator as "2,000 تومان"; polled because
        // it arrives from the server.
        assertTrue(Await.until(() -> s.coinText.getText().toString().equals("2,000 تومان"), 10000));
        String url = shadowOf(s.webView).getLastLoadedUrl();
        // The code goes into User_ID and the phone into UserName; the App value after them is not
        // checked.
        assertTrue(url, url.startsWith("https://helpdesk.example/new/login/index?User_ID=5011&UserName=09120000511&App="));
        assertTrue(url, url.contains("&Version=1.0-1&User_Agent="));

        s.backButton.performClick();
        assertTrue(s.isFinishing());
    }
}
