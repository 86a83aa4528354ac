/*
 * Tests the singletons that map a conference-instance type to its instance, track which instance
 * type and user the share UI follows, and start or stop sessions and sinks. The three managers are
 * shared process-wide objects, so each test mutates them and the @After method puts back types 2
 * and 7, the breakout master instance, ConfMgr and the share user. The tests cover fallback
 * instances for unregistered types, thread and argument checks when a session or sink is started
 * or stopped, the user-matching rules, and the fan-out of every notify method to its listeners.
 */
package com.belrozo.videobox.conference.confinst;

import static org.junit.Assert.*;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.jni.ZmConfBoMasterCallback;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.jni.share.IZoomShareUIListener;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Conference-instance registry, session/sink state and share UI events. */
@RunWith(RobolectricTestRunner.class)
public class ConfInstMgrTest {
    /**
     * These fields keep references to singletons, not fresh objects, so any state a test leaves
     * behind carries into later tests unless reset() undoes it.
     */
    private final ConfInstMgr mgr = ConfInstMgr.getInstance();
    private final ConfInstStateMgr state = ConfInstStateMgr.getInstance();
    private final ShareUIEventMgr share = ShareUIEventMgr.getInstance();

    @After
    public void reset() {
        // Type 2 is put back to the breakout master instance, type 7 is cleared, and the share
        // user returns to type 1 with user 0, which the tests treat as the default.
        mgr.setConfInst(2, ZmBoMasterConfInst.getInstance());
        mgr.setConfInst(7, null);
        ZmBoMasterConfInst.getInstance().reset();
        ConfMgr.getInstance().reset();
        share.setUser(1, 0);
    }

    @Test
    public void registryFallbacksAndActiveShareObj() {
        // A bare anonymous subclass of type 7, used to check that a registered instance replaces
        // the fallback and provides no annotation session.
        ZmBaseConfInst bare = new ZmBaseConfInst(7) { };
        // Type 7 has no instance of its own yet, so the lookup falls back to ConfMgr, and the
        // per-type status object and annotation session are both null.
        assertSame(ConfMgr.getInstance(), mgr.getConfInst(7));
        assertNull(mgr.getConfStatusObj(7));
        assertNull(mgr.getAnnotationSession(7));
        mgr.setConfInst(7, bare);
        assertSame(bare, mgr.getConfInst(7));
        assertNull(mgr.getAnnotationSession(7));
        assertNotNull(mgr.getAnnotationSession(1));
        mgr.setConfInst(2, bare);
        assertSame(bare, mgr.getConfInst(2));
        // Setting null for type 2 does not leave it empty: the lookup returns the breakout master
        // singleton again.
        mgr.setConfInst(2, null);
        assertSame(ZmBoMasterConfInst.getInstance(), mgr.getConfInst(2));

        ZmBoMasterConfInst bo = ZmBoMasterConfInst.getInstance();
        mgr.setConfInst(2, bo);
        // The share user now points at type 2, so the active share object is the breakout
        // instance's, and a share counts only once that object's sharing user id equals the chosen
        // user, 5 here.
        share.setUser(2, 5);
        assertSame(bo.getShareObj(), mgr.getActiveShareObj());
        assertFalse(ConfInstMgr.hasUserShare());
        bo.getShareObj().setSharingUserId(5);
        assertTrue(ConfInstMgr.hasUserShare());
        // Moving the share user to type 1 with the same id 5 means no user share is reported.
        // Moving it to type 7 gives no active share object at all.
        share.setUser(1, 5);
        assertFalse(ConfInstMgr.hasUserShare());
        share.setUser(7, 5);
        assertNull(mgr.getActiveShareObj());
    }

