package net.jaldalia.jkqs.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Drives the app as a user would, against the stub server: opens screens as Android starts them,
 * lets the main thread run until something is seen, taps what is shown (popups included), and
 * reads or photographs the screen.
 */
public final class App {
    private App() {
    }

    public static StubServer server() {
        try {
            return StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the app started last, as Android would, if it is of the given class. */
    public static <T extends Activity> T follow(Class<T> screen) {
        Intent started = waitForStart(screen);
        return open(screen, started);
    }

    public static Intent waitForStart(Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        settle(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /**
     * Runs the main thread, its clock going along with real time, until the condition holds
     * (replies arrive on other threads); fails after 10 s.
     */
    public static void settle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            if (until.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not seen within 10 s");
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Every window's root view: activities, dialogs and popups, the topmost last. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<View> find(Predicate<View> which) {
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, which, found);
        }
        return found;
    }

    private static void collect(View view, Predicate<View> which, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (which.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), which, found);
            }
        }
    }

    public static boolean shows(String text) {
        return !find(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)).isEmpty();
    }

    /** Taps the topmost shown view whose text is the given one. */
    public static void tap(String text) {
        List<View> found = find(v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text));
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows \"" + text + "\"; shown: " + texts());
        }
        found.get(found.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in every window, in order. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View view : find(v -> v instanceof TextView)) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return texts;
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
