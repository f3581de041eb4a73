/*
 * Serves as the teacher's home screen. On creation it checks the stored session against the
 * server's auth endpoint, shows the teacher's name, today's date and a round profile picture, and
 * connects cards, drawer items and an options menu to other screens. Most of those routes first
 * check for an active network and show a toast instead of launching when offline. Tapping the
 * photo opens the image picker: onActivityResult decodes the picked image into the shared bitmap
 * field, and UploadImage posts it Base64-encoded, saves the new file name and reloads the picture
 * through Picasso with CircleTransform. The "logg_pref" shared preferences carry the session
 * (u_id, u_pw, u_name, u_type, t_name, photo) between these steps, and logout or a failed auth
 * check clears u_type and returns to LoginActivity1.
 */
package hari.app.msmstudy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import hari.app.msmstudy.t_quiz.AddQuizQuestionOneActivity;
import hari.app.msmstudy.t_quiz.add_quizOneActivity;
import hari.app.msmstudy.t_quiz.quiz_reportOneActivity;
import hari.app.msmstudy.ta_assignment.assign_home;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class T_homeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener

{

    /**
     * Request code given to startActivityForResult by the photo click listener; onActivityResult
     * acts only on results carrying this code.
     */
    private static final int PICK_FILE_REQUEST = 1;
    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult so
     * only this request's answer is handled.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Static, so the values outlive this activity instance; getAuth.doInBackground fills t_id and
     * t_pw from the u_id and u_pw preferences each time it runs.
     */
    public static String t_id;
    public static String t_pw;
    public static String strength;
    public static String st_ID;
    public static String oo;
    public static String pp;
    public static String qq;
    public static String st_name;
    public static String st_roll;
    public static String ooID;
    public static String ppID;
    public static String qqID;
    /**
     * Timeouts in milliseconds, applied to both the auth request and the image upload: 10 s to
     * connect, 15 s per read.
     */
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    /**
     * Written by onActivityResult on the UI thread and read by UploadImage.doInBackground on a
     * worker thread; the upload starts only after a null check on it.
     */
    Bitmap bitmap;
    /**
     * Built in getAuth.onPreExecute as a non-cancelable dialog; getAuth.onPostExecute dismisses it
     * only if it is showing.
     */
    private ProgressDialog pdLoading;
    /**
     * Shown just before an upload starts and dismissed at the end of UploadImage.onPostExecute,
     * whatever the upload's result.
     */
    ProgressDialog progress;
    SharedPreferences pref;
    ImageView photo;
    /**
     * Starts empty and is set by UploadImage to u_id plus a fixed suffix; onCreate and
     * UploadImage.onPostExecute build the Picasso cache key to invalidate from it.
     */
    String image_name = "";
    /**
     * Its url field is the base address that prefixes every server path used here: the auth
     * script, the upload route and the image folder.
     */
    phppath path = new phppath();
    /**
     * Built when the instance is created, from path.url, before onCreate runs.
     */
    String url_get_auth = path.url + "getAuth.php";
    /**
     * Filled with the upload route inside UploadImage.doInBackground and appended to path.url
     * there.
     */
    String posturl = "";
    private String TAG = this.getClass().getSimpleName();

    /**
     * Builds the screen in this order: layout and window flags, toolbar and drawer, the upload
     * dialog, the background auth check, bar colours, the storage permission request, the profile
     * picture, name and date, and one click listener per shortcut.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_home);
        // FLAG_SECURE keeps the window out of screenshots and hides its content from non-secure
        // displays and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Same preferences file that LoginActivity1 is sent back to reset; here it supplies t_name
        // and photo.
        pref = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle turns the toolbar's navigation icon into the drawer button; syncState makes
        // the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Created once and reused for every upload; being cancelable, the user can dismiss it
        // before the upload finishes.
        progress = new ProgressDialog(T_homeActivity.this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setIndeterminate(false);
        progress.setCancelable(true);

        // Runs asynchronously, so the rest of onCreate completes first; its onPostExecute may
        // later finish this activity and open the login screen if the server rejects the session.
        new getAuth().execute();


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Colours the action bar from a resource; it needs the toolbar set as support action bar
        // above, or getSupportActionBar would be null.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        // setNavigationBarColor and setStatusBarColor exist only from API 21, hence the version
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // change the navigation bar color
            window.setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // change the status bar color
            window.setStatusBarColor(getResources().getColor(R.color.statusbartheme));
        }
        // Asks for external storage read and write only if either is missing; the answer comes
        // back in onRequestPermissionsResult.
        if (!checkPermission()) {
            requestPermission();
        }

        TextView tv_name = findViewById(R.id.tv_name);
        photo = findViewById(R.id.iv_pic);

        // image_name is still empty at this point, so the invalidated key is the bare folder URL;
        // the load uses the stored photo name instead, and with no stored name it requests the
        // folder URL itself.
        Picasso.get().invalidate(path.url + "appp/uploads/images/" + image_name);
        // CircleTransform crops the downloaded picture to a centred circle before Picasso puts it
        // into the ImageView.
        Picasso.get().load(path.url + "appp/uploads/images/" + pref.getString("photo", "")).transform(new CircleTransform()).into(photo);


        // Both colours are white, so the drawable is a white oval with a 5-pixel white stroke that
        // sits behind the circular picture.
        int color = Color.parseColor("#ffffff");
        int bg_Color = Color.parseColor("#ffffff");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bg_Color);
        gd.setShape(GradientDrawable.OVAL);
        gd.setStroke(5, color);
        photo.setBackground(gd);


        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_FILE_REQUEST);
            }
        });

        pref = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
        // A missing t_name gives null, which TextView shows as empty text.
        tv_name.setText(pref.getString("t_name", null));

        final TextView tv_date = findViewById(R.id.tv_date);
        final Calendar c = Calendar.getInstance();
        // The pattern gives a two-digit day, the month's short name in the default locale and a
        // four-digit year, joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        final String strDate1 = sdf.format(c.getTime());
        // The date string is already formatted in the device time zone by this point, so changing
        // the Calendar's zone here does not change what is displayed.
        c.setTimeZone(TimeZone.getTimeZone("GMT"));
        tv_date.setText(strDate1);

        final LinearLayout edit_password = findViewById(R.id.password);
        final LinearLayout add_exam = findViewById(R.id.diary_b);
        final LinearLayout me_ass = findViewById(R.id.help);

        // Each guarded listener below uses the same check: getActiveNetworkInfo returns null when
        // there is no default network, and isConnectedOrConnecting also accepts a network that is
        // still coming up.
        edit_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                    if (isConnected == false)
                    {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(T_homeActivity.this, change_password.class);
                        // The "type" extra tells the password screen that a teacher account is
                        // being changed.
                        in.putExtra("type", "teacher");
                        startActivity(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Inside the listener, add_exam.class is a class literal, so it names the add_exam screen
        // and not the LinearLayout variable of the same name.
        add_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                    if (isConnected == false)
                    {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in1 = new Intent(T_homeActivity.this, add_exam.class);
                        startActivity(in1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Unlike the other shortcuts, this one opens the leave form without a network check.
        me_ass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(T_homeActivity.this, Leave_apply.class);
                startActivity(in);
            }
        });
        // Opens T_incharge with type "teacher"; the drawer's attendance item opens the same screen
        // without that extra.
        CardView att = findViewById(R.id.take_att);
        att.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                    if (isConnected == false)
                    {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in1 = new Intent(T_homeActivity.this, T_incharge.class);
                        in1.putExtra("type", "teacher");
                        startActivity(in1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens add_notice in "add" mode and marks the user as a teacher; the drawer's notice item
        // passes only the mode.
        CardView notice = findViewById(R.id.notice);
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                    if (isConnected == false)
                    {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in1 = new Intent(T_homeActivity.this, add_notice.class);
                        in1.putExtra("type", "add");
                        in1.putExtra("user", "teacher");
                        startActivity(in1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Passes user "teacher" to the group SMS screen; the drawer's group SMS item passes no
        // extras.
        CardView sms = findViewById(R.id.group_sms);
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                    if (isConnected == false)
                    {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent sms = new Intent(T_homeActivity.this, group_sms.class);
                        sms.putExtra("user", "teacher");
                        startActivity(sms);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The card with the about_us id opens add_mark; the variable name follows the target
        // screen, not the view id.
        CardView marks = findViewById(R.id.about_us);
        marks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                    if (isConnected == false)
                    {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent sms = new Intent(T_homeActivity.this, add_mark.class);
                        sms.putExtra("type", "teacher");
                        startActivity(sms);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The card with the edit_notice id opens the Media screen.
        CardView media = findViewById(R.id.edit_notice);
        media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                    if (isConnected == false)
                    {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent dys = new Intent(T_homeActivity.this, Media.class);
                        startActivity(dys);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens assign_home, the same screen as the drawer's nav_assign item.
        CardView diary = findViewById(R.id.diary);
        diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                    if (isConnected == false)
                    {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent dys = new Intent(getApplicationContext(), assign_home.class);
                        startActivity(dys);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Handles only a successful image pick: it resolves the image into a bitmap, first through the
     * MediaStore file path and then through a stream from the content URI, and starts the upload
     * when either decode succeeds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result code other than RESULT_OK or null data, and both cases
        // are ignored.
        if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // Asks the content resolver for the DATA column, which holds a file system path for
            // MediaStore images.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // The pick returns a single URI, so only the first row is read.
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // The path can be null or unreadable, for example when the provider does not fill
            // DATA; decodeFile then returns null and the stream fallback below handles it.
            String file_Path = cursor.getString(columnIndex);


            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour and alpha in the decoded bitmap, and UploadImage later
            // compresses that bitmap to PNG.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888; // important
            bitmap = BitmapFactory.decodeFile(file_Path, options);


            try {
                // Second attempt: decodes straight from the picked URI through the content
                // resolver, with the same options.
                if (bitmap == null) {
                    // No readable file path (recent Android): read the picked image itself
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, options);
                }
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Image not readable..", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog goes up before the task starts so it covers the whole upload;
                    // UploadImage.onPostExecute takes it down.
                    progress.show();
                    // The application context is used only for the task's toasts; the "" argument
                    // is not read by doInBackground.
                    new UploadImage(getApplicationContext()).execute("");
                }
            } catch (Exception e) {

            }


            // Closed after both decode attempts, because the file path was read from this cursor.
            cursor.close();


        }

    }


    /**
     * Inflates the t_home menu; returning true lets the action bar show it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.t_home, menu);

        return true;
    }

    /**
     * Handles only t_logout here; any other item goes on to the superclass, which returns false
     * for items it does not know.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.t_logout) {
            // Clearing u_type ends the stored session; commit writes synchronously, so the login
            // screen already sees the cleared value.
            SharedPreferences mypref = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mypref.edit();
            editor.putString("u_type", null);
            editor.commit();
            Intent in = new Intent(getApplicationContext(), LoginActivity1.class);
            // finish only marks this activity to close, so the following startActivity and toast
            // still run.
            finish();
            startActivity(in);
            Toast.makeText(getApplicationContext(), "Successfully Logged Out", Toast.LENGTH_SHORT).show();


        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Dispatches drawer items by id. Every branch except about and logout first checks for a
     * network. The drawer is closed after any branch, and returning true marks the item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_att) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    // Opens T_incharge without the "type" extra that the attendance card sends.
                    Intent creat = new Intent(getApplicationContext(), T_incharge.class);
                    startActivity(creat);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.att_report) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent att_report = new Intent(getApplicationContext(), att_report.class);
                    startActivity(att_report);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.att_report_video) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent att_report = new Intent(getApplicationContext(), att_report_video.class);
                    startActivity(att_report);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_video_viewers) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    // Built with the activity as context, while most other drawer items use the
                    // application context.
                    Intent creat = new Intent(this, video_viewersOneActivity.class);
                    creat.putExtra("type", "teacher");

                    startActivity(creat);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.nav_add_quiz) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), add_quizOneActivity.class);
                    creat.putExtra("type", "teacher");
                    startActivity(creat);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.nav_add_quiz_question) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), AddQuizQuestionOneActivity.class);
                    creat.putExtra("type", "teacher");
                    startActivity(creat);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_quiz_report) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), quiz_reportOneActivity.class);
                    creat.putExtra("type", "teacher");
                    startActivity(creat);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_assign) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), assign_home.class);
                    startActivity(creat);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_feedback) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), feedbacks.class);
                    startActivity(creat);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.att_report_mentor) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent att_report = new Intent(getApplicationContext(), att_report_percentage_mentor.class);
                    startActivity(att_report);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.student_det) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent att_report = new Intent(getApplicationContext(), report.class);
                    startActivity(att_report);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_notice) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    // Opens add_notice in "add" mode without the "user" extra the notice card
                    // adds.
                    Intent creat = new Intent(getApplicationContext(), add_notice.class);
                    creat.putExtra("type", "add");
                    startActivity(creat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_group_sms) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), group_sms.class);
                    startActivity(creat);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_group_sms_mentor) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), group_sms_mentor.class);
                    startActivity(creat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_leave_apply) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), Leave_apply.class);
                    startActivity(creat);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_leave_applications) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), Leave_application_teacher.class);
                    startActivity(creat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_leave_approve) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), Leave_Approval.class);
                    startActivity(creat);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_add_group) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), AddGroupActivity.class);
                    startActivity(creat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_group_class_sec) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), group_class_sec.class);
                    startActivity(creat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_about_us) {
            // About opens without a network check.
            Intent creat = new Intent(getApplicationContext(), About.class);
            startActivity(creat);
        } else if (id == R.id.change_password) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent creat = new Intent(getApplicationContext(), change_password.class);
                    creat.putExtra("type", "teacher");
                    startActivity(creat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.edit_notice_t) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected == false)
                {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    // Opens edit_notice in "edit" mode for a teacher user.
                    Intent creat = new Intent(getApplicationContext(), edit_notice.class);
                    creat.putExtra("user", "teacher");
                    creat.putExtra("type", "edit");
                    startActivity(creat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_logout) {
            // Same logout steps as the options menu: clear u_type synchronously, finish, open
            // LoginActivity1 and confirm with a toast.
            SharedPreferences mypref = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mypref.edit();
            editor.putString("u_type", null);
            editor.commit();
            Intent in = new Intent(getApplicationContext(), LoginActivity1.class);
            finish();
            startActivity(in);
            Toast.makeText(getApplicationContext(), "Successfully Logged Out", Toast.LENGTH_SHORT).show();


        }
        // The drawer is closed even after logout has finished the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Closes the activity directly; an open drawer is not closed first.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Returns true only when both write and read external storage are granted.
     */
    private boolean checkPermission() {
        int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        return writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED;
    }

    //Requesting permission
    private void requestPermission() {
        // Both permissions go in one request, in this order; onRequestPermissionsResult reads the
        // results in the same order.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * grantResults follows the request order, so index 0 is write and index 1 is read. If either
     * is denied on API 26 or later and the system says a rationale should be shown, a dialog
     * explains the need and its OK button asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (writeAccepted && readAccepted)
                        Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
                    else {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // shouldShowRequestPermissionRationale is true after an earlier denial
                            // without "don't ask again", so a permanent denial skips the dialog
                            // and nothing more happens.
                            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    // The re-request reuses PERMISSION_REQUEST_CODE, so
                                                    // its answer comes back into this same method.
                                                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                // Leaving here or breaking below has the same effect, since
                                // nothing follows the switch.
                                return;
                            }
                        }

                    }
                }
                break;
        }
    }

    /**
     * OK runs the caller's listener; Cancel has a null listener and only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Picasso transformation that cuts the largest centred square from the image and paints it as
     * a circle, leaving the corners transparent.
     */
    public class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // Example for a 400x300 source: size is 300, x is (400 - 300) / 2 = 50 and y is 0, so
            // a 300x300 square starting 50 pixels in is taken.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap may return the source itself when the crop covers the whole image, so
            // the source is recycled only when a new bitmap was made, as Picasso requires for a
            // returned bitmap that differs from its input.
            if (squaredBitmap != source) {
                source.recycle();
            }

            // The output has the square's size and the source's pixel config, and it starts
            // transparent, so only the circle drawn below is visible.
            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // CLAMP never repeats the image; the shader maps the square's pixels one to one onto
            // the canvas.
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // For the 300-pixel square, r is 150, so the circle is centred at (150, 150) and
            // touches all four edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The result holds its own pixels after drawing, so the intermediate square is freed
            // at once.
            squaredBitmap.recycle();
            return bitmap;
        }

        /**
         * Picasso adds this key to its cache key, so circular results are cached apart from plain
         * loads of the same URL; the key is constant because the transform takes no parameters.
         */
        @Override
        public String key() {
            return "circle";
        }
    }

    /**
     * Posts the picked bitmap as a form field and returns the server's body, or "exception" or
     * "unsuccessful" on failure; onPostExecute tells these apart by exact string match.
     */
    class UploadImage extends AsyncTask<String, String, String> {
        String defaultResult = "error";
        Context context;

        UploadImage(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {


            SharedPreferences pref = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 90 is ignored and the whole bitmap is written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);


            byte[] byteArray = byteArrayOutputStream.toByteArray();

            // DEFAULT Base64 adds line breaks; the query encoding below percent-encodes them with
            // the rest of the string.
            String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
            // Written on the worker thread and read in onPostExecute to update the stored photo
            // name and to invalidate the cache.
            image_name = pref.getString("u_id", "") + "_profile_teac";
            HttpURLConnection conn;
            try {

                posturl = "prisma/index.php/data/" + "upload_image_teacher";
                // The upload route goes onto the same base address the images are later loaded
                // from.
                URL url = new URL(path.url + posturl);
                conn = (HttpURLConnection) url.openConnection();

                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The form body sends the image data, its file name and the teacher id; the last
                // two are both derived from u_id.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("image", encodedImage)
                        .appendQueryParameter("image_name", pref.getString("u_id", "") + "_profile_teac")
                        .appendQueryParameter("t_id", "" + pref.getString("u_id", ""));
                // getEncodedQuery gives the percent-encoded name=value&... string without a
                // leading "?", which is written out as the POST body.
                String encodedQuery = builder.build().getEncodedQuery();
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(encodedQuery);
                writer.flush();
                writer.close();
                os.close();

                // The connection is already open after getOutputStream, so this call has no
                // further effect; the request is completed by the response read below.
                conn.connect();

            } catch (IOException ex) {
                ex.printStackTrace();
                return "exception";
            }
            try {
                // Reading the response code completes the request, and an IOException here leads
                // to "exception" too.
                int response_code = conn.getResponseCode();


                if (response_code == HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "HTTP OKKKKKKK--" + response_code);

                    InputStream input = conn.getInputStream();
                    // The body is read as ISO-8859-1 and its lines are joined with no separator,
                    // so any line breaks in the reply are lost.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, "iso-8859-1"));
                    StringBuilder result = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    input.close();


                    conn.disconnect();
                    return result.toString();

                } else {
                    Log.e(TAG, "HTTP NOT OKKKKKKK--" + response_code);
                    // Any status other than 200 becomes "unsuccessful", which onPostExecute
                    // reports as a failed upload.
                    return ("unsuccessful");
                }

            } catch (IOException e) {
                e.printStackTrace();

                return "exception";
            } finally {
                // Runs on every exit from this block, including after the disconnect on the
                // success path.
                conn.disconnect();
            }
        }

        /**
         * On success it shows the server's reply and stores the new file name as "photo"; in every
         * case it then reloads the profile picture and dismisses the dialog.
         */
        @Override
        protected void onPostExecute(String s) {

            SharedPreferences pref = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
            // Only the two failure strings count as failure; any other body, even an error message
            // from the server, is treated as success and saved.
            if (s.equals("exception") || s.equals("unsuccessful")) {
                Toast.makeText(context, "Upload failed.. Try Again..", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = pref.edit();
                // commit writes synchronously, so the getString("photo") two lines below already
                // sees the new name.
                editor.putString("photo", image_name);
                editor.commit();
            }


            // The server saves each upload under the same name, so the URL does not change;
            // invalidating it makes Picasso fetch the new file instead of its cached copy.
            Picasso.get().invalidate(path.url + "appp/uploads/images/" + image_name);
            Picasso.get().load(path.url + "appp/uploads/images/" + pref.getString("photo", "")).transform(new CircleTransform()).into(photo);

            // Unlike the background set in onCreate, this oval has only the white stroke and no
            // fill colour.
            int color = Color.parseColor("#ffffff");
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setStroke(5, color);
            photo.setBackground(gd);

            // Dismissed last, after the reload has been queued, and also on failure.
            progress.dismiss();


        }
    }

    /**
     * Sends the stored user name, password and id to the auth script and reacts to the user_auth
     * value in its JSON reply: 0 or 2 logs the user out, 1 only logs.
     */
    private class getAuth extends AsyncTask<String, String, String> {

        /**
         * A field so that both try blocks in doInBackground can use the same connection.
         */
        HttpURLConnection conn;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before the work starts; it is not shown here, and
            // onPostExecute dismisses it only if shown.
            pdLoading = new ProgressDialog(T_homeActivity.this);
            pdLoading.setMessage("\tPlease Wait..");
            pdLoading.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
                // Assigns the static fields as well, so t_id and t_pw hold the stored values from
                // this point on.
                t_id = pref.getString("u_id", null);
                t_pw = pref.getString("u_pw", null);
                String u_name = pref.getString("u_name", null);

                // Enter URL address where your php file resides
                URL url = new URL(url_get_auth);

                // Same POST setup and timeouts as the upload, aimed at the auth script.
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Build the form-encoded request body
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("u_name", u_name)
                        .appendQueryParameter("u_pw", t_pw)
                        .appendQueryParameter("u_id", t_id);
                // Encodes the three fields as a form body, for example
                // u_name=...&u_pw=...&u_id=....
                String query = builder.build().getEncodedQuery();
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                Log.e(TAG, " claaaaaaaaaassss ");
                Log.e(TAG, "url " + url);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

            } catch (IOException e1) {
                e1.printStackTrace();

                // "exception1" marks a failure while sending the request and "exception2" one
                // while reading the reply, so onPostExecute can log them apart.
                return "exception1";
            }

            try {

                // Reading the response code completes the request; the code is logged before the
                // check.
                int response_code = conn.getResponseCode();
                Log.e(TAG, "response_code: " + response_code);

                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {

                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    // Same ISO-8859-1 read as the upload, with lines joined without separators.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, "iso-8859-1"));
                    StringBuilder result = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    // Pass data to onPostExecute method
                    reader.close();
                    input.close();
                    conn.disconnect();
                    return (result.toString());

                } else {
                    Log.e(TAG, "response_code--- " + response_code);
                    // A status other than 200 becomes "unsuccessful", which onPostExecute reports
                    // as a connection error.
                    return ("unsuccessful");
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("error--", e.toString());
                return "exception2";
            } finally {
                // Disconnects on every exit from the read block, including the success path that
                // already disconnected.
                conn.disconnect();
            }


        }

        @Override
        protected void onPostExecute(String result) {

            //this method will be running on UI thread

            Log.e(TAG, "Response from url: " + result);
            // Only "unsuccessful" gets a toast; the two exception markers are only logged.
            if (result.equals("unsuccessful")) {
                Toast.makeText(getApplicationContext(), "Connection error..", Toast.LENGTH_SHORT).show();
            } else if (result.equals("exception1")) {
                Log.e(TAG, "Response from url: " + "exception1");
            } else if (result.equals("exception2")) {
                Log.e(TAG, "Response from url: " + "exception2");
            }
            try {
                // Parsing runs for every result, so a failure marker is not valid JSON and ends in
                // the JSONException branch below.
                JSONObject obj = new JSONObject(result);
                int auth = obj.getInt("user_auth");
                Log.e(TAG, "user_auth: " + auth);
                // 0 means the server ended the session: u_type is cleared, the login screen opens
                // and this activity finishes.
                if (auth == 0) {
                    Toast.makeText(getApplicationContext(), "Session Expired.. Please Re-Login..", Toast.LENGTH_LONG).show();
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefe_edit = pref.edit();
                    prefe_edit.putString("u_type", null);
                    // apply writes in the background, unlike the commit used on manual logout.
                    prefe_edit.apply();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity1.class);
                    startActivity(intent);
                    finish();
                } else if (auth == 1) {
                    Log.e("-----------------", "Successfully Authenticated..");
                } else if (auth == 2) {
                    Log.e("-----------------", "Error in Authentication");
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefe_edit = pref.edit();
                    prefe_edit.putString("u_type", null);
                    prefe_edit.apply();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity1.class);
                    startActivity(intent);
                    finish();
                    // The toast uses the application context, so it still shows after finish.
                    Toast.makeText(getApplicationContext(), "Error in Authentication..Try Again..", Toast.LENGTH_LONG).show();
                } else {
                    // Any other user_auth value is only logged, and the user stays on this screen.
                    Log.e(TAG, "Error in Authentication");
                }
            } catch (JSONException e1) {
                Log.e(TAG, "error----: " + e1.toString());

            }

            // Checked before dismissing because the dialog is only created, not shown, in
            // onPreExecute.
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }


        }

    }
}
