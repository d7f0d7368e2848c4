/*
 * Draws a recording progress bar from the parts of a MediaObject. Each part is a block whose width
 * is its share of the maximum duration: kept parts use the highlight color, parts marked removed
 * use the background color, and one-dip white dividers separate the parts. When the total passes
 * the maximum, the bar rescales to the total and the time past the limit turns black. A white
 * marker shows where the minimum duration falls until the summed parts reach it, and an 8-pixel
 * white cursor is drawn at the end when showCursor is set. Data and limits come only through the
 * setters; attaching posts message 0 to a BlinkHandler and detaching removes it.
 */
package com.lorbevan.resume.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.lorbevan.resume.R;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.util.DeviceUtils;

import java.util.Iterator;

public class CaptureProgressView extends View
{
	private MediaObject mediaObject;

	// 最大时长
	private int maxDuration;

	// 最小时长
	private int minDuration = 10 * 1000;

	// 进度画笔
	private Paint progressPaint;

	private Paint cursorPaint;

	private Paint dividerPaint;

	private Paint backgroundPaint;

	private Paint minMarkerPaint;

	private Paint overflowPaint;

	/**
	 * One dip in pixels, used both for the divider strips between parts and for the width of the
	 * minimum-duration marker.
	 */
	private int dividerWidth;

	private Handler handler = new BlinkHandler(this);

	/**
	 * These flags are package-private; onDraw reads only showCursor, and the attach and detach
	 * callbacks set detached.
	 */
	boolean detached;

	boolean active;

	boolean showCursor;

	public CaptureProgressView(Context context)
	{
		super(context);
		init();
	}

	public CaptureProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CaptureProgressView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		progressPaint = new Paint();
		cursorPaint = new Paint();
		dividerPaint = new Paint();
		backgroundPaint = new Paint();
		minMarkerPaint = new Paint();
		overflowPaint = new Paint();

		dividerWidth = DeviceUtils.dipToPX(getContext(), 1);

		// 控件背景颜色
		setBackgroundColor(getResources().getColor(R.color.bg_color_capture_progress_unfinished));

		// 进度颜色
		progressPaint.setColor(getResources().getColor(R.color.resume_highlight_color));
		progressPaint.setStyle(Paint.Style.FILL);

		cursorPaint.setColor(getResources().getColor(R.color.white));
		cursorPaint.setStyle(Paint.Style.FILL);

		dividerPaint.setColor(getResources().getColor(R.color.white));
		dividerPaint.setStyle(Paint.Style.FILL);

		// This is the same color as the view background, so parts marked removed look like
		// unfilled track.
		backgroundPaint.setColor(getResources().getColor(R.color.bg_color_capture_progress_unfinished));
		backgroundPaint.setStyle(Paint.Style.FILL);

		minMarkerPaint.setColor(getResources().getColor(R.color.white));
		minMarkerPaint.setStyle(Paint.Style.FILL);

		overflowPaint.setColor(getResources().getColor(R.color.black));
		overflowPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		detached = false;
		// Message 0 is posted on each attach and removed on detach, so it is only pending while
		// the view is in a window.
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		handler.removeMessages(0);
	}

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

		// 绘制进度
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		int lastX = 0;
		int x = 0;
		int duration = 0;
		if (mediaObject != null && mediaObject.getMedaParts() != null) {
			Iterator<MediaObject.MediaPart> iterator = mediaObject.getMedaParts().iterator();
			boolean hasNext = iterator.hasNext();
			int totalDuration = mediaObject.getDuration();
			// When the total exceeds the configured maximum, the scale becomes the total so the
			// whole bar still fits the width. Example: max 3000, parts 2500 and 1500, width 1000:
			// the scale is 4000, the first part ends at 625, and the second is split at 750 (its
			// 500 in-limit units) and ends at 1000.
			boolean overflow = totalDuration > this.maxDuration;
			// 超出最大时长时按实际总时长缩放
			int maxDuration = overflow ? totalDuration : this.maxDuration;
			duration = 0;
			lastX = 0;
			while (hasNext) {
				MediaObject.MediaPart mediaPart = iterator.next();
				int segDuration = mediaPart.getDuration();
				// Each end point adds a truncated pixel width to the previous one. For example,
				// parts of 4000 and 8000 at scale 30000 and width 1000 end at 133 and then 399.
				x = lastX + (int) (((float) segDuration) / maxDuration * width);
				if (mediaPart.remove) {
					canvas.drawRect(lastX, 0, x, height, backgroundPaint);
				} else if (overflow && duration + segDuration > this.maxDuration) {
					// On overflow, a kept segment that ends past this.maxDuration is split: the part
					// before it uses the progress color and the rest uses overflowPaint.
					int inLimit = Math.max(0, this.maxDuration - duration);
					int lastW = lastX + (int) (((float) inLimit) / maxDuration * width);
					canvas.drawRect(lastX, 0, lastW, height, progressPaint);
					x = lastW + (int) (((float) (segDuration - inLimit)) / maxDuration * width);
					canvas.drawRect(lastW, 0, x, height, overflowPaint);
				} else {
					canvas.drawRect(lastX, 0, x, height, progressPaint);
				}
				hasNext = iterator.hasNext();
				if (hasNext) {
					// Dividers are drawn inside the right edge of every part except the last.
					canvas.drawRect(x - dividerWidth, 0, x, height, dividerPaint);
				}
				lastX = x;
				// duration sums every part, including those marked removed, and decides below
				// whether the minimum marker is drawn.
				duration += segDuration;
			}
		}
		if (duration < minDuration) {
			// The marker uses the configured maximum even on overflow; for example, min 10000, max
			// 30000 and width 1000 put it at pixel 333.
			lastX = (int) ((((float) minDuration) / this.maxDuration) * width);
			canvas.drawRect(lastX, 0, lastX + dividerWidth, height, minMarkerPaint);
		}
		if (showCursor) {
			// The 8-pixel cursor sits at the end of the last part (x stays 0 when there are no
			// parts) and is pulled back to width - 8 near the right edge.
			lastX = x + 8 < width ? x : width - 8;
			canvas.drawRect(lastX, 0, lastX + 8, getMeasuredHeight(), cursorPaint);
		}
    }

	public void setData(MediaObject mediaObject)
	{
		// This only stores the reference; the bar changes on the next redraw, such as the
		// invalidate the activity issues after setData in onResume.
		this.mediaObject = mediaObject;
	}

	public void setMaxDuration(int maxDuration)
	{
		this.maxDuration = maxDuration;
	}

	public void setMinDuration(int minDuration)
	{
		this.minDuration = minDuration;
	}
}
