package hari.app.msmstudy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;

/**
 * Shows the image at the "url" extra on the whole screen; pinch to zoom.
 */
public class FullScreenImgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZoomageView iv = new ZoomageView(this);
        setContentView(iv);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(iv);
    }
}
