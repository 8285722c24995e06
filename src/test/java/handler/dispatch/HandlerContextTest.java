/*
 * Checks a coroutine dispatcher built on an Android Handler. It checks that dispatched blocks run
 * on the handler's looper thread, and that only the immediate variant skips dispatch when already
 * on its own looper. It also checks how equality, hashing and toString follow the handler and the
 * name. Robolectric runs the test on the main looper, which the shared main handler posts to.
 */
package handler.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;

@RunWith(RobolectricTestRunner.class)
public class HandlerContextTest {
    private final Handler main = new Handler(Looper.getMainLooper());

    @Test
    public void dispatchRunsOnTheHandlersLooper() throws Exception {
        HandlerThread thread = new HandlerThread("worker");
        // The thread must be started before getLooper can return its looper.
        thread.start();
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        new HandlerContext(new Handler(thread.getLooper()), "worker").dispatch(EmptyCoroutineContext.INSTANCE, () -> {
            ranOn.set(Looper.myLooper());
            done.countDown();
        });
        // A bounded wait makes a block that never runs fail the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(thread.getLooper(), ranOn.get());
        thread.quit();
    }

    @Test
    public void onlyTheImmediateTwinRunsInlineOnItsLooper() {
        HandlerContext context = new HandlerContext(main, "main");
        // The test thread is the main looper, so only the immediate twin of a main-handler context
        // sees itself already on its looper and runs inline.
        assertTrue(context.isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        assertFalse(context.getImmediate().isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        HandlerThread thread = new HandlerThread("other");
        thread.start();
        // The test thread is not this other thread's looper, so even the immediate twin must
        // dispatch; a null name is accepted here.
        assertTrue(new HandlerContext(new Handler(thread.getLooper()), null).getImmediate()
                .isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        thread.quit();
    }

    @Test
    public void equalityFollowsTheHandlerAndNamesShow() {
        HandlerContext context = new HandlerContext(main, "main");
        // Equal because the Handler instance is the same, even though the names differ.
        assertEquals(context, new HandlerContext(main, "other"));
        assertEquals(context, context.getImmediate());
        assertEquals(context.hashCode(), context.getImmediate().hashCode());
        // A second Handler on the same main looper is not equal, so equality is by Handler
        // instance, not by looper.
        assertNotEquals(context, new HandlerContext(new Handler(Looper.getMainLooper()), "main"));
        assertEquals("main", context.toString());
        assertEquals("main.immediate", context.getImmediate().toString());
        // With this four-argument constructor, toString is expected to be the handler's own text,
        // not the passed name.
        assertEquals(main.toString(), new HandlerContext(main, "ignored", 2, null).toString());
    }
}
