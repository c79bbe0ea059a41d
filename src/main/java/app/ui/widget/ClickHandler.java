/*
 * Sends clicks from many screens through one listener class. The int kind chosen at construction
 * picks a branch in onClick, and that branch casts target to the type it expects, so a kind paired
 * with the wrong target fails with ClassCastException. The branches forward a tap to a TapTarget,
 * open a store page, check an order form before submitting it, empty a picked-item list, close
 * dialogs, act on a two-button dialog's type, or reload a service list. Any kind outside 0 to 7
 * falls to the default branch, which treats target as a YoutubeFragment.
 */
package app.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.OA;
import dev.brimeria.peltarex.order.OH;
import dev.brimeria.peltarex.ui.insta.InstaF;
import dev.brimeria.peltarex.ui.tel.TelF;
import app.dialogs.MainDialog;
import app.dialogs.TwoButtonDialog;
import list.ItemListFragment;
import androidx.core.content.ContextCompat;
import app.peltarex.ui.BuyItemsFragment;
import app.peltarex.ui.EditBackgroundAnimatorCallback;
import app.peltarex.ui.PurchaseCallback;
import youtube.YoutubeFragment;

public final class ClickHandler implements View.OnClickListener
{
    /**
     * Selects the branch in onClick; 0 to 7 have their own cases and every other value takes the
     * default one.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; each branch casts it without checking, so its runtime
     * type must match kind.
     */
    public final Object target;

    public ClickHandler(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        // Only the kind 1 branch sets and reads this flag.
        boolean hasBazaar;

        switch (kind)
        {
            case 0:
                ((TapTarget) target).onTap();
                break;
            case 1: {
                BuyItemsFragment fragment = (BuyItemsFragment) target;

                hasBazaar = true;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, and
                    // that exception is the only way this check learns it; flags 0 asks for no
                    // extra package details.
                    fragment.activity.getPackageManager().getPackageInfo("com.farsitel.bazaar", 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                    // Bazaar is not installed
                    hasBazaar = false;
                }

                if (hasBazaar) {
                    // With the store app present, the intent is pinned to its package and points
                    // at the details page for this app's own package name.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("bazaar://details?id=" + fragment.activity.getPackageName()));
                    intent.setPackage("com.farsitel.bazaar");
                    fragment.startActivity(intent);
                } else {
                    // Without the store app, a web page is opened in whatever app handles the
                    // link; if none does, the exception is only logged and the click has no
                    // visible effect.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://cafebazaar.ir/install"));
                    try {
                        fragment.startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            }
            case 2: {
                OA activity = (OA) target;
                // The checks run in a fixed order: empty link, then empty count, then a link
                // shorter than 3 characters. Only the first failing check is reported, and each
                // one returns before submitOrder. For example, link "ab" with count "10" passes
                // the first two checks and fails the length check.
                String id = activity.linkInput.getText().toString();
                String am = activity.countInput.getText().toString();

                if (id.length() == 0) {
                    // Scrolls so the faulty field is visible, gives it the error background, and
                    // shakes it in 100 ms runs repeated 5 times; the callback passed to onEnd runs
                    // when the shake ends, and a Snackbar shows the message.
                    activity.scrollView.scrollTo(0, activity.linkInput.getTop());
                    activity.linkInput.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.edit_error_shape));
                    YoYo.with(Techniques.Shake).duration(100)
                            .repeat(5).onEnd(new EditBackgroundAnimatorCallback(activity, 0))
                            .playOn(activity.linkInput);
                    Snackbar.make(view, "\u0644\u0637\u0641\u0627 \u0627\u06cc\u062f\u06cc \u06cc\u0627 \u0644\u06cc\u0646\u06a9 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.", Snackbar.LENGTH_LONG).show();
                    return;
                }
                if (am.length() == 0) {
                    activity.scrollView.scrollTo(0, activity.countInput.getTop());
                    activity.countInput.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.edit_error_shape));
                    YoYo.with(Techniques.Shake).duration(100)
                            .repeat(5).onEnd(new PurchaseCallback(activity, 1))
                            .playOn(activity.countInput);
                    Snackbar.make(view, "\u0644\u0637\u0641\u0627 \u062a\u0639\u062f\u0627\u062f \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // Reached only when both fields are non-empty; a link of 1 or 2 characters is
                // rejected here, and one of exactly 3 passes.
                if (id.length() < 3) {
                    activity.scrollView.scrollTo(0, activity.linkInput.getTop());
                    activity.linkInput.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.edit_error_shape));
                    YoYo.with(Techniques.Shake).duration(100)
                            .repeat(5).onEnd(new EditBackgroundAnimatorCallback(activity, 1))
                            .playOn(activity.linkInput);
                    Snackbar.make(view, "\u0644\u06cc\u0646\u06a9 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a.", Snackbar.LENGTH_LONG).show();
                    return;
                }

                // Hides the soft keyboard for the clicked view's window before the order is
                // submitted.
                InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                IBinder token = view.getWindowToken();
                imm.hideSoftInputFromWindow(token, 0);
                activity.submitOrder();
                break;
            }
            case 3: {
                ItemListFragment fragment = (ItemListFragment) target;
                // The size is read before clear because notifyItemRangeRemoved needs the old
                // count; read after clear it would be 0, and the adapter would be told that
                // nothing was removed.
                int count = fragment.items.size();
                fragment.items.clear();
                RecyclerView.Adapter adapter = fragment.adapter;
                adapter.notifyItemRangeRemoved(0, count);
                // After the list is emptied, the selection is reset to -1 with text "0" and only
                // then is the fragment dismissed.
                fragment.setSelection(-1, "0");
                fragment.dismiss();
                break;
            }
            case 4:
                MainDialog fragment = (MainDialog) target;
                fragment.dismiss();
                // The result is not used
                fragment.messageType.equals("loginToBazaar");
                break;
            case 5:
                TwoButtonDialog twoButtonDialog = (TwoButtonDialog) target;

