// Part of the order server stand-in's folder: the README's start command runs this. The app's host
// (an Android phone) can't be had here, so Robolectric stands for it: this starts the order server
// stand-in, launches the app's launcher activity as the manifest names it, and prints what the
// screen shows (and writes a PNG of it where native graphics work). It supplies no class, layout or
// resource of the app.
package orderserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Run with {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}. Its name
 * matches none of Surefire's test patterns, so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartApp {

    /** Prints the visible texts of every window the launcher activity shows. */
    @Test
    public void a_showScreen() throws Exception {
        List<View> windows = launch();
        StringBuilder out = new StringBuilder("\n===== The app's start screen =====\n");
        for (View root : windows) {
            out.append("--- window: ").append(title(root)).append('\n');
            texts(root, root.getWidth() > 0, out, 1);
        }
        out.append("===== end of screen =====\n");
        System.out.println(out);
    }

    /** Draws the same windows into target/start-screen.png, where native graphics load. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void b_writePicture() throws Exception {
        try {
            List<View> windows = launch();
            File file = new File("target", "start-screen.png");
            file.getParentFile().mkdirs();
            Bitmap bitmap = draw(windows);
            try (OutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Picture of the start screen: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No picture of the start screen: native graphics did not work here (" + e + ")");
        }
    }

    /** Starts the server and the launcher activity; returns the windows' root views. */
    private static List<View> launch() throws Exception {
        OrderServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null || intent.getComponent() == null) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launching " + intent.getComponent().flattenToShortString());
        Robolectric.buildActivity(launcher, intent).setup();
        // Let posted work, fragments and dialogs settle (answers from the server arrive on the
        // main looper too).
        long end = System.currentTimeMillis() + 2000;
        // The main looper runs only for this fixed two-second window, in 20 ms steps, unlike a
        // phone, whose main looper keeps running; anything posted, and any server answer arriving,
        // after the window ends is missing from the windows read below.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Windows in the order they were added, activities' windows first: a dialog shown from
        // onCreate is added before its activity's window, yet lies on top of it.
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        windows.sort(Comparator.comparingInt(root -> isActivityWindow(root) ? 0 : 1));
        return windows;
    }

    private static boolean isActivityWindow(View root) {
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        return !(lp instanceof WindowManager.LayoutParams)
                || ((WindowManager.LayoutParams) lp).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    private static String title(View root) {
        String kind = isActivityWindow(root) ? "activity " : "dialog over ";
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        if (lp instanceof WindowManager.LayoutParams) {
            CharSequence t = ((WindowManager.LayoutParams) lp).getTitle();
            if (t != null && t.length() > 0) return kind + t;
        }
        return kind + root.getClass().getSimpleName();
    }

    private static void texts(View view, boolean laidOut, StringBuilder out, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Once the window is laid out, views scrolled or paged off the screen are left out.
        if (laidOut && !view.getGlobalVisibleRect(new Rect())) return;
        String indent = "  ".repeat(depth);
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
            CharSequence text = t.getText();
            CharSequence hint = t.getHint();
            if (text != null && text.length() > 0) {
                out.append(indent).append(kind).append(": ").append(text.toString().replace("\n", " / ")).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append(indent).append(kind).append(" (hint): ").append(hint).append('\n');
            }
        } else if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            out.append(indent).append("image: ").append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), laidOut, out, depth + 1);
        }
    }

    /** The activity's window first, then each dialog window over it (dimmed behind, centred). */
    private static Bitmap draw(List<View> windows) {
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int width = dm.widthPixels, height = dm.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows) {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            if (lp instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) lp).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * ((WindowManager.LayoutParams) lp).dimAmount), 0, 0, 0));
            }
            int save = canvas.save();
            // Every window is drawn centred on the screen, or pinned to the top-left edge when it
            // is larger than the screen. Android's window manager instead places a window by the
            // gravity, x and y in its layout params, so a dialog that asks for another position
            // still appears centred here.
            canvas.translate(Math.max(0, (width - root.getWidth()) / 2f), Math.max(0, (height - root.getHeight()) / 2f));
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        return bitmap;
    }
}
