/*
 * Lists questionnaire templates in a plain ListView, showing each template's name. A tap on a row
 * is reported to a registered listener together with that row's template bean.
 */
package hky.special.dermatology.im.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_List_Bean;

import java.util.ArrayList;
import java.util.List;

public class IM_WenZhenDan_Adapter extends BaseAdapter {
    String patientId;
    String doctorId;
    /**
     * The constructor replaces this default list with the caller's list, so the caller must not
     * pass null.
     */
    List<MuBan_List_Bean.InterrogationBean > bean = new ArrayList<>();
    View view;
    private Context mContext;
    protected LayoutInflater inflater;
    public IM_WenZhenDan_Adapter(Context context, List<MuBan_List_Bean.InterrogationBean> bean){
        this.bean = bean;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean. Callers get the bean through the click
        // listener instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call without using convertView, and the last row built
        // is also kept in the view field.
        view = LayoutInflater.from(mContext).inflate(R.layout.template_muban_item,null);
        TextView mubanName = view.findViewById(R.id.muban_name);

        RelativeLayout relativeLayout = view.findViewById(R.id.wenzhenfang);
        mubanName.setText(bean.get(position).getTestName());
        // The final position captured here picks which bean is handed to the listener.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set through setOnClickItemListener before any
                // row is tapped.
                listener.onItemClicks(v, bean.get(position));
            }
        });
        return view;
    }

    public void setOnClickItemListener(IM_WenZhenDan_OnClickItemListener listener) {
        this.listener = listener;
    }
    public IM_WenZhenDan_OnClickItemListener listener;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public interface IM_WenZhenDan_OnClickItemListener{
       void onItemClicks(View v, MuBan_List_Bean.InterrogationBean interrogationBean);
    }
}
