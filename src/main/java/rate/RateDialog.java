/*
 * A dialog fragment that inflates its layout, lays it out right to left and wires its single
 * button to rate(). rate() checks whether the store app is installed, builds a view intent for the
 * app's page or for the web fallback, launches it, records the flag in MA's settings and dismisses
 * itself. It must be hosted by MA, because rate() casts the activity.
 */
package rate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.MA;

/**
 * Asks the user to rate the app in the Bazaar store. Its button opens the app's page in Bazaar
 * (the web install page when Bazaar is missing) and records "bazaar" = 1 in the main screen's
 * settings, so that the request is not made again.
 */
public class RateDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rate_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        view.findViewById(R.id.btnRate).setOnClickListener(v -> rate());
    }

    public final void rate() {
        // Throws ClassCastException if the host is not MA, and IllegalStateException if the
        // fragment is not attached.
        MA activity = (MA) requireActivity();
        boolean hasBazaar = true;
        try {
            // Used only as an install check; NameNotFoundException means the package is absent.
            activity.getPackageManager().getPackageInfo("com.farsitel.bazaar", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            hasBazaar = false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (hasBazaar) {
            intent.setData(Uri.parse("bazaar://details?id=" + activity.getPackageName()));
            // Setting the package makes only the store app handle the details link.
            intent.setPackage("com.farsitel.bazaar");
        } else {
            intent.setData(Uri.parse("https://cafebazaar.ir/install"));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
        // This runs even when the launch failed, so the prompt counts as done either way.
        activity.settingsPrefs.edit().putInt("bazaar", 1).apply();
        dismiss();
    }
}
