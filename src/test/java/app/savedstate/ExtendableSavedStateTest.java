/*
 * Tests that ExtendableSavedState keeps its named bundles through a parcel round trip. A
 * hand-built parcel is read through CREATOR, written back with writeToParcel, and read again.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {
    private static Bundle bundle(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("v", value);
        return bundle;
    }

    private static ExtendableSavedState read(Parcel parcel) {
        // Reading must start at position 0 after writing; the parcel is recycled once the state is
        // built.
        parcel.setDataPosition(0);
        ExtendableSavedState state = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return state;
    }

    @Test
    public void namedBundlesSurviveParcelRoundTrip() {
        Parcel in = Parcel.obtain();
        // This is the layout the reader expects: a null parcelable first, then the entry count,
        // the names, and the bundles in the same order as the names.
        in.writeParcelable(null, 0);
        in.writeInt(2);
        in.writeStringArray(new String[] {"first", "second"});
        in.writeTypedArray(new Bundle[] {bundle("1"), bundle("2")}, 0);
        ExtendableSavedState state = read(in);

        Parcel out = Parcel.obtain();
        state.writeToParcel(out, 0);
        ExtendableSavedState copy = read(out);

        // Each name still maps to its own bundle after the second read, so writeToParcel emits the
        // same layout that CREATOR reads.
        assertEquals(2, copy.extendableStates.size());
        assertEquals("1", copy.extendableStates.get("first").getString("v"));
        assertEquals("2", copy.extendableStates.get("second").getString("v"));
    }
}
