/*
 * Binds a list of assignment records to cards that show id, title, deadline, description, subject
 * and a preview of the attached file, and wires each card's buttons. The preview depends on the
 * file URL's extension: PDFs get a placeholder drawable, JPEG and PNG files are loaded from the
 * URL by Glide, and anything else hides the image. The card buttons open the report list or the
 * mark report screen for that assignment. A long press on delete sends a delete request through
 * Retrofit and reopens assign_home on success. The list passed in is kept by reference and read at
 * bind time and at tap time.
 */
package hari.app.msmstudy.ta_assignment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.jsibbold.zoomage.ZoomageView;
import com.zolad.zoominimageview.ZoomInImageViewAttacher;

import hari.app.msmstudy.FullScreenImgActivity;
import hari.app.msmstudy.FullScreenPdfActivity;
import hari.app.msmstudy.Network.Api;
import hari.app.msmstudy.R;
import hari.app.msmstudy.assignment.ModelRecycler;
import hari.app.msmstudy.assignmentReportMulti.AssignmentReportListActivity;
import hari.app.msmstudy.phppath;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitAdapter extends RecyclerView.Adapter<RetrofitAdapter.MyViewHolder> {

    /**
     * Shared by every instance; supplies the server root that deleteAssignment puts in front of
     * its API path.
     */
    private static final phppath path = new phppath();
    /**
     * Scratch value for onBindViewHolder only; it starts empty and is overwritten on each bind.
     */
    String FILETYPE ="";
    /**
     * The context shows toasts, starts activities and is the source of the inflater used for every
     * row.
     */
    Context mContext;private LayoutInflater inflater;
    private ArrayList<ModelRecycler> dataModelArrayList;
    /**
     * Stores the caller's list reference rather than a copy, so later reads see whatever the list
     * holds at that moment.
     */
    public RetrofitAdapter(Context ctx, ArrayList<ModelRecycler> dataModelArrayList){

        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
        mContext=ctx;
    }

    /**
     * Returns the RecyclerView default, which is RecyclerView.NO_ID unless stable ids are in use.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Every row gets the default view type 0, so the one layout inflated below serves all rows.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed so
        // the XML layout params are applied.
        View view = inflater.inflate(R.layout.t_assignmentlist_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Id, title and subject are set as given, while deadline and description get a label
        // prefix; holders are reused, so each view must be written on every bind.
        holder.id.setText(dataModelArrayList.get(position).getId());
        holder.title.setText(dataModelArrayList.get(position).getTitle());
        holder.tv_deadline.setText("Deadline : "+dataModelArrayList.get(position).getDeadline());
        holder.description.setText("Description : "+dataModelArrayList.get(position).getDescription());
        holder.subject.setText(dataModelArrayList.get(position).getSubject());

        holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Recycled holders may have been hidden for a previous non-previewable item
        holder.iv.setVisibility(View.VISIBLE);

        try {
            // Takes the text from the last dot, dot included: notes.final.PDF gives .PDF. With no
            // dot, lastIndexOf returns -1 and substring throws, as a null file does too; the catch
            // logs it and the image stays visible with no new load.
            FILETYPE = dataModelArrayList.get(position).getFile().substring(dataModelArrayList.get(position).getFile().lastIndexOf("."));
            Log.e("TAG-->", "title : "+dataModelArrayList.get(position).getTitle());
            Log.e("TAG-->", "FILETYPE : "+FILETYPE);

            // Matching is exact per spelling, so mixed-case forms such as .Pdf or .Jpg fall
            // through to the hidden branch.
            if (FILETYPE.equals(".pdf") || FILETYPE.equals(".PDF")) {

                // asBitmap loads the local placeholder resource, not the PDF itself.
                Glide.with(holder.itemView)
                        .asBitmap()
                        .load(R.drawable.pdf_place_holder)
                        .into(holder.iv);

            } else if (FILETYPE.equals(".JPEG") || FILETYPE.equals(".jpeg") || FILETYPE.equals(".JPG") ||
                    FILETYPE.equals(".jpg") || FILETYPE.equals(".PNG") || FILETYPE.equals(".png")) {

                // Glide fetches and decodes the image from the file URL asynchronously into the
                // preview.
                Glide.with(holder.itemView)
                        .load(dataModelArrayList.get(position).getFile())
                        .into(holder.iv);

            } else {
                // The next bind of this holder makes the view visible again before choosing a
                // preview.
                holder.iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("Exception--->", ""+e.toString());
        }


        // Opens the report list for this assignment, passing title and id as strings under the
        // selected-assignment keys.
        holder.mcv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mContext,AssignmentReportListActivity.class);
                i.putExtra("selectedAssignmentName",""+dataModelArrayList.get(position).getTitle());
                i.putExtra("selectedAssignment",""+dataModelArrayList.get(position).getId());
                // NEW_TASK lets the start succeed even when mContext is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });

        // A short tap only explains the gesture; deletion happens only through the long-click
        // handler below.
        holder.mcv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "Long click to delete", Toast.LENGTH_SHORT).show();
            }
        });

        holder.mcv_delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The id must be a plain decimal integer string, or parseInt throws
                // NumberFormatException. Returning false leaves the long press unconsumed.
                deleteAssignment(Integer.parseInt(dataModelArrayList.get(position).getId()));
                return false;
            }
        });

        // Sends the same extras as the edit card, but opens the mark report screen.
        holder.mcv_mark_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mContext,assign_exam_reportActivity.class);
                i.putExtra("selectedAssignmentName",""+dataModelArrayList.get(position).getTitle());
                i.putExtra("selectedAssignment",""+dataModelArrayList.get(position).getId());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });

        // The extension is recomputed from this row's URL at tap time, because FILETYPE holds
        // whichever row was bound last. Unsupported types, no extension or no file only get a toast.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Prefixing an empty string turns a null file into the text null, which has no
                // dot, so the extension is empty and the toast is shown.
                String url = "" + dataModelArrayList.get(position).getFile();
                String extension = url.lastIndexOf(".") < 0 ? "" : url.substring(url.lastIndexOf("."));
                Log.e("extension->", "->"+extension);
                if (extension.equals(".jpg") || extension.equals(".JPG") ||
                        extension.equals(".jpeg") || extension.equals(".JPEG") ||
                        extension.equals(".png") || extension.equals(".PNG")) {

                    // The image and PDF branches send the same two extras, assignment_id and url,
                    // and differ only in the target activity.
                    Intent i = new Intent(mContext, FullScreenImgActivity.class);
                    i.putExtra("assignment_id", "" + dataModelArrayList.get(position).getId());
                    i.putExtra("url", "" + dataModelArrayList.get(position).getFile());
                    Log.e("assignment_id from-->", "" + dataModelArrayList.get(position).getId());
                    Log.e("url from-->", "" + dataModelArrayList.get(position).getFile());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);

                } else if (extension.equals(".pdf") || extension.equals(".PDF")) {

                    Intent i = new Intent(mContext, FullScreenPdfActivity.class);
                    i.putExtra("assignment_id", "" + dataModelArrayList.get(position).getId());
                    i.putExtra("url", "" + dataModelArrayList.get(position).getFile());
                    Log.e("assignment_id from-->", "" + dataModelArrayList.get(position).getId());
                    Log.e("url from-->", "" + dataModelArrayList.get(position).getFile());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);

                } else {
                    Toast.makeText(mContext, "Preview not available", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, read fresh on each call.
        return dataModelArrayList.size();
    }

     /**
      * Looks up each row view once per holder, so binding does no view searching.
      */
     class MyViewHolder extends RecyclerView.ViewHolder {

        TextView id,title,description,due,subject,tv_deadline;
        ZoomageView iv;
        MaterialCardView mcv_edit, mcv_delete, mcv_mark_report;

         public MyViewHolder(View itemView) {
             super(itemView);
             id =  itemView.findViewById(R.id.id);
             title =  itemView.findViewById(R.id.tv_title);
             description =  itemView.findViewById(R.id.tv_description);
             subject =  itemView.findViewById(R.id.tv_subject);
             tv_deadline =  itemView.findViewById(R.id.tv_deadline);
             iv = itemView.findViewById(R.id.iv);
             // Attaches pinch-zoom behaviour to the preview once, when the holder is created.
             new ZoomInImageViewAttacher().attachImageView(iv);

             mcv_edit = itemView.findViewById(R.id.mcv_edit);
             mcv_delete = itemView.findViewById(R.id.mcv_delete);
             mcv_mark_report= itemView.findViewById(R.id.mcv_mark_report);

         }
     }

    /**
     * Shows a wait toast and then sends the request asynchronously; Retrofit runs the callbacks on
     * the main thread, so they can show toasts directly.
     */
    private void deleteAssignment(int assignment_id) {
        Toast.makeText(mContext, "Please wait..", Toast.LENGTH_SHORT).show();

        // A new Retrofit client is built for each delete; the scalars converter hands back the
        // response body as a raw String.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(path.url + "prisma/index.php/Data/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        Api service = retrofit.create(Api.class);
        Call<String> call = service.delete_assignment(assignment_id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 2xx response reopens assign_home; any other status code ends here with no
                // message.
                if (response.isSuccessful()) {
                    Toast.makeText(mContext, "Deleted..", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(mContext, assign_home.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion errors only ask the user to retry, and the list is left as
                // it was.
                Toast.makeText(mContext, "Try Again..", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
