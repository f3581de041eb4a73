/*
 * Downloads the PDF named by the url extra into the cache on a background thread, then on the main
 * thread renders every page to a bitmap and stacks one ImageView per page in a vertical layout
 * inside a scroll view. The layout is built in onCreate before the download starts, so
 * onPostExecute only appends to it.
 */
package hari.app.msmstudy;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the PDF at the "url" extra and shows its pages, one under the other.
 */
public class FullScreenPdfActivity extends AppCompatActivity {

    /**
     * Filled by onPostExecute with one child per page, in page order.
     */
    LinearLayout pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        setContentView(scroll);
        new Download().execute(getIntent().getStringExtra("url"));
    }

    private class Download extends AsyncTask<String, String, File> {

        @Override
        protected File doInBackground(String... urls) {
            // A fixed name, so each download overwrites the previous preview in the cache.
            File file = new File(getCacheDir(), "preview.pdf");
            try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return file;
            } catch (Exception e) {
                Log.e("pdf download-->", e.toString());
                // A null result still reaches onPostExecute, where opening it fails and the catch
                // shows the error toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // The bitmap is twice the page size for sharper output: a 612 x 792 page gives
                    // a 1224 x 1584 bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    // A new ARGB_8888 bitmap starts transparent, so a page without its own
                    // background would show whatever is behind the view.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    // The renderer keeps only one page open at a time, so each page is closed
                    // before the next openPage.
                    page.close();
                    ImageView iv = new ImageView(FullScreenPdfActivity.this);
                    iv.setAdjustViewBounds(true);
                    iv.setImageBitmap(bitmap);
                    pages.addView(iv);
                }
            } catch (Exception e) {
                Log.e("pdf-->", e.toString());
                Toast.makeText(getApplicationContext(), "File error..", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
