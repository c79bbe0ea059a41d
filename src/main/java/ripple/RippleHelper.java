/*
 * Builds ripple drawables in code. createRipple uses a white oval only as the ripple's mask, which
 * clips the effect to a circle, and takes the ripple's colour from the theme.
 */
package ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.color.MaterialColors;

public final class RippleHelper {
    private RippleHelper() {
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * An oval ripple in the theme's highlight colour, inset by padding pixels on every side,
         * for icons on releases whose own ripple is drawn square.
         */
        public static Drawable createRipple(Context context, int padding) {
            GradientDrawable mask = new GradientDrawable();
            mask.setShape(GradientDrawable.OVAL);
            mask.setColor(Color.WHITE);
            // Falls back to transparent when the theme does not define the attribute, which leaves
            // the ripple invisible.
            int highlight = MaterialColors.getColor(context, androidx.appcompat.R.attr.colorControlHighlight, Color.TRANSPARENT);
            // With null content nothing is drawn at rest. The inset shrinks the mask's circle, so
            // 48px bounds with padding 8 give a 32px circle.
            return new RippleDrawable(ColorStateList.valueOf(highlight), null,
                    new InsetDrawable(mask, padding, padding, padding, padding));
        }
    }
}
