/*
 * A plain BaseAdapter that inflates activity_hospital_list_item anew on each getView call, without
 * reusing convertView. A tap on the row is sent to startChat with that row's position. getCount
 * reports zero rows.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hky.special.dermatology.R;

public class Hospital_list_adapter extends BaseAdapter {

    Context context;

    public Hospital_list_adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_hospital_list_item, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured from the getView call that built this view.
                startChat(v,position);
            }
        });
        return view;
    }
    public void startChat(View view, int position) {
    }
}
