/*
 * Watches the phone field and enables the confirm button only at exactly eleven characters. At
 * that length it also hides the keyboard and adds a tick icon. Any other length greys out and
 * disables the button and leaves only the phone icon.
 */
package app.peltarex.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import android.view.inputmethod.InputMethodManager;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.SA;

public final class PhoneInputWatcher implements
	TextWatcher
{
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
	
	@Override
	public final void afterTextChanged(Editable charSequence)
	{
		// Exactly 11 characters are required, e.g. ten or twelve take the else branch and disable
		// the button.
		if (charSequence.length() == 11)
		{
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			var view = activity.getCurrentFocus();
			if (view == null)
			{
				// A fresh View stands in when nothing is focused, so getWindowToken has an object
				// to call.
				view = new View(activity);
			}
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			activity.phoneInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes, 0, R.drawable.ic_phone, 0);
			activity.confirmButton.setCardBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.startGradient));
			activity.confirmButton.setEnabled(true);
			activity.confirmButton.setClickable(true);
			// Unlike the code watcher, reaching the length sends no request; the user must still
			// press the button.
			activity.confirmButton.setCardElevation(8.0f);
		}
		else
		{
			activity.confirmButton.setCardBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.instaGray));
			activity.confirmButton.setEnabled(false);
			activity.confirmButton.setClickable(false);
			activity.confirmButton.setCardElevation(0.0f);
			activity.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_phone, 0);
		}
	}
	
	public final SA activity;
	
	public PhoneInputWatcher(SA activity)
	{
		this.activity = activity;
	}
}
