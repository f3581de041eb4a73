/*
 * Runs the home screen for an admin or teacher account. It builds a navigation drawer and a set of
 * cards that open other screens, shows the stored profile name, today's date and a circular
 * profile photo, and lets the user pick a new photo to upload. On creation it starts getAuth,
 * which posts the stored id, password and name to an auth endpoint; a user_auth of 0 or 2 clears
 * the stored user type and returns to the login screen. A picked image goes from onActivityResult
 * into the bitmap field, and UploadImage then posts it base64-encoded, records the new photo name
 * in the "logg_pref" preferences and reloads it through Picasso with CircleTransform. Most
 * navigation actions first check for an active network and show a toast instead of navigating when
 * there is none.
 */
package hari.app.msmstudy;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

/**
 * Implements the drawer's item listener itself, so onNavigationItemSelected handles every drawer
 * tap. The instance fields bitmap, image_name, pref, photo and progress are shared between the UI
 * callbacks and the two AsyncTask inner classes.
 */
@SuppressWarnings("ALL")
public class Admin_hom extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so these values last for the whole process and are shared by every instance. Within
     * this class only t_id and t_pw are assigned, by getAuth.doInBackground, from the stored u_id
     * and u_pw.
     */
    public static String st_name,st_roll,st_ID;
    public static String t_id,t_pw;
    /**
     * Request code passed to startActivityForResult by the photo click listener. onActivityResult
     * matches it before treating the result as a picked image.
     */
    private static final int PICK_FILE_REQUEST = 1;
    /**
     * Both timeouts are in milliseconds and are applied to each HttpURLConnection in this class.
     * That gives 10 seconds to connect and 15 seconds to wait for data.
     */
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    public static String qq,qqID;
    public static String pp;
    public static String ppID;
    public static String oo;
    public static String ooID;
    public static String strength;
    /**
     * Holds the decoded image from onActivityResult. UploadImage.doInBackground compresses it on a
     * worker thread, so it must be non-null before that task is executed.
     */
    Bitmap bitmap;
    /**
     * Reassigned by UploadImage.doInBackground to the stored u_id followed by "_profile_teac".
     * UploadImage.onPostExecute then uses it to evict Picasso's cached copy of that image.
     */
    String image_name="";
    /**
     * Request code shared by requestPermission and the re-request in the rationale dialog.
     * onRequestPermissionsResult matches it.
     */
    @SuppressLint("NewApi")
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Created in getAuth.onPreExecute and dismissed in getAuth.onPostExecute only if it is
     * showing.
     */
    private ProgressDialog pdLoading;
    ImageView photo;
    /**
     * Its url field is the server base address. Every request and image address in this class is
     * built by prefixing it.
     */
    phppath path=new phppath();
    SharedPreferences pref;
    /**
     * Relative upload path that UploadImage appends to path.url. onCreate replaces it with the
     * admin upload path when the stored u_type is exactly "Admin".
     */
    String url="prisma/index.php/data/upload_image_teacher";
    /**
     * Receives a copy of url inside UploadImage just before the request address is built.
     */
    String posturl="";
    /**
     * Shown in onActivityResult when an upload starts. UploadImage.onPostExecute dismisses it
     * whatever the upload result.
     */
    ProgressDialog progress;


    private String TAG=getClass().getSimpleName();
    /**
     * Field initializers run in textual order, and path is declared above this line, so path is
     * already assigned here. Moving this line above the path field would make path.url throw a
     * NullPointerException during construction.
     */
    String url_get_auth=path.url+"getAuth.php";

    /**
     * Wires the toolbar, drawer, profile header and cards, then starts the asynchronous auth check
     * and the storage permission request. Each card click is handled by its own listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_hom);
        // FLAG_SECURE keeps the window's contents out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Kept as a field because UploadImage.onPostExecute reads the stored photo name through it
        // after an upload.
        pref=getApplicationContext().getSharedPreferences("logg_pref",MODE_PRIVATE);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("logg_pref", MODE_PRIVATE);
        // The "" default keeps type non-null, so the equals call below cannot throw when the key
        // is absent. Logout writes null for u_type, and SharedPreferences treats putString with
        // null as removing the key, so the default also applies after logout.
        String type = prefs.getString("u_type", "");

        // Only the exact, case-sensitive value "Admin" switches to the admin upload path. Any
        // other type, including a missing one, keeps the path set at the field.
        if(type.equals("Admin"))
        {
            url="prisma/index.php/admin/upload_image";
        }



        // Only configured here. onActivityResult shows it when an upload begins. Being cancelable,
        // the user can dismiss it before the upload finishes.
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setIndeterminate(false);
        progress.setCancelable(true);


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // getSupportActionBar is non-null here because setSupportActionBar was called with the
        // toolbar above.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep their default bar colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusbartheme));
        }
        // Runs asynchronously, so onCreate carries on and the screen becomes usable while the
        // check is in flight. A failed session check later clears u_type and finishes this
        // activity from getAuth.onPostExecute.
        new getAuth().execute();

        // Asks for both storage permissions on every launch until both are granted.
        if(!checkPermission()){
            requestPermission();
        }
        TextView name = findViewById(R.id.tv_name);
        photo=findViewById(R.id.iv_pic);
        // Evicts Picasso's cached copy for the current image_name before the load below. The load
        // itself uses the photo name stored in preferences, which defaults to "" when absent.
        Picasso.get().invalidate(path.url+"appp/uploads/images/"+image_name);
        // Loads the profile picture from the server's images folder and crops it to a circle with
        // CircleTransform before placing it into photo.
        Picasso.get().load(path.url+"appp/uploads/images/"+prefs.getString("photo","")).transform(new CircleTransform()).into(photo);

        int color =Color.parseColor("#ffffff");
        int bg_Color =Color.parseColor("#ffffff");
        // A white oval with a 5-pixel white stroke is set as the image view's background. It shows
        // as a ring around the circular photo.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bg_Color);
        gd.setShape(GradientDrawable.OVAL);
        gd.setStroke(5, color);

        photo.setBackground(gd);
        // Tapping the photo opens the system image picker. The chosen image comes back to
        // onActivityResult under PICK_FILE_REQUEST.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, PICK_FILE_REQUEST);
            }
        });
        // Reads the a_name preference with a null default. TextView.setText(null) shows an empty
        // label when no name was stored.
        name.setText(getApplicationContext().getSharedPreferences("logg_pref",MODE_PRIVATE).getString("a_name",null));
        TextView date = findViewById(R.id.tv_date);
        Calendar calendar = Calendar.getInstance();
        // Pattern dd-MMM-yyyy gives a two-digit day, a short month name and a four-digit year,
        // separated by hyphens.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        String serverUpdateTime = simpleDateFormat.format(calendar.getTime());

        date.setText(serverUpdateTime);


        LinearLayout pass=findViewById(R.id.password);
        LinearLayout diary_b=findViewById(R.id.diary_b);
        LinearLayout help=findViewById(R.id.help);



        // Opens change_password with type "admin", but only when a network is active.
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getActiveNetworkInfo returns null when no network exists, so connected
                    // becomes true only for a present network that is connected or connecting. The
                    // same check guards every network-dependent action below.
                    Boolean connected = false;
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                        connected = true;
                    }

                    if (connected == false) {
                        // With no network, only this toast is shown and nothing is started.
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(Admin_hom.this, change_password.class);
                        i.putExtra("type","admin");
                        startActivity(i);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });


        // Opens WebViewActivity with no extras, only when a network is active.
        diary_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Boolean connected = false;
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                        connected = true;
                    }

                    if (connected == false) {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Admin_hom.this, WebViewActivity.class);
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Help opens without a network check.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Admin_hom.this, Help.class);
                startActivity(i);
            }
        });



        // Attendance card. It opens T_incharge with type "admin", unlike the nav_att drawer item,
        // which starts T_incharge with no extra.
        CardView iv = findViewById(R.id.take_att);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Boolean connected = false;
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                        connected = true;
                    }

                    if (connected == false) {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Admin_hom.this, T_incharge.class);
                        intent.putExtra("type","admin");
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });


        // Opens add_notice with type "add" and user "admin". The nav_notice drawer item passes
        // type only.
        CardView iv_notice = findViewById(R.id.notice);
        iv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Boolean connected = false;
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                        connected = true;
                    }

                    if (connected == false) {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Admin_hom.this, add_notice.class);
                        intent.putExtra("type","add");
                        intent.putExtra("user","admin");
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Opens group_sms with user "admin". The nav_group_sms drawer item passes no extra.
        CardView iv_grp_msg = findViewById(R.id.group_sms);
        iv_grp_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Boolean connected = false;
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                        connected = true;
                    }

                    if (connected == false) {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Admin_hom.this, group_sms.class);
                        intent.putExtra("user","admin");
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // The card with id about_us opens add_mark with type "teacher".
        CardView iv_add_mark = findViewById(R.id.about_us);
        iv_add_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Boolean connected = false;
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                        connected = true;
                    }

                    if (connected == false) {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Admin_hom.this, add_mark.class);
                        intent.putExtra("type","teacher");
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // The card with id edit_notice opens Media. The drawer item with the same id opens
        // edit_notice instead.
        CardView iv_edit_notice = findViewById(R.id.edit_notice);
        iv_edit_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Boolean connected = false;
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                        connected = true;
                    }

                    if (connected == false) {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Admin_hom.this, Media.class);
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });



        // Opens assign_home from the application context, only when a network is active.
        CardView iv_diar = findViewById(R.id.diary);
        iv_diar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Boolean connected = false;
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                        connected = true;
                    }

                    if (connected == false) {
                        Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), assign_home.class);
                        startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Acts only on a PICK_FILE_REQUEST result with RESULT_OK and non-null data. Any other result,
     * including a cancelled picker, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE_REQUEST) {

            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri selectedFile = data.getData();
                    // Asks the content resolver for the image's file path through the MediaStore
                    // DATA column.
                    String[] filePath = { MediaStore.Images.Media.DATA };
                    Cursor cursor = getContentResolver().query(selectedFile, filePath, null, null, null);
                    // Moves to the single row for the picked Uri so that getString can read its
                    // path column.
                    cursor.moveToFirst();
                    int columnindex = cursor.getColumnIndex(filePath[0]);
                    String picturepath = cursor.getString(columnindex);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_8888 decodes at four bytes per pixel. For example, a 1000x800 image
                    // takes about 3.2 MB in memory.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // decodeFile returns null when the path is null or cannot be read, which sends
                    // the code to the stream fallback below.
                    bitmap = BitmapFactory.decodeFile(picturepath, options);
                    try {
                        if (bitmap == null) {
                            // No readable file path (recent Android): read the picked image itself
                            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedFile), null, options);
                        }
                        // A null result here means neither the path nor the stream produced an
                        // image, so no upload starts.
                        if (bitmap == null) {
                            Toast.makeText(getApplicationContext(), "Image not readable..", Toast.LENGTH_SHORT).show();
                        } else {
                            // The progress dialog is shown before the task starts.
                            // UploadImage.onPostExecute dismisses it when the upload ends.
                            progress.show();
                            // The application context is passed only for the task's toasts.
                            UploadImage uploadImage = new UploadImage(getApplicationContext());
                            uploadImage.execute("");
                        }
                    }
                    catch (Exception e)
                    {

                    }
                    // Closes the cursor after both decode attempts and any upload start.
                    cursor.close();
                }
            }
        }
    }


    /**
     * Inflates the t_home menu. onOptionsItemSelected handles its t_logout item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.t_home, menu);
        return true;
    }

    /**
     * Logs out on t_logout. Every other item falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.t_logout) {
            SharedPreferences pref=getApplicationContext().getSharedPreferences("logg_pref",MODE_PRIVATE);
            SharedPreferences.Editor edt=pref.edit();
            // Writing null removes u_type. commit writes synchronously, so the change is on disk
            // before the login screen starts.
            edt.putString("u_type",null);
            edt.commit();
            Intent i=new Intent(getApplicationContext(), LoginActivity1.class);
            startActivity(i);
            Toast.makeText(getApplicationContext(),"Successfully Logged Out",Toast.LENGTH_SHORT).show();
            // finish removes this screen so that Back from the login screen does not return here.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Each drawer item starts its screen after the network check. About and logout skip the check,
     * and ids with no branch do nothing. The drawer is closed and true is returned for every id,
     * which marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Starts T_incharge with no type extra.
        if (id == R.id.nav_att) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), T_incharge.class);

                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_time_table) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), add_timetable.class);
                    i.putExtra("type","admin");
                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_notice) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), add_notice.class);
                    i.putExtra("type","add");

                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_leave_approve) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), Leave_Approval.class);

                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_group_sms) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), group_sms.class);
                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_about_us) {
            Intent i=new Intent(getApplicationContext(),About.class);
            startActivity(i);
        } else if (id == R.id.change_password) {

            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), change_password.class);
                    i.putExtra("type","admin");
                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (id == R.id.att_report) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), att_report.class);
                    i.putExtra("type","admin");
                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (id == R.id.att_report_video) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), att_report_video.class);
                    i.putExtra("type","admin");
                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (id == R.id.nav_video_viewers) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), video_viewersOneActivity.class);
                    i.putExtra("type", "teacher");
                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        else if (id == R.id.nav_assign) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), assign_home.class);
                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (id == R.id.nav_add_quiz) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), add_quizOneActivity.class);
                    i.putExtra("type","teacher");

                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        else if (id == R.id.nav_add_quiz_question) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), AddQuizQuestionOneActivity.class);
                    i.putExtra("type","teacher");

                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        else if (id == R.id.nav_quiz_report) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), quiz_reportOneActivity.class);
                    i.putExtra("type","teacher");

                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else if (id == R.id.nav_teachers) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), teacher_det.class);
                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (id == R.id.edit_notice) {
            try {
                Boolean connected = false;
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (connected == false) {
                    Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), edit_notice.class);
                    i.putExtra("type","edit");
                    i.putExtra("user","admin");
                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (id == R.id.nav_logout) {
            SharedPreferences pref=getApplicationContext().getSharedPreferences("logg_pref",MODE_PRIVATE);
            SharedPreferences.Editor edt=pref.edit();
            edt.putString("u_type",null);
            edt.commit();
            Intent i=new Intent(getApplicationContext(),LoginActivity1.class);
            startActivity(i);
            Toast.makeText(getApplicationContext(),"Successfully Logged Out",Toast.LENGTH_SHORT).show();
            finish();
        }

        // Runs after every branch, including logout, where finish has already been called.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

    /**
     * super is not called, so Back finishes this screen at once, even while the drawer is open.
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
    private void requestPermission() {
        // Both permissions are requested in one call, in the order write then read. The grant
        // results come back in that same order.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    /**
     * Checks index 0 for write and index 1 for read, following the order in requestPermission.
     * When either is denied on API 26 or later and the system still allows a rationale, a dialog
     * is shown whose OK button requests both again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writeAccepted && readAccepted) {
                        Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // shouldShowRequestPermissionRationale returns true after a previous
                            // denial that was not a permanent refusal. After a permanent refusal
                            // it returns false and nothing more is shown.
                            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }
    /**
     * OK runs the given listener. Cancel has a null listener, so it only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(Admin_hom.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Posts the stored credentials to the auth endpoint. doInBackground returns either the
     * response body or one of the sentinels "exception1", "unsuccessful" or "exception2", and
     * onPostExecute reads user_auth from that result.
     */
    private class getAuth extends AsyncTask<String, String, String>
    {
        /**
         * Shared by the two try blocks of doInBackground, so the second block can read the
         * response of the connection opened in the first.
         */
        HttpURLConnection conn;

        protected void onPreExecute()
        {
            super.onPreExecute();

            // Builds the dialog as non-cancelable. onPostExecute dismisses it only when it is
            // showing.
            pdLoading = new ProgressDialog(Admin_hom.this);
            pdLoading.setMessage("\tPlease Wait..");
            pdLoading.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Reads u_id, u_pw and u_name, and also publishes the id and password to the static
            // t_id and t_pw.
            SharedPreferences pref = getApplicationContext().getSharedPreferences("logg_pref", MODE_PRIVATE);
            t_id=pref.getString("u_id",null);
            t_pw=pref.getString("u_pw",null);
            String t_name=pref.getString("u_name",null);

            try {

                URL url = new URL(url_get_auth);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Uri.Builder percent-encodes each value. getEncodedQuery then gives a form body
                // such as u_name=...&u_pw=...&u_id=... in this parameter order.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("u_name", t_name)
                        .appendQueryParameter("u_pw", t_pw)
                        .appendQueryParameter("u_id", t_id);
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                // The body is written as UTF-8, and closing the writer and stream completes the
                // request body before the response is read.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                Log.e(TAG, " claaaaaaaaaassss ");
                Log.e(TAG, "url " + url);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

            } catch (IOException e1) {
                e1.printStackTrace();
                // Any I/O failure before a response, such as a timeout or an unreachable host,
                // returns "exception1".
                return "exception1";
            }

            try {

                // getResponseCode blocks until the server answers or the 15-second read timeout
                // expires.
                int response_code = conn.getResponseCode();
                Log.e(TAG, "response_code: " + response_code);

                if (response_code == HttpURLConnection.HTTP_OK) {

                    InputStream input = conn.getInputStream();
                    // Reads the body as ISO-8859-1, line by line. readLine drops line breaks, so a
                    // multi-line JSON reply is joined into one string.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, "iso-8859-1"));
                    StringBuilder result = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    reader.close();
                    input.close();
                    conn.disconnect();

                    // Pass data to onPostExecute method
                    return (result.toString());
                } else {
                    Log.e(TAG, "response_code--- " + response_code);
                    // Any status other than 200 returns "unsuccessful" without reading the body.
                    return "unsuccessful";
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("error--", e.toString());
                return "exception2";
            } finally {
                // Runs on every path, including the success path, which has already disconnected.
                conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result){
            //this method will be running on UI thread
            Log.e(TAG, "Response from url: " + result);
            if(result.equals("unsuccessful"))
            {
                Toast.makeText(getApplicationContext(), "Connection error..", Toast.LENGTH_SHORT).show();
            }
            else if(result.equals("exception1")){
                Log.e(TAG, "Response from url: " + "exception1");
            }  else if(result.equals("exception2")){
                Log.e(TAG, "Response from url: " + "exception2");
            }

            // The 0 initial value is only read after a successful parse. getInt throws when
            // user_auth is missing or not numeric, which goes to the catch block rather than the
            // session-expired branch.
            int auth=0;

            try {
                JSONObject json = new JSONObject(result);
                auth = json.getInt("user_auth");
                Log.e(TAG, "user_auth: " + auth);

                // 0 means the session has expired. u_type is cleared with apply, which writes in
                // the background, and the user is sent to the login screen.
                if(auth==0)
                {
                    Toast.makeText(getApplicationContext(), "Session Expired.. Please Re-Login..", Toast.LENGTH_LONG).show();
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("logg_pref", MODE_PRIVATE);
                    SharedPreferences.Editor edt = sharedPreferences.edit();
                    edt.putString("u_type", null);
                    edt.apply();

                    Intent i = new Intent(getApplicationContext(), LoginActivity1.class);
                    startActivity(i);
                    finish();

                }
                else if(auth==1)
                {
                    Log.e("-----------------", "Successfully Authenticated..");
                }
                else if(auth==2)
                {
                    Log.e("-----------------", "Error in Authentication");
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("logg_pref", MODE_PRIVATE);
                    SharedPreferences.Editor edt = sharedPreferences.edit();
                    edt.putString("u_type", null);
                    edt.apply();
                    Intent i = new Intent(getApplicationContext(), LoginActivity1.class);
                    startActivity(i);
                    finish();
                    Toast.makeText(getApplicationContext(), "Error in Authentication..Try Again..", Toast.LENGTH_LONG).show();
                }
                else
                {
                    Log.e(TAG, "Error in Authentication");
                }



            } catch (JSONException e) {
                Log.e(TAG,"error----: "+e.toString());
            }
            // Dismisses the dialog only when it is showing.
            if (pdLoading.isShowing())
            {
                pdLoading.dismiss();
            }
        }
    }


    /**
     * Picasso transformation that crops the center square of the image and draws it as a filled
     * circle. Example: a 400x300 source gives size 300, x 50 and y 0, a 300x300 square, and a
     * circle of radius 150 centered at 150,150.
     */
    public class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());

            // Offsets center the square. Integer division drops an odd leftover pixel, so for a
            // width of 301 and a size of 300, x is 0.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers the whole image. The
            // source is recycled only when a new bitmap was made, because Picasso expects a
            // transformation to recycle its input whenever it returns a different bitmap.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // The shader fills the circle with the square's pixels. CLAMP matters only beyond the
            // square's edges, which the circle never reaches, and the area outside the circle
            // stays blank.
            BitmapShader shader = new BitmapShader(squaredBitmap,
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The intermediate square is recycled because only the circle bitmap is returned.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so circle-cropped results are cached
            // separately from the plain image.
            return "circle";
        }
    }

    /**
     * Uploads the picked bitmap on a worker thread, then on the UI thread records the new photo
     * name and reloads the header image. It must only run after bitmap is set.
     */
    class UploadImage extends AsyncTask<String, String, String> {
        String defaultResult = "error";
        /**
         * Used only for the result toasts in onPostExecute.
         */
        Context context;
        UploadImage(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... strings) {
            SharedPreferences pref=getApplicationContext().getSharedPreferences("logg_pref",MODE_PRIVATE);

            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
            byte[] imageByteArray = byteArrayOutputStream.toByteArray();

            // Base64.DEFAULT inserts a line break every 76 output characters. appendQueryParameter
            // percent-encodes those breaks along with +, / and =.
            final String base = android.util.Base64.encodeToString(imageByteArray, android.util.Base64.DEFAULT);
            // Assigned on the worker thread and read in onPostExecute on the UI thread. The name
            // repeats for the same user, so each new upload uses the previous photo's name.
            image_name=pref.getString("u_id","") +"_profile_teac";
            HttpURLConnection conn;
            try {

                // Must stay before the local URL declaration on the next line. After that
                // declaration, url names the local URL instead of the endpoint field.
                posturl = url;
                URL url = new URL(path.url+posturl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Sends the encoded image, the image name and the user id as t_id. The last two
                // are both built from the stored u_id.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("image", base)
                        .appendQueryParameter("image_name", pref.getString("u_id","") +"_profile_teac")
                        .appendQueryParameter("t_id",""+pref.getString("u_id",""));

                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                Log.e(TAG, "++++++++++++++++++ ");
                Log.e(TAG, "url " + url);
                Log.e(TAG, "paraa " + query);
                Log.e(TAG, "++++++++++++++++++ ");
                writer.flush();
                writer.close();
                os.close();
                // Any I/O failure while sending returns "exception", the same sentinel as a
                // failure while reading.
                conn.connect();

            } catch (IOException e1) {
                e1.printStackTrace();
                return "exception";
            }

            try {

                int response_code = conn.getResponseCode();

                // On a 200 status the whole body is returned, and onPostExecute shows it to the
                // user as a toast.
                if (response_code == HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "HTTP OKKKKKKK--" + response_code);

                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, "iso-8859-1"));
                    StringBuilder result = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    reader.close();
                    input.close();
                    conn.disconnect();

                    // Pass data to onPostExecute method
                    return (result.toString());

                } else {
                    Log.e(TAG, "HTTP NOT OKKKKKKK--" + response_code);
                    // Any non-200 status returns "unsuccessful" without reading the body.
                    return ("unsuccessful");
                }

            } catch (IOException e) {
                e.printStackTrace();
                return "exception";

            } finally {
                // Runs on every path, including after the success path has already disconnected.
                conn.disconnect();
            }
        }


        /**
         * Only the two sentinels count as failure, so any other text, including an empty body, is
         * treated as success and saves image_name as the photo preference. The cache is then
         * evicted and the image reloaded in every case. After a failure, the stored photo name is
         * unchanged and the old picture loads again.
         */
        protected void onPostExecute(String result) {

            if (result.equals("exception") || result.equals("unsuccessful")) {
                Toast.makeText(context, "Upload failed.. Try Again..", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                SharedPreferences.Editor edt=getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE).edit();
                edt.putString("photo",image_name);
                // commit writes synchronously, so the read of photo on the next lines already sees
                // the new name.
                edt.commit();
            }
            // The uploaded file reuses the same name for each user. Without this eviction, Picasso
            // would keep showing the cached old picture.
            Picasso.get().invalidate(path.url+"appp/uploads/images/" + image_name);
            Picasso.get().load(path.url+"appp/uploads/images/"+pref.getString("photo","")).transform(new CircleTransform()).into(photo);


            // Rebuilds the ring with the same 5-pixel white stroke as in onCreate, but without the
            // white fill color.
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setStroke(5, Color.parseColor("#ffffff"));
            photo.setBackground(gd);

            // Dismisses the progress dialog shown in onActivityResult, after both success and
            // failure.
            progress.dismiss();

        }
    }

}
