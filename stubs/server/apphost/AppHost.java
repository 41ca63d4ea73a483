package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.dradetor.mobile.register.common.libary.Chanhung.HospitalServices;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the part of the Android host that Robolectric leaves out, used by the start
 * command and the tests: a started HospitalServices is created and listed among the running
 * services (and taken off when it stops itself), the activities the app starts are created in
 * turn while the finished ones are destroyed, and the main looper runs on in time.
 */
public class AppHost {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<HospitalServices> service;
	private ActivityController<? extends Activity> current;
	private final Deque<ActivityController<? extends Activity>> backStack = new ArrayDeque<>();
	private int startId;
	/** Every intent the app started that is not one of its own screens (calls, web pages). */
	public final List<Intent> outside = new ArrayList<>();

	public Activity launch(Class<? extends Activity> screen) {
		return launch(new Intent(app, screen));
	}

	public Activity launch(Intent intent) {
		ActivityController<? extends Activity> last = current;
		if (last != null && !last.get().isDestroyed()) last.pause();
		current = Robolectric.buildActivity(activityClass(intent), intent).setup();
		if (last != null && !last.get().isDestroyed()) {
			if (last.get().isFinishing()) last.stop().destroy();
			else backStack.push(last.stop());
		}
		pump();
		return current.get();
	}

	/** The back key: the screen's own handling, then the screen below it if it finished. */
	public Activity back() {
		Activity shown = current.get();
		if (!shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
			shown.onBackPressed();
		}
		pump();
		return current.get();
	}

	public Activity current() {
		return current.get();
	}

	public HospitalServices service() {
		return service == null ? null : service.get();
	}

	/** Leaves the shown screen the way the home key does, then comes back to it. */
	public void leaveAndReturn() {
		current.pause().stop();
		run(100);
		current.restart().resume();
		run(100);
	}

	/** Lets the given time pass on the main looper in 100 ms steps. */
	public void run(long millis) {
		for (long done = 0; done < millis; done += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			pump();
			pause(2);
		}
	}

	/** Runs the looper, without moving the clock, until the condition holds or 10 s have passed. */
	public boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			pump();
			if (condition.getAsBoolean()) return true;
			pause(10);
		}
		return false;
	}

	private void pump() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (service == null) {
				service = Robolectric.buildService(HospitalServices.class, started).create();
				listRunning(true);
			}
			service.withIntent(started).startCommand(0, ++startId);
		}
		if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
			service.destroy();
			service = null;
			listRunning(false);
		}
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			if (started.getComponent() == null) outside.add(started);
			else launch(started);
		}
		if (current != null && current.get().isFinishing() && !current.get().isDestroyed()) {
			current.pause().stop().destroy();
			if (!backStack.isEmpty()) current = backStack.pop().restart().resume();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void listRunning(boolean running) {
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
		if (running) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(app, HospitalServices.class);
			list.add(info);
		}
		shadowOf(manager).setServices(running ? list : Collections.emptyList());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
