/*
 * Shows a dialog fragment whose title, button label and final amount come from its arguments, then
 * animates a counter. onViewCreated binds the views and posts a TickerRunnable, which sets random
 * numbers on the TickerView through the same Handler before it shows the message value. The host
 * must be a FragmentActivity for onAttach and an MA for onDismiss, which reports the dismissal
 * with the key "free". The runnable reads and writes tickCount, tickerView, messageView and
 * message directly, so onCreateView and onViewCreated must set those fields before it first runs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import com.robinhood.ticker.TickerView;

import dev.brimeria.peltarex.order.MA;

import app.ui.widget.ButtonClickListener;

import java.util.Objects;

public class FreeMoneyDialog extends DialogFragment {
    public static final int DEFAULT_COUNT = 0;
    public String buttonText;
    public Bundle arguments;
    public CardView okButton;
    public String message;
    public TextView messageView;
    public FragmentActivity host;
    public String title;
    /**
     * Ticks done so far; TickerRunnable increments it and stops showing random values once it
     * reaches 20.
     */
    public int tickCount = 0;
    public String type;
    public TickerView tickerView;

    public Dialog dialog;

    /**
     * Commits the fragment in its own transaction. An IllegalStateException, such as one raised
     * after the host's state is saved, is logged and swallowed, and the dialog then does not
     * appear.
     */
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            fragmentManager.beginTransaction().add(this, "MainDias").commit();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        arguments = this.getArguments();
        Bundle bundle2 = this.arguments;
        // Defaults apply only when arguments exist; with no arguments, type, title, message and
        // buttonText all stay null.
        if (bundle2 != null) {
            type = bundle2.getString("type", "type");
            title = this.arguments.getString("title", "title");
            message = this.arguments.getString("message", "message");
            buttonText = this.arguments.getString("btnText", "btnText");
            this.arguments.getString("btnTwoText", "btnTwoText");
        }
        return layoutInflater.inflate(dev.brimeria.peltarex.R.layout.free_m, viewGroup, false);
    }

    @Override
    public final void onAttach(Context context) {
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        this.host = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        dialog = this.getDialog();
        // getDialog returns null when the fragment is not shown as a dialog; this check throws
        // NullPointerException at that point rather than at a later use.
        Objects.requireNonNull(dialog);
        this.dialog.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this.host, android.R.color.transparent));
        Objects.requireNonNull(this.dialog);
        // Forces right-to-left layout.
        this.dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        this.messageView = view.findViewById(dev.brimeria.peltarex.R.id.textMessageFree);
        ((TextView) view.findViewById(dev.brimeria.peltarex.R.id.textTitleFree)).setText(this.title);
        this.okButton = view.findViewById(dev.brimeria.peltarex.R.id.btnOkMainFree);
        ((TextView) view.findViewById(dev.brimeria.peltarex.R.id.textBtnOkFree)).setText(this.buttonText);
        this.tickerView = view.findViewById(dev.brimeria.peltarex.R.id.textFreeMoney);
        this.tickerView.setCharacterLists("0123456789");
        this.tickerView.setText(String.valueOf(DEFAULT_COUNT));
        this.okButton.setOnClickListener(new ButtonClickListener(8, this));
        Handler handler = new Handler();
        // The first tick fires 300 ms after the view is created, and the runnable then reposts
        // itself on this same Handler.
        handler.postDelayed(new TickerRunnable(this, handler), 300);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        ((MA) this.host).onDialogDismissed("free");
    }
}