                // Dispatches on the dialog's type string; a type other than the three handled ones
                // does nothing and leaves the dialog open.
                switch (twoButtonDialog.type) {
                    case "buyC": {
                        // buyC stores true under key buy in the private preferences file buy and
                        // then finishes the host; apply updates memory at once and writes to disk
                        // in the background.
                        twoButtonDialog.activity.getSharedPreferences("buy", Context.MODE_PRIVATE).edit().putBoolean("buy", true).apply();
                        twoButtonDialog.host.finish();
                        break;
                    }
                    case "okOA": {
                        // okOA stores false under the same key, starts OH, and then finishes the
                        // host, so going back from OH does not return to it.
                        twoButtonDialog.activity.getSharedPreferences("buy", Context.MODE_PRIVATE).edit().putBoolean("buy", false).apply();
                        twoButtonDialog.startActivity(new Intent(twoButtonDialog.activity, OH.class));
                        twoButtonDialog.host.finish();
                        break;
                    }
                    case "buyCoinFailure": {
                        // Dismisses first, then builds a prefilled mail carrying the dialog's
                        // phone, token and sku for the user to complete and send.
                        twoButtonDialog.dismiss();

                        Context context = twoButtonDialog.activity;

                        String managerPhoneNumber = twoButtonDialog.phone;
                        String token = twoButtonDialog.token;
                        String productId = twoButtonDialog.sku;

                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        // NEW_TASK lets startActivity work even if this context is not an
                        // Activity.
                        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "TurboFollower");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, managerPhoneNumber + "\nmyket 6.0-15" + "\n"
                                + "token: " + token + "\n"
                                + "productID: " + productId + "\n"
                                + " \u0644\u0637\u0641\u0627 \u0627\u06cc\u0646\u062c\u0627 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f:" + "\n");

                        // Pinning the package means resolveActivity finds a handler only when that
                        // one mail app is installed; otherwise a toast is shown and no chooser
                        // appears.
                        emailIntent.setPackage("com.google.android.gm");

                        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(emailIntent);
                        } else {
                            Toast.makeText(context, "\u0628\u0631\u0646\u0627\u0645\u0647 Gmail \u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                }
                break;
            case 6: {
                // Kinds 6 and 7 and the default branch all just call loadServices; they differ
                // only in which fragment type target is cast to.
                InstaF instaF = (InstaF) target;
                instaF.loadServices();
                break;
            }
            case 7: {
                TelF telF = (TelF) target;
                telF.loadServices();
                break;
            }
            default: {
                YoutubeFragment youtubeFragment = (YoutubeFragment) target;
                youtubeFragment.loadServices();
                break;
            }
        }
    }
}
