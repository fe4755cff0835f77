/*
 * Runs the app under Robolectric as a scripted session rather than an assertion test. It starts
 * local backend, socket and FTP servers from one data file, creates the manifest's providers,
 * launches the launcher activity, then runs each line of a steps file. It keeps its own stack of
 * activity controllers. launch pushes a new one and pauses the one below; settle pumps the main
 * looper, launches what the app started, removes finishing activities after handing their results
 * down, and resumes the new top. After the start and after each step, report prints new toasts,
 * messages sent to Dart and the top activity, and writes a PNG of the screen to target/screens.
 */
package com.lanrotor.pickup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrilin.chargemap.view.ratingbar.StarRatingBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

/**
 * The start command (see README): starts the app under Robolectric from its manifest, the
 * Application and then the launcher activity, and plays the Dart side from a steps file
 * (-Dsteps=path). Not a test: its name does not end in Test, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Real milliseconds a call step waits for a reply, from -Dwait.
     */
    private static final long WAIT_MS = Long.getLong("wait", 8000);
    /**
     * Real milliseconds settle runs after the launch and after each step, from -Dsettle.
     */
    private static final long SETTLE_MS = Long.getLong("settle", 600);

    /**
     * Controllers in start order, the last being the top; launch adds them and settle removes
     * them.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Lines recorded by the Dart listener, which may run on other threads, so every use is
     * synchronized; report prints and clears them.
     */
    private final List<String> toDart = new ArrayList<>();
    private Application app;
    /**
     * Running number used as the two-digit prefix of screenshot names, so the files sort in the
     * order they were taken.
     */
    private int screen;
    /**
     * Index of the first toast not yet printed; it carries across reports, so each toast is
     * printed once.
     */
    private int toastsShown;

    /** part: homecharge: the texts of a toast's own view. */
    private static String texts(View view) {
        // A TextView gives its own text. A group joins its children's non-empty texts depth-first
        // with single spaces (children "Saved", "" and "OK" give "Saved OK"). Any other view gives
        // "".
        if (view instanceof TextView) {
            return String.valueOf(((TextView) view).getText());
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) {
                    sb.append(sb.length() > 0 ? " " : "").append(text);
                }
            }
        }
        return sb.toString();
    }

    @Test
    public void run() throws Exception {
        // Frames come due on the app's clock, as on a phone; unpaused, each vsync moves the clock on a
        // frame, so an endless animation (a wait dialog's) runs the clock far ahead of real time.
        ShadowChoreographer.setPaused(true);
        // The app's backends: the stand-in server on loopback, with the data file -Dbackend.data
        System.setProperty("backend.url", backend.BackendServer.start(System.getProperty("backend.data", "stubs/backend/data.json")).url());
        // part: homecharge: the Socket.IO server stand-in beside it, with the same data folder
        System.setProperty("socket.url", socketserver.SocketServer.start(System.getProperty("backend.data", "stubs/backend/data.json")).url());
        // part: homecharge: the firmware FTP server of the same data (the port its "ftp" object names)
        ftpserver.FirmwareFtpServer.start(System.getProperty("backend.data", "stubs/backend/data.json"));
        // Robolectric has already created the Application from the manifest.
        app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Providers are created before the launcher activity, so the activity can reach them.
        installProviders();
        // The launcher intent comes from the manifest; launch resolves its component.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher);
        settle();
        report("start");
        String steps = System.getProperty("steps", "start/example.steps");
        int n = 0;
        // Lines are trimmed, and blank or "#" lines are skipped without a number, so step numbers
        // in the output match the screenshot names.
        for (String line : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("== step " + (++n) + ": " + line);
            // Anything a step throws is printed, and settle and report still run, so one bad step
            // does not end the session.
            try {
                step(line);
            } catch (Throwable e) {
                System.out.println("crash: " + e);
                e.printStackTrace(System.out);
            }
            settle();
            report("step" + n);
        }
    }

    /** The manifest's content providers, which the system creates at a process start. */
    @SuppressWarnings("unchecked")
    private void installProviders() throws Exception {
        // GET_PROVIDERS fills in info.providers, which is null when the manifest declares none.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (ProviderInfo provider : info.providers) {
            // Each provider class is loaded by name and created with its ProviderInfo through
            // Robolectric's controller, which also runs its onCreate.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    private void step(String line) throws Exception {
        // At most four fields, so the fourth, call's JSON arguments, may hold spaces; "call ch m
        // {"k": "a b"}" gives p[3] = {"k": "a b"}.
        String[] p = line.split("\\s+", 4);
        switch (p[0]) {
            case "call":
                // The arguments are parsed with JSONTokener and turned into Java maps and lists;
                // without them, the call gets null.
                call(p[1], p[2], p.length > 3 ? toJava(new JSONTokener(p[3]).nextValue()) : null);
                break;
            case "open":
                // Everything after "open" is the URI; launch resolves the VIEW intent through the
                // package manager.
                launch(new Intent(Intent.ACTION_VIEW, Uri.parse(line.substring(5).trim())));
                break;
            case "click":
                View target = find(p[1]);
                // Walks up to the first ancestor that takes clicks; the printed boolean is what
                // performClick returns.
                while (!target.isClickable() && !target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();   // a view that takes no clicks: the one it lies in takes the touch (a list's row)
                }
                System.out.println("click: " + target.performClick());
                break;
            case "type":
                // The text is everything after the id, spaces included, or "" if there is none. A
                // rating bar gets a float and a seek bar an int; any other view is cast to
                // TextView.
                String text = line.split("\\s+", 3).length > 2 ? line.split("\\s+", 3)[2] : "";
                if (find(p[1]) instanceof StarRatingBar) {
                    ((StarRatingBar) find(p[1])).setStar(Float.parseFloat(text));   // a rating, as a touch on its star gives it
                } else if (find(p[1]) instanceof SeekBar) {
                    ((SeekBar) find(p[1])).setProgress(Integer.parseInt(text));   // a thumb moved there: its listener hears the progress
                } else {
                    ((TextView) find(p[1])).setText(text);
                }
                break;
            case "drag":
                View row = find(p[1]);
                // Climbs to the view whose parent is a RecyclerView. In no list, the cast fails at
                // the window's root, and run prints that as a crash.
                while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                    row = (View) row.getParent();   // the list's row that holds the view
                }
                drag(row, Integer.parseInt(p[2]));
                break;
            case "run":
                // runs a caller's example against the app: public static void run(Activity) of the class
                Class.forName(p[1]).getMethod("run", Activity.class).invoke(null, top());
                break;
            case "back":
                // A showing dialog takes the back press first; only without one does the top
                // activity get it.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "wait":
                // "wait N" just settles for N real milliseconds.
                settle(Long.parseLong(p[1]));
                break;
            default:
                // An unknown verb is printed and skipped, so later steps still run.
                System.out.println("unknown step: " + p[0]);
        }
    }

    private void call(String channel, String method, Object args) {
        FlutterActivity host = null;
        // The host is the topmost FlutterActivity in the stack.
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() instanceof FlutterActivity) {
                host = (FlutterActivity) c.get();
            }
        }
        if (host == null) {
            System.out.println("result: no Flutter host is running");
            return;
        }
        AtomicReference<Object> reply = new AtomicReference<>();
        // A null reply means no handler on the channel, so "no reply yet" needs its own marker,
        // compared by identity.
        Object[] none = new Object[0];
        reply.set(none);
        host.getFlutterEngine().getDartExecutor().callFromDart(channel, new MethodCall(method, args), reply::set);
        // Waits up to WAIT_MS of real time, idling and launching what the app starts.
        long end = System.currentTimeMillis() + WAIT_MS;
        while (reply.get() == none && System.currentTimeMillis() < end) {
            idle();
            // a handler may answer only from a page it starts (the energy SDK's route trampoline)
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                launch(next);
            }
        }
        Object r = reply.get();
        if (r == none) {
            System.out.println("result: no answer within " + WAIT_MS + " ms");
        } else if (r == null) {
            System.out.println("result: no handler on channel " + channel + " (MissingPluginException)");
        } else {
            // The reply list is ["success", value] or ["error", code, message, details]; anything
            // else is printed as not implemented.
            List<?> e = (List<?>) r;
            switch ((String) e.get(0)) {
                case "success":
                    System.out.println("result: success " + json(e.get(1)));
                    break;
                case "error":
                    System.out.println("result: error " + e.get(1) + " " + e.get(2) + " " + json(e.get(3)));
                    break;
                default:
                    System.out.println("result: not implemented");
            }
        }
    }

    /** Runs what is due on the main looper and lets other threads go on for a moment. */
    private boolean idle() {
        // the main looper's clock goes on with real time, so delayed work comes due
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        // Returns false if the sleep is interrupted; the callers shown ignore the result.
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            return false;
        }
        return true;
    }

    private void settle() {
        settle(SETTLE_MS);
    }

    private void settle(long ms) {
        // Loops for ms of real time; each pass runs 20 ms of looper time and sleeps 20 ms.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next;
            // Every activity the app started is launched, in the order it was started.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                launch(next);
            }
            boolean closed = false;
            // A finishing or destroyed activity gets its result delivered before it is removed,
            // because deliverResult finds the activity below by its place in the stack.
            for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> c = it.next();
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    deliverResult(c.get());
                    it.remove();
                    closed = true;
                    // Only an activity not yet destroyed is driven through pause, stop and
                    // destroy.
                    if (!c.get().isDestroyed()) {
                        c.pause().stop().destroy();
                    }
                }
            }
            // launch paused and stopped the activity below, so once any activity has closed, the
            // new top is restarted and resumed.
            if (closed && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    /** Hands a finished activity's result to the activity below it, if that one asked for it. */
    private void deliverResult(Activity finished) {
        int index = -1;
        // Takes the last index of the finished activity; -1 or 0 means nothing lies below it, and
        // no result is given.
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get() == finished) {
                index = i;
            }
        }
        if (index > 0) {
            try {
                // The result goes to the activity below under the finished activity's own intent,
                // matched by Robolectric against that activity's requests for results.
                shadowOf(stack.get(index - 1).get()).receiveResult(finished.getIntent(),
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without asking for a result
            }
        }
    }

    private void launch(Intent intent) {
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved through the package manager; an unresolved one is printed
        // and dropped. The resolved component is written back into the intent.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                System.out.println("no activity for " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                // The old top is paused and stopped unless it is already finishing, since settle
                // will destroy it.
                if (!top.get().isFinishing()) {
                    top.pause().stop();
                }
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            // The controller is pushed before setup, so an activity whose setup throws stays on
            // the stack and becomes top().
            stack.add(c);
            c.setup();
            if (c.get() instanceof FlutterActivity) {
                DartExecutor dart = ((FlutterActivity) c.get()).getFlutterEngine().getDartExecutor();
                // For a Flutter host, each message sent to Dart is recorded as the channel
                // followed by "call", the method and its JSON arguments, or by the message as
                // JSON.
                dart.setDartListener((channel, message) -> {
                    synchronized (toDart) {
                        toDart.add(channel + " " + (message instanceof MethodCall
                                ? "call " + ((MethodCall) message).method + " " + json(((MethodCall) message).arguments)
                                : json(message)));
                    }
                });
            }
        } catch (Throwable e) {
            // The failure is printed, and the session goes on with whatever the stack now holds.
            System.out.println("crash while starting " + component.getClassName() + ": " + e);
            e.printStackTrace(System.out);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private View find(String idName) {
        if (idName.contains("#")) {
            // <id>#<n>: the n-th view with that id, as in a list's rows
            String[] p = idName.split("#");
            List<View> found = new ArrayList<>();
            // "id#n" is 1-based: the first view with that id marks the window, and all views with
            // the same id in that window are collected depth-first, so "title#2" is the second
            // row's title.
            collect(find(p[0]).getRootView(), find(p[0]).getId(), found);
            return found.get(Integer.parseInt(p[1]) - 1);
        }
        // The app's ids come first, then the framework's; getIdentifier gives 0 for an unknown
        // name.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        // A showing dialog is searched first, then the top activity's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = null;
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            v = dialog.getWindow().getDecorView().findViewById(id);
        }
        if (v == null) {
            v = top().getWindow().getDecorView().findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + top().getClass().getName());
        }
        return v;
    }

    /**
     * Long-presses a list's row and moves it to the m-th row's place, then lifts, as a finger does on
     * the window, the app's clock running on (the long-press timeout, frames, the release animation).
     * To the first or last row, ItemTouchHelper scrolls the list at each frame: frames must come due on
     * the app's clock (ShadowChoreographer paused, as here), or that never ends.
     */
    public static void drag(View row, int m) {
        // m is 1-based among the parent's currently attached children.
        View to = ((android.view.ViewGroup) row.getParent()).getChildAt(m - 1);
        int[] from = new int[2];
        int[] at = new int[2];
        row.getLocationInWindow(from);
        to.getLocationInWindow(at);
        // The touch starts at the row's center. dy reaches a quarter of the target row's height
        // past the target: rows 150 px tall at y 300 and 600 give dy = 300 + 37.5 = 337.5.
        float x = from[0] + row.getWidth() / 2f;
        float y = from[1] + row.getHeight() / 2f;
        float dy = at[1] - from[1] + Math.signum(at[1] - from[1]) * to.getHeight() / 4f;   // a little past that row's middle
        View window = row.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The press is held past the long-press timeout, so ItemTouchHelper starts dragging.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ten equal moves, each followed by 50 ms of looper time, so the list can react frame by
        // frame.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // One second of looper time lets the release animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
    }

    private static void collect(View v, int id, List<View> found) {
        // Pre-order and depth-first, including v itself, so found follows the on-screen tree order
        // that find's "#n" counts.
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    private void report(String name) throws Exception {
        // part: homecharge: each toast shown during the step, by its text
        List<android.widget.Toast> toasts = org.robolectric.Shadows.shadowOf(app).getShownToasts();
        // A toast with its own view prints that view's texts. Otherwise Robolectric exposes only
        // the latest toast's text, so earlier text-only toasts in the same report print empty.
        for (; toastsShown < toasts.size(); toastsShown++) {
            android.widget.Toast toast = toasts.get(toastsShown);
            System.out.println("toast: " + (toast.getView() != null ? texts(toast.getView())
                    : toastsShown == toasts.size() - 1 ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : ""));
        }
        synchronized (toDart) {
            for (String m : toDart) {
                System.out.println("to dart: " + m);
            }
            toDart.clear();
        }
        if (stack.isEmpty()) {
            System.out.println("top: none");
            return;
        }
        Activity top = top();
        System.out.println("top: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        // The bitmap takes the display's size: 360 dp by 640 dp at xxhdpi (3x) is 1080 by 1920 px.
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        draw(root, canvas, w, h);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            // Dims the screen beneath the dialog with black at alpha 120 of 255.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            View d = dialog.getWindow().getDecorView();
            canvas.save();
            // Called without a canvas, draw only measures and lays out a dialog that has no size
            // yet, so its width and height are known for centering.
            draw(d, null, w, h);
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names such as "00-start.png" and "03-step3.png".
        File out = new File(dir, String.format("%02d-%s.png", screen++, name));
        try (FileOutputStream f = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screen: " + out.getPath());
    }

    private static void draw(View v, Canvas canvas, int w, int h) {
        // A view with no size yet is measured at most the screen's size and laid out at the
        // origin; a view with a size is drawn as it stands.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        if (canvas != null) {
            v.draw(canvas);
        }
    }

    /**
     * A JSONObject becomes a HashMap and a JSONArray an ArrayList, recursively. JSONObject.NULL
     * becomes null, and strings, numbers and booleans pass through unchanged.
     */
    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject o = (JSONObject) json;
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, toJava(o.get(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static String json(Object value) {
        // JSONObject.wrap turns maps, collections and arrays into JSON and gives null for values
        // it cannot wrap, which then print through String.valueOf.
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? String.valueOf(value) : wrapped.toString();
    }
}
