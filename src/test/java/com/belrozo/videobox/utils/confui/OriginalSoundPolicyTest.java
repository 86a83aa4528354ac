/*
 * Tests that OriginalSoundPolicy.isOriginalSoundEnabled follows the BooleanQueryResult set on
 * ConfMgr's audio object. Only (true, true, false) yields true; making either of the first two
 * arguments false yields false.
 */
package com.belrozo.videobox.utils.confui;

import static org.junit.Assert.*;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.ZMPolicyDataHelper.BooleanQueryResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OriginalSoundPolicyTest {
    @After
    public void tearDown() {
        // Resets the shared ConfMgr singleton so the audio setting does not leak into other tests.
        ConfMgr.getInstance().reset();
    }

    @Test
    public void onOffAndFailedQuery() {
        AudioSessionMgr audio = ConfMgr.getInstance().getAudioObj();
        audio.setMicKeepOriInputEnabled(new BooleanQueryResult(true, true, false));
        assertTrue(OriginalSoundPolicy.isOriginalSoundEnabled());
        audio.setMicKeepOriInputEnabled(new BooleanQueryResult(true, false, false));
        assertFalse(OriginalSoundPolicy.isOriginalSoundEnabled());
        audio.setMicKeepOriInputEnabled(new BooleanQueryResult(false, true, false));
        assertFalse(OriginalSoundPolicy.isOriginalSoundEnabled());
    }
}
