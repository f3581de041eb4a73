/*
 * Tests the student's side of assignments: S_assignmentListActivity lists the assignments of the
 * section stored as sectionID, and each row offers view_file, add_file and add_mark. list signs in
 * a student, stores the section, builds the screen and waits until rows are bound, so every test
 * depends on those two values. Uploads and marks are confirmed by reading the answers and marks
 * endpoints afterwards.
 */
package hari.app.msmstudy.assignment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import hari.app.msmstudy.AppTest;
import hari.app.msmstudy.FullScreenImgActivity;
import hari.app.msmstudy.FullScreenPdfActivity;
import hari.app.msmstudy.LoginActivity1;
import hari.app.msmstudy.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StudentAssignmentsTest extends AppTest {

    static RecyclerView list(String student, String section) throws InterruptedException {
        // Name and password are left empty, because these tests need only the student id and the
        // section.
        signedIn("Student", student, "", "");
        prefs().edit().putString("sectionID", section).commit();
        return filled(Robolectric.buildActivity(S_assignmentListActivity.class).setup().get().findViewById(R.id.recycler));
    }

    @Test
    public void studentSignInLandsOnSectionList() throws Exception {
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) login.findViewById(R.id.et_u_name)).setText("cini");
        ((EditText) login.findViewById(R.id.et_u_pw)).setText("cini123");
        login.findViewById(R.id.btn_login).performClick();
        Intent home = nextStarted();
        RecyclerView rv = Robolectric.buildActivity(S_assignmentListActivity.class, home).setup().get().findViewById(R.id.recycler);
        // This waits for the first bound row, since the list is filled only after the fetch
        // returns.
        waitFor(() -> rv.getChildCount() > 0);
        assertEquals("Acids and bases", ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void viewFileByType() throws Exception {
        RecyclerView rv = list("11", "1");
        rv.getChildAt(0).findViewById(R.id.view_file).performClick();
        assertEquals(FullScreenImgActivity.class.getName(), nextStarted().getComponent().getClassName());
        rv.getChildAt(1).findViewById(R.id.view_file).performClick();
        assertEquals(FullScreenPdfActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Student 13 in section 2 has a file whose type has no preview.
        list("13", "2").getChildAt(0).findViewById(R.id.view_file).performClick();
        assertEquals("Preview not available", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The file is a width×30 PNG in a new temp file, so each call gives a distinct file.
     */
    static Uri picture(int width) throws Exception {
        File file = File.createTempFile("answer", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedImagesUploadToServer() throws Exception {
        list("13", "2").getChildAt(0).findViewById(R.id.add_file).performClick();
        Intent open = nextStarted();
        assertEquals("3", open.getStringExtra("assignment_id"));
        AnswerActivity_assignment answer = Robolectric.buildActivity(AnswerActivity_assignment.class, open).setup().get();

        // Submitting with no picture is refused with a toast.
        answer.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please pick images..", ShadowToast.getTextOfLatestToast());

        answer.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(answer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The two URIs go in one ClipData, the form a picker uses when it returns several items.
        // The grid must then show both.
        ClipData clip = ClipData.newRawUri("", picture(20));
        clip.addItem(new ClipData.Item(picture(25)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(answer).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(2, ((GridView) answer.findViewById(R.id.gv)).getAdapter().getCount());

        answer.findViewById(R.id.btn_submit).performClick();
        waitFor(answer::isFinishing);
        assertEquals("Uploaded..", ShadowToast.getTextOfLatestToast());
        String answers = server("prisma/index.php/Data/get_assignment_answers", "assignment_id=3");
        // The stored names follow the pattern assignment_student_n: assignment 3, student 13,
        // picks 1 and 2. JSON escapes the slash as \/, which appears in Java source as \\/.
        assertTrue(answers.contains("answers\\/3_13_1.png"));
        assertTrue(answers.contains("answers\\/3_13_2.png"));
        assertTrue(answers.contains("Cini Thomas"));
    }

    @Test
    public void markDialogSendsMarkOrRefusesEmpty() throws Exception {
        // For student 11 in section 1, row 1 is assignment 2, which the marks check below reads
        // back.
        list("11", "1").getChildAt(1).findViewById(R.id.add_mark).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With an empty mark field, the dialog toasts and stays open.
        dialog.findViewById(R.id.btn_add_mark).performClick();
        assertEquals("mark not valid", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_mark)).setText("17");
        dialog.findViewById(R.id.btn_add_mark).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> "Submitted..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Submitted..", ShadowToast.getTextOfLatestToast());
        // The stored row must carry mark 17 for student 11, proving the dialog's value reached the
        // server.
        assertTrue(server("prisma/index.php/Data/get_assign_mark_by_assignID", "assignment_id=2")
                .contains("{\"studentID\":\"11\",\"name\":\"Anu Mathew\",\"roll\":\"1\",\"mark\":\"17\"}"));
    }
}
