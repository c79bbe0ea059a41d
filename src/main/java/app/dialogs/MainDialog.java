/*
 * Shows a single-button message dialog whose title, message and button text come from the fragment
 * arguments. onAttach keeps the activity. onCreateView copies the "type", "title", "message" and
 * "btnText" arguments into fields. onViewCreated then styles the window and writes those fields
 * into the main_dias views. Arguments therefore have to be set before the fragment is shown. The
 * button's clicks go to a ClickHandler built with 4 and this fragment.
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
import androidx.fragment.app.FragmentTransaction;

import dev.brimeria.peltarex.R;
import app.ui.widget.ClickHandler;
import androidx.core.content.ContextCompat;

public class MainDialog extends DialogFragment {
    public FragmentActivity activity;
    public Dialog dialog;
    public CardView cardView;
    public static final int INITIAL_VALUE = 0;
    /**
     * A missing key yields its own name as text; for example, no "title" argument shows "title".
     * With no arguments at all these fields stay null and the TextViews show empty text.
     */
    public String okButtonText, message, title;
    public String messageType;

    // Sets up the dialog window and fills in the texts read from the arguments.
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The window calls below dereference dialog, so they depend on getDialog() having returned
        // one here.
        if (getDialog() != null) {
            dialog = getDialog();
        }

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
        // Makes the window's own background transparent, leaving any visible frame to the inflated
        // layout.
        dialog.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));

        TextView messageTV = view.findViewById(R.id.textMessageMainDias);
        messageTV.setText(message);
        TextView titleTV = view.findViewById(R.id.textTitleMainDias);
        titleTV.setText(title);

        cardView = view.findViewById(R.id.btnOkMainDias);
        TextView okButtonTextTV = view.findViewById(R.id.textBtnOkMainDias);
        okButtonTextTV.setText(okButtonText);

        cardView.setOnClickListener(new ClickHandler(4, this));
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        // The cast needs the host context to be a FragmentActivity; onViewCreated later relies on
        // this field.
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    public Bundle bundle;

    public MainDialog() {

    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * Ignores tag and adds under "MainDias", the same tag AuthDialog and TwoButtonDialog use. An
     * IllegalStateException from committing after state save is logged and the dialog is not
     * shown.
     */
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, "MainDias");
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before onViewCreated, so the fields read here are filled before the views are given
        // their text.
        bundle = getArguments();

        if (bundle != null) {
            messageType = bundle.getString("type" , "type");
            title = bundle.getString("title" , "title");
            message = bundle.getString("message" , "message");
            okButtonText = bundle.getString("btnText" , "btnText");
            bundle.getString("btnTwoText" , "btnTwoText");

        }

        // Inflated without attaching, because the dialog window hosts the view.
        View view = inflater.inflate(R.layout.main_dias, container, false);
        return view;



    }


}
