/*
 * Starts MainActivity and walks its window's view tree to collect the text of every visible
 * TextView, then prints it. It then lays the window out at 1080 by 1920 pixels, draws it into a
 * bitmap and writes that bitmap to target/launcher.png. NATIVE graphics mode makes Robolectric
 * draw real pixels. The one assertion needs at least one non-empty visible text.
 */
package com.example.gugubao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.gugubao.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * The README's start command: MyApplication created and the launcher set going against the server
 * stand-in; prints the texts the launcher screen shows and saves it to target/launcher.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void launcher() throws Exception {
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Launcher screen texts:" + texts);

        // Measure and layout are called explicitly at a fixed frame so that draw has a size.
        // FileOutputStream throws if the target folder does not exist.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertTrue(texts.length() > 0);
    }

    /**
     * Depth-first. A view that is not VISIBLE ends the walk for its whole subtree, so texts inside
     * a GONE or INVISIBLE container are left out. Each text goes on its own indented line.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
