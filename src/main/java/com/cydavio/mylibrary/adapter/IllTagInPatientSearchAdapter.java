/*
 * Shows a list of tag strings in a RecyclerView, one TextView per tag, and colours each occurrence
 * of the search text inside a tag. The list and search text come from the constructor or setData,
 * and onBindViewHolder builds the highlighted text from them at bind time.
 */
package com.cydavio.mylibrary.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.R;

import java.util.List;

/**
 * 患者搜索结果里的标签（分组/病症），标签中与搜索词相同的部分高亮
 */
public class IllTagInPatientSearchAdapter extends RecyclerView.Adapter<IllTagInPatientSearchAdapter.TagHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<String> list;
    private String searchText;

    public IllTagInPatientSearchAdapter(List<String> list, String searchText) {
        this.list = list;
        this.searchText = searchText;
    }

    /**
     * Replaces both the list and the search text, then redraws every row, because a new search
     * term can change the highlighting even in rows whose tag is unchanged.
     */
    public void setData(List<String> list, String searchText) {
        this.list = list;
        this.searchText = searchText;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of ui_item_ill_tag must be a TextView itself, or this cast throws
        // ClassCastException.
        return new TagHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_ill_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        String tag = list.get(position);
        SpannableString text = new SpannableString(tag);
        // The empty check also prevents an endless loop: indexOf("") returns the same position
        // each time, so start would never advance.
        if (!TextUtils.isEmpty(searchText)) {
            // Matching is case-sensitive and finds only non-overlapping occurrences, since each
            // search restarts after the previous match. For tag "湿疹湿疹" and search "湿疹", spans
            // cover 0–2 and 2–4, and the next search from 4 returns -1. For "aaa" and "aa", only
            // 0–2 is coloured.
            int start = tag.indexOf(searchText);
            while (start >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#F88537")), start, start + searchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = tag.indexOf(searchText, start + searchText.length());
            }
        }
        holder.tvTag.setText(text);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView tvTag;

        TagHolder(TextView itemView) {
            super(itemView);
            tvTag = itemView;
        }
    }
}
