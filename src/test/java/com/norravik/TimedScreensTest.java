/*
 * Checks the two timed screens, Center and Load_Image. Center starts Note10 after a delay and
 * finishes only once paused. Load_Image finishes itself after a delay, or at once when paused.
 * Their timers do not run on the main looper, so the tests poll in real time with waitFor instead
 * of idling.
 */
package com.norravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimedScreensTest {

    /** Polls until the condition holds or 10 s have passed; the screens' timers run on their own threads. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At 50 ms steps that is about 200 polls; the check after the loop lets a condition
        // turning true at the deadline pass, and a timeout returns false for the caller to assert.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    static void assertShowsLayout(Activity activity) {
        // The content frame holds exactly one child once a layout has been set; a screen that set
        // none fails here.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void splashOpensTheMainScreenAfterItsDelayAndFinishesWhenLeft() throws Exception {
        ActivityController<Center> controller = Robolectric.buildActivity(Center.class).setup();
        Activity center = controller.get();
        assertShowsLayout(center);
        // Nothing has started right after setup, so the start is delayed rather than done in
        // onCreate.
        assertNull(shadowOf(center).peekNextStartedActivity());

        assertTrue(waitFor(() -> shadowOf(center).peekNextStartedActivity() != null));
        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals(Note10.class.getName(), started.getComponent().getClassName());
        // Starting the next screen does not finish the splash; only pausing it does.
        assertFalse(center.isFinishing());

        controller.pause();
        assertTrue(center.isFinishing());
    }

    @Test
    public void loadingScreenClosesAfterItsDelayOrWhenLeft() throws Exception {
        Activity loading = Robolectric.buildActivity(Load_Image.class).setup().get();
        assertShowsLayout(loading);
        assertFalse(loading.isFinishing());
        assertTrue(waitFor(loading::isFinishing));

        // A second instance paused straight after setup must already be finishing, before its
        // timer can fire.
        Activity left = Robolectric.buildActivity(Load_Image.class).setup().pause().get();
        assertTrue(left.isFinishing());
    }
}
