/*
 * Opens the launcher screen the same way Android would, by resolving the package's launch intent
 * and building that activity with it. It then pumps the main looper for a fixed time so the
 * screen's first replies can land. Next it prints the screen's name together with any support
 * fragments it holds, followed by every visible text. Finally it draws the decor view into a
 * bitmap and saves it as a PNG.
 */
package com.solnelor.shiyi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, `mvn -B test -Dtest=StartScreen` (not run by a plain `mvn test`): with
 * the backend's stand-in up (AppTestRunner), opens the manifest's launcher screen as Android would,
 * prints the texts on it and writes target/start-screen.png. A login there leads to ui.MainActivity
 * (AccountActivityTest, ui.MainActivityTest).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher's class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // The wait is a fixed 20 rounds of idle plus 50 ms, about 1 s, with no condition to stop
        // it early.
        for (int i = 0; i < 20; i++) { // the start's requests answer on the main looper
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Produces a heading such as "AccountActivity with SomeFragment", adding one " with …" for
        // each fragment in the support fragment manager.
        StringBuilder name = new StringBuilder(screen.getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                name.append(" with ").append(f.getClass().getSimpleName());
            }
        }
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        print(root);

        // The bitmap takes the decor view's laid-out size. The qualifiers give a 360 x 640 dp
        // screen at xhdpi (2 px per dp), which is 720 x 1280 px.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path is resolved against the JVM's working directory.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Files.write(png.toPath(), bytes.toByteArray());
        System.out.println("== screenshot: " + png);
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is not visible, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shows the hint when the text is empty. The hint may be null, and that case prints
            // nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
