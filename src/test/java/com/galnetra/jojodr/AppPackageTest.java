/*
 * Checks under Robolectric that the app runs as package com.galnetra.jojodr and that what the push
 * receiver relies on resolves there. It checks the notify drawable, reached through an R class
 * from another package, the C2D_MESSAGE permission of this package's Manifest class, and a
 * NotifyReceiver that is registered but not exported.
 */
package com.galnetra.jojodr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import jp.co.torvitra.localpushlib.NotifyReceiver;
import jp.co.zenbefen.example.jjs_res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPackageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fixedDrawableIdResolvesToNotify() {
        Resources resources = context.getResources();
        // The R class lives in a different package, so this asserts that its id names the drawable
        // packaged under the app's own package, not merely that some resource exists.
        assertEquals("com.galnetra.jojodr:drawable/notify", resources.getResourceName(R.drawable.notify));
        assertNotNull(resources.getDrawable(R.drawable.notify, null));
    }

    @Test
    public void manifestDeclaresThePermissionAndRegistersTheReceiver() throws Exception {
        PackageManager packageManager = context.getPackageManager();
        assertEquals("com.galnetra.jojodr", context.getPackageName());
        assertEquals("com.galnetra.jojodr",
                packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);
        // Because exported is false, other apps cannot send broadcasts to the receiver directly.
        assertFalse(packageManager.getReceiverInfo(new ComponentName(context, NotifyReceiver.class), 0).exported);
    }
}
