package hky.special.dermatology;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): does the host's part of Android for the app. It starts the
 * clinic server stand-in, MyApplication (from the manifest), then the manifest's launcher
 * activity, lets the timers run, prints each activity that comes to the screen, and saves the
 * last screen as target/last-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launcher == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = pm.queryIntentActivities(main, 0).get(0);
            launcher = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Activity screen = launch(launcher);
        System.out.println("screen: " + screen.getClass().getName());
        for (Intent next; (next = nextStarted(screen, Long.getLong("start.wait", 10000))) != null; ) {
            screen = launch(next);
            System.out.println("screen: " + screen.getClass().getName());
        }
        idle(1000);
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/last-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen saved: " + png);
    }
}
