/*
 * Runs the banner download on a new thread and hands the result back on the main thread. fetchAll
 * gets the list, saves each banner's image under its file name, then sorts by indexOrder; only
 * when all of that succeeds does a main-thread post swap in the list, set isReady and tell the
 * owner. A failure changes nothing and sends no message, so the getters keep serving the previous
 * list, or an empty one before any success.
 */
package com.dradetor.mobile.register.common.libary.adhelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.NetworkHelper;
import com.dradetor.mobile.register.common.libary.adhelper.data.ADItem;
import com.dradetor.mobile.register.common.libary.data.TaskParams;
import com.dradetor.mobile.register.common.libary.data.TaskReturn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Fetches the banner list called name and every banner image into the private "media" folder on a
 * worker thread, then reports 99013 on the main thread. The context must implement
 * GetADDataCallBack.
 */
public class ADHelper {
	private Context context;
	private String name;
	private GetADDataCallBack parentFunction;
	/**
	 * Bound to the main looper, so the result post runs on the UI thread whichever thread created
	 * this helper.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	// Set only on the main thread, once every image is saved.
	private ArrayList<ADItem> adItems = new ArrayList<ADItem>();
	private boolean isReady;

	public ADHelper(Context context, String name) {
		this.context = context;
		this.name = name;
		// The cast fails with ClassCastException here if the context does not implement
		// GetADDataCallBack.
		this.parentFunction = (GetADDataCallBack)context;
	}

	public void startToGetAD() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ADItem> items = fetchAll();
				// On failure the owner gets no message and isReady stays as it was.
				if (items == null)
					return;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The list is replaced whole on the main thread, so main-thread readers
						// see either the old list or the complete new one.
						adItems = items;
						isReady = true;
						parentFunction.getMessageFromSubClass(CommandPool.ADisReady);
					}
				});
			}
		}).start();
	}

	/** The list in indexOrder, or null when the list or any image could not be fetched. */
	private ArrayList<ADItem> fetchAll() {
		File dir = context.getDir("media", Context.MODE_PRIVATE);
		ArrayList<ADItem> items = new ArrayList<ADItem>();
		try {
			TaskParams taskParams = new TaskParams();
			taskParams.setUrlString("https://registry-api.example/ad/list?name=" + URLEncoder.encode(name, "UTF-8"));
			taskParams.setTag(CommandPool.isADReady);
			TaskReturn returnData = NetworkHelper.get(taskParams);
			// Any status but 200 fails the fetch, including -1 when the server gave no answer.
			if (returnData.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.d("ADHelper", "list answered " + returnData.getResponseCode());
				return null;
			}
			// One line per banner: "name,indexOrder,firstShow,showPercent,clickType,toDo".
			for (String line : returnData.getResponseMessage().split("\n")) {
				// Blank lines, such as the one after a trailing newline, are skipped.
				if (line.trim().length() == 0)
					continue;
				ADItem item = new ADItem(line.trim(), dir.getAbsolutePath());
				// One image that cannot be saved fails the whole fetch, so no partial list is ever
				// reported.
				if (!download("https://registry-api.example/ad/image/" + item.getFileName(), item.getFullPahtFileName()))
					return null;
				items.add(item);
			}
		} catch (Exception e) {
			Log.d("ADHelper", String.valueOf(e));
			return null;
		}
		// Runs after every download; indexOrders 3, 1, 2 come out as 1, 2, 3, and Collections.sort
		// keeps equal keys in list order.
		Collections.sort(items, new Comparator<ADItem>() {
			@Override
			public int compare(ADItem a, ADItem b) {
				return Integer.compare(a.getIndexOrder(), b.getIndexOrder());
			}
		});
		return items;
	}

	private boolean download(String urlString, String fileName) throws Exception {
		// The same host override as NetworkHelper applies to image downloads.
		HttpURLConnection conn = (HttpURLConnection)new URL(NetworkHelper.resolveUrl(urlString)).openConnection();
		try {
			conn.setConnectTimeout(10000);
			// Unlike NetworkHelper, a read timeout is also set, so a stalled image body fails
			// after 10 s.
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(fileName);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			} finally {
				out.close();
				in.close();
			}
			return true;
		} finally {
			// Disconnects on every path, including the non-200 return.
			conn.disconnect();
		}
	}

	public boolean isReady() {
		return isReady;
	}

	public ArrayList<ADItem> getAllADItems() {
		return adItems;
	}

	/** Position of the item marked firstShow, or 0 when none is marked. */
	public int getFirstShowIndex() {
		// With firstShow values 0, 1, 1 the answer is 1, the first nonzero one.
		for (int i = 0; i < adItems.size(); i++)
			if (adItems.get(i).getFirstShow() != 0)
				return i;
		return 0;
	}

	/** How long one banner shows, in milliseconds. */
	public int getNormalShowTime() {
		// The same constant ADView falls back on when a ready bundle carries no normal time.
		return CommandPool.countDown;
	}

	public ArrayList<Integer> getPercentArray() {
		ArrayList<Integer> percent = new ArrayList<Integer>();
		// Weight i belongs to getAllADItems() item i, the pairing ADView's weighted pick relies
		// on.
		for (ADItem item : adItems)
			percent.add(item.getShowPercent());
		return percent;
	}
}
