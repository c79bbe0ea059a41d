/*
 * Account screen that reads the saved phone and code from the "saveUser" preferences, shows the
 * phone in a label and queues an order-info request at view creation. Six card buttons are wired
 * to UserMenuListener and UserHelpListener, each given this fragment and an index 0, 1 or 2, so
 * three buttons go to each listener class. loadUserData and openScreen are public and are not
 * called within this class. Every request goes through one Volley queue that onViewCreated creates
 * and onDestroyView stops.
 */
package dev.brimeria.peltarex.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.user.ui.OrderInfoRequest;
import app.user.ui.UserHelpListener;
import app.user.ui.UserMenuListener;
import app.user.ui.UserResponseCallback;

import dev.brimeria.peltarex.R;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.DefaultRetryPolicy;

import callbacks.LoggingErrorListener;
import routing.UserRequestListener;

public class UserF extends Fragment {

    public FragmentActivity activity;
    public SharedPreferences sharedPreferences;
    public String phone;
    public TextView textUserName;
    public RequestQueue requestQueue;
    public String message = "";
    public String code;
    public TextView textAllOrders, textInProgressOrders, textDoneOrders;
    public CardView btnMoney, btnSupport, btnAllOrders, btnFaq, btnAboutUs, btnFreeMoney;
    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Cast runs after super.onAttach; a host that is not a FragmentActivity throws
        // ClassCastException.
        activity = (FragmentActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_f, container, false);
    }


    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        this.textUserName = view.findViewById(R.id.textUserName);
        // Private preferences file shared by name, so whatever else writes "saveUser" supplies
        // phone and code.
        this.sharedPreferences = this.activity.getSharedPreferences("saveUser", Context.MODE_PRIVATE);
        // A missing key gives the literal "nul" instead of null, so phone is never null here.
        this.phone = this.sharedPreferences.getString("phone", "nul");
        // A fixed label followed by the stored phone; with nothing saved, it ends in "nul".
        this.textUserName.setText("\u0634\u0645\u0627\u0631\u0647 \u06cc \u062a\u0627\u06cc\u06cc\u062f \u0634\u062f\u0647 \u06cc \u0634\u0645\u0627 : " + this.phone);
        // Same default as phone: an absent code reads as "nul".
        this.code = this.sharedPreferences.getString("code", "nul");
        // Created per view and stopped in onDestroyView; loadUserData depends on this being set.
        this.requestQueue = Volley.newRequestQueue(this.requireContext());
        this.btnMoney = view.findViewById(R.id.btnMoney);
        this.btnSupport = view.findViewById(R.id.btnSupport);
        this.textAllOrders = view.findViewById(R.id.textAllOrders);
        this.textDoneOrders = view.findViewById(R.id.textDoneOrders);
        this.textInProgressOrders = view.findViewById(R.id.textInProgressOrders);
        this.btnAllOrders = view.findViewById(R.id.btnAllOrders);
        this.btnFaq = view.findViewById(R.id.btnFaq);
        this.btnAboutUs = view.findViewById(R.id.btnAboutUs);
        this.btnFreeMoney = view.findViewById(R.id.btnFreeMoney);
        // Receives this fragment and its callbacks, and is built only after phone, code and the
        // order-count text views are set. UserResponseCallback gets index 0, and failures go to
        // LoggingErrorListener with 19.
        OrderInfoRequest infoRequest = new OrderInfoRequest(this, new UserResponseCallback(this,0), new LoggingErrorListener(19));
        infoRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sent at once on every view creation, without a network check.
        this.requestQueue.add(infoRequest);
        this.btnMoney.setOnClickListener(new UserMenuListener(this,0));
        this.btnSupport.setOnClickListener(new UserHelpListener(this,0));
        this.btnAllOrders.setOnClickListener(new UserMenuListener(this,1));
        this.btnFreeMoney.setOnClickListener(new UserHelpListener(this,1));
        this.btnAboutUs.setOnClickListener(new UserMenuListener(this,2));
        this.btnFaq.setOnClickListener(new UserHelpListener(this,2));
    }

    /**
     * Requires onViewCreated to have run first; requestQueue stays null until then and add would throw a
     * NullPointerException.
     */
    public final void loadUserData(String title, String key) {
        String url = "https://orders.example/us.php";

        // title and key pass to UserRequestListener together with 3; failures only reach
        // LoggingErrorListener with 21.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new UserRequestListener(this, key, title, 3), new LoggingErrorListener(21));
        // 10,000 ms per attempt, with Volley's default retries and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.requestQueue.add(stringRequest);
    }

    /** Opens another screen from one of the account buttons. */
    public final void openScreen(Intent intent) {
        // Fragment.startActivity throws IllegalStateException when the fragment is not attached to
        // an activity.
        startActivity(intent);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops this view's queue; a recreated view gets a new one from onViewCreated.
        requestQueue.stop();
    }
}
