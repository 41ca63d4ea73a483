/*
 * Tests the live registration-number screen. Each row shows a room's current number, a status
 * picture, the doctor with title, and the time period, and a last row shows the weekly clinic
 * notice. The first test uses the shared server. The second copies doctors.csv and timetable.csv
 * into a temporary folder, writes its own live.csv and starts a server on it with startOwn, so it
 * can rewrite the live table while the screen is open. openRegister waits for flag 4002 before
 * pressing the button, so the first table is already in place.
 */
package com.dradetor.Hospital.Register.Chanhung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.Register.DepartmentRegisterReader;
import com.dradetor.mobile.register.common.libary.AboutTimeClass;
import com.dradetor.mobile.register.common.libary.CommandPool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class RegisterTest extends AppTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Path data;

	@Test
	public void liveNumbersShowEachRoomThenTheNotice() {
		// The period is read before and after the screen opens, since the hour may change in
		// between; either value is accepted.
		String before = period();
		ListView list = openRegister();
		// number, status picture, room, doctor, title, doctor picture (stand-in statuses 1, 3, 4)
		Object[][] rows = {{"12", R.mipmap.live0601, "一診", "陳大明", "院長", R.mipmap.lived0201},
				{"7", R.mipmap.live0602, "二診", "黃志強", "主治醫師", R.mipmap.lived0401},
				{"21", R.mipmap.live0603, "三診", "李建國", "主治醫師", R.mipmap.lived0801}};
		// One row per room plus the notice row at the end.
		assertEquals(rows.length + 1, list.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			View row = row(list, i);
			assertEquals(rows[i][0], text(row, R.id.registerNo));
			assertEquals(rows[i][1], shadowOf(row.findViewById(R.id.registerNo).getBackground()).getCreatedFromResId());
			assertEquals(rows[i][2], text(row, R.id.roomNO));
			assertEquals(rows[i][3] + " 醫師", text(row, R.id.doctorName));
			assertEquals(rows[i][4], text(row, R.id.titleName));
			assertEquals(rows[i][5], shadowOf(((ImageView) row.findViewById(R.id.picture)).getDrawable()).getCreatedFromResId());
			String shown = text(row, R.id.dayTime);
			assertTrue(shown, shown.equals(before) || shown.equals(period()));
		}
		// Index rows.length is the notice row, after the three room rows.
		assertTrue(text(row(list, rows.length), R.id.part2Text).startsWith("本週門診時間"));

		// The banner shows one of the stand-in's banners, then another after the normal show time.
		ImageView banner = (ImageView) ((ViewGroup) shown().findViewById(R.id.adlayout)).getChildAt(0);
		assertTrue(host.waitFor(() -> banner.getDrawable() != null));
		Drawable first = banner.getDrawable();
		// Moving the clock by CommandPool.countDown makes the banner change to another image.
		host.run(CommandPool.countDown);
		assertNotSame(first, banner.getDrawable());
		// each banner broadcast carries the banners
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (sent.getIntExtra("Intent.Flag", 0) == 99013) assertNotNull(sent.getParcelableArrayListExtra("all ad item"));
	}

	@Test
	public void emptyTableShowsNoNumberRowAndOtherStatusesShowAsNormal() throws Exception {
		// A stand-in of its own, on a data folder of its own.
		data = folder.getRoot().toPath();
		for (String file : new String[] {"doctors.csv", "timetable.csv"})
			Files.copy(Paths.get("stubs/server/data", file), data.resolve(file));
		live("");
		startOwn(data);

		ListView list = openRegister();
		// An empty live table yields only the notice row, with its number part hidden.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(text(row(list, 0), R.id.part2Text).startsWith("目前沒有就診號碼"));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.part1).getVisibility());

		// The service fetches again each minute; the open screen takes the new table.
		live("一診;d06;5;2\n二診;d03;8;5\n三診;d09;1;0\n");
		// The clock moves one minute to trigger the next fetch; the new table arrives
		// asynchronously, so the count is polled.
		host.run(60000);
		assertTrue(host.waitFor(() -> list.getAdapter().getCount() == 4));
		// The new rows have statuses 2, 5 and 0, and each shows live0601, the same picture as the
		// first room in the other test.
		for (int i = 0; i < 3; i++)
			assertEquals(R.mipmap.live0601, shadowOf(row(list, i).findViewById(R.id.registerNo).getBackground()).getCreatedFromResId());
	}

	/** Goes home, waits for the service's first register table, then presses 看診進度. */
	private ListView openRegister() {
		List<Integer> flags = recordFlags();
		home();
		assertTrue(host.waitFor(() -> flags.contains(4002)));
		click(R.id.function1);
		assertTrue(shown() instanceof DepartmentRegisterReader);
		return shown().findViewById(R.id.base);
	}

	private void live(String rows) throws Exception {
		// Each call replaces live.csv with the header line plus rows; with "" only the header
		// remains.
		Files.write(data.resolve("live.csv"), ("room;doctorID;no;status\n" + rows).getBytes(StandardCharsets.UTF_8));
	}

	private static String period() {
		// The subtraction treats getNowHour's result as a 1-based index into timeList.
		return CommandPool.timeList[AboutTimeClass.getNowHour(1100) - 1];
	}

	private static View row(ListView list, int position) {
		// Builds the row at position fresh, with no recycled view, so any position can be read
		// whatever the layout.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
