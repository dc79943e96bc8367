package com.selnemex.gloriousdiamond;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its Android host, outside surefire's test discovery (RunApp runs it):
 * starts the local stock server, the launcher (SplashScreenActivity), follows the start to the screen that
 * comes up, prints it and saves a PNG of it (system property app.shot, default target/app-shot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void launch() throws Exception {
        System.out.println("stock server: " + AppDriver.serverUrl());
        Activity activity = AppDriver.start();
        System.out.println("screen up: " + activity.getClass().getSimpleName());
        File out = new File(System.getProperty("app.shot", "target/app-shot.png"));
        shoot(activity, out);
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** Draws the activity's window into a PNG file. */
    static void shoot(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
