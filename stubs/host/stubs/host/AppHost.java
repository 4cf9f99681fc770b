/*
 * Stand-in for the Android host: boots the app inside Robolectric as Android would (the application
 * class and the launcher activity from the manifest) and takes the user's taps, long presses,
 * drags and typing from standard input, one command a line. It follows startActivity, finish and
 * setResult as the system does, and answers permission requests as the user has said
 * ("permissions allow|deny", allow at first). The clock runs while the user waits ("wait"), as it
 * would on a device. It does nothing of the app's own logic. main() starts the stand-in server
 * first and points the app at it.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.StandInServer;

public class AppHost {
    private static final String HELP = "commands: screen | tap ID-or-text[@N] | press ID-or-text[@N]"
            + " | drag ID-or-text[@N] down|up | type ID text | back | wait | shot FILE.png | permissions allow|deny | quit";

    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("gj.baseurl", server.url());
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        @Test
        public void run() throws Exception {
            new AppHost().run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        }
    }

    /** An activity on the back stack, and the request code it was started for (-1: none). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Entry> stack = new ArrayDeque<>();
    private final Set<Object> answered = new HashSet<>();
    private boolean allowPermissions = true;

    void run(BufferedReader in) throws Exception {
        System.out.println(HELP);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch, -1);
        settle();
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            command(line);
            settle();
        }
        if (stack.isEmpty()) {
            System.out.println("app closed");
        }
    }

    private void command(String line) throws Exception {
        String[] parts = line.split(" ", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "screen":
                screen();
                break;
            case "tap":
                tap(arg);
                break;
            case "press":
                press(arg);
                break;
            case "drag": {
                int space = arg.lastIndexOf(' ');
                drag(arg.substring(0, Math.max(space, 0)), arg.substring(space + 1));
                break;
            }
            case "type": {
                String[] idText = arg.split(" ", 2);
                View view = find(idText[0]);
                if (view instanceof EditText) {
                    ((EditText) view).setText(idText.length > 1 ? idText[1] : "");
                } else {
                    System.out.println("no text field " + idText[0]);
                }
                break;
            }
            case "back": {
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            }
            case "wait":
                waitQuiet();
                break;
            case "shot":
                shot(arg.isEmpty() ? "screen.png" : arg);
                break;
            case "permissions":
                allowPermissions = !arg.equals("deny");
                System.out.println("permission requests will be " + (allowPermissions ? "allowed" : "denied"));
                break;
            default:
                System.out.println(HELP);
        }
    }

    // ---- the system's part: activities, results, permissions ----

    private Activity top() {
        return stack.peek().activity();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) throws ClassNotFoundException {
        // Android would start its own permission dialog for this intent. Here nothing starts, and
        // answerPermissions answers the request in the dialog's place.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's permission dialog: answered by answerPermissions
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An intent without a component is only reported. Android would resolve it through the
            // intent filters of installed apps, or throw ActivityNotFoundException when none
            // match.
            System.out.println("system: no app here handles " + intent);
            return;
        }
        if (!stack.isEmpty()) {
            stack.peek().controller.pause().stop();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(new Entry(controller, intent, requestCode));
        System.out.println("started " + component.getShortClassName() + extras(intent));
        controller.setup();
    }

    /** Runs the main thread's pending work and follows what the app asked of the system, until nothing changes. */
    private boolean settle() throws Exception {
        boolean any = false;
        for (int round = 0; round < 100 && !stack.isEmpty(); round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            ShadowActivity.IntentForResult next;
            while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                start(next.intent, next.requestCode);
                changed = true;
            }
            changed |= finishAll();
            changed |= answerPermissions();
            if (!changed) {
                break;
            }
            any = true;
        }
        return any;
    }

    private boolean finishAll() {
        boolean changed = false;
        for (Entry entry : new ArrayList<>(stack)) {
            Activity activity = entry.activity();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            boolean wasTop = stack.peek() == entry;
            stack.remove(entry);
            if (!activity.isDestroyed()) {
                if (wasTop) {
                    entry.controller.pause().stop();
                }
                entry.controller.destroy();
            }
            System.out.println("finished " + activity.getComponentName().getShortClassName());
            changed = true;
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.peek();
                if (entry.requestCode >= 0) {
                    ShadowActivity finished = shadowOf(activity);
                    // The result is delivered before restart and resume. Android calls
                    // onActivityResult after the activity's onRestart and onStart, just before
                    // onResume.
                    shadowOf(below.activity()).receiveResult(entry.intent, finished.getResultCode(), finished.getResultIntent());
                }
                below.controller.restart().resume();
            }
        }
        return changed;
    }

    private boolean answerPermissions() {
        if (stack.isEmpty()) {
            return false;
        }
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return false;
        }
        String[] permissions = request.requestedPermissions;
        // Every permission in a request gets the same answer, with the zeros standing for
        // PERMISSION_GRANTED when allowed. On Android the user answers each permission group
        // separately, and permissions already granted are not asked again.
        int[] results = new int[permissions.length];
        if (allowPermissions) {
            shadowOf(app).grantPermissions(permissions);
        } else {
            shadowOf(app).denyPermissions(permissions);
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        System.out.println("permission request " + String.join(", ", permissions) + ": "
                + (allowPermissions ? "allowed" : "denied"));
        activity.onRequestPermissionsResult(request.requestCode, permissions, results);
        return true;
    }

    /** Lets the clock run as the user waits, until replies are in and nothing changes for a while. */
    private void waitQuiet() throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        long quietSince = System.currentTimeMillis();
        while (!stack.isEmpty() && System.currentTimeMillis() < deadline
                && System.currentTimeMillis() - quietSince < 700) {
            Thread.sleep(50);
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawFrame();
            if (settle() || busy) {
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /**
     * What the device's screen does each frame: it draws the windows, so that the scrolls that move
     * on as they are drawn (a page switch) go on.
     */
    private void drawFrame() {
        for (View root : roots()) {
            Picture frame = new Picture();
            root.draw(frame.beginRecording(root.getWidth(), root.getHeight()));
            frame.endRecording();
        }
    }

    // ---- the user's part: what is on the screen, taps ----

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ownedByTop(dialog.getContext())) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    private boolean ownedByTop(Context context) {
        Activity top = top();
        while (context instanceof ContextWrapper) {
            if (context == top) {
                return true;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    private Dialog topDialog() {
        List<Dialog> shown = dialogs();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The roots the user sees, front first: the dialogs, then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> shown = dialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            roots.add(shown.get(i).getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private void screen() {
        Activity activity = top();
        System.out.println("screen: " + activity.getComponentName().getShortClassName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : dialogs()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView) {
            line.append(view.getClass().getSimpleName()).append(id == null ? "" : " #" + id);
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && ((TextView) view).getHint() != null) {
                line.append(" hint \"").append(((TextView) view).getHint()).append('"');
            } else {
                line.append(" \"").append(text).append('"');
            }
            if (view instanceof CompoundButton) {
                line.append(((CompoundButton) view).isChecked() ? " [checked]" : " [unchecked]");
            }
        } else if (view instanceof WebView) {
            line.append("WebView").append(id == null ? "" : " #" + id).append(" ").append(shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ImageView || id != null && view.isClickable()) {
            line.append(view.getClass().getSimpleName()).append(id == null ? "" : " #" + id);
            if (view.getContentDescription() != null) {
                line.append(" \"").append(view.getContentDescription()).append('"');
            }
        }
        String childIndent = indent;
        if (line.length() > 0) {
            System.out.println(indent + line);
            childIndent = indent + "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), childIndent);
            }
        }
    }

    /** The app's own id name of a view, or null. */
    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            Resources res = view.getResources();
            return "android".equals(res.getResourcePackageName(view.getId())) ? null : res.getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** A view by its id name, text or description (see below), on the screen or scrolled out of it. */
    private View find(String key) {
        return find(key, false);
    }

    /**
     * The first view with this id name, text or description, front first; "KEY@N": the Nth of them.
     * onScreen: of those that show on the screen (a finger's reach), not scrolled out of it.
     */
    private View find(String key, boolean onScreen) {
        int n = 1;
        int at = key.lastIndexOf('@');
        if (at > 0 && key.substring(at + 1).matches("\\d+")) {
            n = Integer.parseInt(key.substring(at + 1));
            key = key.substring(0, at);
        }
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            find(root, key, found, onScreen);
        }
        return found.size() >= n ? found.get(n - 1) : null;
    }

    private void find(View view, String key, List<View> found, boolean onScreen) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (key.equals(idName(view)) || view instanceof TextView && key.equals(((TextView) view).getText().toString().trim())
                || view.getContentDescription() != null && key.equals(view.getContentDescription().toString())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), key, found, onScreen);
            }
        }
    }

    private void tap(String key) {
        // tap also searches views scrolled off the screen, and calls performClick on the first
        // clickable view going up from the match, so no touch events are sent. On a device only a
        // visible view can be touched, and its parents see the touch first and may intercept it.
        View view = find(key);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        if (view == null && tapLink(key)) {
            return;
        }
        System.out.println("nothing to tap: " + key);
    }

    /** A finger held still on the view: a long press. */
    private void press(String key) {
        View view = find(key, true);
        if (view == null) {
            System.out.println("nothing to press: " + key);
            return;
        }
        touch(view, 0);
    }

    /** A finger moved a third of the screen down or up over the view. */
    private void drag(String key, String way) {
        View view = find(key, true);
        if (key.isEmpty() || view == null || !way.equals("down") && !way.equals("up")) {
            System.out.println("nothing to drag: " + key + " (drag ID-or-text down|up)");
            return;
        }
        touch(view, (way.equals("down") ? 1 : -1) * view.getRootView().getHeight() / 3f);
    }

    /**
     * A finger put on the middle of the view's part on the screen, moved by dy over a third of a
     * second (held still for a second when dy is 0), then lifted: its window gets the touches as the
     * device's screen gives them, while the clock runs.
     */
    private static void touch(View view, float dy) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(dy == 0 ? 100 : 30));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A link inside a text, tapped by its words. */
    private boolean tapLink(String key) {
        for (View root : roots()) {
            List<TextView> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (TextView text : texts) {
                if (!(text.getText() instanceof Spanned)) {
                    continue;
                }
                Spanned spanned = (Spanned) text.getText();
                for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                    String words = spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
                    if (words.equals(key)) {
                        span.onClick(text);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<TextView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View decor = dialog.getWindow().getDecorView();
            // Each dialog gets a fixed half-black dim and is centred horizontally; vertically it
            // goes to the bottom or the centre. Android's window manager dims only windows with
            // FLAG_DIM_BEHIND, by their own dimAmount, and also places windows by top, left and
            // right gravity and by their x and y offsets.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            int gravity = dialog.getWindow().getAttributes().gravity;
            float x = (root.getWidth() - decor.getWidth()) / 2f;
            float y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                    ? root.getHeight() - decor.getHeight() : (root.getHeight() - decor.getHeight()) / 2f;
            canvas.save();
            canvas.translate(x, y);
            decor.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static String extras(Intent intent) {
        if (intent.getExtras() == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(" {");
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            out.append(out.length() > 2 ? ", " : "").append(key).append('=')
                    .append(value instanceof String[] ? String.join(",", (String[]) value) : value);
        }
        return out.append('}').toString();
    }
}
