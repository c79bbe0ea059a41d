/*
 * Fragment that POSTs for a service list, showing a progress bar while it waits and an error panel
 * with a retry button when the device is offline. onViewCreated finds the views, creates a Volley
 * queue and calls loadServices. The retry button's ClickHandler also receives this fragment.
 * Success and error go to ListResponseListener and CallbackHandler, which get this fragment and so
 * can reach its public fields such as items, recyclerView and progressBar. The queue lives only as
 * long as the view.
 */
package dev.brimeria.peltarex.ui.insta;

import callbacks.ListResponseListener;

import android.content.Context;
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

public class InstaF extends Fragment {

    public FragmentActivity activity;
    public RecyclerView recyclerView;
    public RequestQueue requestQueue;
    public ProgressBar progressBar;
    public Button tryAgainButton;
    public LinearLayout errorLayout;
    /**
     * Final, so the same list object stays for the fragment's lifetime and only its contents
     * change.
     */
    public final ArrayList items = new ArrayList<>();
    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onAttach(Context context) {
        // Throws ClassCastException when the host is not a FragmentActivity; the stored activity
        // is the context for the request queue.
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.insta_f, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressBarInsta);
        // Each view creation makes a new queue, which onDestroyView stops.
        requestQueue = Volley.newRequestQueue(this.activity);
        this.recyclerView = view.findViewById(R.id.recyclerViewInsta);
        this.errorLayout = view.findViewById(R.id.errorLayoutInInstaF);
        this.tryAgainButton = view.findViewById(R.id.btnTryAgain);
        this.errorLayout.setVisibility(View.INVISIBLE);
        this.tryAgainButton.setOnClickListener(new ClickHandler(6, this));
        this.loadServices();
    }

    /**
     * Can be run again: each call hides the error panel and shows the spinner before the next
     * attempt. It needs onViewCreated to have set the views and the queue first.
     */
    public final void loadServices() {

        errorLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        StringRequest instaService = new StringRequest(Request.Method.POST, "https://orders.example/services.php",
                new ListResponseListener(11, this),
                new CallbackHandler(13, this));
        // Each attempt times out after 10,000 ms, with Volley's default retry count and backoff
        // multiplier.
        instaService.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (App.isNetworkAvailable()) {

            requestQueue.add(instaService);

        } else {
            // Offline, the request is built but never queued, and the error panel replaces the
            // spinner at once.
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
