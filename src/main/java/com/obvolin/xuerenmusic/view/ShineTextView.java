/*
 * Draws text with a moving white highlight. On the first layout with a nonzero size, a linear
 * gradient shader is set on the text paint and a matrix is created. From then on, each draw moves
 * the shader by a thirtieth of the view's width and height, wraps back to the origin once past
 * either edge, and schedules the next frame 50 ms later.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class ShineTextView extends TextView {
	private LinearGradient linearShader;
	private RadialGradient radialShader;
	private Paint paint;
	private Matrix matrix;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	
	public ShineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (matrix != null) {
			// Integer division sets the step per frame. For example, a 300x60 view moves by 10 and
			// 2 each frame; at frame 31 the offsets are 310 and 62, both past the edges, so they
			// reset. A side narrower than 30 px gets a step of 0 on that axis.
			offsetX += (viewWidth / 30);
			offsetY += (viewHeight / 30);
			if(offsetX > viewWidth || offsetY > viewHeight){
				offsetX = 0;
				offsetY = 0;
			}

			matrix.setTranslate(offsetX, offsetY);
			linearShader.setLocalMatrix(matrix);

			// This keeps the loop running for as long as the view is drawn; the loop starts only
			// after onSizeChanged has created the matrix.
			postInvalidateDelayed(50);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Size and shaders are captured only once; later size changes keep the first dimensions.
		// If either side was still 0, the next size change tries again.
		if (viewWidth == 0 || viewHeight == 0) {
			viewWidth = getMeasuredWidth();
			viewHeight = getMeasuredHeight();
			Log.i("devlz", viewHeight+","+viewWidth);
			if (viewWidth > 0 || viewHeight > 0) {
				paint = getPaint();
				radialShader = new RadialGradient(
						50, 
						50, 
						30, 
						new int[]{ 0x11feb726, 0xfffeb726, 0x33feb726 },
					    new float[]{ 0, 0.5f, 1 }, 
					    Shader.TileMode.CLAMP);
				// The gradient runs from (-20,0) to (10,20) and is clamped, so outside that small
				// band the paint uses the edge colour. The translation in onDraw slides this band
				// across the text.
				linearShader = new LinearGradient(
						-20, 
						0, 
						10, 
						20, 
					    new int[]{ 0x80ffffff, 0xffffffff, 0x80ffffff },
					    new float[]{ 0, 0.5f, 1 }, 
					    Shader.TileMode.CLAMP);
				paint.setShader(linearShader);
				paint.setColor(Color.parseColor("#ffffffff"));
				matrix = new Matrix();
			}
		}
	}

}
