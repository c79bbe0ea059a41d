/*
 * Carries a view's superclass state plus a map of Bundles keyed by string through a Parcel.
 * writeToParcel writes the super state, the entry count, every key as one String array and every
 * value as one typed Bundle array. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order and pairs the two arrays into the map by index.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * Saved state that holds child view states keyed by name.
 */
public final class ExtendableSavedState extends AbsSavedState {
    /**
     * The key at index i pairs with the value at index i in the two parcel arrays, so both arrays
     * must keep the map's iteration order.
     */
    public final SimpleArrayMap<String, Bundle> extendableStates;

    /**
     * Not usable; always throws.
     */
    public ExtendableSavedState() {
        super(EMPTY_STATE);
        throw null;
    }

    /**
     * Called by CREATOR.
     */
    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // This count sizes both arrays before they are filled, so it must match what writeToParcel
        // wrote; a count of zero gives empty arrays and an empty map.
        final int children = in.readInt();
        final String[] stateNames = new String[children];
        in.readStringArray(stateNames);
        final Bundle[] stateValues = new Bundle[children];
        in.readTypedArray(stateValues, Bundle.CREATOR);
        extendableStates = new SimpleArrayMap<>(children);
        for (int i = 0; i < children; i++) {
            extendableStates.put(stateNames[i], stateValues[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The super state goes first because the AbsSavedState parcel constructor reads it before
        // this class reads its own fields.
        dest.writeParcelable(getSuperState(), flags);
        /* write states to parcel */
        final int children = extendableStates.size();
        dest.writeInt(children);
        final String[] stateNames = new String[children];
        final Bundle[] stateValues = new Bundle[children];
        for (int i = 0; i < children; i++) {
            stateNames[i] = extendableStates.keyAt(i);
            stateValues[i] = extendableStates.valueAt(i);
        }
        dest.writeStringArray(stateNames);
        dest.writeTypedArray(stateValues, 0);
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this)) + " states=" + extendableStates + "}";
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR
            = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            // With no loader given, null is passed on to the two-argument form.
            return createFromParcel(in, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

}
