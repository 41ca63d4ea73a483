/*
 * Drives the asthma control test screens on a Robolectric host. It opens the list from home and
 * fills in the child and adult questionnaires by tapping tagged choices. It checks the score, the
 * call button and saving, reads the saved records through ACTDataHelper, reopens one read-only and
 * deletes it. A second test checks ACTDataItem's comma-and-hash text form and that ACTDataHelper
 * drops bad lines when loading from preferences. The helpers lay out the shown list before each
 * lookup so that rows exist to tap.
 */
package com.dradetor.Hospital.Register.Chanhung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.ACT.ACTDataList;
import com.dradetor.Hospital.Register.Chanhung.ACT.ACTester;
import com.dradetor.Hospital.Register.Chanhung.ACT.Data.ACTDataHelper;
import com.dradetor.Hospital.Register.Chanhung.ACT.Data.ACTDataItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class AsthmaTest extends AppTestBase {

	@Test
	public void childAndAdultTestsAreScoredSavedListedReopenedAndDeleted() {
		home();
		click(R.id.function6);
		// The list opens on the first type's tab, and a fresh app has no saved records for it.
		assertTrue(shown() instanceof ACTDataList);
		assertTrue(shown().findViewById(R.id.act01).isSelected());
		assertEquals(0, rows().getChildCount());

		// Child: the first four count as chosen (3+2+1+0), the last three as 5 - choice (5+4+4).
		clickText("新增測驗");
		assertTrue(shown() instanceof ACTester);
		// The questions start at list position 2, so these six tags fill positions 2 to 7 and
		// leave question seven unanswered.
		answer(2, "103", "202", "301", "400", "500", "601");
		clickText("計算分數");
		// Scoring with a question unanswered shows a toast naming the first empty question and
		// keeps the result view hidden.
		assertEquals("第 7 題還沒作答，請繼續作答", ShadowToast.getTextOfLatestToast());
		assertFalse(visible(shown(), R.id.answerView));
		// Question seven sits at position 8, the row after question six.
		answer(8, "701");
		clickText("計算分數");
		// 3+2+1+0 from the first four questions plus 5-0, 5-1 and 5-1 from the last three gives
		// 19.
		assertEquals("19", text(shown().getWindow().getDecorView(), R.id.answerLabel));
		// 19 is scored as the first type, which shows the call button.
		assertTrue(visible(shown(), R.id.callPhone));
		clickText("儲存結果");
		assertTrue(shown() instanceof ACTDataList);
		// Saving returns to the list, and the new record is its first row.
		assertEquals("19", text(rows().getChildAt(0), R.id.answer));

		// Adult: each choice counts as its index + 1; 20 is the second type.
		click(R.id.act02);
		assertEquals(0, rows().getChildCount());
		clickText("新增測驗");
		// Choices 4, 4, 4, 3 and 0 count as 5+5+5+4+1, which is 20.
		answer(2, "104", "204", "304", "403", "500");
		clickText("計算分數");
		assertEquals("20", text(shown().getWindow().getDecorView(), R.id.answerLabel));
		// A second-type score hides the call button.
		assertFalse(visible(shown(), R.id.callPhone));
		// Answered again after a reset, a first-type score shows the call button once more.
		clickText("重新作答");
		// Taking the first choice everywhere gives 1+1+1+1+1 = 5, a first-type score.
		answer(2, "100", "200", "300", "400", "500");
		clickText("計算分數");
		assertTrue(visible(shown(), R.id.callPhone));
		clickText("重新作答");
		answer(2, "104", "204", "304", "403", "500");
		clickText("計算分數");
		clickText("儲存結果");
		// After saving, the list comes back on the adult tab, where the test was taken.
		assertTrue(shown().findViewById(R.id.act02).isSelected());
		ListView list = rows();
		assertEquals(1, list.getChildCount());
		assertEquals("20", text(list.getChildAt(0), R.id.answer));

		ACTDataHelper saved = new ACTDataHelper(shown());
		// Records keep the raw choice indices, not the counted points. List 0 holds child tests
		// and list 1 holds adult ones.
		assertEquals(Arrays.asList(3, 2, 1, 0, 0, 1, 1), saved.getActDataList().get(0).get(0).getDataList());
		assertEquals(1, saved.getActDataList().get(0).get(0).getAnswerType());
		ACTDataItem adult = saved.getActDataList().get(1).get(0);
		assertEquals(Arrays.asList(4, 4, 4, 3, 0), adult.getDataList());
		assertEquals(2, adult.getAnswerType());

		// Reopened, the saved answers show and can't be changed.
		shadowOf(list).performItemClick(0);
		host.run(100);
		assertTrue(shown() instanceof ACTester);
		assertNotNull(findText(rows(), "此為已儲存的測驗結果"));
		// On a saved test, tapping another choice leaves the saved choice selected.
		answer(2, "100");
		assertFalse(rows().getChildAt(2).findViewWithTag("100").isSelected());
		assertTrue(rows().getChildAt(2).findViewWithTag("104").isSelected());
		click(R.id.ret);
		assertTrue(shown().findViewById(R.id.act02).isSelected());

		// The row's delete control asks for confirmation with a message built from the record's
		// date string and score.
		rows().getChildAt(0).findViewById(R.id.cancalMe).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("請問是否刪除" + adult.getDateString() + "得分為20的12歲以上測驗記錄",
				shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(100);
		assertEquals(0, rows().getChildCount());
		// The saved helper was loaded before the delete, so it is read again. The adult record is
		// gone and the child record remains.
		saved.read();
		assertEquals(0, saved.getActDataList().get(1).size());
		assertEquals(1, saved.getActDataList().get(0).size());
	}

	@Test
	public void dataItemTextFormReadsBackAndHelperSkipsLinesWithoutComma() {
		// The constructor argument becomes the type, which is the first field of the text form.
		ACTDataItem item = new ACTDataItem(1);
		item.setAnswer(20);
		item.setAnswerType(2);
		item.setDateString("2024年5月3日 星期五");
		item.setDataList(new ArrayList<>(Arrays.asList(4, 4, 4, 3, 0)));
		String text = item.toString();
		// The fields are type, score, answer type and date, followed by the choices joined with
		// '#'.
		assertEquals("1,20,2,2024年5月3日 星期五,4#4#4#3#0", text);
		// Both the parsing constructor and pares must give back an item with the same text, type
		// and choices.
		for (ACTDataItem back : new ACTDataItem[] {new ACTDataItem(text), item.pares(text)}) {
			assertEquals(text, back.toString());
			assertEquals(1, back.getType());
			assertEquals(item.getDataList(), back.getDataList());
		}

		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("ACTestList", Context.MODE_PRIVATE).edit()
				.putString("0", "0,19,1,d,3#2#1#0#0#1#1\n\nbad\n").commit();
		ACTDataHelper helper = new ACTDataHelper(app);
		assertEquals(1, helper.getActDataList().get(0).size());
		assertEquals(0, helper.getActDataList().get(1).size());
		// write stores the type-1 item in list 1, and cancal(0, 0) removes the first child record.
		// A fresh helper reading the preferences sees both changes, so both were persisted.
		helper.write(item);
		helper.cancal(0, 0);
		ACTDataHelper again = new ACTDataHelper(app);
		assertEquals(0, again.getActDataList().get(0).size());
		assertEquals(text, again.getActDataList().get(1).get(0).toString());
	}

	/** Taps one choice a row, from the given list position on; tags are question * 100 + choice. */
	private void answer(int position, String... tags) {
		for (String tag : tags) {
			// position++ moves down one row per tag, so consecutive tags answer consecutive
			// questions.
			View row = rows().getChildAt(position++);
			row.findViewWithTag(tag).performClick();
			host.run(100);
		}
	}

	private void clickText(String text) {
		// Lays out the list first so that text inside its rows can be found.
		rows();
		findText(shown().getWindow().getDecorView(), text).performClick();
		host.run(100);
	}

	/**
	 * Depth-first search that returns the first TextView whose whole text equals text, or null
	 * when none matches.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Lays the shown list out with room for all its rows. */
	private ListView rows() {
		ListView list = shown().findViewById(R.id.base);
		// Without populating, the Robolectric ListView has no child rows to look up or tap.
		shadowOf(list).populateItems();
		return list;
	}
}
