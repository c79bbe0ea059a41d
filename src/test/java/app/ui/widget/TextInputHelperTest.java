/*
 * Tests TextInputHelper.toScaleType, which maps integer attribute values to ImageView scale types.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView.ScaleType;

import org.junit.Test;

public class TextInputHelperTest {
    @Test
    public void mapsScaleTypeAttributeWithCenterForOthers() {
        ScaleType[] expected = {ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END,
                ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE, ScaleType.CENTER};
        // Values 0 to 6 map in the listed order; 7, past that range, falls back to CENTER.
        for (int i = 0; i < expected.length; i++) {
            assertEquals("attribute " + i, expected[i], TextInputHelper.toScaleType(i));
        }
    }
}
