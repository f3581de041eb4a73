/*
 * Lists the assignments for the logged-in section. onCreate reads sectionID from logg_pref, styles
 * the bars and, only when a network is active, calls fetchJSON. fetchJSON requests the section's
 * assignments and hands the raw JSON to writeRecycler, which turns it into ModelRecycler items and
 * installs a new RetrofitAdapter. A missing network, an unsuccessful reply or a null body closes
 * the activity, while a transport failure leaves it open showing no rows.
 */
package hari.app.msmstudy.assignment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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

public class S_assignmentListActivity extends AppCompatActivity {

    /**
     * Supplies the server base URL; the route prefix is appended to it when each Retrofit client
     * is built.
     */
    private static final phppath path = new phppath();
    Button report;
    FloatingActionButton fab_add;
    RelativeLayout swipeLayout;
    private RecyclerView recyclerView;
    private RetrofitAdapter retrofitAdapter;
    private ProgressBar progressBar;
    private String TAG = getClass().getSimpleName();
    String sec_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_assignment_list);
        // Must run before fetchJSON, which shows and hides progressBar.
        initProgressBar();
        recyclerView = findViewById(R.id.recycler);
        swipeLayout = findViewById(R.id.srl);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
        // Falls back to "0" when no section is stored, and that value is still sent to the server.
        sec_id = sp.getString("sectionID", "0");



        getSupportActionBar().setTitle("Assignments"); // title on the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//button back show
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme))); //background color

        // Setting the bar colors needs API 21, so older devices keep their default colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusbartheme)); //background color status and navigation bar
        }

        try {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            // isConnectedOrConnecting also counts a connection that is still being set up as
            // connected.
            boolean isConnected = netInfo != null && netInfo.isConnectedOrConnecting();

            if (!isConnected) {
                Toast.makeText(getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
                // finish ends the activity without trying the request, so nothing is shown
                // offline.
                finish();
            } else {
                // fetches json from server and put values
           fetchJSON();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // response fetch and write into recycler
    private void writeRecycler(String mResponse) {
        // Expects a JSON array of objects, each with assignmentID, title, description,
        // deadlinedate, file and subject. One missing key or a body that is not an array throws
        // JSONException, and the catch only logs, so no adapter is set and the list stays blank.
        // An empty array "[]" yields an adapter with zero rows.
        Log.e("response--->", mResponse);
        try {
            ArrayList<ModelRecycler> dataModelArrayList = new ArrayList<ModelRecycler>();
            JSONArray jsonArray = new JSONArray(mResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                ModelRecycler recyclerData = new ModelRecycler();
                JSONObject jo = jsonArray.getJSONObject(i);
                recyclerData.setId(jo.getString("assignmentID"));
                recyclerData.setTitle(jo.getString("title"));
                recyclerData.setDescription(jo.getString("description"));
                recyclerData.setDeadline(jo.getString("deadlinedate"));
                recyclerData.setFile(jo.getString("file"));
                recyclerData.setSubject(jo.getString("subject"));
                dataModelArrayList.add(recyclerData);
            }
            // A new adapter replaces any previous one each time a response is written.
            retrofitAdapter = new RetrofitAdapter(S_assignmentListActivity.this, dataModelArrayList);
            retrofitAdapter.hasStableIds();
            recyclerView.setAdapter(retrofitAdapter);
            // Lays the rows out top to bottom in a single column.
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("JSONException-->", e.toString());
        }
    }


    // fetch data from server
    private void fetchJSON() {

        // Stays visible until one of the callbacks below hides it; both the success and failure
        // paths set it back to GONE.
        progressBar.setVisibility(View.VISIBLE);
        // A Retrofit client is built for each call with the scalars converter, so the body arrives
        // as a plain String instead of parsed objects.
        new Retrofit.Builder()
                .baseUrl(path.url+"prisma/index.php/Data/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(Api.class)
                .get_assignment_by_sectionID(sec_id)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            // A successful status with a null body, like any non-success status,
                            // closes the activity after a toast.
                            if (response.body() != null) {
                                Log.e("onSuccess", response.body().toString());
                                String jsonresponse = response.body().toString();
                                writeRecycler(jsonresponse);
                            } else {
                                Toast.makeText(S_assignmentListActivity.this, "No data.. ", Toast.LENGTH_SHORT).show();
                                Log.e("onEmptyResponse", "Returned empty response");
                                finish();
                            }
                        }
                        else {
                            Toast.makeText(S_assignmentListActivity.this, "No data..", Toast.LENGTH_SHORT).show();
                            Log.e("respisSuccessful-->", "No data fetched..");
                            finish();
                        }
                        progressBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(S_assignmentListActivity.this, "No data fetched..", Toast.LENGTH_SHORT).show();
                        Log.e("onFailure--> ", t.toString());
                        // Unlike the non-success paths, a network failure keeps the activity open.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // action when click toolbar back button
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home (up) arrow behaves like the system back button.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Invokes AppCompatActivity's back handling directly; the view argument is not read.
     */
    public void handleBackButton(View view) {
        super.onBackPressed();
    }

    private void initProgressBar() {
        progressBar = findViewById(R.id.progressBar);
        // SpinKit's MultiplePulse animation replaces the default spinner, and the bar starts
        // hidden.
        Sprite multiplePulse = new MultiplePulse();
        progressBar.setIndeterminateDrawable(multiplePulse);
        progressBar.setVisibility(View.GONE);
    }

}
