/*
 * Shows a list of selectable reasons with a checkbox each, and tapping a row's text toggles both
 * the bean's select flag and the checkbox. The last row is the free-text one: its EditText is
 * visible only while that row is selected. Text typed in any row's EditText is kept trimmed in one
 * shared field. The caller reads that field through getQitaYuanYin, together with getDatas, to
 * learn the chosen reasons.
 */
package hky.special.dermatology.hospital.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.personal.bean.InvalidReasonBean;

import java.util.List;

public class ZuofeiAdapter extends RecyclerView.Adapter<ZuofeiAdapter.ViewHolder> {
    private List<InvalidReasonBean> datas;
    private Activity activity;
    /**
     * Starts empty and keeps the last trimmed text even after the last row is unselected or its
     * field is hidden.
     */
    private String qitaYuanYin = "";

    public ZuofeiAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_zuofei, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // The checkbox tag carries this row's position so the click handler can tell whether it
        // belongs to the last row.
        viewHolder.cb.setTag(position);
        viewHolder.cb.setChecked(datas.get(position).isSelect());
        // The field's visibility is restored from the bean, because a recycled holder may carry
        // another row's state.
        viewHolder.et.setVisibility(position == (datas.size() - 1) && datas.get(position).isSelect()
                ? View.VISIBLE : View.GONE);
        viewHolder.tv.setText(datas.get(position).getContent());
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is flipped first and then the checkbox, which keeps the two in step.
                // The EditText then follows the checkbox state.
                datas.get(position).setSelect(!datas.get(position).isSelect());
                viewHolder.cb.setChecked(!viewHolder.cb.isChecked());
                if ((Integer) viewHolder.cb.getTag() == (datas.size() - 1) && viewHolder.cb.isChecked()) {
                    viewHolder.et.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.et.setVisibility(View.GONE);
                }
            }
        });
        // Each bind replaces the field's previous watcher. The watcher writes the field that
        // holds the latest trimmed text.
        if (viewHolder.et.getTag() instanceof TextWatcher) {
            viewHolder.et.removeTextChangedListener((TextWatcher) viewHolder.et.getTag());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                qitaYuanYin = s.toString().trim();
            }
        };
        viewHolder.et.addTextChangedListener(watcher);
        viewHolder.et.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Stores the list without notifying observers, so the rows change only when the caller
     * triggers a refresh.
     */
    public void setData(List<InvalidReasonBean> datas) {
        this.datas = datas;
    }

    public String getQitaYuanYin() {
        return qitaYuanYin;
    }

    public List<InvalidReasonBean> getDatas() {
        return datas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private CheckBox cb;
        private EditText et;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
            et = (EditText) itemView.findViewById(R.id.et);
        }

    }
}
