/*
 * Walks the app from its launcher activity through every activity each screen starts by itself,
 * with the test server running, and saves a PNG and a text dump of each screen under target/start.
 * For each screen it idles the main looper until the activity asks to start another, or until
 * about 5 s pass. It then saves that screen and builds the requested activity from the same
 * intent. The walk ends at the first screen that starts nothing, and native graphics mode makes
 * the screenshots real renderings.
 */
package com.zenlebex.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlebex.activity.SplashScreenActivity;
import com.zenlebex.support.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): plays the host's part. It starts the stand-in backend, launches
 * the launcher activity, follows each activity the app itself starts, and writes a screenshot and
 * the visible texts of each screen under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        File out = new File("target/start");
        // A folder that already exists is fine; files from an earlier run are overwritten by name.
        out.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        for (int screen = 1; activity != null; screen++) {
            Intent next = null;
            // Makes up to 100 passes with 50 ms sleeps, about 5 s, for the activity to start
            // another. The sleeps let background work such as server replies arrive between idles.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    Thread.sleep(50);
                }
            }
            // Files are numbered in walk order, so the first screen is saved as
            // 01-SplashScreenActivity.
            String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
            // The screen is saved after the wait, so it shows whatever loaded during that time.
            save(activity, new File(out, name));
            System.out.println("screen " + name);
            // The intent is passed on so the next activity sees its extras; the class is looked up
            // by the name in the intent's component.
            activity = next == null ? null
                    : (Activity) Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
        }
    }

    private static void save(Activity activity, File base) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Android refuses a bitmap with zero width or height, so a window that was never laid out
        // still gets a 1 × 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(base.getPath() + ".png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter texts = new PrintWriter(base.getPath() + ".txt", "UTF-8")) {
            writeTexts(root, texts);
        }
    }

    /**
     * Walks the views depth-first, in child order. A view that is not VISIBLE is skipped together
     * with all its children, and empty texts are left out. Buttons and edit fields are TextViews
     * too, so their labels and typed input also appear.
     */
    private static void writeTexts(View view, PrintWriter texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
