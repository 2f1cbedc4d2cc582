/*
 * Lists follow-up template entries (VisitBean), showing each entry's test name beside a button
 * that hands that entry to the registered OnClickItemListener.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class IM_FuZhenDan_Adapter extends BaseAdapter {
    /**
     * Replaced by the list given to the constructor; getCount reads that list's size, so it must
     * not be null.
     */
    List<MuBan_List_Bean.VisitBean> bean = new ArrayList<>();
    private Context mContext;
    public  String patientId;
    public OnClickItemListener listener;
    String doctorId;
    /**
     * Receives the tapped button together with the entry shown in that row.
     */
    public  interface OnClickItemListener {
        void onFuZhenClick(View view,MuBan_List_Bean.VisitBean bean);
    }
    public void setOnClickItemListener(OnClickItemListener listener){
        this.listener = listener;
    }
    public IM_FuZhenDan_Adapter(Context mContext, List<MuBan_List_Bean.VisitBean> bean) {
        this.bean = bean;
        this.mContext = mContext;
    }
    public void setPatientId(String patientId){
        this.patientId = patientId;
    }
    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields the position as an Integer, not the VisitBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item, null);
        TextView muban_name = (TextView) inflate.findViewById(R.id.muban_name);
        ImageButton kaifangmuban = (ImageButton) inflate.findViewById(R.id.kaifangmuban);
        muban_name.setText(bean.get(position).getTestName());
        kaifangmuban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnClickItemListener must run
                // before any click; the captured final position picks this row's entry.
                listener.onFuZhenClick(v,bean.get(position));
            }
        });
        return inflate;
    }
}
