/*
 * Fragment that requests a service list by POST, with a spinner during the call and an error panel
 * plus retry button when there is no network. The views and a Volley queue are set up in
 * onViewCreated, which then calls loadServices. ListResponseListener and CallbackHandler take the
 * response and the error, and both are handed this fragment, so they can work on its public fields
 * like items, recyclerView and progressBar. onDestroyView stops the queue.
 */
package dev.brimeria.peltarex.ui.tel;

import callbacks.ListResponseListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ime.CallbackHandler;
import app.ui.widget.ClickHandler;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.app.App;

import java.util.ArrayList;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.DefaultRetryPolicy;

public class TelF extends Fragment {

    public FragmentActivity activity;
    public RecyclerView recyclerView;
    public RequestQueue requestQueue;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public Button tryAgainButton;
    /**
     * Final reference, so handlers always see one list object whose contents may change.
     */
    public final ArrayList items = new ArrayList<>();
    public static final int INITIAL_INDEX = 0;
    public Intent intent;

    @Override
    public final void onAttach(@NonNull Context context) {
        // A host that is not a FragmentActivity causes a ClassCastException here; activity is
        // later the context for Volley.
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {

        return inflater.inflate(R.layout.tel_f, container, false);
    }


    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressBarTel);
        // A fresh queue for each created view; it is stopped again in onDestroyView.
        requestQueue = Volley.newRequestQueue(this.activity);
        this.recyclerView = view.findViewById(R.id.recyclerViewTel);
        this.errorLayout = view.findViewById(R.id.errorLayoutInInstaF);
        this.tryAgainButton = view.findViewById(R.id.btnTryAgain);
        // Starts hidden; only an offline loadServices call makes it visible.
        this.errorLayout.setVisibility(View.INVISIBLE);
        this.tryAgainButton.setOnClickListener(new ClickHandler(7, this));
        this.loadServices();
    }

    /**
     * Safe to call repeatedly, as each call first resets the error panel and spinner.
     * onViewCreated must have run, or the view fields and queue are still null.
     */
    public final void loadServices() {


        errorLayout.setVisibility(View.INVISIBLE);

        progressBar.setVisibility(View.VISIBLE);

        StringRequest telService = new StringRequest(Request.Method.POST, "https://orders.example/services.php",
                new ListResponseListener(13, this),
                new CallbackHandler(15, this));
        // 10,000 ms timeout per attempt, with the default Volley retry count and backoff
        // multiplier.
        telService.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (App.isNetworkAvailable()) {

            requestQueue.add(telService);

        } else {
            // Without a network the built request is dropped, and the spinner gives way to the
            // error panel.
            progressBar.setVisibility(View.INVISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }
}
