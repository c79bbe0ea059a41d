/*
 * A fragment that loads its page's service list from the server as soon as its view exists.
 * onAttach keeps the host activity; onViewCreated binds the views, creates a Volley queue and
 * starts loadServices, which the try-again button runs again. loadServices shows the spinner and
 * posts the request with a 10 s timeout when the network is up; otherwise it shows the error panel
 * at once. The listeners are given this fragment to act on when the reply arrives, and
 * onDestroyView stops the queue.
 */
package rubika;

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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.ime.CallbackHandler;

import callbacks.ListResponseListener;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.app.App;

import java.util.ArrayList;

/**
 * Rubika services page, the twin of InstaF and TelF: the reply goes to CallbackHandler's default
 * branch (kind 16), a failure to ListResponseListener kind 14.
 */
public class RubikaFragment extends Fragment {

    public FragmentActivity activity;
    public RecyclerView recyclerView;
    public RequestQueue requestQueue;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public Button tryAgainButton;
    public final ArrayList items = new ArrayList<>();

    @Override
    public final void onAttach(@NonNull Context context) {
        // Set before super, so the activity is available to every later callback, including the
        // queue creation in onViewCreated.
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.rubika_f, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressBarRubika);
        // A new queue for each view; it relies on activity, which onAttach has already set.
        requestQueue = Volley.newRequestQueue(this.activity);
        this.recyclerView = view.findViewById(R.id.recyclerViewRubika);
        this.errorLayout = view.findViewById(R.id.errorLayoutInInstaF);
        this.tryAgainButton = view.findViewById(R.id.btnTryAgain);
        // Hidden at first; loadServices shows it when there is no network.
        this.errorLayout.setVisibility(View.INVISIBLE);
        // Retrying reuses loadServices, which hides the error panel again before posting.
        this.tryAgainButton.setOnClickListener(v -> loadServices());
        this.loadServices();
    }

    public final void loadServices() {
        // Both views are reset first, so a retry starts from the loading state even after an
        // earlier failure.
        errorLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        StringRequest rubikaService = new StringRequest(Request.Method.POST, "https://orders.example/services.php",
                new CallbackHandler(16, this),
                new ListResponseListener(14, this));
        // A 10000 ms first timeout with Volley's default retry count and backoff multiplier: with
        // one retry and multiplier 1, the retry waits 10 s plus 10 s × 1 = 20 s.
        rubikaService.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Checked before enqueuing; without a network the request is never sent, neither listener
        // runs, and the error panel is shown directly.
        if (App.isNetworkAvailable()) {
            requestQueue.add(rubikaService);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatcher threads; the next onViewCreated makes a fresh queue.
        requestQueue.stop();
    }
}
