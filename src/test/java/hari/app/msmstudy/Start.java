/*
 * Renders the sign-in screen at the fixed size and density given in Config, so the picture and the
 * printed layout come out the same on every run. The main looper is drained before the decor view
 * is measured and drawn. print walks the view tree depth first: it prints each TextView's text,
 * with its hint in brackets when one is set, and recurses into ViewGroups. Any other leaf view is
 * skipped.
 */
package hari.app.msmstudy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The start command (mvn -q test -Dtest=Start): runs the app in its host, Robolectric, against the
 * server stand-in; launches LoginActivity1, prints the texts on the screen and saves it as
 * target/start.png.
 */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        // Running queued work first lets layout finish. Without it the decor view could still have
        // zero width or height, and createBitmap refuses a zero size.
        shadowOf(Looper.getMainLooper()).idle();
        View root = login.getWindow().getDecorView();
        System.out.println("Screen: " + login.getTitle());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // When the basedir property is not set, the file goes under the working directory. The
        // target folder must already exist for the stream to open.
        File png = new File(System.getProperty("basedir", "."), "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png);
    }

    private static void print(View view) {
        // EditText extends TextView, so input fields print here too, together with their hints.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
