/*
 * Walks the reminder screens end to end: the list screen, the setup screen reached from its add
 * row or a tapped record, and the alarm that later posts a notification. Setup takes three steps
 * in order: date (step1), doctor (step2) and register number (step3). Its sure button shows only
 * when all three are set, and picking the date again clears the doctor. Each saved reminder is
 * checked in the list row, in the single AlarmManager alarm and its notification text, and in the
 * server's reminders keyed by date. Dialogs are reached through the latest-dialog shadows, and
 * host.run lets delayed screen work finish.
 */
package com.dradetor.Hospital.Register.Chanhung.Remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.AppTestBase;
import com.dradetor.Hospital.Register.Chanhung.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class RemindTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void addEditDeleteReminderAndRefuseBadChoices() {
		openReminders();
		addRow().performClick();
		// Gives the setup screen time to start before its buttons are pressed.
		host.run(300);
		// doctor before date, then a past date and one over 60 days away
		click(R.id.step2);
		assertEquals("請先選擇看診日期", alertMessage());
		pickDate(daysAhead(-1));
		assertEquals("選擇時間已過，請重新選擇", alertMessage());
		pickDate(daysAhead(61));
		assertEquals("選擇提示時間過久，請重新選擇", alertMessage());

		// A Monday from tomorrow on, so the date is always in the future and well inside the
		// 60-day limit.
		Calendar monday = nextMonday();
		pickDate(monday);
		click(R.id.step2);
		// Monday morning: 陳大明, 黃志強, 李建國. Another department starts from its first doctor,
		// and down from there wraps to the last.
		Dialog doctors = ShadowDialog.getLatestDialog();
		for (int id : new int[] {R.id.doctorUP, R.id.departmentUP}) doctors.findViewById(id).performClick();
		assertEquals("陳大明", text(doctors.getWindow().getDecorView(), R.id.docText));
		doctors.findViewById(R.id.doctorDown).performClick();
		assertEquals("李建國", text(doctors.getWindow().getDecorView(), R.id.docText));
		// Up from the last doctor wraps to the first, whom the saved row later names.
		for (int id : new int[] {R.id.doctorUP, R.id.selectdoctorOK}) doctors.findViewById(id).performClick();
		// Each press adds one: two presses give 3 here, and one more press in the edit gives 4.
		setNumbers(R.id.registNoUP, R.id.registNoUP);
		assertTrue(visible(shown(), R.id.sure));
		// the date picked again rebuilds the slots, so the doctor is asked for again
		pickDate(monday);
		assertFalse(visible(shown(), R.id.sure));
		click(R.id.step2);
		// The doctor dialog is confirmed as it opens; the saved row still names the first doctor.
		ShadowDialog.getLatestDialog().findViewById(R.id.selectdoctorOK).performClick();
		click(R.id.sure);
		host.run(300);

		// Server key: year, two-digit month (Calendar month plus one), two-digit day, then 0; for
		// example, 2024-03-11 gives 202403110.
		String key = String.format("%d%02d%02d0", monday.get(Calendar.YEAR), monday.get(Calendar.MONTH) + 1, monday.get(Calendar.DAY_OF_MONTH));
		assertTrue(shown() instanceof RemindDataList);
		View row = rows().getChildAt(0);
		assertEquals("陳大明 醫師", text(row, R.id.docName));
		assertEquals("看診號碼: 3", text(row, R.id.registerNo));
		assertEquals("上午", text(row, R.id.timeString));
		String notice = "提醒您今日(" + (monday.get(Calendar.MONTH) + 1) + "/" + monday.get(Calendar.DAY_OF_MONTH) + ")預約耳鼻喉科陳大明醫生，就診號為";
		// The notice ends with the register number, and onlyAlarmText also checks that the alarm
		// is set for 08:00 on the chosen day.
		assertEquals(notice + 3, onlyAlarmText(monday));
		assertTrue(host.waitFor(() -> server.reminders().containsKey(key)));

		// edit: the number changes, the server gets deleteRemind with the token it was added with,
		// then addRemind
		String token = server.reminders().get(key);
		int sent = server.requests().size();
		// Tapping the saved row reopens setup with its values, so only the number needs changing.
		rows().performItemClick(rows().getChildAt(0), 0, 0);
		host.run(300);
		setNumbers(R.id.registNoUP);
		click(R.id.sure);
		host.run(300);
		assertEquals("看診號碼: 4", text(rows().getChildAt(0), R.id.registerNo));
		assertEquals(notice + 4, onlyAlarmText(monday));
		assertTrue(host.waitFor(() -> server.requests().size() == sent + 2));
		List<Map<String, String>> requests = server.requests();
		assertEquals("deleteRemind", requests.get(sent).get("method"));
		assertEquals(token, requests.get(sent).get("token"));
		assertEquals("addRemind", requests.get(sent + 1).get("method"));
		assertEquals(key, requests.get(sent + 1).get("key"));

		// delete
		rows().performItemClick(rows().getChildAt(0), 0, 0);
		host.run(300);
		click(R.id.cancel);
		host.run(300);
		// A count of 1 is the add row alone.
		assertEquals(1, rows().getAdapter().getCount());
		assertTrue(alarms().isEmpty());
		assertTrue(host.waitFor(() -> !server.reminders().containsKey(key)));
	}

	@Test
	public void reminderWhoseDoctorLeftTheSlotAsksForTheDoctorAgain() {
		Calendar monday = nextMonday();
		// Monday evening has one doctor; this reminder names the third.
		new RemindHelper("pushid", app, "HospitalPlst").remindListAdd(monday.get(Calendar.YEAR) + "," + monday.get(Calendar.MONTH) + ","
				+ monday.get(Calendar.DAY_OF_MONTH) + ",1,2,0,2,5,1,123,提醒您今日看診,楊家豪,null,1");
		openReminders();
		rows().performItemClick(rows().getChildAt(0), 0, 0);
		host.run(300);
		assertTrue(shown() instanceof RemindDataSetup);
		// The stored doctor is not in the Monday evening slot, so sure stays hidden until a doctor
		// is chosen again.
		assertFalse(visible(shown(), R.id.sure));
		click(R.id.step2);
		ShadowDialog.getLatestDialog().findViewById(R.id.selectdoctorOK).performClick();
		assertTrue(visible(shown(), R.id.sure));
	}

	@Test
	public void firedAlarmPostsReminderText() {
		Calendar day = daysAhead(2);
		String text = "提醒您今日看診";
		// a saved reminder (evening, alarm id 123) sets the alarm the phone fires later
		new RemindHelper("pushid", app, "HospitalPlst").remindListAdd(day.get(Calendar.YEAR) + "," + day.get(Calendar.MONTH) + ","
				+ day.get(Calendar.DAY_OF_MONTH) + ",1,2,0,0,5,1,123," + text + ",陳大明,null,1");
		// Waiting for the helper's server request makes sure the add has finished before the alarm
		// is fired.
		assertTrue(host.waitFor(() -> !server.requests().isEmpty()));
		// Fires the one scheduled alarm directly instead of waiting for its time.
		shadowOf(alarmManager()).fireAlarm(alarms().get(0));
		host.run(200);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		// The notification's ticker carries the reminder's text field.
		assertEquals(text, posted.get(0).tickerText.toString());
	}

	private void openReminders() {
		List<Integer> flags = recordFlags();
		home();
		// the service fetches the clinic schedule as it starts; 看診提醒 opens once it has sent it
		assertTrue(host.waitFor(() -> flags.contains(4001)));
		click(R.id.function2);
		host.run(300);
		assertTrue(shown() instanceof RemindDataList);
	}

	private View addRow() {
		ListView list = rows();
		// The add button sits in the list's last child row, below the records.
		return list.getChildAt(list.getChildCount() - 1).findViewById(R.id.addNewRemind);
	}

	private ListView rows() {
		return shown().findViewById(R.id.base);
	}

	private void pickDate(Calendar day) {
		click(R.id.step1);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months are zero-based, as updateDate expects.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(100);
	}

	/**
	 * Opens the number dialog, presses the given buttons in order and confirms; the confirm id is
	 * the same as in the doctor dialog.
	 */
	private void setNumbers(int... presses) {
		click(R.id.step3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int id : presses) dialog.findViewById(id).performClick();
		dialog.findViewById(R.id.selectdoctorOK).performClick();
		host.run(100);
	}

	private String onlyAlarmText(Calendar day) {
		List<ScheduledAlarm> set = alarms();
		assertEquals(1, set.size());
		// Cloned so that the caller's Calendar keeps its time.
		Calendar at = (Calendar) day.clone();
		at.set(Calendar.HOUR_OF_DAY, 8);
		at.set(Calendar.MINUTE, 0);
		at.set(Calendar.SECOND, 0);
		// The day's Calendar keeps milliseconds from the current time, so both sides are cut to
		// whole seconds.
		assertEquals(at.getTimeInMillis() / 1000, set.get(0).triggerAtTime / 1000);
		// The notification text is read from the intent saved in the alarm's PendingIntent.
		return shadowOf(set.get(0).operation).getSavedIntent().getStringExtra("notification content");
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf(alarmManager()).getScheduledAlarms();
	}

	private AlarmManager alarmManager() {
		return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}

	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Calendar nextMonday() {
		Calendar monday = daysAhead(1);
		while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) monday.add(Calendar.DAY_OF_MONTH, 1);
		return monday;
	}

	private static Calendar daysAhead(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		return day;
	}
}
