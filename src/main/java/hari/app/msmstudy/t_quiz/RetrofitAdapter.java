/*
 * Feeds a RecyclerView from a list of quiz report rows. onCreateViewHolder inflates
 * quiz_report_list_item and has MyViewHolder look up its five TextViews once. onBindViewHolder
 * then copies the five strings of the row at each position into them.
 */
package hari.app.msmstudy.t_quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hari.app.msmstudy.R;

import java.util.ArrayList;

/**
 * Read-only list of id, name, correct, incorrect and attempt rows for quiz_report_list_item.
 */
public class RetrofitAdapter extends RecyclerView.Adapter<RetrofitAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy, so after changing it the caller has to notify
     * the adapter.
     */
    private ArrayList<ModelRecycler> dataModelArrayList;

    public RetrofitAdapter(Context ctx, ArrayList<ModelRecycler> dataModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.quiz_report_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.id.setText(dataModelArrayList.get(position).getId());
        holder.name.setText(dataModelArrayList.get(position).getName());
        holder.correct.setText(dataModelArrayList.get(position).getCorrect());
        holder.incorrect.setText(dataModelArrayList.get(position).getIncorrect());
        holder.attempt.setText(dataModelArrayList.get(position).getAttempt());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size at each call.
        return dataModelArrayList.size();
    }

    /**
     * Holds the view lookups, so rebinding a recycled row does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView id, name, correct, incorrect, attempt;

        public MyViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.id);
            name = itemView.findViewById(R.id.name);
            correct = itemView.findViewById(R.id.correct);
            incorrect = itemView.findViewById(R.id.incorrect);
            attempt = itemView.findViewById(R.id.attempt);
        }
    }
}
