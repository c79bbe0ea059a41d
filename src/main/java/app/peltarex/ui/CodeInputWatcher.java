/*
 * Watches the SMS code field and gates the confirm button on its length. At exactly four
 * characters it hides the keyboard, marks the field with a tick, enables and raises the button,
 * then calls verifyCode with the current phone and code. Any other length greys out and disables
 * the button and removes the tick.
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

public final class CodeInputWatcher implements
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
		// Only a length of exactly 4 counts; pasting five characters takes the else branch.
		if (charSequence.length() == 4)
		{
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			var view = activity.getCurrentFocus();
			// With nothing focused, a fresh View supplies getWindowToken so the call does not
			// dereference null.
			if (view == null)
			{
				view = new View(activity);
			}
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			activity.codeInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes, 0, R.drawable.ic_sms, 0);
			activity.confirmButton.setCardBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.startGradient));
			activity.confirmButton.setEnabled(true);
			activity.confirmButton.setClickable(true);
			activity.confirmButton.setCardElevation(8.0f);
			// Runs on each change that ends at four characters, so deleting and retyping the
			// fourth digit calls verifyCode again.
			activity.verifyCode(activity.phoneInput.getText().toString(), activity.codeInput.getText().toString());
		}
		else
		{
			activity.confirmButton.setCardBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.instaGray));
			activity.confirmButton.setEnabled(false);
			activity.confirmButton.setClickable(false);
			activity.confirmButton.setCardElevation(0.0f);
			activity.codeInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sms, 0);
		}
	}
	
	public final SA activity;
	
	public CodeInputWatcher(SA activity)
	{
		this.activity = activity;
	}
}
