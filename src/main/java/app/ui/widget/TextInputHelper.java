/*
 * Static helpers for the icons of a TextInputLayout. They tint an icon with a color list or with
 * the one color that fits the current combined state, set a ripple background on older API levels,
 * match the focus, click and accessibility flags to the listeners present, and map an integer
 * attribute to an ImageView.ScaleType. None of them keeps state; callers pass the layout and the
 * icon each time.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.ViewUtils;

import ripple.RippleHelper;

import java.util.Arrays;

public final class TextInputHelper
{
    /**
     * With a stateful list, the color is resolved once and applied as a single-color list, so
     * later state changes pick no new color until this runs again; otherwise the list is applied
     * as given, including null.
     */
    public static void applyIconTint(TextInputLayout input, CheckableImageButton icon,
                                     ColorStateList colors, PorterDuff.Mode tintMode)
    {
        Drawable iconDrawable = icon.getDrawable();

        if (iconDrawable != null)
        {
            // wrap lets tinting work on older API levels, and mutate keeps the tint from reaching
            // other drawables that share the same constant state.
            iconDrawable = DrawableCompat.wrap(iconDrawable).mutate();

            if (colors != null && colors.isStateful())
            {
                // Pick the color for the layout's and the icon's combined drawable state
                int[] layoutState = input.getDrawableState();
                int[] iconState = icon.getDrawableState();
                // For example, a layout state of 2 entries and an icon state of 3 give a 5-entry
                // array, with the layout's entries first.
                int[] targetState = Arrays.copyOf(layoutState, layoutState.length + iconState.length);

                System.arraycopy(iconState, 0, targetState, layoutState.length, iconState.length);
                DrawableCompat.setTintList(iconDrawable, ColorStateList.valueOf(colors.getColorForState(targetState, colors.getDefaultColor())));
            }
            else
            {
                DrawableCompat.setTintList(iconDrawable, colors);
            }

            if (tintMode != null)
            {
                DrawableCompat.setTintMode(iconDrawable, tintMode);
            }
        }

        // A wrapped drawable is a different object, so the icon gets the new one; when the
        // drawable is null, both sides are null and nothing is set.
        if (icon.getDrawable() != iconDrawable)
        {
            icon.setImageDrawable(iconDrawable);
        }
    }

    /**
     * Resolves the combined state the same way as applyIconTint, but acts only when a drawable and
     * a stateful list both exist, sets no tint mode, and replaces the image whenever it acts.
     */
    public static void applyIconStateTint(TextInputLayout input, CheckableImageButton icon, ColorStateList colors)
    {
        Drawable iconDrawable = icon.getDrawable();

        if (icon.getDrawable() != null && colors != null && colors.isStateful())
        {
            int [] layoutState = input.getDrawableState();
            int [] iconState = icon.getDrawableState();
            int [] target = Arrays.copyOf(layoutState, layoutState.length + iconState.length);

            System.arraycopy(iconState, 0, target, layoutState.length, iconState.length);

            int color = colors.getColorForState(target, colors.getDefaultColor());
            iconDrawable = DrawableCompat.wrap(iconDrawable).mutate();

            DrawableCompat.setTintList(iconDrawable, ColorStateList.valueOf(color));
            icon.setImageDrawable(iconDrawable);
        }
    }

    public static void setRippleBackground(CheckableImageButton icon)
    {
        // Applies only at API 22 and below; newer levels keep the existing background.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            Context context = icon.getContext();
            // 4 dp in pixels, truncated to an int: 8 px at density 2.0 and 6 px at density 1.5.
            int radius = (int) ViewUtils.dpToPx(icon.getContext(), 4);

            icon.setBackground(RippleHelper.Factory.createRipple(context, radius));
        }
    }

    public static void setClickableState(CheckableImageButton icon, View.OnLongClickListener clickListener)
    {
        boolean hasClickListeners = ViewCompat.hasOnClickListeners(icon);
        boolean hasLongClickListener = clickListener != null;
        // The icon is focusable when either listener exists. It is clickable and pressable only
        // with click listeners, and long-clickable only with a long-click listener. It is important
        // for accessibility only when it is interactive.
        boolean isClickable = hasClickListeners || hasLongClickListener;
        icon.setFocusable(isClickable);
        icon.setClickable(hasClickListeners);
        icon.setPressable(hasClickListeners);
        icon.setLongClickable(hasLongClickListener);

        ViewCompat.setImportantForAccessibility(icon, isClickable ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Maps an attribute index to a scale type; 4 has no case and, like any value outside 0 to 6,
     * falls to the default, CENTER.
     */
    public static ImageView.ScaleType toScaleType(int attribute)
    {
        switch (attribute)
        {
            default:
                return ImageView.ScaleType.CENTER;
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
        }
    }
}
