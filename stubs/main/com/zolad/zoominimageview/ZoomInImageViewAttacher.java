// Stand-in for zoominimageview's ZoomInImageViewAttacher (not served by Maven Central): while two
// fingers pinch an attached image view it zooms in (up to 3x); it returns to its size on release.
package com.zolad.zoominimageview;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ZoomInImageViewAttacher {

    private float scale = 1f;

    public void attachImageView(final ImageView imageView) {
        final ScaleGestureDetector detector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        scale = Math.max(1f, Math.min(3f, scale * d.getScaleFactor()));
                        imageView.setScaleX(scale);
                        imageView.setScaleY(scale);
                        return true;
                    }
                });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    scale = 1f;
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                }
                return detector.isInProgress();
            }
        });
    }
}
