/*
 * Builds the Retrofit client on the phppath address and runs a shared list screen. show replaces
 * the activity's content with a ListView and enqueues the call. It turns the JSON array reply into
 * one text row per object and, on a tap, passes the matching object to the caller's OnPick.
 * sections is show preset for the signed-in user's sections, with u_id read from logg_pref.
 */
package hari.app.msmstudy.Network;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import hari.app.msmstudy.phppath;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The pickers' plain list: asks the server for a JSON array, shows a row per object (the values of
 * the given keys) and hands the tapped object on.
 */
public class ListPicker {

    /**
     * Static and read on every api() call, so changing its url redirects the next requests.
     */
    private static final phppath path = new phppath();

    public interface OnPick {
        /**
         * May throw when a key is missing; show turns that into a No data toast.
         */
        void onPick(JSONObject row) throws JSONException;
    }

    /**
     * Builds a new client on each call; the scalars converter hands the body over as a plain
     * String.
     */
    public static Api api() {
        return new Retrofit.Builder()
                .baseUrl(path.url + "prisma/index.php/Data/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(Api.class);
    }

    /** The sections the signed-in user teaches (every section for an admin). */
    public static void sections(Activity activity, OnPick onPick) {
        // Null when nobody is signed in; the call is still made.
        String u_id = activity.getSharedPreferences("logg_pref", Context.MODE_PRIVATE).getString("u_id", null);
        show(activity, api().get_sections(u_id), new String[]{"class", "section", "subject"}, onPick);
    }

    public static void show(final Activity activity, Call<String> call, final String[] keys, final OnPick onPick) {
        final ListView lv = new ListView(activity);
        // Set before the call so the screen is not blank while waiting; the rows arrive later on
        // the main thread.
        activity.setContentView(lv);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    final JSONArray array = new JSONArray(response.body());
                    String[] rows = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        StringBuilder row = new StringBuilder();
                        for (String key : keys) {
                            // Values are joined by two spaces, so class 10, section A and subject
                            // Math give "10  A  Math". A missing key throws, and the whole list
                            // fails with No data fetched.
                            row.append(row.length() == 0 ? "" : "  ").append(array.getJSONObject(i).getString(key));
                        }
                        rows[i] = row.toString();
                    }
                    // An empty array still gets an adapter, so the list is set but shows nothing.
                    if (rows.length == 0) {
                        Toast.makeText(activity, "No data..", Toast.LENGTH_SHORT).show();
                    }
                    lv.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                // The rows were built in array order, so the position indexes the
                                // same object.
                                onPick.onPick(array.getJSONObject(position));
                            } catch (JSONException e) {
                                Toast.makeText(activity, "No data..", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(activity, "No data fetched..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(activity, "No data fetched..", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