    @Test
    public void initAndUnInitSessionAndSink() throws Exception {
        ConfInstSession session = ZmBoMasterConfInst.getInstance().getConfInstSession(1);
        // Starting and stopping session 1 on type 2 flips the flag on the breakout instance's own
        // session object, and sink 0 does the same on the breakout callback singleton.
        state.initConfInstSession(2, 1);
        assertTrue(session.isInit());
        state.unInitConfInstSession(2, 1);
        assertFalse(session.isInit());
        state.initConfInstSink(2, 0);
        assertTrue(ZmConfBoMasterCallback.getInstance().isInit());
        state.unInitConfInstSink(2, 0);
        assertFalse(ZmConfBoMasterCallback.getInstance().isInit());

        try {
            // On the main thread, session id 9 is refused with IllegalThreadStateException, and
            // sink 3 on type 7 with IllegalArgumentException.
            state.initConfInstSession(2, 9);
            fail();
        } catch (IllegalThreadStateException expected) {
        }
        try {
            state.initConfInstSink(7, 3);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The worker stores each Throwable so it can be checked after join(). Both calls off the
        // main thread must fail with IllegalThreadStateException, even the sink call whose
        // arguments are accepted elsewhere.
        final Throwable[] thrown = new Throwable[2];
        Thread worker = new Thread(() -> {
            try {
                state.initConfInstSink(7, 0);
            } catch (Throwable t) {
                thrown[0] = t;
            }
            try {
                state.unInitConfInstSession(1, 1);
            } catch (Throwable t) {
                thrown[1] = t;
            }
        });
        worker.start();
        worker.join();
        assertTrue(thrown[0] instanceof IllegalThreadStateException);
        assertTrue(thrown[1] instanceof IllegalThreadStateException);
        // The refused stop call from the worker leaves ConfMgr's session 1 still started.
        assertTrue(ConfMgr.getInstance().getConfInstSession(1).isInit());
    }

    @Test
    public void isCurrentUserRules() {
        share.setUser(2, 42);
        // resetUser keeps the instance type 2 but treats the user as oneself: ids 0 and
        // DEFAULT_MY_USER_ID match, while 42 and any other type do not.
        share.resetUser();
        assertEquals(2, share.getConfInstUser().getConfInstType());
        assertTrue(share.isCurrentUser(2, 0));
        assertTrue(share.isCurrentUser(2, ConfMgr.DEFAULT_MY_USER_ID));
        assertFalse(share.isCurrentUser(2, 42));
        assertFalse(share.isCurrentUser(1, 0));
        // With an explicit user 42, only 42 matches and 0 no longer does. Setting
        // DEFAULT_MY_USER_ID makes 0 match again, until ConfMgr's status object is cleared.
        share.setUser(2, 42);
        assertTrue(share.isCurrentUser(2, 42));
        assertFalse(share.isCurrentUser(2, 43));
        assertFalse(share.isCurrentUser(2, 0));
        share.setUser(2, ConfMgr.DEFAULT_MY_USER_ID);
        assertTrue(share.isCurrentUser(2, 0));
        ConfMgr.getInstance().setConfStatusObj(null);
        assertFalse(share.isCurrentUser(2, 0));
    }

    @Test
    public void notifyReachesEachListenerOnceWithItsArguments() throws Exception {
        List<String> calls = new ArrayList<>();
        IZoomShareUIListener a = listener("a", calls);
        IZoomShareUIListener b = listener("b", calls);
        share.addListener(a);
        share.addListener(b);
        // Adding a twice and adding null must not create extra deliveries: each notify below is
        // expected to produce exactly two calls.
        share.addListener(a);
        share.addListener(null);
        int notifies = 0;
        try {
            // Every declared method whose name starts with notify is called by reflection, so a
            // newly added notify method is covered without editing the test.
            for (Method m : ShareUIEventMgr.class.getDeclaredMethods()) {
                if (!m.getName().startsWith("notify")) {
                    continue;
                }
                Class<?>[] types = m.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Arguments are built from the position: an int at index i gets i + 2, a long
                    // gets i + 100, a boolean gets true, and anything else gets the string "s" +
                    // i. For example, notifyStopSendShare(int) is called with [2].
                    args[i] = types[i] == int.class ? (Object) (i + 2) : types[i] == long.class
                            ? (Object) (i + 100L) : types[i] == boolean.class ? (Object) true : "s" + i;
                }
                calls.clear();
                m.invoke(share, args);
                notifies++;
                // The expected event text drops the six-letter notify prefix and swaps Updated for
                // Changed. For notifyStopSendShare with [2] it is StopSendShare[2], which must end
                // the recorded text b OnStopSendShare[2].
                String event = m.getName().substring(6).replace("Updated", "Changed") + Arrays.toString(args);
                assertEquals(m.getName(), 2, calls.size());
                assertTrue(calls.get(0), calls.get(0).startsWith("b On") && calls.get(0).endsWith(event));
                // The second call must be a's with exactly the same method and arguments, so b is
                // reached before a.
                assertEquals("a" + calls.get(0).substring(1), calls.get(1));
            }
        } finally {
            share.removeListener(a);
            share.removeListener(b);
        }
        // The count pins the number of notify methods declared on ShareUIEventMgr, so adding or
        // removing one means changing this number.
        assertEquals(29, notifies);
        calls.clear();
        // After both listeners are removed, a notify reaches nobody.
        share.notifyStopSendShare(1);
        assertTrue(calls.isEmpty());
    }

    /**
     * A dynamic proxy records every interface call as name, method name and argument list. The
     * lambda's boolean result becomes the return value of any listener method that returns one.
     */
    private static IZoomShareUIListener listener(String name, List<String> calls) {
        return (IZoomShareUIListener) Proxy.newProxyInstance(IZoomShareUIListener.class.getClassLoader(),
                new Class<?>[] {IZoomShareUIListener.class},
                (proxy, method, args) -> calls.add(name + " " + method.getName() + Arrays.toString(args)));
    }
}
