/*
 * Tests the teacher's assignment screens: the section list, the per-section assignment list,
 * previews chosen by file type, delete on long press, the answers report and the mark report.
 * assignments builds the list for a sec_id, recycler waits through filled until rows are bound,
 * and text reads one TextView from a row. Server changes are checked by calling the same endpoint
 * before and after an action. serverDown is switched on and back off in try/finally, so a failing
 * fetch does not carry into later tests.
 */
package hari.app.msmstudy;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hari.app.msmstudy.assignment.ModelRecycler;
import hari.app.msmstudy.assignmentReportMulti.AssignmentReportListActivity;
import hari.app.msmstudy.ta_assignment.RetrofitAdapter;
import hari.app.msmstudy.ta_assignment.T_assignmentListActivity;
import hari.app.msmstudy.ta_assignment.assign_exam_reportActivity;
import hari.app.msmstudy.ta_assignment.assign_home;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TeacherAssignmentsTest extends AppTest {

    static RecyclerView recycler(Activity a) throws InterruptedException {
        // Rows are bound after the fetch returns, so counts and texts are read only once filled
        // has waited for them.
        return filled(a.findViewById(R.id.recycler));
    }

    static T_assignmentListActivity assignments(String sec_id) throws InterruptedException {
        return Robolectric.buildActivity(T_assignmentListActivity.class, new Intent().putExtra("sec_id", sec_id)).setup().get();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sectionOpensItsAssignmentList() throws Exception {
        signedIn("Teacher", "2", "teacher", "teach123");
        ListView sections = rows(Robolectric.buildActivity(assign_home.class).setup().get());
        assertEquals(2, sections.getCount());
        // A section label joins class, section and subject with two spaces each.
        assertEquals("Class 10  A  Physics", sections.getItemAtPosition(0));
        sections.performItemClick(null, 0, 0);
        Intent open = nextStarted();
        assertEquals("1", open.getStringExtra("sec_id"));
        RecyclerView rv = recycler(Robolectric.buildActivity(T_assignmentListActivity.class, open).setup().get());
        assertEquals(2, rv.getChildCount());
        assertEquals("Motion graph", text(rv.getChildAt(0), R.id.tv_title));
        assertEquals("Deadline : 2026-12-30", text(rv.getChildAt(1), R.id.tv_deadline));
    }

    @Test
    public void previewByFileType() throws Exception {
        RecyclerView rv = recycler(assignments("1"));
        // Row 0 holds an image and row 1 a PDF. The tap on the same icon must open the matching
        // full-screen activity for each.
        rv.getChildAt(0).findViewById(R.id.iv).performClick();
        Intent image = nextStarted();
        assertEquals(FullScreenImgActivity.class.getName(), image.getComponent().getClassName());
        // The image view is taken as the first child of the content view, so the full-screen image
        // activity must put its ImageView there.
        ImageView shown = (ImageView) ((android.view.ViewGroup) Robolectric.buildActivity(FullScreenImgActivity.class, image)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());

        rv.getChildAt(1).findViewById(R.id.iv).performClick();
        Intent pdf = nextStarted();
        assertEquals(FullScreenPdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("url").endsWith("appp/uploads/assignments/laws.pdf"));
        FullScreenPdfActivity pages = Robolectric.buildActivity(FullScreenPdfActivity.class, pdf).setup().get();
        waitFor(() -> pages.pages.getChildCount() > 0);
        assertEquals(1, pages.pages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.pages.getChildAt(0)).getDrawable()).getBitmap();
        // Cross-multiplying checks the page keeps a 3:4 width-to-height ratio without integer
        // division. For example, a 600×800 bitmap gives 300*800 = 400*600 = 240000.
        assertEquals(300 * page.getHeight(), 400 * page.getWidth());
        // The centre pixel must have the drawn colour while a corner stays white, so the page was
        // really drawn into the bitmap and not left blank.
        assertEquals(Color.rgb(0, 102, 204), page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        assertEquals(Color.WHITE, page.getPixel(5, 5));

        View other = recycler(assignments("2")).getChildAt(0);
        // For this file the preview icon is hidden, yet a forced click must still answer with the
        // toast instead of opening anything.
        assertEquals(View.GONE, other.findViewById(R.id.iv).getVisibility());
        other.findViewById(R.id.iv).performClick();
        assertEquals("Preview not available", ShadowToast.getTextOfLatestToast());

        // A file URL with no extension is put in through a fresh adapter on section 9's list,
        // because no row from the server has such a file.
        ModelRecycler noExtension = new ModelRecycler();
        noExtension.setFile(new phppath().url + "appp/uploads/assignments/notes");
        RecyclerView none = recycler(assignments("9"));
        none.setAdapter(new RetrofitAdapter(none.getContext(), new ArrayList<>(List.of(noExtension))));
        ShadowToast.reset();
        filled(none).getChildAt(0).findViewById(R.id.iv).performClick();
        assertEquals("Preview not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressDeletesOnServer() throws Exception {
        // Checking first that the row exists shows that the later absence comes from the delete.
        assertTrue(server("prisma/index.php/Data/get_assignment_by_sectionID", "sec_id=2").contains("Old worksheet"));
        RecyclerView rv = recycler(assignments("2"));
        // Only a long press on the delete card removes the assignment, after which the screen goes
        // back to assign_home.
        rv.getChildAt(1).findViewById(R.id.mcv_delete).performLongClick();
        assertEquals(assign_home.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Deleted..", ShadowToast.getTextOfLatestToast());
        assertFalse(server("prisma/index.php/Data/get_assignment_by_sectionID", "sec_id=2").contains("Old worksheet"));
    }

    @Test
    public void answersReportListsUploadsAndPreviews() throws Exception {
        recycler(assignments("1")).getChildAt(0).findViewById(R.id.mcv_edit).performClick();
        Intent open = nextStarted();
        AssignmentReportListActivity report = Robolectric.buildActivity(AssignmentReportListActivity.class, open).setup().get();
        assertEquals("Motion graph", report.getSupportActionBar().getTitle());
        ListView answers = rows(report);
        // An answer row begins with a number and the student's name, each followed by two spaces.
        assertTrue(answers.getItemAtPosition(0).toString().startsWith("2  Binu Joseph  "));
        answers.performItemClick(null, 0, 0);
        Intent preview = nextStarted();
        assertEquals(FullScreenImgActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("url").endsWith("appp/uploads/answers/1_12_1.png"));
    }

    @Test
    public void markReportShowsRowsOrClosesWhenEmpty() throws Exception {
        recycler(assignments("1")).getChildAt(0).findViewById(R.id.mcv_mark_report).performClick();
        assign_exam_reportActivity report = Robolectric.buildActivity(assign_exam_reportActivity.class, nextStarted()).setup().get();
        RecyclerView rv = recycler(report);
        assertEquals(View.VISIBLE, report.findViewById(R.id.list_header).getVisibility());
        assertEquals("Anu Mathew", text(rv.getChildAt(0), R.id.name));
        assertEquals("15", text(rv.getChildAt(1), R.id.mark));

        // Assignment 3 has no marks, so the report toasts and finishes itself instead of showing
        // an empty list.
        assign_exam_reportActivity empty = Robolectric.buildActivity(assign_exam_reportActivity.class,
                new Intent().putExtra("selectedAssignment", "3")).setup().get();
        waitFor(empty::isFinishing);
        assertEquals("No data in this assignment..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFetchKeepsListOpenAndEmpty() throws Exception {
        serverDown(T_assignmentListActivity.class, true);
        try {
            T_assignmentListActivity list = assignments("1");
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("No data fetched..", ShadowToast.getTextOfLatestToast());
            // After a failed fetch no adapter is set, and the list stays open, unlike the quiz
            // report, which closes.
            assertNull(((RecyclerView) list.findViewById(R.id.recycler)).getAdapter());
            assertFalse(list.isFinishing());
        } finally {
            serverDown(T_assignmentListActivity.class, false);
        }
    }
}
