/*
 * Tests the reminder store behind RemindHelper, plus two helpers from the common library.
 * Reminders live as one ';'-joined string under "remindList" in the HospitalPlst preferences, and
 * a RemindHelper is built over that store. Each change is checked three ways: the helper's list,
 * the saved string, and the request codes of the alarms in the AlarmManager shadow. Server request
 * counts are polled, since the helper sends its requests asynchronously. The last two tests check
 * ClinicItem's text layouts and AboutTimeClass's date conversions with fixed inputs.
 */
package com.dradetor.Hospital.Register.Chanhung.Remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.dradetor.Hospital.Register.Chanhung.AppTestBase;
import com.dradetor.mobile.register.common.libary.AboutTimeClass;
import com.dradetor.mobile.register.common.libary.data.ClinicItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;

public class RemindRulesTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences saved = app.getSharedPreferences("HospitalPlst", 0);

	@Test
	public void readingDropsPastRemindersAndSchedulesFutureOnes() {
		// Records two days back, yesterday, today and tomorrow, with alarm ids 1 to 4.
		saved.edit().putString("remindList", String.join(";", record(-2, 1), record(-1, 2), record(0, 3), record(1, 4))).commit();
		RemindHelper helper = new RemindHelper("x:y", app, "HospitalPlst");
		// both adjacent past ones go; today's stays without an alarm
		assertEquals(Arrays.asList(record(0, 3), record(1, 4)), helper.getAllremind());
		// Reading rewrites the saved string with only the kept records, each followed by ';'.
		assertEquals(record(0, 3) + ";" + record(1, 4) + ";", saved.getString("remindList", null));
		// Alarm request codes equal the record's id field, which is how alarmIds reads them.
		assertEquals(new TreeSet<>(Arrays.asList(4)), alarmIds());
	}

	@Test
	public void addingStopsAtNineReminders() {
		// Requests sent earlier are counted first, so only the new ones are compared.
		int sent = server.requests().size();
		RemindHelper helper = new RemindHelper("x:y", app, "HospitalPlst");
		// Ten adds with ids 1 to 10, for 1 to 10 days ahead; the tenth is refused, so nine are
		// stored, scheduled and sent.
		for (int i = 1; i <= 10; i++) helper.remindListAdd(record(i, i));
		assertEquals(9, helper.getAllremind().size());
		assertFalse(helper.getAllremind().contains(record(10, 10)));
		assertEquals(9, saved.getString("remindList", "").split(";").length);
		assertEquals(9, alarmIds().size());
		assertTrue(host.waitFor(() -> server.requests().size() == sent + 9));
	}

	@Test
	public void updateAndRemoveReachEveryEqualRecord() {
		String a = record(1, 1), b = record(2, 2), c = record(3, 3);
		// The saved string holds record a twice before b.
		saved.edit().putString("remindList", a + ";" + a + ";" + b + ";").commit();
		int sent = server.requests().size();
		RemindHelper helper = new RemindHelper("x:y", app, "HospitalPlst");
		// Both copies of a become c in place, ahead of b; the id set holds 3 once, since a TreeSet
		// merges equal codes.
		helper.remindListUpdate(a, c);
		assertEquals(Arrays.asList(c, c, b), helper.getAllremind());
		assertEquals(new TreeSet<>(Arrays.asList(2, 3)), alarmIds());
		// Removal drops both copies of c and the alarm with id 3, leaving b alone.
		helper.remindListRemove(c);
		assertEquals(Arrays.asList(b), helper.getAllremind());
		assertEquals(b + ";", saved.getString("remindList", null));
		assertEquals(new TreeSet<>(Arrays.asList(2)), alarmIds());
		// an update to an equal record passes once
		helper.remindListUpdate(b, b);
		assertEquals(Arrays.asList(b), helper.getAllremind());
		// deleteRemind and addRemind for each update, deleteRemind for the removal
		assertTrue(host.waitFor(() -> server.requests().size() == sent + 5));
	}

	@Test
	public void clinicItemTextLayouts() {
		// the server's layout: year#month#day#weekday#-#deptName#deptID#time#roomID#memo#docName
		ClinicItem item = new ClinicItem("113#3#7#4#-#耳鼻喉科#1#2#5#一般門診#陳大明");
		assertEquals("星期四", item.getWeekDayName());
		assertEquals("5", item.getRoomID());
		assertEquals("一般門診", item.getMemo());
		assertEquals("0307015陳大明", item.toCheckString());
		assertEquals(30702000005L, item.toLocalRemindID());
		item.setRegisterNo(12);
		item.setRemindNo(3);
		item.setUrlString("u");
		item.setTokenString("t");
		// The url set with setUrlString does not appear in the remote string; the token does.
		assertEquals("1,t,耳鼻喉科,1-5,陳大明,12,3", item.toRemoteString());

		String remind = item.toRemindString();
		// Reading the remind string back gives a department id of -1, yet writing it out again
		// yields the same string.
		ClinicItem back = new ClinicItem(remind, true);
		assertEquals(2024, back.getYear());
		assertEquals(-1, back.getDeptID());
		assertEquals(2, back.getTime());
		assertEquals("5", back.getRoomID());
		assertEquals("一般門診", back.getMemo());
		assertEquals(12, back.getRegisterNo());
		assertEquals(3, back.getRemindNo());
		assertEquals(remind, back.toRemindString());
	}

	@Test
	public void dateConversions() {
		// 2024-03-05 is a Tuesday, 2024-03-10 a Sunday (7); 2024-02-30 rolls to Friday 03-01
		assertEquals(2, AboutTimeClass.getWeekOfDay("2024,3,5"));
		assertEquals(7, AboutTimeClass.getWeekOfDay("2024,3,10"));
		assertEquals(5, AboutTimeClass.getWeekOfDay("2024,2,30"));
		// The Republic-era year 113 gives the same Sunday as 2024-03-10.
		assertEquals(7, AboutTimeClass.getRepublicEraWeekOfDay("113/3/10"));
		assertEquals("2024年03月05日 星期二", AboutTimeClass.getDateAndWeekOfDay("2024/03/05"));
		// getDateAndWeekOfDay keeps the zero padding of its input, while republicEraToDC writes
		// month and day without it.
		assertEquals("2024年3月10日 星期日", AboutTimeClass.republicEraToDC("113/3/10"));
		// The default separator is '/'; the overload takes a regular expression, hence the escaped
		// dot.
		assertTrue(AboutTimeClass.isSingleWeek("2024/03/01"));
		assertFalse(AboutTimeClass.isSingleWeek("2024.03.05", "\\."));
	}

	/** A reminder record: date days ahead, morning, alarm id. */
	private static String record(int daysAhead, int id) {
		// Calendar.MONTH is zero-based and is written unchanged, so record months run from 0 to
		// 11.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		return day.get(Calendar.YEAR) + "," + day.get(Calendar.MONTH) + "," + day.get(Calendar.DAY_OF_MONTH)
				+ ",1,0,0,0,5,1," + id + ",提醒" + id + ",陳大明,null,1";
	}

	private Set<Integer> alarmIds() {
		Set<Integer> ids = new TreeSet<>();
		// The request code of each scheduled alarm's PendingIntent is taken as a reminder id; the
		// TreeSet sorts them and merges equal ones.
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			ids.add(shadowOf(alarm.operation).getRequestCode());
		return ids;
	}
}
