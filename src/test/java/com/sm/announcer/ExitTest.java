/*
 * Checks with Robolectric that back on the home activity starts ExitActivity instead of finishing
 * home, and that the yes button, the no button and back each finish ExitActivity. backFromHome
 * builds a fresh home, presses back and idles the main looper, then builds ExitActivity from the
 * intent home started. It keeps that home in the shared field so a test can later check that home
 * is still open.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.sm.announcer.activities.ExitActivity;
import com.sm.announcer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back on home asks through ExitActivity. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    /**
     * Reassigned on every backFromHome call, so it always holds the most recent home.
     */
    private Activity home;

    private ExitActivity backFromHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        // Lets the work posted by the back press run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so ExitActivity receives exactly
        // what home sent.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertFalse(home.isFinishing());
        return exit;
    }

    /** Idles after the click so ButterKnife's click debounce is released before the next test. */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yesClosesTheApp() {
        ExitActivity exit = backFromHome();
        // Compared exactly, including the surrounding spaces and the escaped character.
        assertEquals(" Yes \uD83D\uDE1E", ((TextView) exit.findViewById(R.id.btnYes)).getText().toString());

        click(exit, R.id.btnYes);

        assertTrue(exit.isFinishing());
    }

    @Test
    public void noAndBackReturnHome() {
        ExitActivity exit = backFromHome();
        click(exit, R.id.btnNo);
        assertTrue(exit.isFinishing());

        // A second round with a new home, because the first ExitActivity is already finishing.
        exit = backFromHome();
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
        assertFalse(home.isFinishing());
    }
}
