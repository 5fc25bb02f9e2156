/* Stand-in for the CircleProgressBar library (com.dinuscxj.progressbar), which no registry here
 * serves: a view that draws its progress, 0 to 100, as an arc. */
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
        paint.setColor(0xFF2E7D32);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(6, 6, getWidth() - 6, getHeight() - 6);
        // Draws no percentage text, which the library draws by default.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, paint);
    }
}
