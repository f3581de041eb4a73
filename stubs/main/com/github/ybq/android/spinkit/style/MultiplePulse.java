// Stand-in for Android-SpinKit's MultiplePulse (not served by Maven Central): three circles that
// grow from the centre and fade, one after another.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class MultiplePulse extends Sprite {

    @Override
    protected void drawFrame(Canvas canvas, float fraction) {
        Rect b = getBounds();
        float max = Math.min(b.width(), b.height()) / 2f;
        for (int i = 0; i < 3; i++) {
            float f = (fraction + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1f - f)));
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), max * f, paint);
        }
    }
}
