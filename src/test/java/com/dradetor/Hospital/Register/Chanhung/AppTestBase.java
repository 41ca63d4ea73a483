package com.dradetor.Hospital.Register.Chanhung;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.dradetor.mobile.register.common.libary.CommandPool;

import apphost.AppHost;
import hospitalserver.HospitalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Runs each test against the hospital server's stand-in, through the host's missing part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static HospitalServer server;
	protected AppHost host;
	/** A stand-in of a test's own, on data of its own; stopped after the test. */
	protected HospitalServer own;

	@BeforeClass
	public static void startServer() throws Exception {
		server = HospitalServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void startHost() {
		System.setProperty("hospital.server", server.baseUrl());
		server.setFailing(false);
		host = new AppHost();
	}

	@After
	public void clearSetting() {
		System.clearProperty("hospital.server");
		if (own != null) own.stop();
	}

	/** Starts the test's own stand-in, which takes its data folder from "hospital.data", and points the app at it. */
	protected void startOwn(Path data) throws IOException {
		System.setProperty("hospital.data", data.toString());
		try {
			own = HospitalServer.start(0);
		} finally {
			System.clearProperty("hospital.data");
		}
		System.setProperty("hospital.server", own.baseUrl());
	}

	/** Launches the home screen and lets its service start. */
	protected MainActivity home() {
		host.launch(MainActivity.class);
		host.run(1500);
		return (MainActivity) host.current();
	}

	/** Records the flag of every broadcast the service sends to the screens. */
	protected static List<Integer> recordFlags() {
		List<Integer> flags = new ArrayList<>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				flags.add(intent.getIntExtra("Intent.Flag", 0));
			}
		}, new IntentFilter(CommandPool.callActivity), Context.RECEIVER_NOT_EXPORTED);
		return flags;
	}

	protected void click(int id) {
		host.current().findViewById(id).performClick();
		host.run(100);
	}

	protected Activity shown() {
		return host.current();
	}

	protected static boolean visible(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view != null && view.isShown();
	}
}
