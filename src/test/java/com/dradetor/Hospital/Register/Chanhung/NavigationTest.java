/*
 * Checks that each function screen opened from home goes back to the home screen both by the back
 * key and by its on-screen return button. A table pairs each button id with the activity class it
 * must open. Each screen is opened twice, once per way back. Before any button is pressed, the
 * test waits for flag 4001 from recordFlags, since some screens open only after the service has
 * sent the clinic schedule.
 */
package com.dradetor.Hospital.Register.Chanhung;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dradetor.Hospital.Register.Chanhung.ACT.ACTDataList;
import com.dradetor.Hospital.Register.Chanhung.Register.DepartmentRegisterReader;
import com.dradetor.Hospital.Register.Chanhung.Remind.RemindDataList;
import com.dradetor.Hospital.Register.Chanhung.function.About;
import com.dradetor.Hospital.Register.Chanhung.function.Ally;
import com.dradetor.Hospital.Register.Chanhung.function.FansClub;
import com.dradetor.Hospital.Register.Chanhung.function.HealthInfo;
import com.dradetor.Hospital.Register.Chanhung.function.Map;
import com.dradetor.Hospital.Register.Chanhung.function.NewsList;
import com.dradetor.Hospital.Register.Chanhung.function.OnLineClinicHourList;
import com.dradetor.Hospital.Register.Chanhung.function.Team;
import com.dradetor.Hospital.Register.Chanhung.function.info;

import org.junit.Test;

import java.util.List;

public class NavigationTest extends AppTestBase {

	@Test
	public void backKeyAndRetReturnHomeFromEveryScreen() {
		// Recording starts before home(), so flags sent while home starts are captured.
		List<Integer> flags = recordFlags();
		home();
		// 看診提醒 and 門診時刻 open once the service has sent the clinic schedule
		assertTrue(host.waitFor(() -> flags.contains(4001)));
		Object[][] screens = {
			{R.id.function1, DepartmentRegisterReader.class}, {R.id.function2, RemindDataList.class},
			{R.id.function4, OnLineClinicHourList.class}, {R.id.function5, Team.class},
			{R.id.function6, ACTDataList.class}, {R.id.function7, About.class},
			{R.id.function8, NewsList.class}, {R.id.function9, FansClub.class},
			{R.id.function10, Map.class}, {R.id.function11, HealthInfo.class},
			{R.id.function12, Ally.class}, {R.id.function13, info.class},
		};
		for (Object[] screen : screens) {
			int button = (Integer) screen[0];
			Class<?> type = (Class<?>) screen[1];
			open(button, type);
			host.back();
			assertTrue(type.getSimpleName() + " back", shown() instanceof MainActivity);
			open(button, type);
			// Ally's return view has its own id, return00; every other screen uses ret.
			click(type == Ally.class ? R.id.return00 : R.id.ret);
			assertTrue(type.getSimpleName() + " ret", shown() instanceof MainActivity);
		}
	}

	/**
	 * The result of waitFor is ignored here, because the assertion that follows reports the
	 * failure with the screen's name. That assertion also rejects a screen that is already
	 * finishing.
	 */
	private void open(int button, Class<?> type) {
		click(button);
		// 看診進度 opens on the service's 4002 reply
		host.waitFor(() -> type.isInstance(shown()));
		Activity opened = shown();
		assertTrue(type.getSimpleName() + " opened", type.isInstance(opened) && !opened.isFinishing());
	}
}
