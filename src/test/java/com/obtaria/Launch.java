/*
 * Runs as a plain Java program. main hands the single test to JUnit, and RobolectricTestRunner
 * then sets up the Android environment for it. The test starts the stub backend, points the app at
 * it, opens the launcher and lets the main looper run for about five seconds before printing and
 * drawing the screen. The backend is stopped in finally, and the exit status reports whether the
 * test passed.
 */
package com.obtaria;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtaria.global.AppUrls;
import com.obtaria.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Does the host's part only: starts the stub backend, opens the launcher activity under Robolectric,
 * prints the texts of the first screen and saves it as target/first-screen.png.
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.obtaria.Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    public static void main(String[] args) {
        // Robolectric reads this property when its runner starts, so it is set before runClasses
        // creates the runner.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launch.class);
        // runClasses prints nothing by itself, so each failure's trace is printed here.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code is 0 only when the test passed, so a calling script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl then reports the one chosen.
        StubServer server = StubServer.start(0);
        try {
            // BASE_URL is a static written before the activity starts, so its first requests
            // already go to the stub.
            AppUrls.BASE_URL = server.baseUrl();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            // Fifty rounds of a 100 ms sleep and a main-looper idle give the background responses
            // about five seconds to arrive and be handled on the main thread.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            printTexts(root);
            // The decor view has its size after setup's layout pass; a zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream throws if the target directory does not exist; try-with-resources
            // closes the file even if compress fails.
            try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("first screen saved to target/first-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, and empty texts are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
