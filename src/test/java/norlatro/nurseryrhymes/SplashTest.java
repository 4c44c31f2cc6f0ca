/*
 * Robolectric test that the splash screen shows a TextView, starts the Dashboard after about two
 * seconds, and finishes once it is paused.
 */
package norlatro.nurseryrhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void opensDashboardAfterTwoSecondsAndFinishesWhenPaused() throws InterruptedException {
		long start = System.currentTimeMillis();
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		Splash splash = controller.get();
		ShadowActivity shadow = shadowOf(splash);
		assertTrue(shadow.getContentView() instanceof TextView);

		Intent next = null;
		// Polls the wall clock every 50 ms for up to 5 s; if nothing starts, next stays null and
		// the getComponent call below fails the test with a NullPointerException.
		while (next == null && System.currentTimeMillis() - start < 5000) {
			Thread.sleep(50);
			next = shadow.getNextStartedActivity();
		}
		// Using 1900 rather than 2000 leaves 100 ms of slack for timer and clock granularity.
		assertTrue(System.currentTimeMillis() - start >= 1900);
		assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());

		assertFalse(splash.isFinishing());
		controller.pause();
		assertTrue(splash.isFinishing());
	}
}
