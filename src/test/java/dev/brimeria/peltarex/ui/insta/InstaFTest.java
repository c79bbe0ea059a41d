/*
 * Robolectric tests for InstaF, the Instagram page inside MA. signIn gives every test a
 * zero-balance user on a fresh OrderServer and a signed-in MA, and show selects the Instagram tab
 * and returns the fragment tagged "f3". The tests cover the loaded list and the OA intent it
 * builds, the offline error layout and its retry, and that destroying MA stops the request queues
 * of both InstaF and TelF.
 */
package dev.brimeria.peltarex.ui.insta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.MA;
import dev.brimeria.peltarex.order.OA;
import dev.brimeria.peltarex.ui.tel.TelF;

import orderserver.OrderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.android.volley.RequestQueue;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class InstaFTest {

    @After
    public void settle() {
        Await.settle();
    }

    /**
     * The controller is kept, not just the activity, so the last test can drive MA through
     * destroy.
     */
    private ActivityController<MA> screen;
    private MA activity;

    @Before
    public void signIn() {
        OrderServer.start().addUser("09120000601", "6001", 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", Context.MODE_PRIVATE).edit()
                .putString("phone", "09120000601").putString("code", "6001").commit();
        screen = Robolectric.buildActivity(MA.class).setup();
        activity = screen.get();
    }

    /** Turns MA's pager to the Instagram page, as its bottom bar does. */
    private InstaF show() {
        activity.bottomNav.setSelectedItemId(R.id.nav_insta);
        // The result of the wait is not asserted, so show returns null if "f3" never appears
        // within five seconds.
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("f3") != null, 5000);
        return (InstaF) activity.getSupportFragmentManager().findFragmentByTag("f3");
    }

    @Test
    public void listsInstagramServicesAndOpensTheOrderScreen() {
        InstaF page = show();
        // More than one child means the heading row plus at least one service row have been bound.
        assertTrue(Await.until(() -> page.recyclerView.getChildCount() > 1, 10000));
        View heading = page.recyclerView.getChildAt(0);
        assertEquals("خدمات اینستاگرام",
                ((TextView) heading.findViewById(R.id.text_service_title_insta)).getText().toString());
        View followers = page.recyclerView.getChildAt(1);
        assertEquals("فالوور اینستاگرام", ((TextView) followers.findViewById(R.id.textSubject)).getText().toString());
        ImageView icon = followers.findViewById(R.id.iconMainInsta);
        // The icon is loaded separately from the list, so it gets its own wait.
        assertTrue(Await.until(() -> icon.getDrawable() != null, 10000));

        followers.findViewById(R.id.cardItem).performClick();

        // Clicking the card starts OA directly; the extras carry the service id, category, title,
        // platform, the input label and an info text.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OA.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("id"));
        assertEquals("main", started.getStringExtra("order_category"));
        assertEquals("فالوور اینستاگرام", started.getStringExtra("title"));
        assertEquals("instagram", started.getStringExtra("type"));
        assertEquals("آیدی یا لینک پیج:", started.getStringExtra("textOrderType"));
        // Only the per-unit price of 30 is checked within the info text.
        assertTrue(started.getStringExtra("info").contains("قیمت هر عدد 30 تومان"));
    }

    @Test
    public void offlineShowsTheErrorLayoutAndTryAgainReloads() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the page must show errorLayout and keep the progress bar hidden,
        // without a wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        InstaF page = show();
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        assertEquals(View.INVISIBLE, page.progressBar.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Network is restored first; the retry must hide errorLayout at once and then reload the
        // list.
        page.tryAgainButton.performClick();

        assertEquals(View.INVISIBLE, page.errorLayout.getVisibility());
        assertTrue(Await.until(() -> page.recyclerView.getChildCount() > 1, 10000));
        assertEquals(View.INVISIBLE, page.progressBar.getVisibility());
    }

    @Test
    public void leavingTheMainScreenStopsTheListsRequestQueues() {
        // InstaF's queue is captured before switching tabs, so both pages are created and both
        // queues can be checked after destroy.
        RequestQueue insta = show().requestQueue;
        activity.bottomNav.setSelectedItemId(R.id.nav_tel);
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("f2") != null, 5000);
        RequestQueue tel = ((TelF) activity.getSupportFragmentManager().findFragmentByTag("f2")).requestQueue;
        // Both queues must report serving while MA is alive and stop doing so once it is
        // destroyed.
        assertTrue(Await.serves(insta));
        assertTrue(Await.serves(tel));

        screen.destroy();

        assertFalse(Await.serves(insta));
        assertFalse(Await.serves(tel));
    }
}
