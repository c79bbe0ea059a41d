/*
 * Robolectric tests for UserF, the profile page inside MA. open registers a user on OrderServer,
 * stores the same credentials in "saveUser", builds MA and waits for a UserF whose view exists.
 * The free-credit test checks that the first grant adds 500, raises the rate dialog and records
 * the rating. A second request must bring a 12-hour limit message and leave the balance unchanged.
 * The menu test checks the buttons for about, support, order history and wallet.
 */
package dev.brimeria.peltarex.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import app.dialog.FreeMoneyDialog;
import app.dialogs.MainDialog;
import dev.brimeria.peltarex.order.MA;
import dev.brimeria.peltarex.order.OH;
import dev.brimeria.peltarex.R;
import orderserver.OrderServer;
import rate.RateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.Await;

/**
 * Tests run on a fixed 411 by 891 dp screen configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UserFTest {

    @After
    public void settle() {
        Await.settle();
    }

    private MA ma;
    private UserF page;

    /**
     * The balance is the starting credit on the server; the free-credit test starts at 1000 so
     * that the grant gives 1500.
     */
    private void open(String phone, String code, long balance) {
        OrderServer.start().addUser(phone, code, balance);
        RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", Context.MODE_PRIVATE).edit()
                .putString("phone", phone).putString("code", code).commit();
        ma = Robolectric.buildActivity(MA.class).setup().get();
        // Polls MA's attached fragments until a UserF with an inflated view is found and stores it
        // in page; this fails after ten seconds otherwise.
        assertTrue(Await.until(() -> {
            for (Fragment f : ma.getSupportFragmentManager().getFragments()) {
                if (f instanceof UserF && f.getView() != null) page = (UserF) f;
            }
            return page != null;
        }, 10000));
    }

    /**
     * The free-money dialog and MainDialog are both shown under the tag "MainDias", and the rate
     * dialog under "Rate".
     */
    private Fragment dialog(String tag) {
        return ma.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void showsOrderCountsAndGrantsFreeCreditOnce() {
        open("09120000521", "5021", 1000);
        assertTrue(page.textUserName.getText().toString().endsWith("09120000521"));
        assertTrue(Await.until(() -> page.textAllOrders.getText().toString().equals("0"), 10000));
        assertEquals("0", page.textDoneOrders.getText().toString());
        assertEquals("0", page.textInProgressOrders.getText().toString());

        page.btnFreeMoney.performClick();
        assertTrue(Await.until(() -> dialog("MainDias") instanceof FreeMoneyDialog, 10000));
        FreeMoneyDialog free = (FreeMoneyDialog) dialog("MainDias");
        // Seven seconds of main-looper time let the ticker reach its final value of 500 before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("500", free.tickerView.getText());
        assertTrue(free.messageView.getText().toString().contains("500"));

        free.okButton.performClick();
        // 1000 plus the 500 grant gives "1,500 تومان" on MA; the rate dialog must be showing by
        // then as well.
        assertTrue(Await.until(() -> ma.balanceText.getText().toString().equals("1,500 تومان")
                && dialog("Rate") instanceof RateDialog, 10000));
        // The rate button must store 1 under "bazaar" in MA's settings preferences and open the
        // install link.
        dialog("Rate").getView().findViewById(R.id.btnRate).performClick();
        assertEquals(1, ma.settingsPrefs.getInt("bazaar", 0));
        assertEquals("https://cafebazaar.ir/install", shadowOf(ma).getNextStartedActivity().getDataString());

        // The second request must be refused with a "limitFree" MainDialog naming 12 hours and 0
        // minutes, and the server balance must stay at 1500.
        page.btnFreeMoney.performClick();
        assertTrue(Await.until(() -> dialog("MainDias") instanceof MainDialog, 10000));
        MainDialog limit = (MainDialog) dialog("MainDias");
        assertEquals("limitFree", limit.messageType);
        assertTrue(limit.message, limit.message.contains("12 ساعت و 0 دقیقه"));
        assertEquals(1500, OrderServer.start().balance("09120000521"));
    }

    @Test
    public void menuButtonsOpenAboutTheWalletOrdersAndMail() {
        open("09120000522", "5022", 0);

        page.btnAboutUs.performClick();
        assertTrue(Await.until(() -> dialog("MainDias") instanceof MainDialog, 10000));
        MainDialog about = (MainDialog) dialog("MainDias");
        assertEquals("درباره ما", about.title);
        assertTrue(about.message, about.message.startsWith("این اپ خدمات"));

        page.btnSupport.performClick();
        // With no mail app present, support only produces this toast.
        assertEquals("Gmail App is not installed.", ShadowToast.getTextOfLatestToast());

        page.btnAllOrders.performClick();
        Intent started = shadowOf(ma).getNextStartedActivity();
        assertEquals(OH.class.getName(), started.getComponent().getClassName());

        page.btnMoney.performClick();
        // The wallet button moves MA's pager to item 1 instead of starting an activity.
        assertEquals(1, ma.viewPager.getCurrentItem());
    }
}
