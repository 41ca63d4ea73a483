/*
 * Checks CommonFunction rules directly, without a screen. It covers converting HTML numeric
 * entities to characters, picking a doctor from a week pair split by '#', and the network check
 * when only a disconnected Wi-Fi exists. It also covers downloadFile returning the Set-Cookie
 * value or an empty string for a malformed address, and that the parcelable items handed between
 * screens write no file descriptors. Each test that builds a CommonFunction stops it with
 * stopIntent at the end.
 */
package com.dradetor.Hospital.Register.Chanhung;

import static com.dradetor.mobile.register.common.libary.CommonFunction.htmlUnicodeToJavaUnicode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;

import com.dradetor.Hospital.Register.Chanhung.ACT.Data.ACTDataItem;

import com.dradetor.mobile.register.common.libary.AboutTimeClass;
import com.dradetor.mobile.register.common.libary.CommonFunction;
import com.dradetor.mobile.register.common.libary.adhelper.data.ADItem;
import com.dradetor.mobile.register.common.libary.data.ClinicItem;
import com.dradetor.mobile.register.common.libary.data.ClinichHourList;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class CommonFunctionRulesTest {

	@Test
	public void htmlEntitiesBecomeCharactersAndOtherTextStays() {
		// One-byte code (padded), then two-byte codes with text between and after them.
		assertEquals("A", htmlUnicodeToJavaUnicode("&#65;"));
		// &#10; becomes a newline, and the characters between and after the entities are kept as
		// they are.
		assertEquals("陳大明 \nx", htmlUnicodeToJavaUnicode("&#38515;&#22823;明 &#10;x"));
		// '&#' with no digits after it is not treated as an entity.
		assertEquals("no entity &# here", htmlUnicodeToJavaUnicode("no entity &# here"));
		// An entity without its ';' stays as written.
		assertEquals("中&#25991", htmlUnicodeToJavaUnicode("&#20013;&#25991"));
	}

	@Test
	public void doctorIsPickedByTheWeekInBothForms() {
		// Read before cf is built, matching the week the one-argument form takes from
		// construction.
		boolean single = AboutTimeClass.isSingleWeek();
		CommonFunction cf = new CommonFunction("test", RuntimeEnvironment.getApplication(), false, 0, 1100, true);
		// true picks the part before '#' and false the part after it. A name without '#' comes
		// back for either.
		assertEquals("d03", cf.getDocNameByWeekIndex("d03#d07", true));
		assertEquals("d07", cf.getDocNameByWeekIndex("d03#d07", false));
		assertEquals("d02", cf.getDocNameByWeekIndex("d02", true));
		assertEquals("d02", cf.getDocNameByWeekIndex("d02", false));
		// The one-argument form uses this week, taken when cf was made.
		assertEquals(single ? "d03" : "d07", cf.getDocNameByWeekIndex("d03#d07"));
		assertEquals("d02", cf.getDocNameByWeekIndex("d02"));
		// no double-week doctor
		assertEquals("", cf.getDocNameByWeekIndex("d03#", false));
		cf.stopIntent();
	}

	@Test
	public void networkWithoutMobileRadioIsOffWhenWifiIs() {
		CommonFunction cf = new CommonFunction("test", RuntimeEnvironment.getApplication(), false, 0, 1100, true);
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no mobile network info and a disconnected Wi-Fi, the check must report the network
		// as off.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		assertFalse(cf.isNetworkON());
		cf.stopIntent();
	}

	@Test
	public void downloadFileReadsTheCookieInAnyCaseAndSkipsAMalformedAddress() throws Exception {
		CommonFunction cf = new CommonFunction("test", RuntimeEnvironment.getApplication(), false, 0, 1100, true);
		ImageView image = new ImageView(RuntimeEnvironment.getApplication());
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Set-Cookie", "session=1");
			// The response has only the cookie header and no body, since a length of -1 means
			// none.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		web.start();
		try {
			// downloadFile returns the response's cookie value.
			assertEquals("session=1", cf.downloadFile("http://127.0.0.1:" + web.getAddress().getPort() + "/a.png", image, ""));
		} finally {
			web.stop(0);
		}
		// A malformed address returns an empty string instead of throwing, and the two-argument
		// form must not throw either.
		assertEquals("", cf.downloadFile("no address", image, ""));
		cf.downloadFile("no address", image);
		cf.stopIntent();
	}

	@Test
	public void itemsHandedToOtherScreensCarryNoFileDescriptors() {
		Bundle extras = new Bundle();
		// 32 of each item type go into one Bundle; hasFileDescriptors would be true if any of them
		// wrote a descriptor.
		for (int i = 0; i < 32; i++) {
			extras.putParcelable("test" + i, new ACTDataItem(1));
			extras.putParcelable("clinic" + i, new ClinicItem());
			extras.putParcelable("hours" + i, new ClinichHourList());
			extras.putParcelable("banner" + i, new ADItem());
		}
		assertFalse(extras.hasFileDescriptors());
	}
}
