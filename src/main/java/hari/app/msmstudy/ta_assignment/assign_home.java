/*
 * Shows the signed-in user's sections through ListPicker.sections and starts
 * T_assignmentListActivity with the tapped section's ID as sec_id.
 */
package hari.app.msmstudy.ta_assignment;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import hari.app.msmstudy.Network.ListPicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the sections the signed-in user teaches and opens the assignments of the one tapped.
 */
public class assign_home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListPicker.sections(this, new ListPicker.OnPick() {
            @Override
            public void onPick(JSONObject row) throws JSONException {
                Intent i = new Intent(assign_home.this, T_assignmentListActivity.class);
                // A row without sectionID throws, and ListPicker shows a No data toast instead.
                i.putExtra("sec_id", row.getString("sectionID"));
                startActivity(i);
            }
        });
    }
}
