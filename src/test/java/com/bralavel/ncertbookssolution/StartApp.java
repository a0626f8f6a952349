package com.bralavel.ncertbookssolution;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README): not a test, and left out of the test run. Starts the app under
 * Robolectric from its launcher intent, with the content stand-in up, waits for the tile pictures
 * and saves the screen as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity home = startApp();
        View screen = home.getWindow().getDecorView();
        List<ImageView> tiles = tiles(home.findViewById(R.id.container), new ArrayList<>());
        waitUntil(() -> picturesShown(tiles));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the home screen, \"" + home.getTitle() + "\", as target/home.png");
    }
}
