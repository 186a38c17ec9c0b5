/*
 * Feeds a list view from three parallel string arrays, one row per position showing an index, an
 * English text and an Arabic text. getView inflates the row layout only when no recycled view is
 * given and caches its three text views in a ViewHolder stored as the view's tag, so reused rows
 * skip the lookups.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CarsAdapter extends BaseAdapter {
    private final String[] indexText;
    private final String[] englishText;
    private final String[] arabicText;
    private final LayoutInflater myInflater;

    CarsAdapter(Context c, String[] index, String[] engText, String[] arabText) {
        indexText = index;
        englishText = engText;
        arabicText = arabText;
        myInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The row count comes from the English array alone, so the index and Arabic arrays must be at
     * least as long or getView throws for the extra positions.
     */
    public int getCount() {

        return englishText.length;
    }

    public Object getItem(int position) {

        return indexText[position]+" "+englishText[position]+"   "+arabicText[position];

    }

    public long getItemId(int position) {

        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView==null){
            convertView = myInflater.inflate(R.layout.cars_detail_layout, null);
            holder = new ViewHolder();
            holder.indexText=convertView.findViewById(R.id.IndexTextView);
            holder.englishText=convertView.findViewById(R.id.englishTextView);
            holder.arabicText=convertView.findViewById(R.id.arabicTextView);
            convertView.setTag(holder);
        }else{
            // A recycled view already carries the holder set as its tag when it was first
            // inflated.
            holder = (ViewHolder)convertView.getTag();
        }

        holder.indexText.setText(indexText[position]);
        holder.englishText.setText(englishText[position]);
        holder.arabicText.setText(arabicText[position]);

        return convertView;
    }



    static class ViewHolder {
        public TextView indexText;
        public TextView englishText;
        public TextView arabicText;
    }


}
