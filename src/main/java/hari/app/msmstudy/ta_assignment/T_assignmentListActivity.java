/*
 * Loads the assignments of one section and shows them through RetrofitAdapter. onCreate reads the
 * section id from the starting intent and styles the action bar and system bars. It fetches only
 * when a network is connected and otherwise closes the screen. fetchJSON sends
 * get_assignment_by_sectionID and hands the raw response text to writeRecycler, which parses a
 * JSON array into ModelRecycler items and installs a fresh adapter. The progress bar is shown for
 * the request and hidden whichever way it ends.
 */
package hari.app.msmstudy.ta_assignment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.MultiplePulse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hari.app.msmstudy.Network.Api;
import hari.app.msmstudy.R;
import hari.app.msmstudy.assignment.ModelRecycler;
import hari.app.msmstudy.phppath;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class T_assignmentListActivity extends AppCompatActivity {

    /**
     * Shared source of the server root used to build the base URL.
     */
    private static final phppath path = new phppath();

    private String TAG = this.getClass().getSimpleName();

    private RecyclerView recyclerView;    private ProgressBar progressBar;
    FloatingActionButton fab_add;
    Button report;
    RelativeLayout swipeLayout;
    private RetrofitAdapter retrofitAdapter;
    /**
     * Section id from the sec_id intent extra, passed unchanged to the request; it is null if the
     * extra is absent.
     */
    String sec_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_assignment_list);

        // This must run before fetchJSON, which shows the progress bar.
        initProgressBar();
        recyclerView = findViewById(R.id.recycler);
        swipeLayout = findViewById(R.id.srl);

        sec_id = getIntent().getStringExtra("sec_id");

        getSupportActionBar().setTitle("Assignments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        // Bar colours can only be set on API 21 and above, and the flag is needed for the window
        // to draw them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
            window.setStatusBarColor(getResources().getColor(R.color.statusbartheme));
        }

        try {
            final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            // A connection still being set up counts as online; with no active network the screen
            // closes before any request is made.
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                fetchJSON();
            } else {
                Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            // Any exception in the check is only printed, and the screen stays open with an empty
            // list.
            e.printStackTrace();
        }
    }

    /**
     * Every array element must hold all six keys. A missing key, or text that is not a JSON array,
     * throws JSONException, which is logged and leaves any earlier adapter in place.
     */
    private void writeRecycler(String response) {
        Log.e("response--->", response);

        try {
            ArrayList<ModelRecycler> dataModelArrayList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                ModelRecycler dataModel = new ModelRecycler();
                JSONObject json = jsonArray.getJSONObject(i);
                // assignmentID becomes the row id, which RetrofitAdapter later parses as an int
                // for deletion.
                dataModel.setId(json.getString("assignmentID"));
                dataModel.setTitle(json.getString("title"));
                dataModel.setDescription(json.getString("description"));
                dataModel.setDeadline(json.getString("deadlinedate"));
                dataModel.setFile(json.getString("file"));
                dataModel.setSubject(json.getString("subject"));

                dataModelArrayList.add(dataModel);
            }

            // Each successful load sets a new adapter and layout manager instead of updating an
            // existing list.
            retrofitAdapter = new RetrofitAdapter(T_assignmentListActivity.this, dataModelArrayList);
            retrofitAdapter.hasStableIds();
            recyclerView.setAdapter(retrofitAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("JSONException-->", e.toString());
        }

    }

    /**
     * The call runs asynchronously, and its callbacks run on the main thread, so they can touch
     * views and finish the activity.
     */
    private void fetchJSON() {
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(path.url + "prisma/index.php/Data/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        Api service = retrofit.create(Api.class);
        // The scalars converter returns the body as an unparsed String for writeRecycler.
        Call<String> call = service.get_assignment_by_sectionID(sec_id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // A successful response with a null body counts as no data and closes the
                    // screen, as a non-2xx status does below.
                    if (response.body() != null) {
                        Log.e("onSuccess", response.body().toString());
                        String jsonresponse = response.body().toString();
                        writeRecycler(jsonresponse);
                    } else {
                        Toast.makeText(T_assignmentListActivity.this, "No data.. ", Toast.LENGTH_SHORT).show();
                        Log.e("onEmptyResponse", "Returned empty response");
                        finish();
                    }
                } else {
                    Toast.makeText(T_assignmentListActivity.this, "No data..", Toast.LENGTH_SHORT).show();
                    Log.e("respisSuccessful-->", "No data fetched..");
                    finish();
                }
                // Reached on every onResponse path, including after finish().
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(T_assignmentListActivity.this, "No data fetched..", Toast.LENGTH_SHORT).show();
                Log.e("onFailure--> ", t.toString());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Takes a View so it fits the signature of an XML onClick handler, and calls the superclass
     * back handling directly.
     */
    public void handleBackButton(View v) {
        super.onBackPressed();
    }

    private void initProgressBar() {
        progressBar = findViewById(R.id.progressBar);
        // Replaces the default spinner with a MultiplePulse animation, and the bar starts hidden.
        Sprite multiplePulse = new MultiplePulse();
        progressBar.setIndeterminateDrawable(multiplePulse);
        progressBar.setVisibility(View.GONE);
    }
}
