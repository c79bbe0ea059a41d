/*
 * Tests MA, the main screen, against OrderServer. After a stored sign-in, MA fetches and shows the
 * balance. It switches pages from the bottom bar or the view pager, keeping the title and selected
 * item in step, and starts S from the support button. If the balance request fails because the
 * code is wrong, MA clears the stored sign-in and sends the user to SA.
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

import app.peltarex.ui.BuyItemsFragment;
import dev.brimeria.peltarex.R;
import orderserver.OrderServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MATest {

    /**
     * Waits for work a test started to settle before the next test runs.
     */
    @After
    public void settle() {
        Await.settle();
    }

    /**
     * Writes the phone and code that MA reads at start; commit() finishes the write before the
     * activity is built.
     */
    private static SharedPreferences signIn(String phone, String code) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", Context.MODE_PRIVATE);
        prefs.edit().putString("phone", phone).putString("code", code).commit();
        return prefs;
    }

    @Test
    public void showsBalanceAndSwitchesPagesFromTheBottomBar() {
        OrderServer.start().addUser("09120000501", "5001", 12500);
        signIn("09120000501", "5001");
        MA ma = Robolectric.buildActivity(MA.class).setup().get();

        // 12500 is shown with a grouping comma and the currency suffix.
        assertTrue(Await.until(() -> ma.balanceText.getText().toString().equals("12,500 تومان"), 10000));

        ma.findViewById(R.id.nav_wallet).performClick();
        assertTrue(Await.until(() -> ma.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BuyItemsFragment && f.getView() != null), 10000));
        // The wallet tab is page 1, and the title changes to the wallet string.
        assertEquals(1, ma.viewPager.getCurrentItem());
        assertEquals(ma.getString(R.string.wallet), ma.titleText.getText().toString());

        // Moving the pager directly also updates the bottom bar selection and the title, so the
        // two stay in step in both directions.
        ma.viewPager.setCurrentItem(3, false);
        assertEquals(R.id.nav_insta, ma.bottomNav.getSelectedItemId());
        assertEquals("خدمات اینستاگرام  ", ma.titleText.getText().toString());

        ma.supportButton.performClick();
        assertEquals(S.class.getName(), shadowOf(ma).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void balanceErrorSendsTheUserBackToSignIn() {
        OrderServer.start().addUser("09120000502", "5002", 100);
        // The stored code does not match the registered one, so the server refuses the balance
        // request.
        SharedPreferences prefs = signIn("09120000502", "9999");
        MA ma = Robolectric.buildActivity(MA.class).setup().get();

        assertTrue(Await.until(ma::isFinishing, 10000));
        Intent started = shadowOf(ma).getNextStartedActivity();
        assertEquals(SA.class.getName(), started.getComponent().getClassName());
        // Both keys are removed, not just set to empty values.
        assertNull(prefs.getString("phone", null));
        assertFalse(prefs.contains("code"));
    }
}
