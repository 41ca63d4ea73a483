/*
 * Checks the screens that hand off outside the app. With CALL_PHONE granted, the home call button
 * and the ally hotline row send call intents only after the confirm dialog's positive button.
 * Without the permission, a refusal dialog shows and nothing is sent. The fan page, map and info
 * screens show their page, place and link. host.outside holds the intents the app sends out, so
 * the tests assert on its size and order.
 */
package com.dradetor.Hospital.Register.Chanhung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.function.Ally;
import com.dradetor.Hospital.Register.Chanhung.function.FansClub;
import com.dradetor.Hospital.Register.Chanhung.function.Map;
import com.dradetor.Hospital.Register.Chanhung.function.info;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class CallAndPagesTest extends AppTestBase {

	@Test
	public void callsHospitalAndAllyHotlineWhenAllowed() {
		// The permission is granted before home launches, so launching adds no permission request
		// to host.outside.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		home();
		click(R.id.function3);
		// Answering no must send nothing.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(host.outside.isEmpty());
		click(R.id.function3);
		answer(DialogInterface.BUTTON_POSITIVE);
		// The hospital call is the first intent sent.
		assertCall("tel:0212345678", 0);

		click(R.id.function12);
		assertTrue(shown() instanceof Ally);
		ListView rows = shown().findViewById(R.id.base);
		// only the hotline row calls
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		rows.performItemClick(null, 3, 3);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		rows.performItemClick(null, 4, 4);
		answer(DialogInterface.BUTTON_POSITIVE);
		// This is the second intent overall, after the hospital call.
		assertCall("tel:0400000000", 1);
	}

	@Test
	public void callWithoutPermissionShowsRefusal() {
		home();
		// Without the grant, launching home records a permission request in host.outside. Clearing
		// it lets the next check see only what the call button sends.
		host.outside.clear(); // the first launch's permission request
		click(R.id.function3);
		AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("權限不足", shadowOf(refusal).getTitle().toString());
		assertTrue(host.outside.isEmpty());
	}

	@Test
	public void fansPageMapAndInfoPages() {
		home();
		click(R.id.function9);
		assertTrue(shown() instanceof FansClub);
		WebView web = shown().findViewById(R.id.base);
		// The web view loads the fan page address directly.
		assertEquals("https://www.facebook.com/ExampleClinic/", shadowOf(web).getLastLoadedUrl());
		click(R.id.ret);

		click(R.id.function10);
		assertTrue(shown() instanceof Map);
		SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) shown())
				.getSupportFragmentManager().findFragmentById(R.id.map);
		GoogleMap[] map = new GoogleMap[1];
		// The map arrives asynchronously, so the callback stores it and the host runs before the
		// checks.
		fragment.getMapAsync(ready -> map[0] = ready);
		host.run(100);
		// There is exactly one marker, and both it and the camera sit on the clinic's coordinates.
		assertEquals(1, map[0].getMarkers().size());
		assertPlace(map[0].getMarkers().get(0).getPosition());
		assertPlace(map[0].getCameraTarget());
		click(R.id.ret);

		click(R.id.function13);
		assertTrue(shown() instanceof info);
		assertEquals("Ver:2.1", ((TextView) shown().findViewById(R.id.verText)).getText().toString());
		click(R.id.infoBtm);
		// The info button sends a view intent, which is the last one recorded.
		Intent page = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.facebook.com/examplemobile", page.getDataString());
	}

	private void answer(int button) {
		// Presses a button on the most recent dialog, then lets the resulting work run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		host.run(100);
	}

	private void assertCall(String number, int index) {
		// index is zero-based, so the list must hold exactly index + 1 intents, which proves that
		// nothing extra was sent.
		assertEquals(index + 1, host.outside.size());
		assertEquals(Intent.ACTION_CALL, host.outside.get(index).getAction());
		assertEquals(number, host.outside.get(index).getDataString());
	}

	private static void assertPlace(LatLng place) {
		// The coordinates are compared to within 1e-9 degrees.
		assertEquals(24.166918, place.latitude, 1e-9);
		assertEquals(120.683977, place.longitude, 1e-9);
	}
}
