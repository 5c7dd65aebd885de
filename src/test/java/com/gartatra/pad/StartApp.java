package com.gartatra.pad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a user would, with Robolectric as the host. The stand-in server runs,
 * the device id is set, the manifest's launcher activity starts, activities the app starts are
 * brought up in turn, and the main looper runs until the app settles. It prints the activity on
 * screen and its visible texts, and saves a PNG of the screen (target/start.png).
 * Run with: mvn -B -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w1280dp-h800dp-land-mdpi")
public class StartApp {
    /**
     * TestSupport sets the same system property from this constant, so the tests and this start
     * see one device id.
     */
    public static final String DEVICE_ID = "A1B2C3D4E5F6";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 1 on any failure, after each failure's trace is printed, so the
        // calling build step fails too.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer.start();
        // This is set before the launch intent is resolved and the first activity is built, so the
        // app already finds the id under that key when it starts.
        ShadowSystemProperties.override("app.ktv.mac", DEVICE_ID);
        // This is null when the manifest declares no launcher activity, and settle needs the
        // intent's component to be set.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = settle(launch, 15000);
        System.out.println("Activity on screen: " + shown.getClass().getName());
        for (String text : visibleTexts(shown)) {
            System.out.println("  " + text);
        }
        File png = new File("target/start.png");
        saveScreen(shown, png);
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /** Starts the activity of the intent, follows the activities it starts, and runs the main looper until it settles. */
    public static Activity settle(Intent intent, long timeoutMs) throws Exception {
        Activity current = start(intent);
        long end = System.currentTimeMillis() + timeoutMs;
        long quietSince = System.currentTimeMillis();
        // Each pass runs the main looper's due work, then takes the next started intent, first
        // from the application and then from the current activity, since the app may start screens
        // from either context. Only intents for a class in the app's own package are followed; any
        // other intent is dropped and counts as quiet. Each followed start restarts the 5 s quiet
        // window: a start at 2 s moves the earliest exit to about 7 s, and 15 s is the cap either
        // way.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                current = start(next);
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 5000) {
                break;
            }
            // The real-time pause lets background threads, such as replies from the server, move
            // on between idles.
            Thread.sleep(50);
        }
        // Runs what was posted during the last pause, before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    private static Activity start(Intent intent) throws Exception {
        // The class is loaded by the component's name and must be an Activity subclass; setup
        // takes it through create, start and resume.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view ends the walk for its whole subtree, since its children are not on
        // screen whatever their own visibility says.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are collected; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static void saveScreen(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view is 0 wide when it was never laid out. The fallback of 1280 x 800 is the
        // size the class's w1280dp-h800dp mdpi qualifiers give, at one pixel per dp.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1280;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw produce real pixels in the bitmap.
        decor.draw(new Canvas(bitmap));
        // Creates the target directory when it does not exist yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
