/*
 * Measures every child to the layout's exact width and lays them left to right, so page n starts
 * at scroll x n times width, and pages by scrolling its own content rather than moving children.
 * Children keep a gesture until onInterceptTouchEvent takes it; then onTouchEvent drags the
 * content and, on release, picks a page for the Scroller, whose positions computeScroll applies
 * frame by frame. mCurScreen is shared by layout, jumps, snaps and release.
 */
package com.dradetor.Hospital.Register.Chanhung;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager for the home screen: the children sit side by side, each one screen wide. A
 * swipe or snapToScreen scrolls to a page; getCurScreen() gives the page being shown (the target
 * page as soon as a scroll starts).
 */
public class ScrollLayout extends ViewGroup {
	/**
	 * Pixels per second, the unit computeCurrentVelocity(1000) yields; a slower release snaps to
	 * the nearest page instead.
	 */
	private static final int SNAP_VELOCITY = 600;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mCurScreen;
	/**
	 * Horizontal travel in pixels the finger must exceed before the pager takes the gesture from
	 * its children.
	 */
	private int mTouchSlop;
	/**
	 * Down position in onInterceptTouchEvent; in onTouchEvent the previous event's x, so each move
	 * scrolls by the step since then.
	 */
	private float mLastMotionX;
	private boolean mDragging;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child gets exactly the parent's width, which onLayout and the page maths rely on;
		// height passes the parent's spec through.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		// resolveSize keeps the tallest child's height unless the parent's height spec limits or
		// fixes it.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(childLeft, 0, childLeft + w, child.getMeasuredHeight());
			childLeft += w;
		}
		// Re-aligns to the current page only when no snap is running, so a layout pass does not
		// cut an animation short; after a width change from 480 to 800, page 2 moves from x 960 to
		// 1600.
		if (mScroller.isFinished())
			scrollTo(mCurScreen * getWidth(), 0);
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	/**
	 * With 3 children, 5 becomes 2 and -1 becomes 0; with none, min gives -1 and max lifts it to
	 * 0.
	 */
	private int clamp(int whichScreen) {
		return Math.max(0, Math.min(whichScreen, getChildCount() - 1));
	}

	/** Jumps to the page at once. */
	public void setToScreen(int whichScreen) {
		mCurScreen = clamp(whichScreen);
		// Stops any running snap so computeScroll does not overwrite the jump on the next frame.
		mScroller.forceFinished(true);
		scrollTo(mCurScreen * getWidth(), 0);
	}

	/** Scrolls smoothly to the page. */
	public void snapToScreen(int whichScreen) {
		mCurScreen = clamp(whichScreen);
		int delta = mCurScreen * getWidth() - getScrollX();
		// Duration is twice the distance in milliseconds: from scroll x 200 to page 1 at width
		// 480, delta is 280 and the snap takes 560 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// True while the snap is running; postInvalidate asks for another frame until the Scroller
		// finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// A down during a running snap intercepts at once, so the finger takes over the moving
			// page instead of a child getting the tap.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down position, since this method does not update mLastMotionX on
			// moves.
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop)
				mDragging = true;
			break;
		default:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a running snap so the drag starts from where the content is now.
			mScroller.forceFinished(true);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left lowers x, giving a positive step that scrolls toward later
			// pages.
			scrollBy((int)(mLastMotionX - x), 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityX = mVelocityTracker.getXVelocity();
			// Positive velocity means the finger moved right, so the previous page is chosen.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else if (getWidth() > 0) {
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			// Returns the tracker to the system pool; nulling it makes the next gesture obtain a
			// fresh one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		}
		// Always true, so the rest of the gesture keeps coming to this view.
		return true;
	}
}
