/*
 * Signs a seeded user in through the saved preferences, then opens the main activity on its fifth
 * page. It checks that the YouTube list loaded from the order server shows the heading and the
 * comment service. It then checks that tapping that service starts OCC with the service's id,
 * category, title, platform and order label as extras.
 */
package youtube;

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
public class YoutubeFragmentTest {

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void listsYouTubeServicesAndOpensTheOrderScreen() {
        OrderServer.start().addUser("09120000603", "6003", 0);
        // The saved phone and code are the ones the server user was created with, so the server's
        // phone-and-code check accepts them.
        RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", Context.MODE_PRIVATE).edit()
                .putString("phone", "09120000603").putString("code", "6003").commit();
        MA activity = Robolectric.setupActivity(MA.class);
        activity.viewPager.setCurrentItem(4, false);
        // The page's fragment is not there at once, and polling with the looper idled gives the
        // pager time to add it.
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("f4") != null, 5000);
        YoutubeFragment page = (YoutubeFragment) activity.getSupportFragmentManager().findFragmentByTag("f4");

        // Position 3 is the fourth entry of the youTube list: the heading, then services 21, 22
        // and 23. That puts the comment service at 3.
        assertTrue(Await.until(() -> page.recyclerView.findViewHolderForAdapterPosition(3) != null, 10000));
        assertEquals(View.INVISIBLE, page.progressBar.getVisibility());
        assertEquals("خدمات یوتیوب", ((TextView) page.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_service_title_insta)).getText().toString());
        View row = page.recyclerView.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("کامنت یوتیوب", ((TextView) row.findViewById(R.id.textSubject)).getText().toString());

        row.findViewById(R.id.cardItem).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(dev.brimeria.peltarex.order.OCC.class.getName(), started.getComponent().getClassName());
        // The values "23" and "comment" come from Catalogue's YouTube comment entry, and the order
        // label is its order_text.
        assertEquals("23", started.getStringExtra("id"));
        assertEquals("comment", started.getStringExtra("order_category"));
        assertEquals("کامنت یوتیوب", started.getStringExtra("title"));
        assertEquals("youTube", started.getStringExtra("type"));
        assertEquals("لینک ویدیو:", started.getStringExtra("textOrderType"));
    }
}
