/*
 * A Volley error callback that, whatever the error, takes the SA screen out of its waiting state
 * so the user can confirm again.
 */
package app.peltarex.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.SA;

/**
 * Callback that returns the confirm screen to its idle state: progress bar hidden, login text
 * shown, confirm button coloured, raised and clickable.
 */
public final class SignInErrorListener implements
	Response.ErrorListener
{
	@Override
	public final void onErrorResponse(VolleyError error)
	{
		// Every variant value runs the same steps, so the value passed to the constructor does not
		// change the result.
		switch (variant)
		{
			case 0:
				// Hiding the progress bar and showing loginText puts the label back in the button;
				// INVISIBLE keeps the bar's space in the layout.
				activity.progressBar.setVisibility(View.INVISIBLE);
				activity.loginText.setVisibility(View.VISIBLE);
				// Colour, enabled, clickable and an elevation of 8 are all set, so the button
				// looks and acts pressable again, whichever of these the waiting state changed.
				activity.confirmButton.setCardBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.startGradient));
				activity.confirmButton.setEnabled(true);
				activity.confirmButton.setClickable(true);
				activity.confirmButton.setCardElevation(8.0f);
				break;
			default:
				activity.progressBar.setVisibility(View.INVISIBLE);
				activity.loginText.setVisibility(View.VISIBLE);
				activity.confirmButton.setCardBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.startGradient));
				activity.confirmButton.setEnabled(true);
				activity.confirmButton.setClickable(true);
				activity.confirmButton.setCardElevation(8.0f);
		}
	}
	
	// selects which behaviour this instance runs
	public final int variant;
	/**
	 * The screen whose views are changed; it is read on every error, so its views must still be
	 * there when the request fails.
	 */
	public final SA activity;
	
	public SignInErrorListener(SA activity, int variant)
	{
		this.variant = variant;
		this.activity = activity;
	}
}
