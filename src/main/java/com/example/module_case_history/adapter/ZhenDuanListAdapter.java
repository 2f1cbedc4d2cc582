/*
 * Adds a delete icon to each row of the inherited list adapter and reports taps on it by position.
 * onBindViewHolder stores the row's position as the icon's tag. The click listener, attached once
 * per holder, reads that tag back and passes it to the OnDelListener. Because the tag is rewritten
 * on every bind, a recycled holder reports the position it was last bound to.
 */
package com.example.module_case_history.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module_case_history.R;
import com.example.module_case_history.bean.ZlMapBean;

import java.util.List;

public class ZhenDuanListAdapter extends ZhenDuanAadapter {

    public interface OnDelListener{
        void onClickDel(int pos);
    }

    private OnDelListener listener;

    public ZhenDuanListAdapter(List<ZlMapBean> data, OnDelListener listener) {
        super(data);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the inherited context field set, because this override never calls the base
        // onCreateViewHolder.
        context = parent.getContext();
        return new ListHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_in_zhenduan_list_activity_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The base binding fills the shared row views first, then the tag is refreshed for this
        // position.
        super.onBindViewHolder(holder, position);
        ((ListHolder)holder).iv_del.setTag(position);
    }

    class ListHolder extends Holder{


        public ImageView iv_del;

        public ListHolder(@NonNull View itemView) {
            super(itemView);
            iv_del = itemView.findViewById(R.id.iv_del);
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the boxed position set in onBindViewHolder, so the cast back to
                    // int matches what was stored.
                    int index = (int)v.getTag();
                    // A null listener is allowed and makes the icon do nothing.
                    if(listener != null){
                        listener.onClickDel(index);
                    }
                }
            });
        }


    }
}
