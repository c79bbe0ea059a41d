/*
 * Robolectric tests drive the SA sign-in screen against an OrderServer that setUp starts fresh for
 * each test. The first test runs the whole path: accept the terms dialog, reject a short phone
 * number, send a valid one, then type the SMS code the server issued. Success ends with MA started
 * and the phone and code stored in the "saveUser" preferences. A wrong code must instead hand the
 * button back, start nothing and store no code. sendPhone is the shared step that gets both tests
 * to the code field.
 */
package dev.brimeria.peltarex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.time.Duration;

import app.dialogs.AcceptDialog;
import orderserver.OrderServer;
import testsupport.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SATest {

    @After
    public void settle() {
        Await.settle();
    }

    /**
     * Eleven digits, the length the confirm button accepts; the ten-digit number typed later
     * leaves it disabled.
     */
    private static final String PHONE = "09120000001";
    private OrderServer server;

    @Before
    public void setUp() {
        // codeFor on this server supplies the code it issued for PHONE, so each test must go
        // through this same instance.
        server = OrderServer.start();
    }

    /**
     * Reads the app's private preferences file by name: "ac" holds the terms answer and "saveUser"
     * the stored credentials.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Types an 11-digit phone, confirms, and waits for the code field that a "sent" reply shows. */
    private static void sendPhone(SA sa) {
        sa.phoneInput.setText(PHONE);
        assertTrue(sa.confirmButton.isEnabled());
        sa.confirmButton.performClick();
        // The code field only appears once the server's reply arrives, so this polls for up to ten
        // seconds rather than idling once.
        assertTrue(Await.until(() -> sa.codeLayout.getVisibility() == View.VISIBLE, 10000));
        assertEquals("ورود", sa.loginText.getText().toString());
    }

    @Test
    public void acceptTermsSignInWithTheSmsCodeAndOpenMain() {
        SA sa = Robolectric.buildActivity(SA.class).setup().get();
        // Advances the main looper by four seconds so delayed start-up work runs; by then the
        // pager must be on item 1 and the terms dialog must be attached under "AcceptDia".
        shadowOf(sa.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, sa.viewPager.getCurrentItem());
        AcceptDialog terms = (AcceptDialog) sa.getSupportFragmentManager().findFragmentByTag("AcceptDia");
        // Clicking the card while the box is unchecked must keep the dialog open and leave "ac" at
        // its default "no".
        terms.cardView.performClick();
        shadowOf(sa.getMainLooper()).idle();
        assertTrue(terms.isAdded());
        assertEquals("no", prefs("ac").getString("ac", "no"));
        // Once the box is checked, the same click dismisses the dialog and stores "yes".
        terms.checkBox.setChecked(true);
        terms.cardView.performClick();
        shadowOf(sa.getMainLooper()).idle();
        assertFalse(terms.isAdded());
        assertEquals("yes", prefs("ac").getString("ac", "no"));

        sa.phoneInput.setText("0912000000");
        assertFalse(sa.confirmButton.isEnabled());
        // The click is made even though the button is disabled; the wrong-number toast must still
        // be the latest one.
        sa.confirmButton.performClick();
        assertEquals("شماره وارد شده اشتباه است.", ShadowToast.getTextOfLatestToast());

        sendPhone(sa);
        String code = server.codeFor(PHONE);
        // Only the code is typed, with no click, so entering it must be enough to start
        // verification and finish SA.
        sa.codeInput.setText(code);
        assertTrue(Await.until(sa::isFinishing, 10000));
        Intent next = shadowOf(sa).getNextStartedActivity();
        assertEquals(MA.class.getName(), next.getComponent().getClassName());
        // "nul" is the default passed in, so these checks fail if nothing was saved.
        assertEquals(PHONE, prefs("saveUser").getString("phone", "nul"));
        assertEquals(code, prefs("saveUser").getString("code", "nul"));
    }

    @Test
    public void wrongCodeGivesTheButtonBackAndSavesNothing() {
        // Terms are stored as accepted beforehand, so this test goes straight to the phone step.
        prefs("ac").edit().putString("ac", "yes").commit();
        SA sa = Robolectric.buildActivity(SA.class).setup().get();
        sendPhone(sa);
        sa.codeInput.setText("0000");
        // The progress bar must already be visible right after typing, before the server has
        // answered.
        assertEquals(View.VISIBLE, sa.progressBar.getVisibility());
        assertTrue(Await.until(() -> sa.progressBar.getVisibility() == View.INVISIBLE, 10000));
        assertEquals("کد وارد شده اشتباه است.", ShadowToast.getTextOfLatestToast());
        assertTrue(sa.confirmButton.isEnabled());
        assertFalse(sa.isFinishing());
        // Null means SA started no activity after the rejected code.
        assertNull(shadowOf(sa).getNextStartedActivity());
        assertEquals("nul", prefs("saveUser").getString("code", "nul"));
    }
}
