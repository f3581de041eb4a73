/*
 * Shows the marks recorded for one assignment as a scrolling list. onCreate styles the window and
 * hides the header, list and progress bar, then calls fetchJSON only if a network is active.
 * fetchJSON requests the marks using the id from the "selectedAssignment" intent extra and gets
 * the reply as raw text. writeRecycler parses that text into ModelRecycler_assign_exam items,
 * binds them through RetrofitAdapter_assign_exam and reveals the header and list. Once a request
 * is sent, a failed call, an unsuccessful status, a missing or "[]" body, or unparsable JSON each
 * show a toast and close the screen.
 */
package hari.app.msmstudy.ta_assignment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.style.MultiplePulse;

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

public class assign_exam_reportActivity extends AppCompatActivity {
    /**
     * Built fresh in writeRecycler when data arrives, and null until then.
     */
    private RetrofitAdapter_assign_exam retrofitAdapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeLayout;
    LinearLayout list_header;
    private String TAG = this.getClass().getSimpleName();


    /**
     * Shared by all instances; only its url field is read, as the start of the request address.
     */
    private static final phppath path=new phppath();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_quiz_report_list);
        // FLAG_SECURE keeps the marks out of screenshots and blanks the screen in the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getSupportActionBar().setTitle("Mark Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        // The status and navigation bar colour setters exist only from API 21, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for those colours to show.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
            window.setStatusBarColor(getResources().getColor(R.color.statusbartheme));
        }

        // Header and list stay hidden until writeRecycler parses a well-formed reply, so a failed
        // load never shows column titles over nothing.
        list_header = findViewById(R.id.list_header);
        list_header.setVisibility(View.GONE);
        // Must run before the next line, because progressBar is only assigned inside
        // initProgressBar.
        initProgressBar();
        progressBar.setVisibility(View.INVISIBLE);//progress bar initially invisible
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setVisibility(View.GONE);
        swipeLayout = findViewById(R.id.srl);
        // Pull-to-refresh starts disabled, and the fling listener below leaves it that way.
        swipeLayout.setEnabled(false);


        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


            }
        });
        // At any velocity the refresh gesture stays disabled, and returning false lets
        // RecyclerView carry out its normal fling.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (velocityX==0)
                    swipeLayout.setEnabled(false);
                else
                    swipeLayout.setEnabled(false);
                return false;
            }
        });
        // Without an active or connecting network no request is sent, so the toast shows and the
        // activity stays open with its views hidden.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                fetchJSON();
            } else {

                Toast toast = Toast.makeText(getApplicationContext(),"Please connect to Network",Toast.LENGTH_SHORT);
                toast.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }




    private void fetchJSON() {


        progressBar.setVisibility(View.VISIBLE);

        // Retrofit rejects a base URL that does not end in "/", so the trailing slash is required.
        String url=path.url+"prisma/index.php/Data/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        // The call runs asynchronously, and on Android Retrofit delivers the callbacks on the main
        // thread, where views can be touched.
        Call<String> call= api.get_assign_mark_by_assignID(getIntent().getStringExtra("selectedAssignment"));

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("quiz_reportbody-->", response.body().toString());
                        Log.e("quiz_reportrequest-->", call.request().toString());
                        // Only the exact text "[]" counts as empty. A reply such as "[ ]" goes to
                        // writeRecycler, parses to zero items, and shows the header over an empty
                        // list instead of closing.
                        if (!response.body().equals("[]")) {
                            String str = response.body().toString();
                            writeRecycler(str);
                        } else {
                            Toast.makeText(assign_exam_reportActivity.this, "No data in this assignment..", Toast.LENGTH_LONG).show();
                            finish();
                        }

                    }
                    else{
                        Toast.makeText(assign_exam_reportActivity.this, "No data in this assignment.. ", Toast.LENGTH_SHORT).show();
                        Log.e("onEmptyResponse", "Returned empty response");
                        finish();
                    }


                }
                else {

                    Toast.makeText(assign_exam_reportActivity.this, "No data fetched..", Toast.LENGTH_SHORT).show();

                    Log.e("respisSuccessful-->", "No data fetched..");
                    finish();
                }

                // finish() does not return from this method, so this line also runs on the closing
                // branches and hides the spinner.
                progressBar.setVisibility(View.GONE);


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Network errors and cancelled calls arrive here instead of onResponse, and they
                // also close the screen.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(assign_exam_reportActivity.this, "No data fetched..", Toast.LENGTH_SHORT).show();

                Log.e("onFailure--> ", t.toString());
                finish();
            }
        });





    }
 private void writeRecycler(String str) {


        // Items keep the order of the JSON array, which becomes the order of the list.
        ArrayList<ModelRecycler_assign_exam> dataModelArrayList = new ArrayList<>();
        try {

            // Throws JSONException if the text is not a JSON array, for example a JSON object or
            // an HTML error page.
            JSONArray jsonArray = new JSONArray(str);


            // Each element must be an object. For example,
            // [{"studentID":"7","name":"A","roll":"3","mark":"18"}] yields one row showing mark
            // "18".
            for (int i = 0; i < jsonArray .length(); i++) {

                ModelRecycler_assign_exam item = new ModelRecycler_assign_exam();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // getString throws if a key is absent, so one incomplete record skips the adapter
                // setup below, and the screen toasts and closes like the other outcomes without data.
                item.setId(jsonObject.getString("studentID"));
                item.setName(jsonObject.getString("name"));
                item.setRoll(jsonObject.getString("roll"));
                item.setMark(jsonObject.getString("mark"));



                dataModelArrayList.add(item);
            }

            // The adapter is built only after the whole array parses, so a partial list is never
            // displayed.
            retrofitAdapter = new RetrofitAdapter_assign_exam(assign_exam_reportActivity.this, dataModelArrayList);
            recyclerView.setAdapter(retrofitAdapter);

            list_header.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // Setting the layout manager after the adapter still works, because RecyclerView lays
            // out once both are present.
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));

        } catch (JSONException e) {
            Log.e("JSONException-->", e.toString());
            Toast.makeText(assign_exam_reportActivity.this, "No data fetched..", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case handles the up arrow enabled in onCreate, so it acts like the system back
        // key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Takes a View, so its signature fits an XML onClick handler, and it calls the superclass back
     * behaviour directly.
     */
    public void handleBackButton(View v){
        super.onBackPressed();
    }

    /**
     * A MultiplePulse drawable from the SpinKit library replaces the default indeterminate
     * animation.
     */
    private void initProgressBar() {
        progressBar = findViewById(R.id.progressBar);
        MultiplePulse multiplePulse = new MultiplePulse();

        progressBar.setIndeterminateDrawable(multiplePulse);
    }

}
