/*
 * Holds an OTVA screen and a mode. When YoYo reports that an animation has ended, it puts one
 * field's background back to edit_texts_bg. OtvaClickListener passes mode 0 after the short-link
 * shake and mode 1 after the empty post-count shake.
 */
package app.peltarex.ui;

import android.animation.Animator;

import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.YoYo;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.OTVA;

/**
 * Runs when an error shake on OTVA ends and puts the shaken field's normal background back:
 * mode 0 the link field (too short), any other mode the post-count field.
 */
public final class FieldResetCallback implements YoYo.AnimatorCallback {
    public final OTVA activity;
    public final int mode;

    public FieldResetCallback(OTVA activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void call(Animator animator) {
        // Only 0 is matched; any other mode, negative ones included, resets postCountEdit.
        switch (mode) {
            case 0:
                activity.linkEdit.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.edit_texts_bg));
                break;
            default:
                activity.postCountEdit.setBackground(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.edit_texts_bg));
                break;
        }
    }
}
