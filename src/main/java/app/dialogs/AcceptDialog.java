/*
 * Shows a confirmation dialog built from the accept_dia layout, with a checkbox and an accept card
 * whose clicks go to a ButtonClickListener. onAttach stores the host activity and onCreateView
 * inflates the layout. onViewCreated then styles the window, opens the "ac" preferences and binds
 * the views. That order matters because onViewCreated uses the activity saved in onAttach.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dev.brimeria.peltarex.R;
import app.ui.widget.ButtonClickListener;
import androidx.core.content.ContextCompat;

public class AcceptDialog extends DialogFragment {
    /**
     * Set in onAttach, so it is already non-null when onViewCreated runs and uses it for
     * preferences and colours.
     */
    public FragmentActivity activity;
    public Dialog dialog;
    public static final int INITIAL_FLAG = 0;
    public SharedPreferences prefs;
    public CheckBox checkBox;
    public CardView cardView;

    // Sets up the dialog window and the accept button once the view exists.
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The window setup below dereferences dialog, so it depends on getDialog() having returned
        // a dialog here.
        if (getDialog() != null) {
            dialog = getDialog();
        }
        // Private preferences file "ac", kept in the public prefs field; this class only opens it
        // and reads nothing from it.
        prefs = activity.getSharedPreferences("ac" , Context.MODE_PRIVATE);

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
        dialog.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
        // Forces right-to-left layout of the dialog content regardless of the device locale.
        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        cardView = view.findViewById(R.id.btnOkAcDias);

        checkBox = view.findViewById(R.id.checkBoxAccept);

        // ButtonClickListener is also used by AuthDialog with 6 and TwoButtonDialog with 7; this
        // dialog passes 5.
        cardView.setOnClickListener(new ButtonClickListener(5, this));
    }


    @Override
    public final void onAttach(@NonNull Context context) {
        // The cast needs the host context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    public Bundle bundle;

    public AcceptDialog() {}

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * Replaces the inherited show: the tag argument is ignored and the fragment is always added as
     * "AcceptDia". Committing after the host has saved its state throws IllegalStateException,
     * which is only logged, so the dialog then does not appear.
     */
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, "AcceptDia");
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are kept in the public bundle field, which stays null when no arguments
        // were set.
        bundle = getArguments();

        if (bundle != null) {
            bundle.getString("type" , "type");
            bundle.getString("title" , "title");
            bundle.getString("message" , "message");
            bundle.getString("btnText" , "btnText");
            bundle.getString("btnTwoText" , "btnTwoText");
        }

        // Inflated without attaching to container, because the dialog window hosts the returned
        // view.
        View view = inflater.inflate(R.layout.accept_dia, container, false);
        return view;



    }


}
