/*
 * Walks the app under Robolectric from its launcher activity to the Dashboard and prints what each
 * screen shows. The launch intent comes from the package manager, so the test starts whichever
 * activity the manifest marks as the launcher. The helper open builds any activity from its
 * intent's component name. The splash is paused and stopped only after the Dashboard is built, and
 * the printed finishing flag reports the result of that pause.
 */
package norlatro.nurseryrhymes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: runs the app in Robolectric, its host here, from its launcher
 * activity on to the Dashboard, and prints what each screen shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<Activity> splash = open(launch);
		System.out.println("Started " + launch.getComponent().getShortClassName() + ": splash screen shown");

		Intent next = null;
		// This loop has no timeout, so if the splash never starts another activity it waits
		// forever.
		while (next == null) {
			Thread.sleep(100);
			next = shadowOf(splash.get()).getNextStartedActivity();
		}
		ActivityController<Activity> dashboard = open(next);
		splash.pause().stop();
		System.out.println("Opened " + next.getComponent().getShortClassName() + "; splash finished: " + splash.get().isFinishing());
		Activity screen = dashboard.get();
		TextView title = screen.findViewById(R.id.header_name);
		GridView grid = screen.findViewById(R.id.dashboard_grid);
		System.out.println("Header: " + title.getText() + ", grid of " + grid.getAdapter().getCount() + " icons");
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> open(Intent intent) throws ClassNotFoundException {
		// The class is loaded by name from the intent's component, and the intent is passed on so
		// that its extras reach the new activity.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
	}
}
