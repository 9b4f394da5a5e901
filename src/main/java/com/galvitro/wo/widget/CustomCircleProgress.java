/*
 * Draws a percentage as a white disc filled from the bottom with one-pixel yellow horizontal
 * lines, like a liquid level. onMeasure sizes a square from the width alone and sets the radius,
 * and onDraw draws nothing while the radius is 0. Up to 50 it fills upward from the bottom edge
 * using chord half-widths; above 50 it fills the whole lower half, then adds lines upward from the
 * centre using the inset from the box edge.
 */
package com.galvitro.wo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

/**
 * 
 * 自定义画布实现百分比圆形显示效果
 * 
 */
public class CustomCircleProgress extends View{
	private Paint fillPaint;
	private Paint linePaint;
	private PaintFlagsDrawFilter drawFilter;
	private int radius = 0 ;//半径
	private int progress = 0 ;//百分比
	
	public CustomCircleProgress( Context context ) {
		this(context, null);
	}
	
	public CustomCircleProgress( Context context, AttributeSet attrs ) {
		this(context, attrs, 0);
	}
	
	public CustomCircleProgress( Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	/**
	 * Gap between the box edge and the circle y pixels above the centre: radius 50 and y 30 give
	 * 50 - sqrt(2500 - 900) = 10.
	 */
	private float horizontalInset(int y) {
		return (float)(radius - Math.sqrt(radius*radius - y*y));
	}
	
	/**
	 * Half the chord width y pixels above the bottom edge: radius 50 and y 10 give sqrt(2500 -
	 * 1600) = 30.
	 */
	private float chordHalfWidth(int y) {
		return (float)Math.sqrt(radius*radius - (radius - y)*(radius - y));
	}
	
	private void initPaints() {
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(1);
        fillPaint.setAntiAlias(true);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFFCFF00);
        linePaint.setStrokeWidth(1);
        linePaint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	}
	
	public int getProgress() {
		return progress;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(radius == 0 ) {
			return ;
		}
		// 抗锯齿
		canvas.setDrawFilter(drawFilter); 
		canvas.drawCircle(radius+padding, radius+padding, radius, fillPaint);
		
		// Number of lines from the bottom: radius 50 and progress 25 give 100 / 100 * 25 = 25.
		int y = (int) (radius * 2 / 100.0f * progress);
        if(progress <= 50) {
        	int i;
			for(i = 0 ; i < y;i++)
			{
				if(chordHalfWidth(i)>0)
				canvas.drawLine(radius+padding - chordHalfWidth(i) + 1, radius*2+padding - i, radius+padding + chordHalfWidth(i) - 1, radius*2+padding - i, linePaint);
			}
		}
		// Progress 75 with radius 50 draws 25 lines above the centre plus all 50 below it, 75 of
		// the 100-pixel diameter.
		if(progress > 50) {
			y = (int) (radius * 2 / 100.0f * (progress-50));
			int i;
			for(i = 0 ; i < y ;i++) {
				canvas.drawLine(padding+horizontalInset(i) + 1, radius+padding - i, radius*2+padding - horizontalInset(i) - 1, radius+padding - i, linePaint);
			}
			for(i = 0 ; i < radius;i++) {
                canvas.drawLine(radius+padding - chordHalfWidth(i) + 1, radius*2+padding - i, radius+padding + chordHalfWidth(i) - 1, radius*2+padding - i, linePaint);
			}
		}
	}
	
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		// The height spec is ignored: width 108 with padding 4 gives diameter 100, radius 50 and a
		// 108 by 108 view; an odd width loses one pixel to integer halving.
		int diameter = MeasureSpec.getSize(widthMeasureSpec) - padding*2;
		radius = diameter/2;
		setMeasuredDimension((radius+padding) << 1, (radius+padding) << 1);
	}
	
	/**
	 * Gap in pixels between the view edge and the circle on every side.
	 */
	private int padding =4;
	/**
	 * Stores the value without clamping and requests a redraw.
	 */
	public void setProgress( int progress ) {
		this.progress = progress;
		invalidate();
	}
}
