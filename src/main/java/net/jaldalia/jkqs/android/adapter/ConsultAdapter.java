/*
 * Shows ConsultBean topics as text cells whose background and text color follow each bean's
 * selected flag, and reports taps through ConsultItemClickListener. Selection lives in the beans,
 * so a caller changes the flags and notifies the adapter to redraw.
 */
package net.jaldalia.jkqs.android.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.jaldalia.jkqs.android.R;

import java.util.List;

import net.jaldalia.jkqs.android.bean.ConsultBean;

public class ConsultAdapter extends RecyclerView.Adapter<ConsultAdapter.ConsultViewHolder> {

    /**
     * Holds the caller's list by reference, so edits to that list appear after a notify call.
     */
    private List<ConsultBean> consults;

    private ConsultItemClickListener listener;

    public ConsultAdapter(List<ConsultBean> values) {
        consults=values;

    }

    @Override
    public void onBindViewHolder(ConsultViewHolder holder, final int position) {
        final ConsultBean consult = consults.get(position);
        holder.textView.setText(consult.getText());
        if(consult.isSelected()){
            holder.itemLayout.setBackgroundResource(R.drawable.bg_slot_free);
            holder.textView.setTextColor(Color.parseColor("#1F8765"));
        }else {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_slot_unavailable);
            holder.textView.setTextColor(Color.parseColor("#333333"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound; setItemClickListener must
                // be called before any row is tapped.
                listener.onItemClick(position);
            }
        });

    }

    @Override
    public ConsultViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        return new ConsultViewHolder(view);
    }

    public void setItemClickListener(ConsultItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        return consults == null ? 0 : consults.size();
    }

    public class ConsultViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout itemLayout;
        private TextView textView;
        private ConsultViewHolder(View view){
            super(view);
            itemLayout=view.findViewById(R.id.layout_item);
            textView=view.findViewById(R.id.text_content);
        }
    }

    public interface ConsultItemClickListener{
        void onItemClick(int position);
    }
}
