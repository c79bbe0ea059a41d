/*
 * A radio button that can tint its button from Material theme colors. The constructor reads an
 * explicit buttonTint and the useMaterialThemeColors flag from styled attributes.
 * onAttachedToWindow applies the theme-based tint only when the flag is set and no tint is already
 * present. The theme tint list is built once from the surface, on-surface and activated colors and
 * is cached in tintList for later calls.
 */
package app.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialRadioButton extends AppCompatRadioButton {
  /**
   * Rows line up by index with the colors built in getMaterialThemeColorsTintList; a negative
   * attribute means that state must be absent.
   */
  public static final int[][] checkedStates = {
    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
  };

  public ColorStateList tintList;
  public boolean useThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(
        MaterialThemeOverlay.wrap(
            context,
            attrs,
            dev.brimeria.peltarex.R.attr.radioButtonStyle,
            dev.brimeria.peltarex.R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs);

    // Reads the context back from the view, which is the overlay-wrapped one, so attributes
    // resolve against the overlay theme.
    context = getContext();

    TypedArray array =
        ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
            dev.brimeria.peltarex.R.styleable.MaterialRadioButton,
            dev.brimeria.peltarex.R.attr.radioButtonStyle,
            dev.brimeria.peltarex.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
    if (array.hasValue(dev.brimeria.peltarex.R.styleable.MaterialRadioButton_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this, MaterialResources.getColorStateList(context, array, dev.brimeria.peltarex.R.styleable.MaterialRadioButton_buttonTint));
    }
    useThemeColors = array.getBoolean(dev.brimeria.peltarex.R.styleable.MaterialRadioButton_useMaterialThemeColors, false);

    // The TypedArray is returned to its pool here, so every read from it has to come before this
    // line.
    array.recycle();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // An explicit tint, whether from buttonTint or set in code, takes precedence over the theme
    // colors.
    if (useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    useThemeColors = useMaterialThemeColors;
    // Passing false clears the tint to null rather than restoring an earlier buttonTint.
    CompoundButtonCompat.setButtonTintList(
        this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Computed on first use only, so a later theme change does not update the cached list.
    if (tintList == null) {
      int colorControlActivated =
          MaterialColors.getColor(this, dev.brimeria.peltarex.R.attr.colorControlActivated);
      int colorOnSurface = MaterialColors.getColor(this, dev.brimeria.peltarex.R.attr.colorOnSurface);
      int colorSurface = MaterialColors.getColor(this, dev.brimeria.peltarex.R.attr.colorSurface);
      int[] colors = new int[checkedStates.length];

      // Enabled and checked uses the activated color fully opaque; the other rows blend on-surface
      // over surface at 54% alpha when enabled and 38% when disabled.
      colors[0] =
          MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
      colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

      tintList = new ColorStateList(checkedStates, colors);
    }

    return tintList;
  }
}
