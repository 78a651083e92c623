/*
 * Circular progress widget. It draws a full track ring with buffered and played arcs over it, then
 * an optional bitmap filling the circle inside the ring, then optional centred text on a darkened
 * circle. The first onSizeChanged captures the size, builds the arc rectangle and scales the
 * bitmap shader. setBitmap also runs updateLayout, so it works before or after sizing. Each
 * progress or text setter triggers a redraw.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.AppHelper;

public class TalkProgressView extends View {

	private float progress;
	private float bufferProgress;
	private float strokeWidth = 0;
	private float viewWidth;
	private float viewHeight;
	private Paint trackPaint;
	private Paint progressPaint;
	private Paint bufferPaint;
	private RectF arcRect;
	private Bitmap bitmap;
	private Paint circlePaint;
	private Paint textPaint;
	private Paint bitmapPaint;
	private float circleRadius;
	private float halfSize;
	protected BitmapShader bitmapShader;
	private Matrix shaderMatrix;
	private Rect textBounds = new Rect();
	private boolean sized = false;
	private int resId = -1;
	private String showText;
	/**
	 * Starts true and turns false for good once setBitmap receives null; nothing sets it back.
	 */
	private boolean showBitmap = true;

	public TalkProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * Text size and colours are fixed here. The ring width comes from the
	 * talk_circle_progress_width dimension, so it must be read before the stroke paints and arc
	 * rectangle are built.
	 */
	private void initPaints() {
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.parseColor("#b3000000"));
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);

		textPaint.setAntiAlias(true);
		textPaint.setTextSize(72);

		strokeWidth = getResources().getDimension(
				R.dimen.talk_circle_progress_width);
		initStrokePaints();
		updateArcRect();
	}

	/**
	 * Only setBitmap calls this, and it clears showBitmap first when given null, so the
	 * BitmapShader is not built from a null bitmap on that path.
	 */
	private void initShader() {
		if (showBitmap) {

			bitmapShader = new BitmapShader(bitmap,
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			bitmapPaint.setShader(bitmapShader);
			bitmapPaint.setAntiAlias(true);
		}
	}

	// 为了保证原始比例的显示
	private void updateMatrix() {
		// Uses the larger of the two ratios so the bitmap covers the whole view. For example, a
		// 100x50 bitmap in a 200x200 view gives sx=2 and sy=4, so scale is 4 and the image becomes
		// 400x200. There is no translation, so the image stays anchored at its top-left corner.
		// Before sizing, the view size is 0 and the scale is 0.
		if (bitmap != null) {
			shaderMatrix = new Matrix();
			float sx = viewWidth / bitmap.getWidth();
			float sy = viewHeight / bitmap.getHeight();
			float scale = sx > sy ? sx : sy;
			Log.i("qi", "scale "+scale);
			shaderMatrix.postScale(scale, scale);
		}
	}

	private void updateLayout() {
		updateMatrix();
		// The inner radius is half the shorter side minus the ring width, so the bitmap circle
		// sits inside the ring; for example, 200x240 with a stroke of 10 gives 90.
		circleRadius = viewWidth < viewHeight ? viewWidth / 2.0f - strokeWidth
				: viewHeight / 2.0f - strokeWidth;
		halfSize = viewWidth < viewHeight ? viewWidth / 2.0f : viewHeight / 2.0f;
		if (shaderMatrix != null && bitmapShader != null)
			bitmapShader.setLocalMatrix(shaderMatrix);
	}

	private void initStrokePaints() {
		if (trackPaint == null) {
			trackPaint = new Paint();
			trackPaint.setColor(Color.parseColor("#4d000000"));
			trackPaint.setStrokeWidth(strokeWidth);
			trackPaint.setStyle(Paint.Style.STROKE);
			trackPaint.setAntiAlias(true);
		}
		if (progressPaint == null) {

			progressPaint = new Paint();
			progressPaint.setColor(Color.parseColor("#ff83bdff"));
			progressPaint.setStrokeWidth(strokeWidth);
			progressPaint.setStyle(Paint.Style.STROKE);
			progressPaint.setAntiAlias(true);
		}
		if (bufferPaint == null) {
			bufferPaint = new Paint();
			bufferPaint.setColor(Color.WHITE);
			bufferPaint.setStrokeWidth(strokeWidth);
			bufferPaint.setStyle(Paint.Style.STROKE);
			bufferPaint.setAntiAlias(true);
		}

	}

	private void updateArcRect() {
		// The inset is half the stroke because strokes are centred on the path; without it, the
		// outer half of the ring would be clipped at the view edge. Before sizing, the width and
		// height are 0, so the rectangle is inverted.
		float half = strokeWidth / 2.0f;
		arcRect = new RectF(half, half, viewWidth - half, viewHeight - half);
	}

	public void setBitmap(Bitmap bitmap, float strokeWidth) {
		this.bitmap = bitmap;
		if (this.bitmap == null) {
			showBitmap = false;
		}
		this.strokeWidth = strokeWidth;
		initShader();
		updateLayout();
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.i("devll", "onAttachedToWindow");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("devll", "onDetachedFromWindow");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		
		if (arcRect != null) {
			
			canvas.drawArc(arcRect, 0, 360, false, trackPaint);
			// Both arcs start at 0 degrees, the 3 o'clock position, and sweep 180 degrees per
			// unit, so a value of 1.0 fills half the ring and 2.0 fills all of it. The played arc
			// is drawn last so that it covers the buffered arc.
			canvas.drawArc(arcRect, 0, bufferProgress * 180, false, bufferPaint);
			
			canvas.drawArc(arcRect, 0, progress * 180, false, progressPaint);
		}
		if (showBitmap) {
			canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f,
					circleRadius, bitmapPaint);
		}
		if (!AppHelper.isEmpty(showText)) {
			canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f,
					circleRadius, circlePaint);
			// Uses the bounds measured in setShowString. x takes off the text width, and y adds
			// the height because drawText positions the baseline; for example, text 100 wide in a
			// 300-wide view starts at x=100.
			canvas.drawText(showText, (viewWidth - Math.abs(textBounds.width())) / 2.0f,
					(viewHeight + Math.abs(textBounds.height())) / 2.0f,
					textPaint);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Log.i("devll", "onSizeChanged");
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first size counts; later resizes keep the original width, height, arc rectangle
		// and radius.
		if (!sized) {

			viewWidth = w;
			viewHeight = h;
			updateArcRect();
			updateLayout();
			invalidate();
			sized = true;
		}
	}

	public void setBufferProgress(float bufferProgress) {
		this.bufferProgress = bufferProgress;
		invalidate();
	}
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public void setResID(int resID) {
		this.resId = resID;
	}

	/**
	 * Bounds are measured only for nonempty text. Setting empty or null text skips invalidate, so
	 * the old text stays on screen until something else redraws.
	 */
	public void setShowString(String showString) {
		this.showText = showString;
		if (!AppHelper.isEmpty(showText)) {
			textPaint.getTextBounds(showText, 0, showText.length(), textBounds);
			Log.i("devl", textBounds.toString());
			invalidate();
		}
	}

}
