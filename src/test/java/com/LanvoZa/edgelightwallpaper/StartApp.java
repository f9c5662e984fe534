/*
 * Starts the app in Robolectric, its host here, the way a device does: the activity that the
 * manifest marks MAIN/LAUNCHER is found through the package manager, launched, and what its
 * screen shows is printed. Run it with: mvn -q test -Dtest=StartApp
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Resolves the launcher entry of this package and takes that activity through its start.
     */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setClassName(info.packageName, info.name);
        Class<? extends Activity> activity = Class.forName(info.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, main).setup().get();
    }

    /**
     * One line per shown view that says something: its id and its text or description.
     */
    public static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence words = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (words != null && words.length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            out.append(view.getClass().getSimpleName()).append(' ').append(id).append(words).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName() + " shows:\n");
        describe(activity.getWindow().getDecorView(), screen);
        System.out.print(screen);
    }
}
