/*
 * Tests the news screen against two HTTP sources. One is the shared server object, switched
 * between failing and working. The other is a local HttpServer whose single context answers with
 * whatever string the test set last. Each test first opens news while the fetch fails, checks the
 * alert message and that its neutral button goes home, then opens news again and compares the
 * rows, read as "title date", with what the reply should give. Fetching again on the second visit
 * shows that a failed load keeps nothing.
 */
package com.dradetor.Hospital.Register.Chanhung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.function.NewsList;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class NewsTest extends AppTestBase {

	@Test
	public void errorAlertReturnsHomeThenTheNewsRows() throws Exception {
		server.setFailing(true);
		home();
		alertLeadsHome("請檢查網路連線是否可以使用並離開程式重新再試!!");

		// The list is still empty, so the next visit fetches again.
		server.setFailing(false);
		List<String> expected = new ArrayList<>();
		// Expected rows come from the same CSV the server serves: the header line is skipped,
		// column 0 is a day offset back from today and column 1 the title. For example,
		// "3;Opening" expects "Opening" with the date three days ago as yyyy/MM/dd.
		List<String> lines = Files.readAllLines(Paths.get("stubs/server/data/news.csv"));
		for (String line : lines.subList(1, lines.size())) {
			String[] s = line.split(";");
			expected.add(s[1] + " " + LocalDate.now().minusDays(Integer.parseInt(s[0])).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
		}
		assertEquals(expected, openNews());
	}

	@Test
	public void entriesNeedDateAndTitleAfterTheFirstLineAndAReplyWithoutOneAlerts() throws Exception {
		// A one-element array lets the handler lambda see the reply the test changes later.
		String[] reply = {"one line only"};
		// Port 0 lets the system choose a free port, which is read back when the property is set.
		HttpServer news = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		news.createContext("/common/aboutNews", exchange -> {
			byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		news.start();
		try {
			// The property is set before home(), so the screens opened after it fetch from the
			// local server.
			System.setProperty("hospital.server", "http://127.0.0.1:" + news.getAddress().getPort());
			home();
			alertLeadsHome("發生異常，請稍候再試!!");

			// Entries after the first line are split by ###, and only those with exactly a date
			// and a title become rows. "2024/01/03;乙;丙" has three fields and "2024/01/04" has one,
			// so only the first and last entries remain.
			reply[0] = "head;line\n###2024/01/02;甲則###2024/01/03;乙;丙###2024/01/04###2024/01/05;丁則";
			assertEquals(List.of("甲則 2024/01/02", "丁則 2024/01/05"), openNews());
		} finally {
			news.stop(0);
		}
	}

	/** Opens 最新消息; the alert with this message shows, and its button returns home. */
	private void alertLeadsHome(String message) {
		click(R.id.function8);
		assertTrue(shown() instanceof NewsList);
		// The alert appears asynchronously, so the message is polled; String.valueOf turns a null
		// message into text that equals can compare.
		assertTrue(host.waitFor(() -> message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		host.run(100);
		assertTrue(shown() instanceof MainActivity);
	}

	/** Opens 最新消息 and answers its rows, as "title date", once they are shown. */
	private List<String> openNews() {
		click(R.id.function8);
		ListView list = shown().findViewById(R.id.base);
		// The adapter is set once the fetch has finished, so its presence marks the rows as ready.
		assertTrue(host.waitFor(() -> list.getAdapter() != null));
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with no recycled view builds each row fresh, so rows outside the visible
			// area are read too.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.newString)).getText() + " " + ((TextView) row.findViewById(R.id.dateSTring)).getText());
		}
		return rows;
	}
}
