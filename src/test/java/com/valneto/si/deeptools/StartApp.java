/*
 * Launches MainActivity under Robolectric on a 411 x 731 dp xhdpi screen with native graphics and
 * lets the main looper settle. It then renders the decor view into a bitmap saved as
 * target/start.png and prints what the first screen offers. The toolbar buttons come from a
 * recursive walk that skips hidden subtrees and the title, and the drawer entries are the
 * navigation menu's visible items. Every read comes after the idle, so work the activity posted
 * during setup is already reflected.
 */
package com.valneto.si.deeptools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README, Start): launches MainActivity as a device would, saves a
 * screenshot of its first screen to target/start.png and prints what it shows. Not one of the
 * tests: surefire runs it only when asked for by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during setup, so the drawing and the readouts below see their
        // effects.
        shadowOf(Looper.getMainLooper()).idle();

        View window = main.getWindow().getDecorView();
        // Sized from the decor view's laid-out width and height, so the printed size is what was
        // actually drawn.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        List<String> buttons = new ArrayList<>();
        // Only the toolbar's first child is walked, and collectShown descends into its nested
        // groups from there.
        ViewGroup bar = (ViewGroup) main.getToolbar().getChildAt(0);
        collectShown(bar, buttons);
        List<String> drawer = new ArrayList<>();
        Menu menu = main.navigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                drawer.add(String.valueOf(menu.getItem(i).getTitle()));
            }
        }
        // Null when MainActivity started nothing, which the last print turns into "nothing".
        Intent next = shadowOf(main).getNextStartedActivity();

        System.out.println("Screenshot: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        System.out.println("Title: " + main.getToolbar().binding.toolbarTitle.getText());
        System.out.println("Toolbar buttons: " + buttons);
        System.out.println("Drawer: " + drawer);
        System.out.println("Shown screen: " + (main.diveView == null ? "none" : main.diveView.getClass().getSimpleName()));
        System.out.println("Started next: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
    }

    /**
     * A depth-first walk that adds one entry for each visible leaf other than the title: its id's
     * resource entry name, plus its quoted text if it is a TextView. A group that is not VISIBLE
     * is skipped along with everything inside it.
     */
    private static void collectShown(ViewGroup group, List<String> names) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof ViewGroup) {
                collectShown((ViewGroup) child, names);
            } else if (child.getId() != R.id.toolbarTitle) {
                // getResourceEntryName throws Resources.NotFoundException for an id that is no
                // resource, such as View.NO_ID, so every visible leaf in the bar needs a resource
                // id.
                String name = child.getResources().getResourceEntryName(child.getId());
                names.add(child instanceof TextView ? name + " \"" + ((TextView) child).getText() + "\"" : name);
            }
        }
    }
}
