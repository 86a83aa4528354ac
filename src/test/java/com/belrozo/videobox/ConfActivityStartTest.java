/*
 * A Robolectric test resolves this package's launch intent and checks that it targets
 * ConfActivityNormal. It then runs that activity through setup and checks that the conference view
 * is the direct parent of the thumbnail renderer and an ancestor of the apps panel. The activity
 * is paused, stopped and destroyed at the end, so its lifecycle is closed before the next test
 * starts.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.view.panel.ZmAppsSignalingPanel;
import com.belrozo.videobox.view.video.ThumbnailRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.zoom.videomeetings.R;

/** The launcher activity of the manifest starts and shows the conference layout. */
@RunWith(RobolectricTestRunner.class)
public class ConfActivityStartTest {

    @Test
    public void launcherActivityShowsThumbnailAndAppsButton() {
        // The manifest's launcher entry is read through the package manager, so a change to the
        // manifest's launcher activity fails this test at the class-name check below.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        // Only the end of the class name is compared, so the check does not depend on which
        // package the activity class sits in.
        assertTrue(launch.getComponent().getClassName().endsWith("ConfActivityNormal"));

        ActivityController<ConfActivityNormal> controller =
                Robolectric.buildActivity(ConfActivityNormal.class, launch).setup();
        ConfActivityNormal activity = controller.get();

        View conf = activity.findViewById(R.id.confView);
        ThumbnailRenderView thumbnail = activity.findViewById(R.id.thumbnailRenderView);
        ZmAppsSignalingPanel apps = activity.findViewById(R.id.imgViewApps);
        assertNotNull(thumbnail);
        assertNotNull(apps);
        // The thumbnail must be an immediate child of the conference view, while the apps panel
        // may sit at any depth below it, which is why it goes through isInside.
        assertSame(conf, thumbnail.getParent());
        assertTrue(isInside(apps, (ViewGroup) conf));
        controller.pause().stop().destroy();
    }

    /**
     * Walks up from view through its parents and returns true on reaching root; the last return is
     * reached only when view itself is null.
     */
    private static boolean isInside(View view, ViewGroup root) {
        for (View v = view; v != null; v = (View) v.getParent()) {
            if (v == root) {
                return true;
            }
            // Stops before the cast in the loop step whenever the parent is null or not a View,
            // such as the root of the window, so the walk returns false instead of throwing.
            if (!(v.getParent() instanceof View)) {
                return false;
            }
        }
        return false;
    }
}
