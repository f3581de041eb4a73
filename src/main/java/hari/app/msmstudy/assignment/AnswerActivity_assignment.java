/*
 * Lets the student pick images through a content chooser, keeps their Uris in mArrayUri and shows
 * them in a grid. Submit then decodes each image, re-encodes it as PNG in Base64 and enqueues one
 * upload per image. The callbacks count successful replies in uploaded and close the screen when
 * the count matches the number of picked images.
 */
package hari.app.msmstudy.assignment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import hari.app.msmstudy.Network.ListPicker;
import hari.app.msmstudy.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's answer to the assignment in the "assignment_id" extra: picks one or more images,
 * shows them in a grid and uploads each one.
 */
public class AnswerActivity_assignment extends AppCompatActivity {

    /**
     * The request code that onActivityResult matches.
     */
    private static final int PICK_IMAGE_MULTIPLE = 1;
    /**
     * Replaced on each pick and read by both the grid and the upload loop.
     */
    ArrayList<Uri> mArrayUri = new ArrayList<>();
    GridView gv;
    /**
     * Counts the successful uploads of the current submit; reset at the start of upload.
     */
    int uploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_assignment);
        gv = findViewById(R.id.gv);

        Button btn_pick = findViewById(R.id.btn_pick);
        btn_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Lets the chooser return several images, which are then delivered as clip data.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, PICK_IMAGE_MULTIPLE);
            }
        });

        Button btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArrayUri.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please pick images..", Toast.LENGTH_SHORT).show();
                } else {
                    upload();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == RESULT_OK && data != null) {
            // A new pick replaces the earlier set rather than adding to it.
            mArrayUri.clear();
            // Several images arrive as clip data; a single one may arrive only through getData.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    mArrayUri.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                mArrayUri.add(data.getData());
            }
            gv.setAdapter(new GalleryAdapter(this, mArrayUri));
        }
    }

    private void upload() {
        String assignment_id = getIntent().getStringExtra("assignment_id");
        String studentID = getSharedPreferences("logg_pref", Context.MODE_PRIVATE).getString("u_id", null);
        Toast.makeText(getApplicationContext(), "Please wait..", Toast.LENGTH_SHORT).show();
        uploaded = 0;
        for (int i = 0; i < mArrayUri.size(); i++) {
            String image;
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mArrayUri.get(i)));
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
                // DEFAULT wraps the Base64 text into lines.
                image = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {
                Log.e("answer-->", e.toString());
                Toast.makeText(getApplicationContext(), "File error..", Toast.LENGTH_SHORT).show();
                // Images enqueued before the failing one still upload, but the count can no longer
                // reach the list size, so the screen stays open.
                return;
            }
            // Images are numbered from 1: assignment 7, student 42 and the third image give
            // 7_42_3.png.
            String image_name = assignment_id + "_" + studentID + "_" + (i + 1) + ".png";
            ListPicker.api().upload_assignment_answer(assignment_id, studentID, image, image_name).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // uploaded grows only on a successful reply. With three images, the screen
                    // closes on the third success; an unsuccessful reply leaves the count short
                    // and shows nothing.
                    if (response.isSuccessful() && ++uploaded == mArrayUri.size()) {
                        Toast.makeText(getApplicationContext(), "Uploaded..", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A failed call does not count, so the screen stays open for another submit.
                    Toast.makeText(getApplicationContext(), "Try Again..", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
