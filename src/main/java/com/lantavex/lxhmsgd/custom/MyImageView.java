/*
 * ImageView whose background is a rounded-rectangle border painted with a sweep gradient that
 * turns, so colour seems to run around the edge. The drawable invalidates itself on every draw and
 * turns by speed degrees each frame. setNewColors must be called before the first draw, because
 * draw uses the gradient it builds.
 */
package com.lantavex.lxhmsgd.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
    public final FlashDrawable drawable = new FlashDrawable();

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(drawable);
    }

    public static class FlashDrawable extends ShapeDrawable {
        public int[] colors;
        private final Matrix matrix = new Matrix();
        private SweepGradient gradient;
        private float radius, strokeWidth, speed, angle;

        public void setNewColors(int[] colors) {
            this.colors = colors;
            // The first colour is repeated at the end so the sweep joins up at 360 degrees without
            // a seam. colors needs at least two entries.
            gradient = new SweepGradient(0, 0, new int[]{colors[0], colors[1], colors[0]}, null);
        }

        public void setNewDefaultRadius(float radius) {
            this.radius = radius;
        }

        public void setNewDefaultStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public void setNewSpeed(float speed) {
            this.speed = speed;
        }

        @Override
        public void draw(Canvas canvas) {
            RectF border = new RectF(getBounds());
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // bounds. A width of 12 insets 6 on each side.
            border.inset(strokeWidth / 2, strokeWidth / 2);
            matrix.setRotate(angle);
            matrix.postTranslate(border.centerX(), border.centerY());
            gradient.setLocalMatrix(matrix);
            Paint paint = getPaint();
            paint.setShader(gradient);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(border, radius, radius, paint);
            // Wrapping keeps the angle below 360: with speed 5, an angle of 355 goes to 0.
            angle = (angle + speed) % 360;
            invalidateSelf();
        }
    }
}
