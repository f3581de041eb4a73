/*
 * Titles the screen with the selectedAssignmentName extra, then uses ListPicker.show to list the
 * answers for the selectedAssignment extra as roll, name and file rows. A tap picks the viewer by
 * the file's extension and passes the file URL on as the url extra.
 */
package hari.app.msmstudy.assignmentReportMulti;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import hari.app.msmstudy.FullScreenImgActivity;
import hari.app.msmstudy.FullScreenPdfActivity;
import hari.app.msmstudy.Network.ListPicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answers uploaded for the "selectedAssignment" extra, a row per file; a tap previews the file.
 */
public class AssignmentReportListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra("selectedAssignmentName"));
        ListPicker.show(this, ListPicker.api().get_assignment_answers(getIntent().getStringExtra("selectedAssignment")),
                new String[]{"roll", "name", "file"}, new ListPicker.OnPick() {
                    @Override
                    public void onPick(JSONObject row) throws JSONException {
                        String url = row.getString("file");
                        // Takes the text after the last dot and lowercases it, so answer.PNG gives
                        // png. A URL with no dot yields the whole URL, which matches nothing.
                        String extension = url.substring(url.lastIndexOf(".") + 1).toLowerCase();
                        Intent i;
                        // Only jpg, jpeg and png open the image viewer, and only pdf opens the PDF
                        // viewer; anything else shows a toast.
                        if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png")) {
                            i = new Intent(AssignmentReportListActivity.this, FullScreenImgActivity.class);
                        } else if (extension.equals("pdf")) {
                            i = new Intent(AssignmentReportListActivity.this, FullScreenPdfActivity.class);
                        } else {
                            Toast.makeText(AssignmentReportListActivity.this, "Preview not available", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        i.putExtra("url", url);
                        startActivity(i);
                    }
                });
    }
}
