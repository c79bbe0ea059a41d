/*
 * Shows a string argument as a list. onCreateView inflates the layout, and onViewCreated then
 * finds the list view and fills it from the parsed argument.
 */
package comments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Arrays;
import java.util.List;

import dev.brimeria.peltarex.R;

/**
 * Lists the comments OCC has collected. OCC passes them as the "title" argument, the text of its
 * list ("[first, second]"); commas inside a comment were already turned into the Arabic comma, so
 * ", " separates the comments.
 */
public class CommentsDialog extends DialogFragment {
    public ListView listView;

    private static List<String> parse(String listText) {
        // Drops the first and last characters, the brackets, and text shorter than two characters
        // throws.
        String inner = listText.substring(1, listText.length() - 1);
        // Splitting "[]" gives one empty item, so an empty list shows a single blank row, while
        // "[a, b]" gives a and b.
        return Arrays.asList(inner.split(", "));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comments_dia, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        listView = view.findViewById(R.id.listComments);
        // A missing "title" key falls back to "[]", but requireArguments throws when no arguments
        // were set at all.
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                parse(requireArguments().getString("title", "[]"))));
    }
}
