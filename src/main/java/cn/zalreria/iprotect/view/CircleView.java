/*
 * Custom view that draws one filled, anti-aliased circle centred in its bounds. Each setter stores
 * the radius or colour and calls invalidate() to trigger a redraw.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 在视图中心画一个实心圆(支付密码框中的掩码点).
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleRadius;

    public CircleView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleRadius(int radius) {
        this.circleRadius = radius;
        invalidate();
    }

    public void setCirCleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Clamps the radius to half the shorter side so the circle fits: a 40x30 view with radius
        // 20 draws radius 15 centred at (20, 15).
        int radius = Math.min(circleRadius, Math.min(width, height) / 2);
        canvas.drawCircle(width / 2f, height / 2f, radius, paint);
    }
}
