/*
 * Covers what happens as the app starts and stops: the call-phone permission request, a saved
 * notice shown once at launch, and the HospitalServices service stopping itself. The notice comes
 * from the "notification" entry in UserInfo.ini, three '#'-separated parts shown as date, memo and
 * title. The service tests drive pause and resume through Instrumentation and move the clock with
 * host.run to reach the idle timeout.
 */
package com.dradetor.Hospital.Register.Chanhung;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.function.Ally;
import com.dradetor.mobile.register.common.libary.Chanhung.HospitalServices;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

public class StartupTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstLaunchAsksForCallPhoneOnce() {
		MainActivity first = home();
		assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE},
				shadowOf(first).getLastRequestedPermission().requestedPermissions);
		// A second launch in the same run must not ask again.
		Activity second = host.launch(MainActivity.class);
		assertNull(shadowOf(second).getLastRequestedPermission());
	}

	@Test
	public void noticeShowsOnceAndDismissStoresNull() {
		SharedPreferences info = app.getSharedPreferences("UserInfo.ini", 0);
		// Three parts: date, memo, title.
		info.edit().putString("notification", "2024/05/01#停診公告內容#停診通知").commit();
		home();
		Dialog notice = notice();
		assertNotNull(notice);
		assertEquals("發佈日期:2024/05/01", text(notice, R.id.date));
		assertEquals("停診公告內容", text(notice, R.id.memo));
		assertEquals("停診通知", text(notice, R.id.title));
		notice.findViewById(R.id.dissmiss).performClick();
		// Dismissing stores the text "null", and the next launch then shows no notice.
		assertEquals("null", info.getString("notification", ""));

		// Clears the dialogs of the first launch so notice() sees only those of the next.
		ShadowDialog.reset();
		host.launch(MainActivity.class);
		assertNull(notice());
		// anything but three parts is ignored
		info.edit().putString("notification", "2024/05/01#停診通知").commit();
		host.launch(MainActivity.class);
		assertNull(notice());
	}

	@Test
	public void serviceStopsWhenIdleAndScreenReturnsHome() {
		home();
		click(R.id.function12);
		Activity ally = shown();
		assertTrue(ally instanceof Ally);
		HospitalServices service = host.service();
		// leaving the screen sends 1001, coming back (1002) restarts the ten-second countdown
		Instrumentation screen = InstrumentationRegistry.getInstrumentation();
		screen.callActivityOnPause(ally);
		// The screen is paused for 6 s, then resumed and paused again. After 9 s more the service
		// still runs, so the countdown restarted instead of summing to 15 s; three more seconds
		// pass the ten-second limit.
		host.run(6000);
		screen.callActivityOnResume(ally);
		screen.callActivityOnPause(ally);
		host.run(9000);
		assertTrue(ally == shown() && !shadowOf(service).isStoppedBySelf());
		host.run(3000);
		assertTrue(shadowOf(service).isStoppedBySelf());
		// 1902 sends the screen home
		assertTrue(ally.isDestroyed());
		assertTrue(shown() instanceof MainActivity);
	}

	@Test
	public void serviceDestroyedBeforeItsTimeoutLetsGoOfItsReceiverAndTicks() {
		home();
		// as the system does when it stops the service
		host.service().onDestroy();
		host.run(12000);
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers())
			assertFalse(wrapper.broadcastReceiver instanceof HospitalServices.GetMessageFromUserInterface);
	}

	private static Dialog notice() {
		// The notice is the only shown dialog with a date view.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(R.id.date) != null) return dialog;
		}
		return null;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
