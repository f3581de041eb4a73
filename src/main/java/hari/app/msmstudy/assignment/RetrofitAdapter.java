/*
 * Shows assignments in a RecyclerView list and wires three buttons on each row: one opens the
 * answer screen for that assignment, one previews its attached file as an image or PDF chosen by
 * file extension, and one opens a dialog that posts a mark to the server. The mark flow runs
 * through shared fields. The row's click stores assign_id, mark_alert stores assign_mark from the
 * dialog, and send_mark reads both plus the user id from the logg_pref preferences, so they are
 * set in that order before the request is made.
 */
package hari.app.msmstudy.assignment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import hari.app.msmstudy.FullScreenImgActivity;
import hari.app.msmstudy.FullScreenPdfActivity;
import hari.app.msmstudy.Network.Api;
import hari.app.msmstudy.R;
import hari.app.msmstudy.phppath;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitAdapter extends RecyclerView.Adapter<RetrofitAdapter.MyViewHolder> {
    /**
     * Holds the server base address; path.url plus the route prefix forms the Retrofit base URL.
     */
    private static final phppath path = new phppath();
    private MaterialCardView categoryCardViewList;
    private ArrayList<ModelRecycler> dataModelArrayList;
    private Context mContext;
    /**
     * Shared between the add-mark click, the dialog and send_mark; each new mark request
     * overwrites them, so they describe only the latest request.
     */
    String assign_id,studentID,assign_mark;
    private LayoutInflater inflater;

    public RetrofitAdapter(Context ctx, ArrayList<ModelRecycler> dataModelArrayList){
        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
        this.mContext=ctx;
    }

    @Override
    public RetrofitAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating the layout file
        View view = inflater.inflate(R.layout.assignment_list_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RetrofitAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        try {

            // Concatenating with an empty string makes sure a CharSequence is passed to setText.
            holder.ida.setText(""+dataModelArrayList.get(position).getId());
            holder.title.setText(dataModelArrayList.get(position).getTitle());
            holder.description.setText("Description : " + dataModelArrayList.get(position).getDescription());
            holder.subject.setText(dataModelArrayList.get(position).getSubject());
            holder.due.setText("Deadline : " + dataModelArrayList.get(position).getDeadline());
            holder.file.setText(dataModelArrayList.get(position).getFile());

        }
        catch (Exception ignored){

        }
        holder.add_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, AnswerActivity_assignment.class);
                i.putExtra("assignment_id", dataModelArrayList.get(position).getId());
                Log.e("assignment_id from-->", " - " + dataModelArrayList.get(position).getId());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
                // since the adapter only holds a plain Context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });
    holder.view_file.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                String ext_string="";
                String url=dataModelArrayList.get(position).getFile();
                // The extension is everything from the last dot, compared case-sensitively. For
                // example, "notes.PDF" gives ".PDF" and opens the PDF screen, while "scan.jpeg"
                // opens the image screen. With no dot, lastIndexOf returns -1 and substring
                // throws, which the catch below turns into the "File error.." toast; a null file
                // name ends the same way.
                int lastDotIndex = url.lastIndexOf(".");
                ext_string=url.substring(lastDotIndex);
                Log.e("extension->", "->" + ext_string);
                // Only these six spellings count as images; mixed case such as ".Jpg" falls
                // through to the last branch.
                if (ext_string.equals(".jpg")||ext_string.equals(".JPG")||ext_string.equals(".jpeg")||ext_string.equals(".JPEG")||ext_string.equals(".png")||ext_string.equals(".PNG")){

                    Intent i=new Intent(mContext, FullScreenImgActivity.class);
                    i.putExtra("assignment_id",""+dataModelArrayList.get(position).getId());
                    i.putExtra("url",""+dataModelArrayList.get(position).getFile());
                    Log.e("assignment_id from-->", "" + dataModelArrayList.get(position).getId());
                    Log.e("url from-->",""+dataModelArrayList.get(position).getFile());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);

                }
                else if (ext_string.equals(".pdf")||ext_string.equals(".PDF")){
                    Intent  i=new Intent(mContext,FullScreenPdfActivity.class);
                    i.putExtra("assignment_id",""+dataModelArrayList.get(position).getId());
                    i.putExtra("url",""+dataModelArrayList.get(position).getFile());
                    Log.e("assign_id from pdf-->", "" + dataModelArrayList.get(position).getId());
                    Log.e("url from pdf-->",""+dataModelArrayList.get(position).getFile());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                }

                else {
                    Toast.makeText(mContext,"Preview not available", Toast.LENGTH_SHORT).show();

                }

            }catch (Exception e){
                Toast.makeText(mContext,"File error..", Toast.LENGTH_SHORT).show();
                Log.e("Exception->",e.toString());
            }
        }
    });
    holder.add_mark.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stores the id in a field before opening the dialog, because send_mark reads it later
            // from the dialog's button callback.
            assign_id = "" + dataModelArrayList.get(position).getId();
            Log.e("assignment_id-->", "" + dataModelArrayList.get(position).getId());

            mark_alert();
        }
    });
    }


    /**
     * Shows a dialog with a mark field. Add accepts any non-empty text, with no numeric check
     * here, stores it in assign_mark and sends it before dismissing; empty input only shows a
     * toast and keeps the dialog open. Cancel just dismisses.
     */
    public void mark_alert(){

        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.alert_assi_mark);
        dialog.setTitle("Enter Your Mark");
        final EditText et_mark = dialog.findViewById(R.id.et_mark);

        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_add_mark = dialog.findViewById(R.id.btn_add_mark);
        btn_add_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!et_mark.getText().toString().equals("")){

                    assign_mark=et_mark.getText().toString();
                    send_mark();
                    dialog.dismiss();

                }
                else {
                    Toast.makeText(mContext,"mark not valid", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the stored assignment id, the user id from logg_pref and the mark through a Retrofit
     * client built for this call with the scalars converter, so the reply is a raw String. Any
     * successful status shows "Submitted..", while other statuses and network failures both show
     * "Try Again..". The response body is not read.
     */
    private void send_mark() {

        SharedPreferences sp = mContext.getSharedPreferences("logg_pref", Context.MODE_PRIVATE);
        studentID = sp.getString("u_id", null);
        Log.e("assign_id-->", "" + assign_id.toString());
        Log.e("studentID-->", "" + studentID.toString());
        Log.e("assign_mark-->", "" + assign_mark.toString());
        Toast.makeText(mContext, "Please wait..", Toast.LENGTH_SHORT).show();
        new Retrofit.Builder()
                .baseUrl(path.url+"prisma/index.php/Data/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(Api.class)
                .send_assignment_mark(assign_id,studentID,assign_mark)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if(response.isSuccessful()) {
                            Toast.makeText(mContext, "Submitted..", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "Try Again..", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.e("t-->",""+t.toString());
                        Toast.makeText(mContext, "Try Again..", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    // this is the total number of rows of recycle view
    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets text and
     * listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView ida, title, description, subject, due, file;
        Button view_file,add_file,add_mark;


        public MyViewHolder(View itemView) {
            super(itemView);

            // initialize every view of the recycle view
            ida = itemView.findViewById(R.id.ida);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            subject = itemView.findViewById(R.id.subject);
            due = itemView.findViewById(R.id.due_date);
            file = itemView.findViewById(R.id.file);
            view_file=itemView.findViewById(R.id.view_file);
            add_file=itemView.findViewById(R.id.add_file);
            add_mark=itemView.findViewById(R.id.add_mark);

        }

    }
}
