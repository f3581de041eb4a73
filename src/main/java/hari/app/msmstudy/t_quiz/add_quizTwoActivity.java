/*
 * Collects a quiz's title, description, start and end dates and times from a form, and posts them
 * to the server through Retrofit as plain strings. onCreate styles the window and system bars,
 * then runs initProgressBar before init, because the submit handler wired in init calls add_quiz,
 * which shows the progress bar. init fills the date and time fields with the current moment and
 * wires picker dialogs that overwrite them. add_quiz reads those field texts together with class,
 * section and subject ids from the launching Intent. The two date pickers share mYear, mMonth and
 * mDay, so each one opens on whatever date was last picked in either.
 */
package hari.app.msmstudy.t_quiz;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.MultiplePulse;
import com.google.android.material.textfield.TextInputEditText;

import hari.app.msmstudy.Network.Api;
import hari.app.msmstudy.R;
import hari.app.msmstudy.phppath;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class add_quizTwoActivity extends AppCompatActivity {


    TextView tvFileName;
    Button  btn_browse;


    EditText et_file;

    private String FILENAME = "";
    byte[] FILE_BYTE;
    ImageView displayImageView;
    private Bitmap bitmap;
    private static final int PICK_FILE_REQUEST = 1;
    private String selectedFilePath;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private String file_str="";
    TextView tv_due,PageTitle;

    private TextInputEditText tv_title, tv_description;
    Button btn_add_lesson_text;

    Spinner spn_type, spn_type_file;
    String sel_type = "";
    String sel_type_file = "";
    int courseId = 0;
    int asgnmntID = 0;

    private String TAG = "Add Lesson";

    private static final phppath path = new phppath();
    private ProgressBar progressBar;

    /**
     * mYear, mMonth and mDay hold the date that both date pickers open on; mMonth is zero-based as
     * in Calendar and is shown plus one.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    Button btn_f_date,btn_t_date,btn_f_time,btn_t_time;
    EditText et_f_date,et_t_date,et_f_time,et_t_time;
    /**
     * Set once in init and used as the starting time of both time pickers; picking a time does not
     * change them.
     */
    private int mHour;
    private int mMinute;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quiz_two);
        // FLAG_SECURE keeps this window's content out of screenshots and screen recordings.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getSupportActionBar().setTitle("Add Quiz");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        // Bar colours are set only from Lollipop on, where setNavigationBarColor and
        // setStatusBarColor exist; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for those colours
        // to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.statusbartheme));
            }
        }
        initProgressBar();

        init();

    }


    private void init() {

        tvFileName = findViewById(R.id.tvFileName);


        et_file = findViewById(R.id.et_file);
        tv_due = findViewById(R.id.tv_due);
        PageTitle = findViewById(R.id.signUpTitle);
        displayImageView = findViewById(R.id.iv_pre);

        tv_title = findViewById(R.id.tv_title);
        tv_description = findViewById(R.id.tv_description);
        btn_add_lesson_text = findViewById(R.id.btn_add_lesson_text);


        btn_add_lesson_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only the title is required. An empty title puts an error on that field and
                // nothing is sent, while the description may be empty and the dates and times may
                // stay at their defaults.
                if (!tv_title.getText().toString().equals("")){
                    add_quiz();
                } else {
                    tv_title.requestFocus();
                    tv_title.setError("Please fill this field..");
                }

            }
        });

        // Both date fields start at today in day-month-year form, with the zero-based month turned
        // one-based: a Calendar month of 2 (March) shows as 3.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        et_f_date = findViewById(R.id.et_f_date);
        et_f_date.setText(mDay + "-" + (mMonth + 1) + "-" + mYear);
        et_t_date = findViewById(R.id.et_t_date);
        et_t_date.setText(mDay + "-" + (mMonth + 1) + "-" + mYear);

        btn_f_date = findViewById(R.id.btn_f_date);
        btn_f_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on the shared mYear/mMonth/mDay, not on the text in et_f_date,
                // so text typed into the field does not change where the picker starts.
                DatePickerDialog datePickerDialog = new DatePickerDialog(add_quizTwoActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // onDateSet gives a zero-based month, so one is added for display:
                                // day 5 with monthOfYear 11 in year Y becomes "5-12-Y".
                                et_f_date.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);

                                // keep the zero-based month the picker expects
                                mDay=dayOfMonth;
                                mMonth = monthOfYear;
                                mYear = year;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

        btn_t_date = findViewById(R.id.btn_t_date);
        btn_t_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes the same shared date fields as the from-date picker, so choosing a
                // to-date also moves where the from-date picker next opens.
                DatePickerDialog datePickerDialog = new DatePickerDialog(add_quizTwoActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                et_t_date.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);

                                // keep the zero-based month the picker expects
                                mDay=dayOfMonth;
                                mMonth = monthOfYear;
                                mYear = year;
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();


            }
        });


        // Time fields start at the current hour (0-23) and minute joined by a colon, e.g. hour 14
        // and minute 30 give "14:30".
        final Calendar cldr = Calendar.getInstance();
        mHour = cldr.get(Calendar.HOUR_OF_DAY);
        mMinute = cldr.get(Calendar.MINUTE);
        et_f_time = findViewById(R.id.et_f_time);
        et_f_time.setText(mHour + ":" + mMinute);

        btn_f_time = findViewById(R.id.btn_f_time);
        btn_f_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The false argument makes the dialog show a 12-hour clock, but onTimeSet still
                // delivers selectedHour in 0-23, so the field text stays in 24-hour form.
                TimePickerDialog mTimePicker = new TimePickerDialog(add_quizTwoActivity.this,new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        et_f_time.setText(selectedHour+":"+selectedMinute);
                    }
                }, mHour, mMinute, false);
                mTimePicker.show();


            }
        });

        et_t_time = findViewById(R.id.et_t_time);
        et_t_time.setText(mHour + ":" + mMinute);
        btn_t_time = findViewById(R.id.btn_t_time);
        btn_t_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens at the time captured in init, like the from-time picker, because neither
                // listener writes back to mHour or mMinute.
                TimePickerDialog mTimePicker = new TimePickerDialog(add_quizTwoActivity.this,new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        et_t_time.setText(selectedHour+":"+selectedMinute);
                    }
                }, mHour, mMinute, false);
                mTimePicker.show();

            }
        });


    }




    /**
     * Builds a fresh Retrofit client on every call, with the scalars converter so the reply is
     * read as a plain String; the base URL is path.url followed by the fixed server path.
     */
    private void add_quiz(){

        progressBar.setVisibility(View.VISIBLE);

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(path.url + "prisma/index.php/Data/")
                .addConverterFactory(ScalarsConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api api = retrofit.create(Api.class);

        // Values go in by position and are all Strings, so their order alone decides which server
        // field each one fills; here the to-date and to-time come before the from-date and
        // from-time. An Intent extra that was not supplied is passed as null.
        final Call<String> call = api.add_quiz(
                tv_title.getText().toString(),
                getIntent().getStringExtra("class_id"),
                getIntent().getStringExtra("sec_id"),
                getIntent().getStringExtra("sub_id"),
                et_t_date.getText().toString(),
                et_t_time.getText().toString(),
                et_f_date.getText().toString(),
                et_f_time.getText().toString(),
                tv_due.getText().toString(),
                tv_description.getText().toString()
        );

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Log.e("add_quiz-->", response.toString());

                Log.e("call.add_quiz()-->",call.toString());


                // Any 2xx reply counts as success whatever its body holds: the toast is shown and
                // the activity closes. A non-2xx reply only hides the progress bar and leaves the
                // filled form open.
                if (response.isSuccessful()) {

                    Log.e("add_quiz-->", response.toString());


                        Toast.makeText(getApplicationContext(), "Quiz Added..", Toast.LENGTH_SHORT).show();
                        finish();


                }

                progressBar.setVisibility(View.GONE);



            }

            // Network or conversion failures just hide the progress bar and log; the user sees no
            // message and the form keeps its contents.
            @Override
            public void onFailure(Call<String> call, Throwable t) {


                progressBar.setVisibility(View.GONE);
                Log.e("t.toString()-->", t.toString());
                Log.e("call.toString()-->", call.toString());



            }
        });


    }


    /**
     * Replaces the progress bar's indeterminate drawable with the SpinKit MultiplePulse animation;
     * add_quiz shows it while the request runs.
     */
    private void initProgressBar() {

        progressBar = findViewById(R.id.progressBar);
        MultiplePulse multiplePulse = new MultiplePulse();
        progressBar.setIndeterminateDrawable(multiplePulse);


    }


    /**
     * Takes a View so it can serve as a click handler, and calls the superclass back handling
     * directly.
     */
    public void handleBackButton(View view) {
        super.onBackPressed();
    }

    /**
     * The action bar's up arrow (android.R.id.home) is treated as back and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        //respond to menu item selection
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }
}
