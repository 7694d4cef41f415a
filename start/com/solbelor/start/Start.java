/*
 * Runs the app from start to end on Robolectric: it builds FirstPage, starts a StubServer, and
 * plays the steps given in the play system property. Nothing draws by itself, so frames() calls
 * the SceneView renderer's onDrawFrame with StubGL's gl and idles the main looper 16 ms per frame.
 * After each frame, follow() picks up started and finished activities, dialogs, toasts and
 * notifications. Touches go to the game view only while its activity is on top; clicks and typing
 * search the open dialogs and then the top activity. print() writes the screen whenever its text
 * changes.
 */
package com.solbelor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbelor.bannerad.AdManager;
import com.solbelor.glengine3d.core.view.SceneView;
import com.solbelor.glengine3d.core.view.ViewRegistry;
import com.solbelor.glengine3d.graphics.batch.BatchRenderer;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.hd2.FirstPage;
import com.solbelor.stub.StubServer;
import com.solbelor.stub.gl.StubGL;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the launcher activity FirstPage with Robolectric as the host, the way Android
 * would, and follows the activities it opens. Robolectric runs no GL thread, so this drives the
 * SceneView's renderer once per frame with the GL stand-in, turns the input of -Dplay into
 * MotionEvents and KeyEvents, and prints what a person would see.
 *
 * Input, steps separated by ';':
 *   tap X Y | tap NAME | tap    a tap at X,Y (854x480, y up), on the sprite NAME, or mid-screen
 *   swipe up | swipe down       a vertical swipe
 *   key back | key menu         a key press
 *   wait N                      N frames (N/60 s)
 *   click TEXT                  clicks the button or text TEXT of the open dialog or Android screen
 *   type TEXT                   types into the first empty text field there
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Supplies the gl object passed to every renderer call.
     */
    private final StubGL stub = new StubGL();
    /**
     * Activities in opening order. The last one is on top, and finished ones are popped from the
     * end.
     */
    private final ArrayList<Activity> activities = new ArrayList<>();
    /**
     * The game's SceneView, set by open() once it is registered for the activity just opened.
     * Frames and touches go to it only while that activity is on top.
     */
    private SceneView view;
    /**
     * Dialogs already printed, so each is printed once while it stays open.
     */
    private final java.util.Set<Dialog> shownDialogs = new java.util.HashSet<>();
    /**
     * How many toasts have been printed; toasts past this index are new.
     */
    private int toasts;
    /**
     * How many notifications have been printed; entries past this index are new.
     */
    private int notifications;
    /**
     * The last printed screen text, compared so that only changes are printed.
     */
    private String screen = "";
    /**
     * Set when the game view is found. The next frame then waits for loading to finish.
     */
    private boolean loading;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0).pointClients();
        Context app = RuntimeEnvironment.getApplication();
        // A device id, as a phone has one; the score server needs it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a17e5ca1e000001");
        // The host plays no media: every raw track opens as a short silent one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        System.out.println("stand-in server on " + server.getUrl());
        open(Robolectric.buildActivity(FirstPage.class).setup().get());
        // 150 frames let FirstPage settle before any step runs.
        frames(150);
        // The start is the host: the app's System.exit ends the app, not the run.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                // Thrown from checkExit, so System.exit unwinds to the catch below instead of
                // ending the JVM.
                throw new AppExit();
            }

            // Every other permission check passes, so only exits are stopped.
            public void checkPermission(Permission p) {
            }
        });
        try {
            // Steps come from -Dplay split on ';', and empty ones, such as after a trailing ';',
            // are skipped. "tap; wait 30" runs a mid-screen tap, its 10 frames, then 30 more
            // frames.
            for (String step : System.getProperty("play", "").split(";")) {
                String[] w = step.trim().split("\\s+");
                if (w[0].isEmpty()) continue;
                System.out.println("\n> " + step.trim());
                run(w);
            }
        } catch (AppExit e) {
            System.out.println("the app has exited; the remaining steps are skipped");
        } finally {
            // Removed in finally, so code after the steps runs without the exit check.
            System.setSecurityManager(null);
        }
        server.stop();
    }

    private static class AppExit extends SecurityException {
    }

    private void run(String[] w) throws Exception {
        // The words after the command joined by single spaces: "click New Game" gives "New Game".
        String rest = w.length > 1 ? String.join(" ", List.of(w).subList(1, w.length)) : "";
        switch (w[0]) {
            case "tap":
                // Three words give coordinates, two give a sprite name looked up in the last drawn
                // frame, and one gives the middle, 427,240.
                float[] at = w.length == 3 ? new float[] {Float.parseFloat(w[1]), Float.parseFloat(w[2])}
                        : w.length == 2 ? find(w[1]) : new float[] {427, 240};
                if (at == null) {
                    System.out.println("nothing named " + w[1] + " on the screen");
                    return;
                }
                touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
                touch(MotionEvent.ACTION_UP, at[0], at[1]);
                break;
            case "swipe":
                // Any word but "down" swipes up. The finger moves 150 in y-up coordinates, which
                // touch() flips for Android.
                float dy = "down".equals(rest) ? -150 : 150;
                touch(MotionEvent.ACTION_DOWN, 427, 240);
                touch(MotionEvent.ACTION_MOVE, 427, 240 + dy);
                touch(MotionEvent.ACTION_UP, 427, 240 + dy);
                break;
            case "key":
                int code = "menu".equals(rest) ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK;
                // An open dialog takes the key first and is dismissed, whichever key was pressed.
                if (!dialogs().isEmpty()) {
                    dialogs().get(0).dismiss();
                } else if (view != null && top() == view.getContext()) {
                    // As Android dispatches it: the focused game view first, then the activity.
                    KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, code);
                    // The activity gets the key only when the game view does not handle it.
                    if (!view.onKeyDown(code, e)) top().onKeyDown(code, e);
                } else {
                    // On an Android screen any key acts as back.
                    top().onBackPressed();
                }
                break;
            case "wait":
                frames(Integer.parseInt(rest));
                // Returns early because the frames already ran; the other steps get 10 frames
                // after them.
                return;
            case "click":
                View v = null;
                // Searches the dialogs newest first, then the screen, and keeps the first match.
                for (View root : roots()) if (v == null) v = findView(root, rest);
                if (v == null) {
                    System.out.println("no \"" + rest + "\" to click");
                    return;
                }
                if (!v.isEnabled()) {
                    System.out.println("\"" + rest + "\" is disabled");
                    return;
                }
                // A ListView row is clicked through performItemClick, so the list's item listener
                // receives the position.
                if (v.getParent() instanceof ListView) {
                    ListView list = (ListView) v.getParent();
                    list.performItemClick(v, list.getPositionForView(v), 0);
                } else {
                    v.performClick();
                }
                break;
            case "type":
                EditText field = null;
                for (View root : roots()) if (field == null) field = emptyField(root);
                // Does nothing when no empty field is shown.
                if (field != null) field.setText(rest);
                break;
            default:
                System.out.println("unknown step " + w[0]);
                return;
        }
        // Ten frames after each input let the app react before the next step.
        frames(10);
    }

    /** Runs n frames, 60 a second; main-thread work, new activities, dialogs, toasts and notifications between. */
    private void frames(int n) throws Exception {
        // Deadlines count from this start, so a slow frame is made up by sleeping less on later
        // ones.
        long next = System.nanoTime();
        for (int i = 0; i < n; i++) {
            if (view != null && top() == view.getContext()) {
                view.getRenderer().onDrawFrame(stub.gl);
            }
            // Moves the main looper's clock on by 16 ms and runs what came due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // 16,666,667 ns is 1/60 s; sleeping until the deadline keeps frames at real-time pace.
            next += 16_666_667L;
            long left = next - System.nanoTime();
            if (left > 0) Thread.sleep(left / 1_000_000);
            follow();
            // Runs once, on the first frame after the game view opens.
            if (loading) {
                // The loader thread's textures arrive with frames: run them until the menu is built
                // and the ads have loaded and shown.
                view.getRenderer().onDrawFrame(stub.gl);
                print();
                // Up to 3000 rounds with a 2 ms sleep each, so at least six seconds of sleep,
                // until the result menu exists and adsShown() holds.
                for (int j = 0; j < 3000 && (GameGlobals.resultMenu == null || !adsShown()); j++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    view.getRenderer().onDrawFrame(stub.gl);
                    Thread.sleep(2);
                }
                loading = false;
            }
        }
        // Printed after the last frame, and only if the screen changed.
        print();
    }

    private void follow() {
        Activity top = top();
        // getNextStartedActivity yields one intent per call, so several started at once are opened
        // on later frames.
        Intent next = top == null ? null : shadowOf(top).getNextStartedActivity();
        if (next != null) {
            // An intent without a component is only printed with its action and data.
            if (next.getComponent() == null) {
                System.out.println("opens " + next.getAction() + " " + next.getData());
            } else {
                try {
                    // A class the test can load is built from the intent and pushed on top. An
                    // unknown class is only printed.
                    Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    open(Robolectric.buildActivity(c, next).setup().get());
                } catch (ClassNotFoundException e) {
                    System.out.println("opens " + next.getComponent().getClassName());
                }
            }
        }
        // Pops finished activities, so top() is the one still running.
        while (!activities.isEmpty() && top().isFinishing()) {
            activities.remove(activities.size() - 1);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A closed dialog is forgotten and prints again if reopened. A newly seen open dialog
            // prints its texts.
            if (!d.isShowing()) shownDialogs.remove(d);
            else if (shownDialogs.add(d)) {
                StringBuilder s = new StringBuilder("dialog:\n");
                texts(d.getWindow().getDecorView(), s);
                System.out.println(s);
            }
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            // Prints one line per new toast, each with the text of the latest toast.
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast().toString().trim());
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // Prints the ticker text of each notification posted since the last frame.
        for (; notifications < posted.size(); notifications++) {
            System.out.println("notification: " + posted.get(notifications).tickerText);
        }
    }

    private void open(Activity a) {
        activities.add(a);
        System.out.println("activity: " + a.getClass().getSimpleName());
        // The game view is taken from the registry only if it is new and belongs to the activity
        // just opened.
        Object v = ViewRegistry.getInstance().get("NinjaRushActivity");
        if (v instanceof SceneView && v != view && ((View) v).getContext() == a) {
            view = (SceneView) v;
            // The surface is created and sized at 854x480 before the first draw, as a device would
            // do.
            view.getRenderer().onSurfaceCreated(stub.gl, null);
            view.getRenderer().onSurfaceChanged(stub.gl, 854, 480);
            loading = true;
        }
    }

    private Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The ads have loaded, and their list dialog is up when there are any. */
    private static boolean adsShown() {
        return AdManager.ready && (AdManager.ads == null || AdManager.ads.isEmpty()
                || AdManager.listDialog != null && AdManager.listDialog.isShowing());
    }

    /** The open dialogs of the top activity, newest first. */
    private List<Dialog> dialogs() {
        ArrayList<Dialog> open = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // Inserted at the front, so the newest shown dialog comes first.
            if (d.isShowing() && c == top()) open.add(0, d);
        }
        return open;
    }

    /** Where clicks and typing go: the open dialogs, newest first, then the screen. */
    private List<View> roots() {
        ArrayList<View> roots = new ArrayList<>();
        for (Dialog d : dialogs()) roots.add(d.getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** Prints the screen when it changed: the game's sprites and labels, or an Android screen's texts. */
    private void print() {
        StringBuilder s = new StringBuilder();
        if (view != null && top() == view.getContext()) {
            Map<String, StringBuilder> sprites = new LinkedHashMap<>();
            for (String d : BatchRenderer.getInstance().getDrawn()) {
                // Entries split on spaces: p[1] is a sprite's name and p[2] its x,y, while a
                // label's x,y is its last word.
                String[] p = d.split(" ");
                boolean label = d.startsWith("label");
                String[] xy = (label ? p[p.length - 1] : p[2]).split(",");
                // Entries outside the screen are left out.
                if (!onScreen(xy)) continue;
                if (label) {
                    s.append("  ").append(d).append('\n');
                } else {
                    // Sprites of one name share a line listing each place, kept in first-drawn
                    // order by the LinkedHashMap: two coins give "coin at 100,50 140,50".
                    sprites.computeIfAbsent(p[1], k -> new StringBuilder("  " + k + " at")).append(' ').append(p[2]);
                }
            }
            for (StringBuilder line : sprites.values()) s.append(line).append('\n');
            // The ad area above the game: the banner view that the ad config picked.
            ViewGroup ad = top().findViewById(com.solbelor.ninjarush.hd2.R.id.ad);
            // Lists the visible children of the ad area by class name, only while the area itself
            // is shown.
            for (int i = 0; ad != null && ad.isShown() && i < ad.getChildCount(); i++)
                if (ad.getChildAt(i).getVisibility() == View.VISIBLE) s.append("  ad banner: ").append(ad.getChildAt(i).getClass().getName()).append('\n');
        } else if (top() != null) {
            texts(top().getWindow().getDecorView(), s);
        }
        if (!s.toString().equals(screen)) {
            screen = s.toString();
            System.out.println("screen of " + top().getClass().getSimpleName() + ":\n" + screen);
        }
    }

    private static boolean onScreen(String[] xy) {
        int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[1]);
        // The bounds include the screen's edges: 854,480 counts and 855 does not.
        return x >= 0 && x <= 854 && y >= 0 && y <= 480;
    }

    private static void texts(View v, StringBuilder s) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty EditText prints its hint in brackets, so an unfilled field still shows.
            if (t.length() == 0 && v instanceof EditText) t = "[" + (((EditText) v).getHint() == null ? "" : ((EditText) v).getHint()) + "]";
            if (t != null && t.length() > 0) {
                // Button texts are wrapped in parentheses, and line breaks in other texts become
                // spaces. Fields end with <field>.
                s.append(v instanceof Button ? "  (" + t + ")" : "  " + t.toString().replace('\n', ' '));
                s.append(v instanceof EditText ? " <field>\n" : "\n");
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), s);
        }
    }

    private static View findView(View v, String text) {
        if (!v.isShown()) return null;
        // The text match trims spaces and ignores case; hidden views and their children are
        // skipped.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) {
            View c = v;
            // Climbs from the matched text to its first clickable ancestor, stopping below a
            // ListView so the row stays the click target.
            while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof ListView)) {
                c = (View) c.getParent();
            }
            return c;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findView(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static EditText emptyField(View v) {
        if (!v.isShown()) return null;
        // Returns the first shown EditText with no text, searching depth first.
        if (v instanceof EditText && ((EditText) v).getText().length() == 0) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText f = emptyField(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The place of the drawn sprite with that atlas name. */
    private static float[] find(String name) {
        for (String d : BatchRenderer.getInstance().getDrawn()) {
            String[] p = d.split(" ");
            // The first drawn sprite of that name wins; entries with fewer than three words are
            // skipped.
            if (p.length > 2 && p[1].equals(name)) {
                String[] xy = p[2].split(",");
                return new float[] {Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
            }
        }
        return null;
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // y is flipped from the steps' y-up coordinates to Android's y-down ones: y 300 arrives as
        // 180.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, 480 - y, 0);
        // Touches reach only the game view, and only while its activity is on top.
        if (view != null && top() == view.getContext()) view.onTouchEvent(e);
    }
}
