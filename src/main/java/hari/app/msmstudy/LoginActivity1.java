/*
 * Checks that both fields are filled, posts them to the login call and reads the JSON reply. An
 * error key is shown as a toast. Otherwise the user's type, id, name, password, display name,
 * photo and section go into the logg_pref preferences, and open_home starts the screen for that
 * type. onCreate reads the same preferences, so a stored u_type skips the form. open_home finishes
 * this activity, so Back from a home screen does not return here.
 */
package hari.app.msmstudy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import hari.app.msmstudy.Network.ListPicker;
import hari.app.msmstudy.assignment.S_assignmentListActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in: sends the user name and password to the server, stores the user in "logg_pref" and opens
 * the home of the user's type. A stored u_type opens that home at once.
 */
public class LoginActivity1 extends AppCompatActivity {

    EditText et_u_name, et_u_pw;
    Button btn_login;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        // The other screens share this file and read u_id from it.
        pref = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
        // open_home finishes the activity, but the rest of onCreate still runs and wires up the
        // form.
        if (pref.getString("u_type", null) != null) {
            open_home(pref.getString("u_type", null));
        }

        et_u_name = findViewById(R.id.et_u_name);
        et_u_pw = findViewById(R.id.et_u_pw);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked first, so when both fields are empty only the name field
                // shows an error.
                if (et_u_name.getText().toString().equals("")) {
                    et_u_name.setError("Please fill this field..");
                } else if (et_u_pw.getText().toString().equals("")) {
                    et_u_pw.setError("Please fill this field..");
                } else {
                    login(et_u_name.getText().toString(), et_u_pw.getText().toString());
                }
            }
        });
    }

    private void login(final String u_name, final String u_pw) {
        ListPicker.api().login(u_name, u_pw).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A missing body, or text that is not a JSON object, throws here and ends in
                    // the Connection error toast.
                    JSONObject user = new JSONObject(response.body());
                    if (user.has("error")) {
                        Toast.makeText(getApplicationContext(), user.getString("error"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // u_type, u_id and name are required, because getString throws without them.
                    // photo and sectionID use optString and store an empty string when absent.
                    String u_type = user.getString("u_type");
                    SharedPreferences.Editor edt = pref.edit();
                    edt.putString("u_type", u_type);
                    edt.putString("u_id", user.getString("u_id"));
                    edt.putString("u_name", u_name);
                    edt.putString("u_pw", u_pw);
                    // Only Admin stores the name under a_name; Teacher, Student or any other type
                    // stores it under t_name.
                    edt.putString(u_type.equals("Admin") ? "a_name" : "t_name", user.getString("name"));
                    edt.putString("photo", user.optString("photo"));
                    edt.putString("sectionID", user.optString("sectionID"));
                    // commit writes synchronously, so the home screen opened next already sees the
                    // values.
                    edt.commit();
                    open_home(u_type);
                } catch (Exception e) {
                    Log.e("login-->", e.toString());
                    Toast.makeText(getApplicationContext(), "Connection error..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Connection error..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any type other than the three leaves home null, so nothing starts and the login form stays
     * open.
     */
    private void open_home(String u_type) {
        Class<?> home = null;
        if (u_type.equals("Admin")) {
            home = Admin_hom.class;
        } else if (u_type.equals("Teacher")) {
            home = T_homeActivity.class;
        } else if (u_type.equals("Student")) {
            home = S_assignmentListActivity.class;
        }
        if (home != null) {
            startActivity(new Intent(this, home));
            finish();
        }
    }
}
