/*
 * A Robolectric test for TelF, MA's Telegram page. It signs in a zero-balance user through
 * OrderServer and "saveUser", selects the Telegram tab and takes the fragment tagged "f2". It then
 * waits for the list and checks its heading and the row at adapter position 3. Clicking that row
 * must start OTVA with the view-order extras.
 */
package dev.brimeria.peltarex.ui.tel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.MA;

import orderserver.OrderServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class TelFTest {

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void listsTelegramServicesAndOpensTheOrderScreen() {
        OrderServer.start().addUser("09120000602", "6002", 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", Context.MODE_PRIVATE).edit()
                .putString("phone", "09120000602").putString("code", "6002").commit();
        // setupActivity builds MA and runs it through create, start and resume in one call.
        MA activity = Robolectric.setupActivity(MA.class);
        activity.bottomNav.setSelectedItemId(R.id.nav_tel);
        // The wait is not asserted; a missing "f2" shows up as a null page on the next lines.
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("f2") != null, 5000);
        TelF page = (TelF) activity.getSupportFragmentManager().findFragmentByTag("f2");

        // Rows are found by adapter position rather than by child index, so the check holds
        // whatever children are laid out; position 3 being bound means the list has loaded that
        // far.
        assertTrue(Await.until(() -> page.recyclerView.findViewHolderForAdapterPosition(3) != null, 10000));
        // The progress bar must be hidden once rows are bound.
        assertEquals(View.INVISIBLE, page.progressBar.getVisibility());
        assertEquals("خدمات تلگرام", ((TextView) page.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_service_title_insta)).getText().toString());
        View row = page.recyclerView.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("بازدید پست تلگرام", ((TextView) row.findViewById(R.id.textSubject)).getText().toString());

        row.findViewById(R.id.cardItem).performClick();

        // This row opens OTVA, not OA as the follower rows in the other pages do, with category
        // "view" and id "13".
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(dev.brimeria.peltarex.order.OTVA.class.getName(), started.getComponent().getClassName());
        assertEquals("13", started.getStringExtra("id"));
        assertEquals("view", started.getStringExtra("order_category"));
        assertEquals("بازدید پست تلگرام", started.getStringExtra("title"));
        assertEquals("telegram", started.getStringExtra("type"));
        assertEquals("لینک کانال:", started.getStringExtra("textOrderType"));
    }
}
