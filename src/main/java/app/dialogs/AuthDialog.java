/*
 * Bottom sheet that asks for a national code while showing the user's saved phone number, and
 * hands the check button's clicks to a ButtonClickListener. onAttach keeps the activity, and
 * onCreateView reads the optional "from" argument into source. onViewCreated binds the input
 * fields, progress indicator and button text, which stay reachable through the public fields.
 * AuthRequest reads melliInput and phone from this object when it builds its POST parameters.
 */
package app.dialogs;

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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import dev.brimeria.peltarex.R;
import app.ui.widget.ButtonClickListener;

public class AuthDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public FragmentActivity activity;
    public CardView checkButton;
    public TextInputEditText numberInput, melliInput;
    public String phone;
    public CircularProgressIndicator progressIndicator;

    public String source;
    public TextView checkButtonText;


    // Binds the views and shows the saved phone number as a read-only field.
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Falls back to "1" when no phone was saved, and that value is then both shown and later
        // sent.
        phone = requireContext().getSharedPreferences("saveUser", Context.MODE_PRIVATE)
                .getString("phone", "1");
        checkButton = view.findViewById(R.id.btnCheck);
        progressIndicator = view.findViewById(R.id.progressAuth);
        melliInput = view.findViewById(R.id.editMelliAuth);
        checkButtonText = view.findViewById(R.id.textBtnCheck);
        numberInput = view.findViewById(R.id.editNumberAuth);
        numberInput.setText(phone);
        // Disabled so the number cannot be edited; the request sends the phone field, not this
        // view's text.
        numberInput.setEnabled(false);

        checkButton.setOnClickListener(new ButtonClickListener(6, this));
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        // The cast needs the host context to be a FragmentActivity, otherwise ClassCastException
        // is thrown.
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    public Bundle bundle;

    public AuthDialog() {

    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            // Added under the fixed tag "MainDias" whatever tag is passed
            fragmentManager.beginTransaction().add(this, "MainDias").commit();
        } catch (IllegalStateException e) {
            // A commit after the host saved its state throws IllegalStateException; it is logged
            // and the sheet is not shown.
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bundle = getArguments();

        if (bundle != null) {
            bundle.getString("type" , "type");
            bundle.getString("title" , "title");
            bundle.getString("message" , "message");
            bundle.getString("btnText" , "btnText");
            bundle.getString("btnTwoText" , "btnTwoText");
            // Defaults to the string "null" when "from" is absent, but stays a real null when
            // there are no arguments at all.
            source = bundle.getString("from" , "null");

        }

        // Inflated without attaching, since the bottom sheet hosts the view.
        View view = inflater.inflate(R.layout.auth_dia, container, false);
        return view;



    }


}
