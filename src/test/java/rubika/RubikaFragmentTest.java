/*
 * A Robolectric test for RubikaFragment inside MA. It signs in a zero-balance user through
 * OrderServer and "saveUser", then moves MA's pager to page 5, whose fragment is tagged "f5". It
 * checks the loaded list's heading and first service row. Clicking that row must start OA with the
 * Rubika follower extras.
 */
package rubika;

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
public class RubikaFragmentTest {

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void listsRubikaServicesAndOpensTheOrderScreen() {
        OrderServer.start().addUser("09120000604", "6004", 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", Context.MODE_PRIVATE).edit()
                .putString("phone", "09120000604").putString("code", "6004").commit();
        MA activity = Robolectric.setupActivity(MA.class);
        // The pager is set directly, without the bottom bar; false turns the page without a smooth
        // scroll.
        activity.viewPager.setCurrentItem(5, false);
        // The wait is not asserted; a missing "f5" shows up as a null page on the next lines.
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("f5") != null, 5000);
        RubikaFragment page = (RubikaFragment) activity.getSupportFragmentManager().findFragmentByTag("f5");

        // Adapter position 1 being bound means the heading and the first service row have loaded.
        assertTrue(Await.until(() -> page.recyclerView.findViewHolderForAdapterPosition(1) != null, 10000));
        // The progress bar must be hidden once the rows are bound.
        assertEquals(View.INVISIBLE, page.progressBar.getVisibility());
        assertEquals("خدمات روبیکا", ((TextView) page.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_service_title_insta)).getText().toString());
        View row = page.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("فالوور روبیکا", ((TextView) row.findViewById(R.id.textSubject)).getText().toString());

        row.findViewById(R.id.cardItem).performClick();

        // Clicking the row starts OA with id "31", category "main", platform "rubika" and the
        // page-id input label.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(dev.brimeria.peltarex.order.OA.class.getName(), started.getComponent().getClassName());
        assertEquals("31", started.getStringExtra("id"));
        assertEquals("main", started.getStringExtra("order_category"));
        assertEquals("فالوور روبیکا", started.getStringExtra("title"));
        assertEquals("rubika", started.getStringExtra("type"));
        assertEquals("آیدی پیج:", started.getStringExtra("textOrderType"));
    }
}
