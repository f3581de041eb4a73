/*
 * Runs two ListPicker lists in the same activity: first the user's sections, then the quizzes of
 * the tapped section by title. Tapping a quiz starts quiz_reportTwoActivity with quiz_id and the
 * section's sec_id.
 */
package hari.app.msmstudy.t_quiz;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import hari.app.msmstudy.Network.ListPicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of the quiz report: picks a section, then one of its quizzes.
 */
public class quiz_reportOneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListPicker.sections(this, new ListPicker.OnPick() {
            @Override
            public void onPick(JSONObject row) throws JSONException {
                // Final so the inner callback can pass it on along with the quiz.
                final String sec_id = row.getString("sectionID");
                // Replaces the section list in place, so Back leaves the activity instead of
                // returning to the sections.
                ListPicker.show(quiz_reportOneActivity.this, ListPicker.api().get_quiz_by_sectionID(sec_id),
                        new String[]{"title"}, new ListPicker.OnPick() {
                            @Override
                            public void onPick(JSONObject quiz) throws JSONException {
                                Intent i = new Intent(quiz_reportOneActivity.this, quiz_reportTwoActivity.class);
                                i.putExtra("quiz_id", quiz.getString("quizID"));
                                i.putExtra("sec_id", sec_id);
                                startActivity(i);
                            }
                        });
            }
        });
    }
}
