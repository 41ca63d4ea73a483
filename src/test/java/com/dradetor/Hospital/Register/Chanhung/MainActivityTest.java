/*
 * Drives the home screen through the AppTestBase harness. It launches home, counts the function
 * buttons on the paged grid and pages left and right. It then lets the clock turn the banner,
 * opens another screen and comes back. The host object moves time only when the test calls run, so
 * banner changes and delayed returns happen at those points. The last part checks that the home
 * screen left behind stops turning its banner, and that returning builds a new home screen on the
 * page it was left at.
 */
package com.dradetor.Hospital.Register.Chanhung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dradetor.Hospital.Register.Chanhung.function.Team;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

	@Test
	public void homeStartsServiceShowsPagesTurnsBannerAndRestoresPage() {
		MainActivity main = home();
		assertNotNull("service created", host.service());

		ScrollLayout pages = main.findViewById(R.id.mainScrollLayout);
		assertEquals(4, pages.getChildCount());
		int buttons = 0;
		// Buttons can sit inside nested layouts, so each page is counted recursively; the four
		// pages hold 13 in all.
		for (int page = 0; page < 4; page++) buttons += count((ViewGroup) pages.getChildAt(page));
		assertEquals(13, buttons);
		assertEquals("看診進度", ((Button) main.findViewById(R.id.function1)).getText().toString());

		click(R.id.functionRight);
		assertEquals(1, pages.getCurScreen());
		// Two presses left from page 1 still end on page 0.
		click(R.id.functionLeft);
		click(R.id.functionLeft);
		assertEquals(0, pages.getCurScreen());

		Drawable before = ((ImageView) main.findViewById(R.id.adImage1)).getBackground();
		host.run(5000);
		Drawable after = ((ImageView) main.findViewById(R.id.adImage1)).getBackground();
		assertNotNull(after);
		assertNotSame(before, after);

		click(R.id.functionRight);
		click(R.id.function5);
		assertTrue(shown() instanceof Team);
		// the home screen left behind turns its banner no more
		ImageView left = main.findViewById(R.id.adImage1);
		Drawable last = left.getBackground();
		host.run(10000);
		assertSame(last, left.getBackground());
		click(R.id.ret);
		host.run(500);
		ScrollLayout restored = shown().findViewById(R.id.mainScrollLayout);
		// The home screen is a new activity instance, yet it reopens on page 1, the page chosen
		// before Team was opened.
		assertNotSame(main, shown());
		assertEquals(1, restored.getCurScreen());
	}

	/**
	 * Counts Buttons below group at any depth by recursing into each child ViewGroup; a group with
	 * no children yields 0.
	 */
	private static int count(ViewGroup group) {
		int found = 0;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button) found++;
			else if (child instanceof ViewGroup) found += count((ViewGroup) child);
		}
		return found;
	}
}
