/*
 * Holds the item list, its adapter and the current choice as public state that outside handlers
 * change directly.
 */
package list;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A dialog that lists items and keeps the one chosen. Only what ClickHandler kind 3 (clear the
 * list, reset the choice, close) uses is here.
 */
public class ItemListFragment extends DialogFragment {
    /**
     * A raw list whose contents the adapter shows; after it changes, the adapter must be notified
     * before the rows update.
     */
    public final ArrayList items = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public int selectedPosition = -1;
    public String selectedValue = "0";

    /** Records the chosen row and its value; -1 and "0" mean nothing is chosen. */
    public final void setSelection(int position, String value) {
        // Both fields are written together, so the position and value never describe different
        // rows.
        this.selectedPosition = position;
        this.selectedValue = value;
    }
}
