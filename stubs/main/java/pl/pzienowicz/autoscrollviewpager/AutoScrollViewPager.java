/*
 * A ViewPager driven by a main-looper Handler. Each step advances one page, wrapping at the end,
 * and always queues the next step, so once started it never stops.
 */
package pl.pzienowicz.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * STAND-IN for the auto-scrolling ViewPager library (pl.pzienowicz:autoscrollviewpager), which no
 * registry reachable here serves. It keeps only what the app calls: a ViewPager whose
 * startAutoScroll() moves to the next page (back to the first after the last) every
 * setInterval(ms) milliseconds, on a Handler on the main looper.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final int SCROLL = 0;

    private long interval = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what != SCROLL) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            sendEmptyMessageDelayed(SCROLL, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** Starts (or restarts) scrolling: at most one pending step is queued. */
    public void startAutoScroll() {
        handler.removeMessages(SCROLL);
        handler.sendEmptyMessageDelayed(SCROLL, interval);
    }
}
