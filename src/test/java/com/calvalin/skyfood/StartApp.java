package com.calvalin.skyfood;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calvalin.skyfood.ui.MainActivity;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (not a test; surefire runs it only when asked with -Dtest=StartApp): the stub
 * API server and MainActivity under Robolectric, the home screen's texts printed and its picture
 * saved to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        MainActivity activity = startMain();
        View root = activity.getWindow().getDecorView();
        waitFor("the home screen's lists", () -> shows(root, "موز") && shows(root, "خضروات"));
        // let Glide put the server's images in place
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) waitFor("images", () -> true);

        SliderView slider = activity.findViewById(R.id.sliderView_serviceDetails);
        System.out.println("Home screen:");
        System.out.println("  slider: " + slider.getChildCount() + " slide shown");
        for (String text : texts(root)) System.out.println("  " + text);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }
}
