/*
 * Shows per-student results of one quiz, fetched from the server for the quiz and section ids in
 * the launching Intent. onCreate hides the list and its header, checks for an active network, and
 * only then calls fetchJSON. fetchJSON sends the request through Retrofit and hands a non-empty
 * body to writeRecycler. writeRecycler parses the body as a JSON array into ModelRecycler rows and
 * only then makes the header and the RecyclerView visible. Empty or unsuccessful replies leave the
 * screen blank with a toast, and a network failure closes the activity.
 */
package hari.app.msmstudy.t_quiz;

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

public class quiz_reportTwoActivity extends AppCompatActivity {

    LinearLayout list_header;
    private static final phppath path = new phppath();


    private String TAG = getClass().getSimpleName();
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Stays null until writeRecycler succeeds, which assigns a new adapter each time it runs.
     */
    private RetrofitAdapter retrofitAdapter;
    SwipeRefreshLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_report_list);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getSupportActionBar().setTitle("Quiz Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_theme)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.statusbartheme));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.statusbartheme));
            }
        }


        // Header and list stay hidden until writeRecycler has parsed rows, so an empty report
        // shows neither.
        list_header = findViewById(R.id.list_header);
        list_header.setVisibility(View.GONE);

        initProgressBar();
        progressBar.setVisibility(View.INVISIBLE);


        recyclerView = findViewById(R.id.recycler);
        recyclerView.setVisibility(View.GONE);
        // Pull-to-refresh is switched off and its listener does nothing, so the layout serves only
        // as a container.
        swipeLayout = findViewById(R.id.srl);
        swipeLayout.setEnabled(false);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });

        // Both branches keep the refresh layout disabled; returning false leaves the fling to
        // RecyclerView's normal scrolling.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {

                if (velocityX==0) {
                    swipeLayout.setEnabled(false);
                } else {
                    swipeLayout.setEnabled(false);
                }

                return false;
            }
        });






        // getActiveNetworkInfo returns null when there is no network, and then only a toast is
        // shown and nothing is fetched. Any exception thrown by the check is printed and likewise
        // skips the fetch.
        try {
            ConnectivityManager check = (ConnectivityManager) this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = check.getActiveNetworkInfo();

            if (info == null || !info.isConnectedOrConnecting()) {
                Toast.makeText(this.getApplicationContext(), "Please connect to Network", Toast.LENGTH_SHORT).show();
            } else {
                fetchJSON();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void fetchJSON() {

        progressBar.setVisibility(View.VISIBLE);


        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(path.url + "prisma/index.php/Data/")
                .addConverterFactory(ScalarsConverterFactory.create());
        Retrofit retrofit = builder.build();
        Api api = retrofit.create(Api.class);

        // Sends the quiz_id and sec_id Intent extras by position; either one is null if the caller
        // did not supply it.
        final Call<String> call = api.quiz_report(
                getIntent().getStringExtra("quiz_id"),
                getIntent().getStringExtra("sec_id")
        );
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {



                if (response.isSuccessful()) {

                    if (response.body() != null) {


                        Log.e("quiz_reportbody-->", response.body().toString());
                        Log.e("quiz_reportrequest-->", call.request().toString());
                        // An empty result is detected by comparing the body text exactly with
                        // "[]"; a body such as "[ ]" goes on to writeRecycler, which then builds
                        // an empty list and shows the header.
                        if (!response.body().equals("[]")){


                            String dataInString = response.body().toString();

                            writeRecycler(dataInString);

                        } else {
                            Toast.makeText(quiz_reportTwoActivity.this,"No data in this quiz..", Toast.LENGTH_LONG).show();
                        }




                    } else {

                        // A 2xx reply with a null body gets the same message as an empty array.
                        Toast.makeText(quiz_reportTwoActivity.this,"No data in this quiz.. ", Toast.LENGTH_SHORT).show();
                        Log.e("onEmptyResponse", "Returned empty response");
                    }

                } else {

                    // Non-2xx status: the toast is shown, the progress bar is hidden below and the
                    // screen stays open.
                    Toast.makeText(quiz_reportTwoActivity.this,"No data fetched..", Toast.LENGTH_SHORT).show();

                    Log.e("respisSuccessful-->", "No data fetched..");

                }

                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {


                // Unlike an empty or non-2xx reply, a failed call closes the screen after the
                // toast.
                progressBar.setVisibility(View.GONE);

                Toast.makeText(quiz_reportTwoActivity.this,"No data fetched..", Toast.LENGTH_SHORT).show();
                Log.e("onFailure--> ", t.toString());

                finish();

            }
        });
    }

    /**
     * Each array element must be an object with id, name, correct, incorrect and attempt keys.
     * getString throws JSONException when a key is missing, and then no row is shown at all, only
     * a toast with the exception text. For
     * [{"id":"1","name":"A","correct":"3","incorrect":"2","attempt":"5"}] one row is built.
     */
    private void writeRecycler(String response) {

        ArrayList<ModelRecycler> dataModelArrayList = new ArrayList<>();


        try {
            //Getting the array from the response String
            JSONArray array = new JSONArray(response);

            //looping through the array elements
            for (int i = 0; i < array.length(); i++) {
                //Getting each  object
                ModelRecycler modelRecycler = new ModelRecycler();
                JSONObject object = array.getJSONObject(i);



                    modelRecycler.setId(object.getString("id"));
                    modelRecycler.setName(object.getString("name"));
                    modelRecycler.setCorrect(object.getString("correct"));
                    modelRecycler.setIncorrect(object.getString("incorrect"));
                    modelRecycler.setAttempt(object.getString("attempt"));


                dataModelArrayList.add(modelRecycler);
            }

            // Reached only when every element parsed without error; only then do the header and
            // the list become visible.
            retrofitAdapter = new RetrofitAdapter(quiz_reportTwoActivity.this, dataModelArrayList);

            recyclerView.setAdapter(retrofitAdapter);
            list_header.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));



        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();

        }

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

    /**
     * Takes a View so it can serve as a click handler, and calls the superclass back handling
     * directly.
     */
    public void handleBackButton(View view) {
        super.onBackPressed();
    }

    /**
     * Installs the MultiplePulse spinner; onCreate hides it right after this, and fetchJSON shows
     * it while the request runs.
     */
    private void initProgressBar() {

        progressBar = findViewById(R.id.progressBar);
        MultiplePulse multiplePulse = new MultiplePulse();
        progressBar.setIndeterminateDrawable(multiplePulse);

    }
}
