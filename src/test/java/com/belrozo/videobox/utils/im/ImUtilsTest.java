/*
 * Tests HiddenSessions and ImHelper's flags. HiddenSessions caches the hidden session ids in a
 * static field and stores them as the IM_HIDE_SESSION string set in the person_info preferences.
 * freshLoad clears that cache by reflection before, after and in the middle of a test, so the next
 * isHidden must read from the preferences again. The flag test shows that with needVerify true, a
 * key is only updated when it already exists.
 */
package com.belrozo.videobox.utils.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImUtilsTest {

    /** Drops the in-memory cache, so the next call loads from the preferences again. */
    @Before
    @After
    public void freshLoad() throws Exception {
        // A static field, which is why set is called with a null instance.
        Field cache = HiddenSessions.class.getDeclaredField("hiddenSessions");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void hiddenSessionsArePersistedAndReadBack() throws Exception {
        HiddenSessions.setHidden("a", true);
        HiddenSessions.setHidden("b", true);
        // A blank id: after reloading it is not hidden and it never reaches the stored set.
        HiddenSessions.setHidden(" ", true);
        assertTrue(HiddenSessions.isHidden("b"));
        HiddenSessions.setHidden("b", false);

        freshLoad();
        assertTrue(HiddenSessions.isHidden("a"));
        assertFalse(HiddenSessions.isHidden("b"));
        assertFalse(HiddenSessions.isHidden(" "));
        // Only "a" is stored: "b" was removed and " " was never kept.
        assertEquals(Collections.singleton("a"), RuntimeEnvironment.getApplication()
                .getSharedPreferences("person_info", Context.MODE_PRIVATE).getStringSet("IM_HIDE_SESSION", null));
    }

    @Test
    public void flagsWithNeedVerifyUpdateOnlyPresentKeys() {
        ImHelper helper = ImHelper.getInstance();
        // nanoTime makes the key unique, so no earlier value for it exists.
        String key = "t12.flag." + System.nanoTime();
        // With needVerify true an absent key is not created, so the flag is still false. Once it
        // has been set without verification, needVerify true does update it.
        helper.updateFlag(key, true, true);
        assertFalse(helper.getFlag(key));
        helper.updateFlag(key, true, false);
        assertTrue(helper.getFlag(key));
        helper.updateFlag(key, false, true);
        assertFalse(helper.getFlag(key));
    }
}
