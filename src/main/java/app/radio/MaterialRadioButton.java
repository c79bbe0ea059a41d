package app.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.u;

import compat.ButtonTintHelper;

import resources.ColorStateLists;

import styles.Styleables;

import theme.ThemeWrapper;

public final class MaterialRadioButton extends u {
  /**
   * Row order must match the colors array in getMaterialThemeColorsTintList: 0 enabled+checked, 1
   * enabled+unchecked, 2 disabled+checked, 3 disabled+unchecked.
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
        ThemeWrapper.wrap(
            context,
            attrs,
            dev.brimeria.peltarex.R.attr.radioButtonStyle,
            dev.brimeria.peltarex.R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs);

    // Attributes are read through the context the view was actually built with, so values from the
    // wrapped theme resolve.
    context = getContext();

    TypedArray array =
        x4.n_2.d(
            context,
            attrs,
            Styleables.MaterialRadioButton,
            dev.brimeria.peltarex.R.attr.radioButtonStyle,
            dev.brimeria.peltarex.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
    // An explicit button tint is applied only when the attribute is present; otherwise the
    // inherited tint stays.
    if (array.hasValue(0)) {
      ButtonTintHelper.Impl.setButtonTintList(
          this, ColorStateLists.getColorStateList(context, array, 0));
    }
    useThemeColors = array.getBoolean(1, false);

    array.recycle();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Theme colors apply only while no tint is set, so a tint from attributes or code is kept.
    if (useThemeColors && ButtonTintHelper.Impl.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    useThemeColors = useMaterialThemeColors;
    ButtonTintHelper.Impl.setButtonTintList(
        this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  /**
   * Built on first use and reused by every later call.
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {
      int colorControlActivated =
          v3.a_2.D(this, dev.brimeria.peltarex.R.attr.colorControlActivated);
      int colorOnSurface = v3.a_2.D(this, dev.brimeria.peltarex.R.attr.colorOnSurface);
      int colorSurface = v3.a_2.D(this, dev.brimeria.peltarex.R.attr.colorSurface);
      int[] colors = new int[checkedStates.length];

      // Weights per state: 1.0 checked-enabled, 0.54 unchecked-enabled, 0.38 for both disabled
      // states, which therefore get the same color.
      colors[0] =
          v3.a_2.J(1.0f, colorSurface, colorControlActivated);
      colors[1] = v3.a_2.J(0.54f, colorSurface, colorOnSurface);
      colors[2] = v3.a_2.J(0.38f, colorSurface, colorOnSurface);
      colors[3] = v3.a_2.J(0.38f, colorSurface, colorOnSurface);

      tintList = new ColorStateList(checkedStates, colors);
    }

    return tintList;
  }
}
