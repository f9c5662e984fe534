/*
 * Exercises Rabada_DatabaseHelper on the SQLite database Robolectric provides. Three apps are
 * inserted, only two of which have an icon registered with the package manager. The test then
 * checks listing, lookups by package name, the count of flagged rows, an update and deletes,
 * finishing with an emptied table.
 */
package com.LanvoZa.lockscreen;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Rabada_DatabaseHelperTest {

    @Test
    public void keepsAppsAndFindsListsCountsUpdatesAndDeletesThem() {
        Application app = RuntimeEnvironment.getApplication();
        Drawable icon = new ColorDrawable(Color.RED);
        // gone.pkg gets no icon, which is what keeps Aardvark out of packagesModelList below.
        shadowOf(app.getPackageManager()).setApplicationIcon("a.pkg", new ColorDrawable(Color.BLUE));
        shadowOf(app.getPackageManager()).setApplicationIcon("b.pkg", icon);
        Rabada_DatabaseHelper db = new Rabada_DatabaseHelper(app);
        int beta = (int) db.insertPackage(new Rabada_PackagesModel(0, "Beta", "b.pkg", null, 1));
        int alpha = (int) db.insertPackage(new Rabada_PackagesModel(0, "Alpha", "a.pkg", null, 0));
        int removed = (int) db.insertPackage(new Rabada_PackagesModel(0, "Aardvark", "gone.pkg", null, 1));

        // Only two of three rows come back: the one whose package has no icon is left out, and the
        // rest are sorted by name, Alpha before Beta.
        List<Rabada_PackagesModel> list = db.packagesModelList();
        assertEquals(2, list.size());
        assertEquals("Alpha", list.get(0).appName);
        assertEquals(beta, list.get(1).id);
        // assertSame requires the very Drawable registered for b.pkg, not a copy.
        assertSame(icon, list.get(1).icon);
        // Unlike the model list, packagesList keeps all three package names, in insertion order,
        // including gone.pkg.
        assertEquals(Arrays.asList("b.pkg", "a.pkg", "gone.pkg"), db.packagesList());
        assertEquals(1, db.deletePackage(removed));

        Rabada_PackagesModel found = db.findPackage("a.pkg");
        assertEquals(alpha, found.id);
        assertEquals("Alpha", found.appName);
        assertNull(db.findPackage("c.pkg"));
        assertEquals(beta, db.findId("b.pkg"));
        // An unknown package gives -1 from findId but null from findPackage and findPackageName.
        assertEquals(-1, db.findId("c.pkg"));
        assertEquals("b.pkg", db.findPackageName("b.pkg"));
        assertNull(db.findPackageName("c.pkg"));

        // The count rises from 1 to 2 once Beta is updated with 0, so it counts rows holding 0: at
        // first only Alpha.
        assertEquals(1, db.findCheckedCount());
        assertEquals(1, db.updatePackage(0, beta));
        assertEquals(2, db.findCheckedCount());
        assertEquals(1, db.deletePackage(alpha));
        assertEquals(Collections.singletonList("b.pkg"), db.packagesList());
        // After deleteTable both the model list and the count are empty, so later calls must cope
        // with no rows.
        db.deleteTable();
        assertTrue(db.packagesModelList().isEmpty());
        assertEquals(0, db.findCheckedCount());
    }
}
