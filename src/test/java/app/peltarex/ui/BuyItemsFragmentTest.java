/*
 * Drives the wallet page of MA end to end under Robolectric, using OrderServer and BillingHelper.
 * Each test registers a user with a balance of 1,000 and stores the sign-in in the "saveUser"
 * preferences. It may also install the store package, then starts MA, waits for the balance, opens
 * the wallet tab and waits until all three packs are bound. Tapping a pack then takes one of two
 * paths. Without the store, a snackbar offers it; with the store, a purchase runs that
 * BillingHelper answers as unpaid or paid.
 */
package app.peltarex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;

import billing.BillingHelper;
import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.MA;
import model.BuyItem;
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
public class BuyItemsFragmentTest {

    /**
     * Waits for background work a test started to settle before the next test runs.
     */
    @After
    public void settle() {
        Await.settle();
    }

    private MA ma;
    private BuyItemsFragment wallet;

    /** Opens the wallet page of a signed-in user and waits for the pack list. */
    private void openWallet(String phone, String code, boolean myketInstalled) {
        // The user must exist first, because MA reads the stored phone and code at start and asks
        // the server for this balance.
        OrderServer.start().addUser(phone, code, 1000);
        RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", Context.MODE_PRIVATE).edit()
                .putString("phone", phone).putString("code", code).commit();
        // The purchase path depends on whether this package is installed; without it, a tap only
        // offers the store.
        if (myketInstalled) {
            PackageInfo myket = new PackageInfo();
            myket.packageName = "ir.mservices.market";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(myket);
        }
        ma = Robolectric.buildActivity(MA.class).setup().get();
        // A non-empty balance shows that the first server round trip has finished, so the bottom
        // bar can be used.
        assertTrue(Await.until(() -> ma.balanceText.getText().length() > 0, 10000));
        ma.findViewById(R.id.nav_wallet).performClick();
        assertTrue(Await.until(() -> {
            for (Fragment f : ma.getSupportFragmentManager().getFragments()) {
                if (f instanceof BuyItemsFragment && f.getView() != null) wallet = (BuyItemsFragment) f;
            }
            // A view holder at position 2 means the third and last pack is laid out and clickable.
            return wallet != null && wallet.recyclerView.findViewHolderForAdapterPosition(2) != null;
        }, 10000));
        assertEquals(3, wallet.adapter.getItemCount());
    }

    /**
     * Clicks the row at the position and returns the matching BuyItem so its flags can be checked
     * afterwards.
     */
    private BuyItem tap(int position) {
        wallet.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (BuyItem) wallet.items.get(position);
    }

    @Test
    public void withoutMyketOffersTheStoreAndKeepsThePackTappable() {
        openWallet("09120000531", "5031", false);
        BuyItem pack = tap(0);
        assertTrue(pack.active);
        // Without the store package the pack stays active and a snackbar appears. Its action must
        // start an activity for the store's web page.
        assertTrue(Await.until(() -> ma.findViewById(com.google.android.material.R.id.snackbar_action) != null, 5000));
        ma.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals("https://myket.ir/", shadowOf(ma).getNextStartedActivity().getDataString());
    }

    @Test
    public void unpaidPurchaseRestoresThePack() {
        openWallet("09120000532", "5032", true);
        BuyItem pack = tap(0);
        // With the store installed, a tap marks the pack inactive and shows its guide until the
        // purchase resolves.
        assertFalse(pack.active);
        assertTrue(pack.guide);

        // The purchase is not paid, so the pack becomes active again, the guide is hidden and the
        // server balance stays at 1,000.
        assertTrue(Await.until(() -> pack.active, 10000));
        assertFalse(pack.guide);
        assertEquals(1000, OrderServer.start().balance("09120000532"));
    }

    @Test
    public void paidPurchaseRaisesTheBalance() {
        openWallet("09120000533", "5033", true);
        // Makes the next purchase succeed; the pack at position 1 is coin_50000.
        BillingHelper.payNextPurchase();
        BuyItem pack = tap(1);
        assertEquals("coin_50000", pack.name);

        // The starting 1,000 must become 56,000 on screen, formatted with a grouping comma and the
        // currency suffix, and on the server as well.
        assertTrue(Await.until(() -> ma.balanceText.getText().toString().equals("56,000 تومان"), 10000));
        assertEquals(56000, OrderServer.start().balance("09120000533"));
        assertTrue(pack.active);
    }
}
