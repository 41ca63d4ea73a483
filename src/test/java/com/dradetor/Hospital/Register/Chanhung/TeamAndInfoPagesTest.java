/*
 * Checks the list pages Team, About and HealthInfo: the rows each department or tab shows, with
 * their titles and pictures, and which tab button is selected. rows() has the ListView shadow lay
 * out all items, so getChildCount equals the number of rows, not just those that fit on screen.
 * About rows also expand: tapping a row's title image shows that row's pictures, and tapping it
 * again hides them.
 */
package com.dradetor.Hospital.Register.Chanhung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.function.About;
import com.dradetor.Hospital.Register.Chanhung.function.HealthInfo;
import com.dradetor.Hospital.Register.Chanhung.function.Team;

import org.junit.Test;

public class TeamAndInfoPagesTest extends AppTestBase {

	@Test
	public void teamListsTheSevenDoctorsWithTitlesAndSwitchesDepartment() {
		home();
		click(R.id.function5);
		assertTrue(shown() instanceof Team);
		String[][] doctors = {{"院長", "陳大明"}, {"副院長", "林小華"}, {"主治醫師", "黃志強"}, {"主治醫師", "張美玉"},
				{"主治醫師", "李建國"}, {"主治醫師", "吳文山"}, {"主治醫師", "楊家豪"}};
		ListView list = rows();
		// Seven doctors in department 1; department 2 shows none.
		assertEquals(doctors.length, list.getChildCount());
		for (int i = 0; i < doctors.length; i++) {
			View row = list.getChildAt(i);
			assertEquals(doctors[i][0], ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals(doctors[i][1] + " 醫師", ((TextView) row.findViewById(R.id.name)).getText().toString());
			assertNotNull("team picture", ((ImageView) row.findViewById(R.id.memo)).getDrawable());
			assertNotNull("live picture", ((ImageView) row.findViewById(R.id.picture)).getDrawable());
		}
		// Department 1 is selected when the screen opens.
		assertTrue(shown().findViewById(R.id.dept1).isSelected());

		click(R.id.dept2);
		assertEquals(0, rows().getChildCount());
		assertTrue(shown().findViewById(R.id.dept2).isSelected());
		assertFalse(shown().findViewById(R.id.dept1).isSelected());
		click(R.id.dept1);
		assertEquals(7, rows().getChildCount());
	}

	@Test
	public void aboutAndHealthInfoShowEachTabsRowsAndAboutOpensARowsPictures() {
		home();
		click(R.id.function7);
		assertTrue(shown() instanceof About);
		// About's tabs hold 3, 2 and 6 rows in turn.
		assertTabs(3, 2, 6);

		// Tab 3 is shown now; its last row has three pictures.
		View title = rows().getChildAt(5).findViewById(R.id.titleImage);
		// The click selects the row and shows its pictures.
		title.performClick();
		// rows() lays the list out again, so the row is fetched afresh after the click.
		View row = rows().getChildAt(5);
		assertTrue(row.findViewById(R.id.titleImage).isSelected());
		for (int id : new int[] {R.id.picture1, R.id.picture2, R.id.picture3}) {
			assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
			assertNotNull(row.findViewById(id).getBackground());
		}
		assertEquals(View.GONE, row.findViewById(R.id.picture4).getVisibility());
		// Other rows stay collapsed.
		assertEquals(View.GONE, rows().getChildAt(0).findViewById(R.id.picture1).getVisibility());
		row.findViewById(R.id.titleImage).performClick();
		assertEquals(View.GONE, rows().getChildAt(5).findViewById(R.id.picture1).getVisibility());

		click(R.id.ret);
		click(R.id.function11);
		assertTrue(shown() instanceof HealthInfo);
		// HealthInfo's tabs hold 7, 7 and 6 rows.
		assertTabs(7, 7, 6);
	}

	/** Opens the tabs in turn; each image row must show its picture. */
	private void assertTabs(int... counts) {
		int[] tabs = {R.id.about01, R.id.about02, R.id.about03};
		for (int tab = 0; tab < tabs.length; tab++) {
			click(tabs[tab]);
			assertTrue(shown().findViewById(tabs[tab]).isSelected());
			ListView list = rows();
			assertEquals("tab " + (tab + 1), counts[tab], list.getChildCount());
			for (int i = 0; i < list.getChildCount(); i++) {
				// About's third tab shows its picture in titleImage; every HealthInfo tab and the
				// first two About tabs use imageMemo.
				ImageView image = list.getChildAt(i).findViewById(tab < 2 || shown() instanceof HealthInfo
						? R.id.imageMemo : R.id.titleImage);
				assertNotNull("tab " + (tab + 1) + " row " + i, image.getDrawable());
			}
		}
		// The loop ends on the third tab, so the first is no longer selected.
		assertFalse(shown().findViewById(tabs[0]).isSelected());
	}

	/** Lays the shown list out with room for all its rows. */
	private ListView rows() {
		ListView list = shown().findViewById(R.id.base);
		// populateItems adds a child view for every adapter item.
		shadowOf(list).populateItems();
		return list;
	}
}
