/*
 * On click, variant 0 pastes the first clip item's text into linkInput and reports the outcome in
 * a Snackbar. Any other variant finishes the OA activity.
 */
package app.peltarex.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import dev.brimeria.peltarex.order.OA;

public final class ClipboardClickListener implements
	View.OnClickListener
{
	@Override
	public final void onClick(View v)
	{
		switch (variant)
		{
			case 0:
				{
					var clipBoard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					String snackText;
					// Only hasPrimaryClip is checked, so any primary clip goes to item 0.
					if (clipBoard.hasPrimaryClip())
					{
						CharSequence primaryData = clipBoard.getPrimaryClip().getItemAt(0).getText();
						activity.linkInput.setText(primaryData);
						snackText = "لینک جایگذاری شد.";
					}
					else
					{
						snackText = "لینکی برای جایگذاری یافت نشد.";
					}
					// The Snackbar is anchored to the clicked view, whether or not a paste
					// happened.
					Snackbar.make(v, snackText, Snackbar.LENGTH_LONG).show();
				}
				break;
			default:
				activity.finish();
		}
	}
	
	public final int variant;
	public final OA activity;
	
	public ClipboardClickListener(OA activity, int variant)
	{
		this.variant = variant;
		this.activity = activity;
	}
}
