/*
 * Shows a read-only list of exam report rows, each with the id, name, roll and mark of a
 * ModelRecycler_assign_exam entry, with no click handling.
 */
package hari.app.msmstudy.ta_assignment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hari.app.msmstudy.R;

import java.util.ArrayList;

public class RetrofitAdapter_assign_exam extends RecyclerView.Adapter<RetrofitAdapter_assign_exam.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<ModelRecycler_assign_exam> dataModelArrayList;
    private Context mContext;

    /**
     * Keeps the caller's list reference, and builds the inflater from the given context.
     */
    public RetrofitAdapter_assign_exam(Context ctx, ArrayList<ModelRecycler_assign_exam> dataModelArrayList){
        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
        this.mContext = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the assign_exam_report_list_item layout; attachToRoot is false so
        // RecyclerView can add the view itself.
        View view = inflater.inflate(R.layout.assign_exam_report_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // All four fields are written on every bind, so a reused holder never shows an earlier
        // row's text.
        holder.id.setText(dataModelArrayList.get(position).getId());
        holder.name.setText(dataModelArrayList.get(position).getName());
        holder.roll.setText(dataModelArrayList.get(position).getRoll());
        holder.mark.setText(dataModelArrayList.get(position).getMark());

    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView id,name,roll,mark;

        /**
         * The four TextViews are found once here, by id within the row view.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            id =  itemView.findViewById(R.id.id);
            name =  itemView.findViewById(R.id.name);
            roll =  itemView.findViewById(R.id.roll);
            mark =  itemView.findViewById(R.id.mark);
        }
    }

}
