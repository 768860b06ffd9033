/*
 * Runs as a Robolectric test with native graphics on a 400 by 800 dp screen. It signs in the
 * seed's admin with no current family, opens the home screen for f-home through
 * HomepageActivityTest's helpers and waits until Bed lamp appears. It then prints the screen's
 * texts and renders the decor view into a bitmap that is saved as a PNG.
 */
package cn.com.broadlink.unify.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivityTest;

/**
 * The start command (README): opens the home screen against the stand-ins, signed in with the
 * seed's user, prints what it shows and saves a picture of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartHomeScreen {

    @Test
    public void start() throws Exception {
        AppTestHost.signIn("u-admin", null);
        HomepageActivity activity = HomepageActivityTest.open("f-home", HomepageActivityTest.intent()).get();
        HomepageActivityTest.waitForText(activity, "Bed lamp");
        View screen = activity.getWindow().getDecorView();
        System.out.println("Home screen shows: " + HomepageActivityTest.texts(screen));
        // The bitmap takes the decor view's laid-out size; createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }
}
