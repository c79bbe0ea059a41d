/*
 * Tests the order screens OA, OTVA and OCC against OrderServer, started with the same extras the
 * service lists send. Before each test, a signed-in user with 10,000 is set up. Each screen first
 * fetches and shows the balance, then prices the inputs and posts the order. An unconfirmed user
 * goes through AuthDialog and the order is retried, while a confirmed one goes straight to the
 * result dialog. The last test feeds a malformed balance reply to each screen's callback.
 */
package dev.brimeria.peltarex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import dev.brimeria.peltarex.R;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialogs.AuthDialog;
import app.ime.CallbackHandler;
import app.peltarex.ui.ChannelCallback;
import app.peltarex.ui.CheckoutCallback;
import app.peltarex.ui.OrdersResponseListener;
import app.peltarex.ui.PurchaseCallback;
import app.scheduler.ResultHandler;
import app.dialogs.TwoButtonDialog;
import comments.CommentsDialog;
import orderserver.OrderServer;
import testsupport.Await;

/** The order screens against the order server stand-in, started as the service lists start them. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Waits for background work to settle before the next test runs.
     */
    @After
    public void settle() {
        Await.settle();
    }

    private static final String PHONE = "09120000001";
    private static final String CODE = "4321";
    /**
     * Kept so tests can confirm identity and read back placed orders and balances.
     */
    private OrderServer server;

    @Before
    public void signIn() {
        server = OrderServer.start();
        server.addUser(PHONE, CODE, 10000);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("saveUser", Context.MODE_PRIVATE).edit()
                .putString("phone", PHONE).putString("code", CODE).commit();
        // Stores "yes" under "ac" in a second preferences file before any screen starts.
        context.getSharedPreferences("ac", Context.MODE_PRIVATE).edit().putString("ac", "yes").commit();
    }

    /** Starts a screen with the extras OrderClickListener puts, then waits for the balance. */
    private <T extends Activity> T open(Class<T> screen, String id, String category, String orderText,
                                        int coinId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("title", "service " + id).putExtra("id", id).putExtra("info", "info " + id)
                .putExtra("order_category", category).putExtra("type", "instagram")
                .putExtra("textOrderType", orderText);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TextView coin = activity.findViewById(coinId);
        assertTrue(Await.until(() -> coin.getText().toString().equals("10,000 تومان"), 5000));
        return activity;
    }

    private static Fragment dialog(FragmentActivity activity) {
        // AuthDialog and TwoButtonDialog both use the tag "MainDias", so callers tell the current
        // dialog apart by its type.
        return activity.getSupportFragmentManager().findFragmentByTag("MainDias");
    }

    /**
     * Depth-first search of the view tree for a TextView with exactly this text, used for messages
     * that no field holds.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void orderWithTooShortLinkIsRefused() {
        OA oa = open(OA.class, "1", "main", "آیدی یا لینک پیج:", R.id.textCoinOa);
        oa.countInput.setText("10");
        // A two-character link is refused before any request is sent.
        oa.linkInput.setText("ab");
        oa.submitCard.performClick();

        View root = oa.getWindow().getDecorView();
        assertTrue(Await.until(() -> shows(root, "لینک اشتباه است."), 2000));
        // The button returns to its idle look, with the spinner hidden and the label shown, and
        // the server has no order.
        assertEquals(View.INVISIBLE, oa.orderProgressBar.getVisibility());
        assertEquals(View.VISIBLE, oa.orderButtonText.getVisibility());
        assertTrue(server.orders(PHONE).isEmpty());
    }

    @Test
    public void firstOrderIsPricedConfirmedThroughAuthDialogAndPlaced() {
        OA oa = open(OA.class, "1", "main", "آیدی یا لینک پیج:", R.id.textCoinOa);
        oa.countInput.setText("10");
        // 10 units of service 1 price at 300; the shown text has two spaces before the currency.
        assertTrue(Await.until(() -> oa.resultPriceText.getText().toString().equals("300  تومان"), 5000));
        oa.linkInput.setText("https://instagram.example/page");
        // The link preview mirrors the input as typed.
        assertEquals("https://instagram.example/page", oa.linkPreview.getText().toString());
        oa.submitCard.performClick();

        // The server has not confirmed this user's identity yet: the app asks for the national code.
        assertTrue(Await.until(() -> dialog(oa) instanceof AuthDialog && dialog(oa).getView() != null, 5000));
        // The dialog's number field is filled with the signed-in phone, and nothing is ordered
        // until identity is confirmed.
        AuthDialog auth = (AuthDialog) dialog(oa);
        assertEquals(PHONE, auth.numberInput.getText().toString());
        assertTrue(server.orders(PHONE).isEmpty());
        // Once the national code is checked, the app sends the same order again.
        auth.melliInput.setText("0012345679");
        auth.checkButton.performClick();

        // Confirmed: the order is sent again and placed.
        assertTrue(Await.until(() -> dialog(oa) instanceof TwoButtonDialog, 5000));
        List<Map<String, String>> orders = server.orders(PHONE);
        assertEquals(1, orders.size());
        assertEquals("https://instagram.example/page", orders.get(0).get("link"));
        assertEquals("10", orders.get(0).get("count"));
        assertEquals("300", orders.get(0).get("price"));
        // 10,000 minus 300 leaves 9,700, first on the server and then on screen.
        assertEquals(9700, server.balance(PHONE));
        assertTrue(Await.until(() -> oa.balanceText.getText().toString().equals("9,700 تومان"), 5000));
    }

    @Test
    public void viewOrderWithSpeedAndPostCountIsPricedAndPlaced() {
        // Identity is confirmed beforehand, so no AuthDialog appears and the first submit places
        // the order.
        server.confirmIdentity(PHONE);
        OTVA otva = open(OTVA.class, "13", "view", "لینک کانال:", R.id.textCoinOtva);
        otva.linkEdit.setText("https://t.example/channel");
        otva.viewCountEdit.setText("100");
        otva.postCountEdit.setText("5");
        // The list hides the current choice ("متوسط"), so its second row is "زیاد" (fast, 150%).
        otva.speedSpinner.getListView().performItemClick(null, 1, 1);
        assertEquals("زیاد", otva.speedFactorText.getText().toString());
        // With 100 views, 5 posts and the fast option, the price shown is 750.
        assertTrue(Await.until(() -> otva.resultPriceText.getText().toString().equals("750  تومان"), 5000));

        otva.submitCard.performClick();
        assertTrue(Await.until(() -> dialog(otva) instanceof TwoButtonDialog, 5000));
        Map<String, String> order = server.orders(PHONE).get(0);
        assertEquals("fast", order.get("speed"));
        assertEquals("5", order.get("post_count"));
        assertEquals("100", order.get("count"));
        assertEquals("750", order.get("price"));
        // 10,000 minus 750 leaves 9,250. The order carries speed fast, post_count 5 and count 100,
        // and the button label is visible again.
        assertEquals(9250, server.balance(PHONE));
        assertEquals(View.VISIBLE, otva.orderButtonText.getVisibility());
    }

    @Test
    public void commentOrderIsPlacedWithBothComments() throws Exception {
        server.confirmIdentity(PHONE);
        OCC occ = open(OCC.class, "4", "comment", "لینک پست:", R.id.textCoinOcm);
        occ.linkEdit.setText("https://instagram.example/p/1");
        occ.commentEdit.setText("great, thanks");
        // Each click adds the current text as a comment; two comments price at 300.
        occ.addCommentButton.performClick();
        occ.commentEdit.setText("second");
        occ.addCommentButton.performClick();
        assertEquals("2  عدد", occ.commentCountText.getText().toString());
        assertTrue(Await.until(() -> occ.resultText.getText().toString().equals("300  تومان"), 5000));

        // Opens the dialog tagged "ShowComments", which lists the comments in the order they were
        // added.
        occ.selectedCommentsCard.performClick();
        assertTrue(Await.until(() -> occ.getSupportFragmentManager().findFragmentByTag("ShowComments") != null
                && occ.getSupportFragmentManager().findFragmentByTag("ShowComments").getView() != null, 2000));
        ListView list = ((CommentsDialog) occ.getSupportFragmentManager().findFragmentByTag("ShowComments")).listView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("second", list.getAdapter().getItem(1));
        ((CommentsDialog) occ.getSupportFragmentManager().findFragmentByTag("ShowComments")).dismiss();

        occ.submitCard.performClick();
        assertTrue(Await.until(() -> dialog(occ) instanceof TwoButtonDialog, 5000));
        // Comments travel as a JSON array of objects with a comment field. The ASCII comma typed
        // in the first one arrives as U+060C, the Arabic comma, while the second is unchanged.
        JSONArray sent = new JSONArray(server.orders(PHONE).get(0).get("comments"));
        assertEquals(2, sent.length());
        assertEquals("great\u060c thanks", sent.getJSONObject(0).getString("comment"));
        assertEquals("second", sent.getJSONObject(1).getString("comment"));
        // 300 for the two comments leaves 9,700.
        assertEquals(9700, server.balance(PHONE));
    }

    @Test
    public void balanceReplyThatIsNotAPlainIntegerLeavesTheShownBalance() {
        // A reply ending in CRLF keeps its "\r" after the app strips spaces and newlines.
        String reply = "10500\r\n";
        // Each screen is opened in turn and first shows the real 10,000. Its callback then
        // receives the malformed reply and must leave that text unchanged.
        OA oa = open(OA.class, "1", "main", "x", R.id.textCoinOa);
        new PurchaseCallback(oa, 0).onResponse(reply);
        assertEquals("10,000 تومان", oa.balanceText.getText().toString());
        OTVA otva = open(OTVA.class, "13", "view", "x", R.id.textCoinOtva);
        new ChannelCallback(otva, 1).onResponse(reply);
        assertEquals("10,000 تومان", otva.coinText.getText().toString());
        OCC occ = open(OCC.class, "4", "comment", "x", R.id.textCoinOcm);
        new CheckoutCallback(occ, 0).onResponse(reply);
        assertEquals("10,000 تومان", occ.coinText.getText().toString());
        OH oh = open(OH.class, "1", "main", "x", R.id.textCoinOH);
        new OrdersResponseListener(oh).onResponse(reply);
        assertEquals("10,000 تومان", oh.coinText.getText().toString());
        S s = open(S.class, "1", "main", "x", R.id.textCoinS);
        new CallbackHandler(10, s).onResponse(reply);
        assertEquals("10,000 تومان", s.coinText.getText().toString());
        // MA is opened the same way, but is checked through ResultHandler and its balanceText
        // field.
        MA ma = open(MA.class, "1", "main", "x", R.id.balanceText);
        new ResultHandler(ma, 0, "main").onResponse(reply);
        assertEquals("10,000 تومان", ma.balanceText.getText().toString());
    }
}
