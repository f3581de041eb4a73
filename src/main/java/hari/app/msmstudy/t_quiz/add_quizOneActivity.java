/*
 * Shows the signed-in user's sections through ListPicker.sections. On a tap it starts
 * add_quizTwoActivity with the row's class, section and subject IDs as the class_id, sec_id and
 * sub_id extras.
 */
package hari.app.msmstudy.t_quiz;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import hari.app.msmstudy.Network.ListPicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of adding a quiz: picks the class, section and subject.
 */
public class add_quizOneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListPicker.sections(this, new ListPicker.OnPick() {
            @Override
            public void onPick(JSONObject row) throws JSONException {
                Intent i = new Intent(add_quizOneActivity.this, add_quizTwoActivity.class);
                // A row missing any of these keys throws, and ListPicker shows a No data toast
                // instead of starting the next step.
                i.putExtra("class_id", row.getString("classID"));
                i.putExtra("sec_id", row.getString("sectionID"));
                i.putExtra("sub_id", row.getString("subjectID"));
                startActivity(i);
            }
        });
    }
}
