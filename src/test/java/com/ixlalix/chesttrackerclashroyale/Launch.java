/*
 * Launches whichever activity the manifest marks as the launcher, prints the text of every visible
 * TextView in its window and saves a PNG image of that window. The launcher is found through the
 * package manager rather than named as a class. Native graphics mode makes drawing produce real
 * pixels.
 */
package com.ixlalix.chesttrackerclashroyale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app's launcher activity: mvn -q test -Dtest=Launch (prints visible texts, writes target/launch.png). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first MAIN/LAUNCHER match; get(0) throws if the package declares none.
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        View root = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get().getWindow().getDecorView();
        print(root);
        // The bitmap takes the laid-out size of the decor view, and createBitmap rejects a width
        // or height of zero.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + " -> target/launch.png " + root.getWidth() + "x" + root.getHeight());
    }

    static void print(View v) {
        // A hidden view is skipped together with its whole subtree, so text inside a hidden
        // container is never printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
