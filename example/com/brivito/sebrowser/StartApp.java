/*
 * Drives the app on a Robolectric host and prints what a user would see after each step. start()
 * builds SplashActivity, then reads the action file and passes each line to act(). After each
 * step, settle() advances the main looper in 20 ms slices. In each slice, follow() turns the
 * activities the app starts into controllers on the stack, and pages() reports page loads to
 * WebView clients. act() and print() find views through roots(), which looks at the popup first,
 * then the top dialog, then the top activity. The stack, the loaded URLs and the last toast are
 * shared across the whole run.
 */
package com.brivito.sebrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivito.sebrowser.common.bean.TabInfo;
import com.brivito.sebrowser.net.RxhttpUtil;
import com.brivito.sebrowser.ui.MainActivity;
import com.brivito.sebrowser.ui.activity.SplashActivity;
import com.brivito.sebrowser.ui.browser.TabCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric as the host: SplashActivity from the launcher
 * (or with a VIEW intent for -Dstart.url), then every activity the app starts, printing the screen
 * after each step. -Dstart.actions names a file of actions, one a line: tap TEXT|ID, hold TEXT|ID,
 * type ID TEXT, drag ID x,y x,y ..., link URL, back, wait MS, png FILE. -Dstart.api points the app's
 * API at a server. The phone has one other app, a store that takes market: links.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Controllers of the activities this runner has started, newest last; top() reads the last
     * one, and follow() pushes, reorders and removes entries.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The URL last reported for each WebView, so that pages() reports a load only once. Weak keys
     * let destroyed WebViews drop out of the map.
     */
    private final Map<WebView, String> loaded = new WeakHashMap<>();
    /**
     * The toast text seen at the previous print, so that one toast is not printed again after
     * every later step.
     */
    private String lastToast;

    @Test
    public void start() throws Exception {
        // Both properties default to "", which means the property is not set.
        String api = System.getProperty("start.api", ""), url = System.getProperty("start.url", "");
        if (!api.isEmpty()) RxhttpUtil.INSTANCE.init(api);
        // With no URL the start looks like a launcher tap; with a URL it is a VIEW intent that
        // carries the URL as its data.
        Intent intent = url.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Setting the class makes the intent explicit, so it goes to SplashActivity and still
        // keeps its action, category and data.
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // A second app with a VIEW/DEFAULT/BROWSABLE filter for the market scheme, so package
        // manager queries for market: links find a handler.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Main");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addCategory(Intent.CATEGORY_BROWSABLE);
        links.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, links);
        // setup() takes the activity through create, start, resume and visible before anything is
        // printed.
        stack.add(Robolectric.buildActivity(SplashActivity.class, intent).setup());
        settle(300);
        print("start");
        String file = System.getProperty("start.actions", "");
        // An empty property gives no actions, so the run prints only the start screen.
        List<String> actions = file.isEmpty() ? Collections.emptyList() : Files.readAllLines(Paths.get(file));
        for (String line : actions) {
            if (line.isBlank()) continue;
            // NumberFormatException is an IllegalArgumentException, so a bad "wait abc" is printed
            // like any other bad line and the run goes on. Other exceptions fail the test.
            try {
                act(line.trim());
            } catch (IllegalArgumentException e) {
                System.out.println("  " + e.getMessage());
            }
            // Every action gets 300 ms to take effect before the screen is printed under the
            // action's own text.
            settle(300);
            print(line.trim());
        }
    }

    private void act(String line) throws Exception {
        // Splits into at most three parts, for example "type url hello world" gives ["type",
        // "url", "hello world"].
        String[] w = line.split(" ", 3);
        // Everything after the verb, spaces included, so tap, hold, link, wait and png can take
        // keys with several words.
        String arg = line.substring(w[0].length()).trim();
        switch (w[0]) {
            case "tap": {
                View v = find(arg);
                ClickableSpan span = spanOf(v, arg);
                // A link span inside the text is clicked directly, because the TextView that holds
                // it may not be clickable itself.
                if (span != null) {
                    span.onClick(v);
                    break;
                }
                while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
                if (v == null) throw new IllegalArgumentException("nothing to tap: " + arg);
                // A disabled target is left alone without an error.
                if (v.isEnabled()) v.performClick();
                break;
            }
            case "hold": {
                View v = find(arg);
                while (v != null && !v.isLongClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
                if (v == null) throw new IllegalArgumentException("nothing to hold: " + arg);
                v.performLongClick();
                break;
            }
            case "type": {
                // The key may name a container; field() then takes the first EditText inside it.
                EditText e = field(find(w[1]));
                if (e == null) throw new IllegalArgumentException("nothing to type into: " + w[1]);
                e.requestFocus();
                // With no text after the ID, the field is cleared.
                e.setText(w.length > 2 ? w[2] : "");
                // Sends the field's own IME action, as the keyboard's action key would, so the
                // app's editor-action listener runs with, for example, IME_ACTION_SEARCH.
                e.onEditorAction(e.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "drag": {
                View v = find(w[1]);
                if (v == null || w.length < 3) throw new IllegalArgumentException("nothing to drag on: " + arg);
                // The rest of the line is a list of points such as "0.1,0.5 0.9,0.5" separated by
                // spaces.
                drag(v, w[2].trim().split("\\s+"));
                break;
            }
            case "link": {
                // The first shown WebView of the top activity, in depth-first order.
                WebView web = shownWeb(top().getWindow().getDecorView());
                if (web == null) throw new IllegalArgumentException("no page is shown");
                WebViewClient client = shadowOf(web).getWebViewClient();
                // Acts like a tapped link: the client gets the request first, and the WebView
                // loads the URL only when the client does not handle it.
                if (client == null || !client.shouldOverrideUrlLoading(web, request(arg))) web.loadUrl(arg);
                break;
            }
            case "back": {
                Dialog d = topDialog();
                // Back goes to the top dialog when one is showing; popups are not considered here.
                if (d != null) d.onBackPressed(); else top().onBackPressed();
                break;
            }
            case "wait":
                // Waits by running the looper for the given number of milliseconds.
                settle(Long.parseLong(arg));
                break;
            case "png":
                png(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + line);
        }
    }

    /** The field the view is or holds. */
    private EditText field(View v) {
        // Depth-first search that returns the first EditText in child order, or null when v is
        // null or holds none.
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = field(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** The link span of the view's text that covers the words. */
    private ClickableSpan spanOf(View v, String words) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) return null;
        Spanned text = (Spanned) ((TextView) v).getText();
        // Only the first occurrence of the words is checked. The span must cover all of it: with a
        // span over 5..14 and "terms" at 9, 9 >= 5 and 14 <= 14, so it matches.
        int at = text.toString().indexOf(words);
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (at >= 0 && text.getSpanStart(span) <= at && at + words.length() <= text.getSpanEnd(span)) return span;
        }
        return null;
    }

    /** One touch: down at the first point, moving through the others, up at the last; points are fractions of the view's size. */
    private void drag(View v, String[] points) {
        // Every event of the gesture shares one down time.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            String[] xy = points[i].split(",");
            // Fractions scale to the view's own coordinates, for example 0.5,0.5 on a 1080x1920
            // view gives 540,960.
            float x = Float.parseFloat(xy[0]) * v.getWidth(), y = Float.parseFloat(xy[1]) * v.getHeight();
            // Event times step 50 ms for each point.
            MotionEvent e = MotionEvent.obtain(down, down + 50L * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            v.dispatchTouchEvent(e);
            // At the last point the same event is sent again as UP, so a single point gives DOWN
            // and then UP, which is a tap.
            if (i == points.length - 1) {
                e.setAction(MotionEvent.ACTION_UP);
                v.dispatchTouchEvent(e);
            }
            e.recycle();
        }
    }

    private WebView shownWeb(View v) {
        // Only shown WebViews count, so a hidden tab's WebView is skipped.
        if (v instanceof WebView && v.isShown()) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView web = shownWeb(((ViewGroup) v).getChildAt(i));
            if (web != null) return web;
        }
        return null;
    }

    /** What a WebView hands its client when a link in the page is tapped. */
    private static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture, no redirect and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Runs the main looper for ms of clock and real time, following the activities the app starts and finishes. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each slice sleeps 20 ms of real time and also moves the paused looper clock 20 ms.
            // Work from other threads and delayed messages both get to run, which is about 15
            // slices for 300 ms. The do-while runs at least one slice even when ms is 0.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            follow();
            if (top() != null) pages(top().getWindow().getDecorView());
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    private void follow() throws Exception {
        Intent next;
        // Takes every intent the app has started since the last call, one at a time.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An implicit intent, such as a market: link, has no component; it is printed and not
            // launched.
            if (next.getComponent() == null) {
                System.out.println("  -> another app: " + next);
                continue;
            }
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> running = null;
            // Only MainActivity is reused. Any other class gets a new instance even when one is
            // already on the stack.
            for (ActivityController<? extends Activity> c : stack) if (c.get().getClass() == cls && cls == MainActivity.class) running = c;
            if (running != null) {
                stack.remove(running);
                stack.add(running);
                // The reused MainActivity moves to the top, receives onNewIntent and resumes.
                running.newIntent(next).resume();
            } else {
                stack.add(Robolectric.buildActivity(cls, next).setup());
            }
            // Runs the tasks posted during creation before the next intent is handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Iterates over a copy so finished controllers can be removed inside the loop.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                stack.remove(c);
                // A finished activity is taken down through pause, stop and destroy, and the
                // activity that is then on top is resumed.
                c.pause().stop().destroy();
                if (!stack.isEmpty()) stack.get(stack.size() - 1).resume();
            }
        }
    }

    /** A WebView here loads nothing: for each new URL it was asked to load, the host tells the app's clients the page loaded. */
    private void pages(View v) {
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            // A URL equal to the last one reported for this WebView is skipped, so a reload of the
            // same URL is reported only once.
            if (url != null && !url.equals(loaded.get(web))) {
                loaded.put(web, url);
                // The client callbacks come in the order a real load uses: started, progress at
                // 100, finished.
                if (shadowOf(web).getWebViewClient() != null) shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                if (shadowOf(web).getWebChromeClient() != null) shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
                if (shadowOf(web).getWebViewClient() != null) shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pages(((ViewGroup) v).getChildAt(i));
        }
    }

    private Activity top() {
        // Null once every activity has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The top activity's dialog shown last, a dialog fragment's or a plain one. */
    private Dialog topDialog() {
        // Dialogs shown in the process, oldest first, so the loop walks from the newest down.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // Skips dismissed dialogs and dialogs that belong to activities lower on the stack.
            if (shown.get(i).isShowing() && c == top()) return shown.get(i);
        }
        return null;
    }

    private PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup counts only while it is still showing.
        return p != null && p.isShowing() ? p : null;
    }

    /** What is shown, the top first: a popup, the top dialog, the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (popup() != null) roots.add(popup().getContentView());
        if (topDialog() != null) roots.add(topDialog().getWindow().getDecorView());
        // top() is dereferenced here, so this needs an open activity.
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private View screen() {
        // The topmost root: the popup if one shows, else the top dialog, else the activity.
        return roots().get(0);
    }

    private View find(String key) {
        // The first root that has a match wins, so a popup or dialog hides matches in the views
        // beneath it.
        for (View root : roots()) {
            View v = find(root, key);
            if (v != null) return v;
        }
        return null;
    }

    /** The last match in drawing order, that is the one on top (a fragment over another). */
    private View find(View v, String key) {
        // Hidden subtrees are skipped as a whole.
        if (!v.isShown()) return null;
        // A view matches by resource entry name, by exactly equal full text, or by text that a
        // link span covers.
        View found = key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText())) || spanOf(v, key) != null ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = find(((ViewGroup) v).getChildAt(i), key);
                // A later match replaces an earlier one, and a matching child replaces its
                // matching parent.
                if (child != null) found = child;
            }
        }
        return found;
    }

    private String idName(View v) {
        try {
            // IDs whose top byte is 0, such as those from View.generateViewId, have no resource
            // name. Lookups that throw also give null.
            return v.getId() != View.NO_ID && (v.getId() & 0xff000000) != 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void print(String step) {
        System.out.println("=== after: " + step);
        if (top() == null) {
            System.out.println("(the app has closed)");
            return;
        }
        System.out.println("activity: " + top().getClass().getSimpleName());
        // For MainActivity, prints the current tab's title and URL when the tab controller is a
        // TabCacheManager.
        if (top() instanceof MainActivity && MainActivity.Companion.getTabController() instanceof TabCacheManager) {
            TabInfo tab = ((TabCacheManager) MainActivity.Companion.getTabController()).getNowTab();
            if (tab != null) System.out.println("tab: " + tab.title + " | " + tab.currentUrl);
        }
        Dialog d = topDialog();
        if (d != null) System.out.println("dialog: " + d.getClass().getSimpleName());
        if (popup() != null) System.out.println("popup:");
        // Only the topmost root is listed.
        texts(screen(), "  ");
        String toast = ShadowToast.getTextOfLatestToast();
        // A toast is printed once; the same text shown again right after is not printed again.
        if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
        lastToast = toast;
    }

    private void texts(View v, String indent) {
        if (!v.isShown()) return;
        String id = idName(v);
        // Prints TextViews that have text, and clickable views that have an ID but no text. All
        // lines share one indent.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + (id != null ? "[" + id + "] " : "") + ((TextView) v).getText());
        } else if (id != null && v.isClickable()) {
            System.out.println(indent + "[" + id + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    private void png(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        // The size is at least 1x1 because createBitmap throws on 0 for a view that is not laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog d = topDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            boolean bottom = (d.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            // Centres the dialog horizontally, and vertically unless its gravity is bottom. For
            // example, a 900x600 dialog on 1080x1920 is drawn at 90,660, or at 90,1320 for bottom
            // gravity.
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / (bottom ? 1f : 2f));
            dv.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file);
    }
}
