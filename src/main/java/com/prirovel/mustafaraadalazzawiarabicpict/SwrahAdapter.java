/*
 * Binds a list of SwrahItems to rows inflated from swrah_items, putting each item's image and
 * first two texts into the row. Taps are passed to the RecycleViewOnItemClick callback with the
 * tapped row's position.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SwrahAdapter extends RecyclerView.Adapter<SwrahAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so later changes to it show only after a notify call
     * on this adapter.
     */
    private List<SwrahItems> swrahItems;

    private final RecycleViewOnItemClick recycleViewOnItemClick;

    public SwrahAdapter(List<SwrahItems> swrahItems, RecycleViewOnItemClick recycleViewOnItemClick) {
        this.swrahItems = swrahItems;
        this.recycleViewOnItemClick = recycleViewOnItemClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.swrah_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // text1 fills indexTextView and text2 fills englishTextView; text3 is not shown.
        holder.mImageView.setImageResource(swrahItems.get(position).getmImageResource());
        holder.mTextView1.setText(swrahItems.get(position).getmText1());
        holder.mTextView2.setText(swrahItems.get(position).getmText2());
    }

    @Override
    public int getItemCount() {
        return swrahItems.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mTextView1;
        public TextView mTextView2;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.arabicImageView);
            mTextView2 = itemView.findViewById(R.id.englishTextView);
            mTextView1 = itemView.findViewById(R.id.indexTextView);
            // The tap listener is set once per holder and reads the position at tap time, so
            // recycled holders report their current row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    recycleViewOnItemClick.onItemClick(getLayoutPosition());
                }
            });
        }
    }
}
