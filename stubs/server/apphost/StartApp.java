package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradetor.Hospital.Register.Chanhung.MainActivity;
import com.dradetor.Hospital.Register.Chanhung.R;

import hospitalserver.HospitalServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command: runs the app in Robolectric, its host here, the way a phone launches it,
 * with the hospital server's stand-in on this machine, and prints what the home screen shows.
 * Run by `mvn -q test-compile exec:java` (see README); the seconds to run may follow as an argument.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static long seconds = 8;

	public static void main(String[] args) {
		if (args.length > 0) seconds = Long.parseLong(args[0]);
		Result result = JUnitCore.runClasses(StartApp.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		// The looper, preference and analytics threads are not daemons.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		HospitalServer server = HospitalServer.start(0);
		System.setProperty("hospital.server", server.baseUrl());
		AppHost host = new AppHost();
		host.launch(MainActivity.class);
		host.run(seconds * 1000);
		ViewGroup pages = (ViewGroup) host.current().findViewById(R.id.mainScrollLayout);
		System.out.println("Home screen (" + host.current().getClass().getSimpleName() + "), page "
				+ (((com.dradetor.Hospital.Register.Chanhung.ScrollLayout) pages).getCurScreen() + 1) + " shown:");
		for (int page = 0; page < pages.getChildCount(); page++) {
			System.out.println("  page " + (page + 1) + ": " + texts(pages.getChildAt(page), new ArrayList<>()));
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing()) continue;
			if (dialog instanceof AlertDialog) {
				System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / "
						+ shadowOf((AlertDialog) dialog).getMessage());
			} else {
				System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
			}
		}
		server.stop();
	}

	private static List<String> texts(View view, List<String> found) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			found.add(String.valueOf(((TextView) view).getText()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
		}
		return found;
	}
}
