package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: resolves the launcher activity from the manifest and runs it through its whole life
 * with the app's log printed. Run it with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		// Sends the app's log to stdout so it shows in the test output.
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// This gives null if the manifest has no launcher activity, and the next line then throws.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
		// An explicit class makes the intent target the resolved activity.
		intent.setClassName(context, launcher.activityInfo.name);
		System.out.println("Starting " + launcher.activityInfo.name);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent);
		controller.create().start().resume().visible();
		// Runs work posted during start before it is reported as started.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + controller.get().getLocalClassName());
		controller.pause().stop().destroy();
		// Flushes work posted during teardown.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Stopped " + controller.get().getLocalClassName());
	}
}
