/*
 * Shows a two-button dialog for a message passed in the arguments, including the "buyCoinFailure"
 * case, which also carries a sku and a token. onAttach keeps the attaching activity, and
 * onCreateView reads the texts and, for that case, the purchase data. onViewCreated fills the
 * two_main_dias views, loads the saved phone and wires the buttons. Each dismissal writes false
 * under "buy" in the "buy" preferences. Both listeners receive this fragment, so its public fields
 * are reachable from them.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dev.brimeria.peltarex.R;
import app.ui.widget.ClickHandler;
import app.ui.widget.ButtonClickListener;
import androidx.core.content.ContextCompat;

public class TwoButtonDialog extends DialogFragment {
    /**
     * activity comes from the onAttach context; host comes from getActivity() in onViewCreated.
     */
    public FragmentActivity activity, host;
    public Dialog dialog;
    public CardView okButton, noButton;
    public static final int DEFAULT_VALUE = 0;
    /**
     * sku and token are set only for type "buyCoinFailure" and stay null otherwise.
     */
    public String type, title, message, okText, noText, token, sku;
    public String phone;

    // Sets up the dialog window, fills in the texts and wires both buttons.
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            dialog = getDialog();
        }
                // host stays null when getActivity() returns null.
                if (getActivity() != null) {
            host = getActivity();
        }

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
        // Uses activity, so onAttach must have run; it always does before onViewCreated in the
        // fragment lifecycle.
        dialog.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));

        TextView messageTV = view.findViewById(R.id.textMessageMainDias);
        messageTV.setText(message);
        TextView titleTV = view.findViewById(R.id.textTitleMainDias);
        titleTV.setText(title);

        okButton = view.findViewById(R.id.btnOkMainDias);
        noButton = view.findViewById(R.id.btnNoMainDias);
        TextView okButtonTV = view.findViewById(R.id.textBtnOkMainDias);
        TextView noButtonTV = view.findViewById(R.id.textBtnNoMainDias);
        okButtonTV.setText(okText);
        noButtonTV.setText(noText);
        // Falls back to "nul" when no phone was saved.
        phone = activity.getSharedPreferences("saveUser", Context.MODE_PRIVATE).getString("phone", "nul");

        // The two buttons use different listener classes: ButtonClickListener with 7, ClickHandler
        // with 5.
        okButton.setOnClickListener(new ButtonClickListener(7, this));

        noButton.setOnClickListener(new ClickHandler(5, this));
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    public Bundle bundle;

    public TwoButtonDialog() {

    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, however the dialog was closed, so the "buy" flag reads false
        // afterwards.
        activity.getSharedPreferences("buy", Context.MODE_PRIVATE).edit().putBoolean("buy", false).apply();

    }

    /**
     * The tag argument is ignored; a commit after the host saved its state throws
     * IllegalStateException, which is logged, and the dialog is not shown.
     */
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            fragmentManager.beginTransaction().add(this, "MainDias").commit();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bundle = getArguments();

        if (bundle != null) {
            // When arguments exist, type falls back to "type" rather than null, so the equals
            // check below always has a string to call on.
            type = bundle.getString("type" , "type");
            title = bundle.getString("title" , "title");
            message = bundle.getString("message" , "message");
            okText = bundle.getString("btnText" , "btnText");
            noText = bundle.getString("btnTwoText" , "btnTwoText");

            // Example: type "buyCoinFailure" with no "sku" key gives sku = "sku". Any other type
            // leaves sku and token null.
            if (type.equals("buyCoinFailure")) {
                sku = bundle.getString("sku", "sku");
                token = bundle.getString("token", "token");
            }


        }

        // Inflated without attaching, because the dialog window hosts the view.
        View view = inflater.inflate(R.layout.two_main_dias, container, false);
        return view;



    }


}
