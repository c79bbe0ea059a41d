/*
 * Restores linkInput to the edit_texts_bg drawable when YoYo invokes the callback. Both variant
 * branches apply the same drawable, so variant does not change the result.
 */
package app.peltarex.ui;

import androidx.core.content.ContextCompat;
import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.OA;

public final class EditBackgroundAnimatorCallback implements
	YoYo.AnimatorCallback
{
	@Override
	public final void call(Animator animator)
	{
		switch (variant)
		{
			case 0:
				activity.linkInput.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.edit_texts_bg));
				break;
			default:
				activity.linkInput.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.edit_texts_bg));
		}
	}
	
	public final int variant;
	public final OA activity;
	
	public EditBackgroundAnimatorCallback(OA activity, int variant)
	{
		this.variant = variant;
		this.activity = activity;
	}
}
