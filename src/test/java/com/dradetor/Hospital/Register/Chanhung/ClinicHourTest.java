/*
 * Tests the online clinic hours screen against the test server. While no schedule has been
 * fetched, the button shows an alert and stays on home. After the service broadcasts flag 4001,
 * the screen lists date buttons and, for the chosen date, the sessions that follow from the
 * server's timetable and doctor CSV files. Two more tests point the app at a server reading a
 * temporary folder, one with an empty schedule and one whose doctors belong to another department.
 */
package com.dradetor.Hospital.Register.Chanhung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.function.OnLineClinicHourList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClinicHourTest extends AppTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void alert9003BeforeTheScheduleThenDateButtonsAndTheChosenDatesSessions() throws Exception {
		// The receiver is registered before home() so that the flags from the service's first
		// fetch are captured.
		List<Integer> flags = recordFlags();
		server.setFailing(true);
		home();
		click(R.id.function4);
		assertEquals("尚未取得門診資訊，請檢查網路連線是否可以使用並稍候再試!!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The screen is not opened while there is no schedule.
		assertTrue(shown() instanceof MainActivity);

		// Pressing again asks the service to fetch anew; once the schedule is in, the screen opens.
		server.setFailing(false);
		click(R.id.function4);
		// waitFor polls until flag 4001 has been broadcast; only then does the next press open the
		// screen.
		assertTrue(host.waitFor(() -> flags.contains(4001)));
		click(R.id.function4);
		assertTrue(shown() instanceof OnLineClinicHourList);

		// The stand-in serves four weeks from tomorrow, every day but Sunday.
		LinearLayout dates = shown().findViewById(R.id.functionLayout);
		// Each date takes two children of the layout. Four weeks from tomorrow minus four Sundays
		// is 28 - 4 = 24 dates.
		assertEquals(24, dates.getChildCount() / 2);
		// Tags count up from 1000, one per date, so tag 1024 would be a 25th date.
		assertNull(dates.findViewWithTag(1024));
		// The first date starts selected; the others use the plain background.
		assertEquals(R.mipmap.timetable020001, background(dates, 1000));
		assertEquals(R.mipmap.timetable02, background(dates, 1001));
		// The first date is tomorrow, or the day after if tomorrow is a Sunday.
		LocalDate first = workday(LocalDate.now());
		// The label is the second child of the button's parent, and the label's second child holds
		// the month and day text.
		ViewGroup label = (ViewGroup) ((ViewGroup) dates.findViewWithTag(1000).getParent()).getChildAt(1);
		assertEquals(first.getMonthValue() + "月" + first.getDayOfMonth() + "日", ((TextView) label.getChildAt(1)).getText().toString());

		dates.findViewWithTag(1001).performClick();
		host.run(100);
		// Choosing another date swaps the two backgrounds.
		assertEquals(R.mipmap.timetable02, background(dates, 1000));
		assertEquals(R.mipmap.timetable020001, background(dates, 1001));
		// The second date is the workday after the first. Its ISO weekday number, with Monday as
		// 1, is matched against the timetable's first column.
		int weekday = workday(first).getDayOfWeek().getValue();
		Map<String, String> names = new HashMap<>();
		for (String[] s : data("doctors.csv")) names.put(s[0], s[1]);
		List<String> expected = new ArrayList<>();
		// Builds the expected rows. For each period from 1 to 3 that has entries, it adds one
		// header, then one "name memo" row per entry in file order. The name is looked up in
		// doctors.csv using the first '#' part of the fifth column.
		for (int time = 1; time <= 3; time++) {
			String header = "period " + time;
			for (String[] s : data("timetable.csv")) {
				if (Integer.parseInt(s[0]) != weekday || Integer.parseInt(s[1]) != time) continue;
				if (!expected.contains(header)) expected.add(header);
				expected.add(names.get(s[4].split("#")[0]) + " " + s[3]);
			}
		}
		ListView list = shown().findViewById(R.id.base);
		List<Integer> headers = List.of(R.mipmap.timetable0401, R.mipmap.timetable0402, R.mipmap.timetable0403);
		List<String> rows = new ArrayList<>();
		// Every adapter item except the last is compared.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			View row = list.getAdapter().getView(i, null, list);
			ImageView image = row.findViewById(R.id.weekday);
			// Header rows carry the weekday image. Its resource's index in headers gives the
			// period, so a header drawn from timetable0402 reads "period 2".
			rows.add(image != null ? "period " + (headers.indexOf(shadowOf(image.getDrawable()).getCreatedFromResId()) + 1)
					: text(row, R.id.docName) + " " + text(row, R.id.memo));
		}
		assertEquals(expected, rows);
	}

	@Test
	public void anEmptyScheduleIsKeptAndOpensThePage() throws Exception {
		serveSchedule(List.of("weekday;time;roomID;memo;doctors"), "耳鼻喉科");
		home();
		// An empty schedule is still stored, as an empty string under "clinic" in the "booking"
		// preferences.
		assertTrue(host.waitFor(() -> "".equals(shown().getSharedPreferences("booking", 0).getString("clinic", null))));
		// it opens once the service has marked the schedule as fetched, just after keeping it
		assertTrue(host.waitFor(() -> {
			click(R.id.function4);
			return shown() instanceof OnLineClinicHourList;
		}));
	}

	@Test
	public void aScheduleWithoutTheShownDepartmentShowsNoDates() throws Exception {
		// Uses the default timetable but moves its doctors to another department, so none of them
		// belong to the department the screen shows.
		serveSchedule(Files.readAllLines(Paths.get("stubs/server/data/timetable.csv")), "小兒科");
		List<Integer> flags = recordFlags();
		home();
		// Waits for the first fetch before pressing the button.
		assertTrue(host.waitFor(() -> flags.contains(4001)));
		click(R.id.function4);
		// The press starts another fetch. Two 4001 flags mean its result has arrived before the
		// checks run.
		assertTrue(host.waitFor(() -> flags.lastIndexOf(4001) > flags.indexOf(4001)));
		assertTrue(shown() instanceof OnLineClinicHourList);
		// No date buttons appear when none of the timetable's doctors are in the shown department.
		assertEquals(0, ((LinearLayout) shown().findViewById(R.id.functionLayout)).getChildCount());
	}

	/** Points the app at a stand-in of its own: this timetable, and every doctor in this department. */
	private void serveSchedule(List<String> timetable, String department) throws Exception {
		Path data = folder.getRoot().toPath();
		Files.write(data.resolve("timetable.csv"), timetable);
		// Only the department name in the doctors file changes; every other field comes from the
		// default data.
		Files.writeString(data.resolve("doctors.csv"), Files.readString(Paths.get("stubs/server/data/doctors.csv")).replace("耳鼻喉科", department));
		// This has to run before home() so that the service fetches from the new server.
		startOwn(data);
	}

	/** The first day after this one that is not a Sunday. */
	private static LocalDate workday(LocalDate day) {
		// One extra day is enough, because only Sundays are skipped.
		day = day.plusDays(1);
		return day.getDayOfWeek() == DayOfWeek.SUNDAY ? day.plusDays(1) : day;
	}

	private static int background(View dates, int tag) {
		// Returns the resource id that the background drawable was created from.
		return shadowOf(dates.findViewWithTag(tag).getBackground()).getCreatedFromResId();
	}

	/** The stand-in's data rows, header left out. */
	private static List<String[]> data(String file) throws Exception {
		List<String[]> rows = new ArrayList<>();
		List<String> lines = Files.readAllLines(Paths.get("stubs/server/data", file));
		// Blank lines are skipped, and fields are split on ';'.
		for (String line : lines.subList(1, lines.size()))
			if (!line.isBlank()) rows.add(line.split(";"));
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
