package app.peltarex.ui;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

import dev.brimeria.peltarex.order.OA;

/**
 * Each linkInput edit scrolls to countInput and calls requestQueue.cancelAll with the "getP" tag that
 * price requests carry. It also mirrors the text into linkPreview.
 */
public final class ScrollOnTypeWatcher implements
	TextWatcher
{
	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
	{
		activity.scrollView.smoothScrollTo(0, activity.countInput.getTop());
	}
	
	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count)
	{
		activity.requestQueue.cancelAll("getP");
		activity.linkPreview.setText(activity.linkInput.getText().toString());
		// An empty field returns to the activity's default typeface. Any text switches it to
		// serif.
		if (charSequence.length() == 0)
		{
			activity.linkInput.setTypeface(activity.defaultTypeface);
		}
		else
		{
			activity.linkInput.setTypeface(Typeface.SERIF);
		}
	}
	
	@Override
	public final void afterTextChanged(Editable s)
	{
	}
	
	public final OA activity;
	
	public ScrollOnTypeWatcher(OA activity)
	{
		this.activity = activity;
	}
}
