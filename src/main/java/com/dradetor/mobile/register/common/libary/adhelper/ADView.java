/*
 * Registers its receiver and asks the service when attached, and unregisters and drops every
 * pending task when detached. One handler runs two tasks: askTask re-asks after normalTime while
 * the service says it has no banners, and turnTask shows a new banner every normalTime. Only the
 * first non-empty banner list is taken; later ready bundles are ignored. The stop flag blocks
 * scheduling from replies, and restartAD clears it.
 */
package com.dradetor.mobile.register.common.libary.adhelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.adhelper.data.ADItem;

import java.util.ArrayList;
import java.util.Random;

/**
 * The banner the screens put into their adlayout frame. While attached it listens to the service
 * itself: it asks with 9901, asks again later on 99012, and on the 99013 bundle shows the
 * first-show banner, then a banner picked by the showPercent weights every normal show time.
 */
public class ADView extends ImageView {
	/**
	 * Bound to the looper of the thread that builds the view, which receives the posted tasks.
	 */
	private Handler handler = new Handler();
	private BroadcastReceiver receiver;
	private ArrayList<ADItem> items;
	private ArrayList<Integer> percent;
	/**
	 * Used until a ready bundle supplies its own normal time.
	 */
	private int normalTime = CommandPool.countDown;
	private int current;
	private boolean stop;
	private Random random = new Random();

	public ADView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		setAdjustViewBounds(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				getMessageFromService(intent.getExtras());
			}
		};
		IntentFilter filter = new IntentFilter(CommandPool.callActivity);
		// The flag argument exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts from other
		// apps away from this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getContext().registerReceiver(receiver, filter);
		}
		askService();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending tasks are removed before unregistering, so none runs after the view leaves the
		// window.
		handler.removeCallbacksAndMessages(null);
		getContext().unregisterReceiver(receiver);
		receiver = null;
		super.onDetachedFromWindow();
	}

	private void getMessageFromService(Bundle bundle) {
		if (bundle == null)
			return;
		switch (bundle.getInt(CommandPool.intenType)) {
		// Removing first leaves one pending ask however many not-ready replies arrive.
		case CommandPool.isADReady_No:
			// The service has no banners yet.
			handler.removeCallbacks(askTask);
			if (!stop)
				handler.postDelayed(askTask, normalTime);
			break;
		case CommandPool.ADisReady:
			ArrayList<ADItem> all = bundle.getParcelableArrayList(CommandPool.allADItem);
			// Once items is set, later ready bundles are ignored, so the banner set is fixed for
			// the view's life.
			if (items == null && all != null && all.size() > 0) {
				items = all;
				percent = bundle.getIntegerArrayList(CommandPool.percentArray);
				normalTime = bundle.getInt(CommandPool.normalTime, CommandPool.countDown);
				handler.removeCallbacks(askTask);
				show(bundle.getInt(CommandPool.firstShowIndex));
				// While stopped, the first banner is still shown but rotation does not start.
				if (!stop)
					handler.postDelayed(turnTask, normalTime);
			}
			break;
		default:
			break;
		}
	}

	private void askService() {
		Intent intent = new Intent(CommandPool.callService);
		// setPackage limits delivery of the ask to this app.
		intent.setPackage(getContext().getPackageName());
		intent.putExtra(CommandPool.intenType, CommandPool.isADReady);
		getContext().sendBroadcast(intent);
	}

	private void show(int index) {
		current = index;
		// decodeFile answers null for a missing or unreadable file, and then the previous image
		// stays on screen.
		Bitmap bitmap = BitmapFactory.decodeFile(items.get(index).getFullPahtFileName());
		if (bitmap != null)
			setImageBitmap(bitmap);
	}

	/** A banner index drawn by the showPercent weights; the next one in turn when they sum to 0. */
	private int nextIndex() {
		int total = 0;
		for (int p : percent)
			total += p;
		// With all weights 0, banners go in turn: with 3 items and current 2, the next is 0.
		if (total <= 0)
			return (current + 1) % items.size();
		// Weights 50, 30, 20 give total 100; with r 65, 65 - 50 = 15, then 15 - 30 < 0, so index 1
		// is shown.
		int r = random.nextInt(total);
		for (int i = 0; i < percent.size(); i++) {
			r -= percent.get(i);
			if (r < 0)
				return i;
		}
		return 0;
	}

	private Runnable askTask = new Runnable() {
		@Override
		public void run() {
			askService();
		}
	};

	private Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			show(nextIndex());
			// Reposts itself, so rotation runs until stopTimer, restartAD or detaching removes it.
			handler.postDelayed(this, normalTime);
		}
	};

	public void stopTimer() {
		stop = true;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStop() {
		return stop;
	}

	public void restartAD() {
		stop = false;
		// Clears pending tasks first, so a repeated restart leaves only one turnTask.
		handler.removeCallbacksAndMessages(null);
		// Without a banner list yet, restarting asks the service again instead of rotating.
		if (items == null)
			askService();
		else
			handler.postDelayed(turnTask, normalTime);
	}
}
