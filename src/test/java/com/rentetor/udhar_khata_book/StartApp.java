/*
 * Starts MainActivity at a fixed 411x891dp xxhdpi size, draws its window's decor view into a
 * bitmap saved as target/start-screen.png, and prints the text of every visible, non-empty
 * TextView. It asserts nothing; it fails only if start-up or the file write throws.
 */
package com.rentetor.udhar_khata_book;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric (README: mvn -B test -Dtest=StartApp), writes a
 * screenshot of the first screen to target/ and prints what the screen lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = TestSupport.startApp();
        View screen = activity.getWindow().getDecorView();
        // The decor view has been laid out by setup, so its width and height follow the configured
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream throws if target/ does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("The screen lists:" + texts);
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree, so hidden screens add nothing;
     * the rest are visited depth-first.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
