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

    /**
     * A fresh install against the stub server: the server is started once per JVM, and the "why"
     * store and the click guard, which the app keeps in statics across tests, start empty.
     */
    public static StubServer install() {
        // The store is shared by every test in the JVM, so it is cleared before the server starts
        // and no setting from an earlier test survives.
        com.blankj.utilcode.util.SPUtils.getInstance("why").clear();
        try { // a new process: the click guard's last click is from an earlier test's clock
            Field lastClick = net.jaldalia.jkqs.android.util.ClickThrottle.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // The field is static, hence the null target; 0 puts the last click far enough back
            // that the first click of this test always passes the guard.
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            return StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * setup() takes the screen through create, start, resume and visible at once; a null intent is
     * accepted, as the splash screen is opened that way.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the app started last, as Android would, if it is of the given class. */
    public static <T extends Activity> T follow(Class<T> screen) {
        Intent started = waitForStart(screen);
        return open(screen, started);
    }

    /**
     * Returns the first started intent for this class; intents for other screens ahead of it are
     * taken off the queue and lost.
     */
    public static Intent waitForStart(Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        settle(() -> {
            Intent next;
            // Each call removes one intent from the queue, so the loop empties it up to the match.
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
     * (replies arrive on other threads); fails after 30 s.
     */
    public static void settle(BooleanSupplier until) {
        // The deadline is wall-clock time, not the main thread's clock, which only moves when
        // idled.
        long end = java.time.Instant.now().toEpochMilli() + 30_000;
        while (true) {
            // A frame runs before each check, so work posted since the last frame is seen by the
            // condition.
            frame();
            if (until.getAsBoolean()) {
                return;
            }
            if (java.time.Instant.now().toEpochMilli() > end) {
                throw new AssertionError("not seen within 30 s; shown: " + texts() + ", toast: " + toast());
            }
            try {
                // Gives server replies on other threads time to arrive before the next frame.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One frame: 16 ms of the main thread's clock, then every window drawn (scrolls move on in draw). */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // The pixels are thrown away; drawing only runs what views do in draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (View root : windows()) {
            root.draw(canvas);
        }
    }

    /** Every window's root view: activities, dialogs and popups, the topmost last. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            // WindowManagerGlobal is hidden API and is reached by reflection. The list is copied
            // so that windows opened or closed while it is walked do not change it.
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
        // A view that is not VISIBLE hides its whole subtree, children included. Parents are added
        // before their children.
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
        // Matches a substring, in any window.
        return !find(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)).isEmpty();
    }

    /** Whether this screen itself shows the text, not a screen or popup over or behind it. */
    public static boolean shows(Activity screen, String text) {
        // Compares the text view's root with the screen's decor view, so dialogs and popups of
        // this screen, which have their own roots, do not count.
        return !find(v -> v.getRootView() == screen.getWindow().getDecorView() && v instanceof TextView
                && ((TextView) v).getText().toString().contains(text)).isEmpty();
    }

    /** Taps the topmost shown view whose text is the given one (its clickable container, if it isn't). */
    public static void tap(String text) {
        // Exact match after trimming, unlike shows, which matches any substring.
        List<View> found = find(v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text));
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows \"" + text + "\"; shown: " + texts());
        }
        // The last match lies in the last window, which is the topmost.
        View target = found.get(found.size() - 1);
        // Climbs until a clickable view or the window root; if no view is clickable, the root
        // itself is pressed.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        press(target);
    }

    /** A finger's tap: a disabled view takes none (performClick would still run its listener). */
    private static void press(View view) {
        if (!view.isEnabled()) {
            throw new AssertionError("a disabled view takes no tap: " + view);
        }
        view.performClick();
        // 30 frames let 480 ms of the main clock pass after the click.
        for (int i = 0; i < 30; i++) {
            frame();
        }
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

    /**
     * Weak keys, so views of finished screens are not held here.
     */
    private static final java.util.Map<View, Long> lastClicks = new java.util.WeakHashMap<>();

    /**
     * Clicks a view as a user does, a second tap on it waiting out the app's one-second click
     * throttle (in real time: the sandbox's System.currentTimeMillis follows the main thread's clock).
     */
    public static void click(View view) {
        Long last = lastClicks.get(view);
        long now = java.time.Instant.now().toEpochMilli();
        // 1500 ms leaves a margin over the one-second throttle. Example: last tap at t, now t+400,
        // so it sleeps 1100 ms.
        if (last != null && now - last < 1500) {
            try {
                Thread.sleep(1500 - (now - last));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Recorded before the press, in real time.
        lastClicks.put(view, java.time.Instant.now().toEpochMilli());
        press(view);
    }

    /** The text of the last toast, the app's own custom toasts included. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A custom toast carries its own view, so its text is the first visible TextView in that
        // view.
        if (toast.getView() != null) {
            List<View> texts = new ArrayList<>();
            collect(toast.getView(), v -> v instanceof TextView, texts);
            return texts.isEmpty() ? null : ((TextView) texts.get(0)).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The view of the given id inside the first shown fragment of that class (a page's own pages too). */
    public static <V extends View> V in(androidx.fragment.app.FragmentActivity activity,
                                        Class<? extends androidx.fragment.app.Fragment> fragment, int id) {
        for (androidx.fragment.app.Fragment each : activity.getSupportFragmentManager().getFragments()) {
            List<androidx.fragment.app.Fragment> pages = new ArrayList<>(each.getChildFragmentManager().getFragments());
            // The activity's fragment is checked before its child fragments; only one level of
            // children is searched.
            pages.add(0, each);
            for (androidx.fragment.app.Fragment page : pages) {
                if (fragment.isInstance(page)) {
                    // requireView throws if the matched fragment has no view yet.
                    return page.requireView().findViewById(id);
                }
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName() + " shown");
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Before layout, the width and height are 0, which createBitmap rejects; 1 is the floor.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
