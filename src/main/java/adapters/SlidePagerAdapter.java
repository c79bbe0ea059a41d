/*
 * Gives the pager one Slide fragment per SLIDES entry and passes the text in the fragment's
 * arguments under the key "text", which Slide reads back when it builds its view. Using arguments,
 * not a field, lets a fragment the manager recreates still find its text.
 */
package adapters;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The sign-in screen's slides: one page per line of SLIDES, each a centred text.
 */
public final class SlidePagerAdapter extends FragmentPagerAdapter {
    public static final String[] SLIDES = {
            "افزایش فالوئر، لایک و بازدید اینستاگرام",
            "ممبر کانال و گروه و بازدید پست تلگرام",
            "بازدید یوتیوب و خدمات روبیکا",
    };

    public SlidePagerAdapter(FragmentManager fragmentManager) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible slide is resumed; the others
        // stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager asks for positions from 0 to getCount() - 1, so SLIDES[position] stays inside
        // the array.
        Slide slide = new Slide();
        Bundle bundle = new Bundle();
        bundle.putString("text", SLIDES[position]);
        slide.setArguments(bundle);
        return slide;
    }

    @Override
    public int getCount() {
        return SLIDES.length;
    }

    /** One slide: the text it was given. */
    public static final class Slide extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The slide has no layout file: a bare centred TextView is its whole view, and
            // requireArguments throws if the fragment was created without the bundle getItem sets.
            TextView text = new TextView(requireContext());
            text.setGravity(Gravity.CENTER);
            text.setText(requireArguments().getString("text"));
            return text;
        }
    }
}
