/*
 * Tests the teacher's quiz screens. add_quizOneActivity picks a section and passes its class,
 * section and subject ids to add_quizTwoActivity, which posts a title. quiz_reportOneActivity
 * picks a section, then a quiz, and passes quiz_id and sec_id to quiz_reportTwoActivity. That
 * screen lists each student's correct answers and attempts. Results are checked through the quiz
 * endpoint, the report rows, the toasts and whether the screen finishes.
 */
package hari.app.msmstudy.t_quiz;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hari.app.msmstudy.AppTest;
import hari.app.msmstudy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QuizTest extends AppTest {

    @Test
    public void quizAddedFromFirstStepIsStored() throws Exception {
        signedIn("Teacher", "2", "teacher", "teach123");
        ListView sections = rows(Robolectric.buildActivity(add_quizOneActivity.class).setup().get());
        // Position 1, the second section, must pass class 9, section 2 and subject 6 as string
        // extras.
        sections.performItemClick(null, 1, 1);
        Intent open = nextStarted();
        assertEquals("9", open.getStringExtra("class_id"));
        assertEquals("2", open.getStringExtra("sec_id"));
        assertEquals("6", open.getStringExtra("sub_id"));

        add_quizTwoActivity form = Robolectric.buildActivity(add_quizTwoActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.tv_title)).setText("Salts quiz");
        form.findViewById(R.id.btn_add_lesson_text).performClick();
        waitFor(form::isFinishing);
        assertEquals("Quiz Added..", ShadowToast.getTextOfLatestToast());
        assertTrue(server("prisma/index.php/Data/get_quiz_by_sectionID", "sec_id=2").contains("\"title\":\"Salts quiz\""));
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        // Built with no extras, the form is refused on its empty title: an error is set on the
        // field and the progress bar stays hidden, so nothing was sent.
        add_quizTwoActivity form = Robolectric.buildActivity(add_quizTwoActivity.class).setup().get();
        form.findViewById(R.id.btn_add_lesson_text).performClick();
        assertEquals("Please fill this field..", ((EditText) form.findViewById(R.id.tv_title)).getError());
        assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void reportOfSeededQuizShowsItsRows() throws Exception {
        signedIn("Teacher", "2", "teacher", "teach123");
        quiz_reportOneActivity first = Robolectric.buildActivity(quiz_reportOneActivity.class).setup().get();
        // The same list first shows sections. After a click it is refilled with that section's
        // quizzes, so rows is called again to wait for the new contents.
        rows(first).performItemClick(null, 0, 0);
        ListView quizzes = rows(first);
        assertEquals("Motion quiz", quizzes.getItemAtPosition(0));
        quizzes.performItemClick(null, 0, 0);
        Intent open = nextStarted();
        assertEquals("1", open.getStringExtra("quiz_id"));
        assertEquals("1", open.getStringExtra("sec_id"));

        quiz_reportTwoActivity report = Robolectric.buildActivity(quiz_reportTwoActivity.class, open).setup().get();
        RecyclerView rv = report.findViewById(R.id.recycler);
        waitFor(() -> rv.getChildCount() == 2);
        View anu = rv.getChildAt(0);
        assertEquals("Anu Mathew", ((TextView) anu.findViewById(R.id.name)).getText().toString());
        assertEquals("8", ((TextView) anu.findViewById(R.id.correct)).getText().toString());
        assertEquals("10", ((TextView) anu.findViewById(R.id.attempt)).getText().toString());
        assertEquals(View.VISIBLE, report.findViewById(R.id.list_header).getVisibility());
    }

    @Test
    public void emptyReportAndFailedFetch() throws Exception {
        quiz_reportTwoActivity empty = Robolectric.buildActivity(quiz_reportTwoActivity.class,
                new Intent().putExtra("quiz_id", "99").putExtra("sec_id", "1")).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No data in this quiz..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, empty.findViewById(R.id.list_header).getVisibility());

        // When the fetch fails, the report finishes itself after its toast.
        serverDown(quiz_reportTwoActivity.class, true);
        try {
            quiz_reportTwoActivity failed = Robolectric.buildActivity(quiz_reportTwoActivity.class,
                    new Intent().putExtra("quiz_id", "1").putExtra("sec_id", "1")).setup().get();
            waitFor(failed::isFinishing);
            assertEquals("No data fetched..", ShadowToast.getTextOfLatestToast());
        } finally {
            serverDown(quiz_reportTwoActivity.class, false);
        }
    }
}
