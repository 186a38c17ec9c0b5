/*
 * Finds each MAIN/LAUNCHER activity in the app's package and requires exactly three. It starts
 * each one with its launch intent and checks that the view the screens map gives for it exists, so
 * each launcher entry opens its own screen.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachLauncherEntryOpensItsScreen() throws Exception {
        // Keys are class names as the package manager reports them. For an entry missing here, get
        // returns null, and the test fails when that null is unboxed to an int id.
        Map<String, Integer> screens = new HashMap<>();
        screens.put(MainActivity.class.getName(), R.id.recyclerView);
        screens.put(ListenActivity.class.getName(), R.id.listView);
        screens.put(AdsActivity.class.getName(), R.id.start_game_btn);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID);
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(3, entries.size());
        for (ResolveInfo entry : entries) {
            String name = entry.activityInfo.name;
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                    new Intent(main).setClassName(BuildConfig.APPLICATION_ID, name)).setup().get();
            assertNotNull(name, activity.findViewById(screens.get(name)));
            activity.finish();
        }
    }
}
