/*
 * Fills RecyclerView rows from the item_city layout with patient beans: name, time, a
 * sex/age/remarks line, service name and a round avatar. Each text treats both null and the
 * literal string "null" as missing and shows blank spaces instead. Row taps are not handled here.
 * They are forwarded to the OnClickItemListener given through setOnClickItemListener, with the
 * view, position and bean. The list is held by reference, and a null list gives zero rows.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavio.mylibrary.basebean.Hospital_Patient_List12_Bean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    private List<Hospital_Patient_List12_Bean.PatientsBean> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * There is no null check at click time, so a listener must be set before any row is tapped.
     */
    OnClickItemListener listener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public ContactAdapter(Context context, List<Hospital_Patient_List12_Bean.PatientsBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ContactAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_city, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvServer;
        ImageView touxiang;
        TextView hospital_patient_shuxing;
        public ViewHolder(View itemView) {
            super(itemView);
            hospital_patient_shuxing = (TextView) itemView.findViewById(R.id.hospital_patient_shuxing);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvServer = (TextView) itemView.findViewById(R.id.tv_server);
            touxiang = (ImageView) itemView.findViewById(R.id.touxiang);

        }
    }

    @Override
    public void onBindViewHolder(final ContactAdapter.ViewHolder viewHolder, final int i) {
        final Hospital_Patient_List12_Bean.PatientsBean patient = mDatas.get(i);
        // A name that is null or equals "null" becomes two spaces, so the view never shows the
        // word null.
        if (patient.getPatientName()!=null&&!patient.getPatientName().equals("null")) {
            viewHolder.tvName.setText("" + patient.getPatientName());
        }else {
            viewHolder.tvName.setText("  ");
        }

        if (patient.getTime()!=null&&!patient.getTime().equals("null")) {
            viewHolder.tvTime.setText("" + patient.getTime());
        }else {
            viewHolder.tvTime.setText(" ");
        }
        // Sex and age must both be present, while remarks are optional. For example, "女", "25" and
        // "x" give "女  25  岁·x", and without remarks the result is "女  25  岁 ". If sex or age is
        // missing, a single space is shown.
        if (patient.getPatientSex()!=null&&!patient.getPatientSex().equals("null")&&patient.getAge()!=null&&!patient.getAge().equals("null")) {
            if (patient.getRemarks()!=null&&!patient.getRemarks().equals("null")) {
                viewHolder.hospital_patient_shuxing.setText(patient.getPatientSex() + "  " + patient.getAge() + "  岁·" + patient.getRemarks());
            }else {
                viewHolder.hospital_patient_shuxing.setText(patient.getPatientSex() + "  " + patient.getAge() + "  岁 ");
            }
        }else {
            viewHolder.hospital_patient_shuxing.setText(" ");
        }

        // Without a server name the view is set to a blank.
        if (patient.getServerName()!=null&&!patient.getServerName().equals("null")) {
            viewHolder.tvServer.setText("" + patient.getServerName());
        }else {
            viewHolder.tvServer.setText(" ");
        }

        // Only these two values load an avatar, each with its own placeholder. For any other
        // value, or null, the image view is not touched and keeps whatever it showed when the row
        // was last bound.
        if (patient.getPatientSex() != null) {
            switch (patient.getPatientSex()) {
                case "男":
                    ImageLoaderUtils.displayCircle(mContext, viewHolder.touxiang, patient.getImgUrl(), R.drawable.head_male_default);
                    break;
                case "女":
                    ImageLoaderUtils.displayCircle(mContext, viewHolder.touxiang, patient.getImgUrl(), R.drawable.head_female_default);
                    break;
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // i is the position captured at bind time, passed with the bean it was bound to.
                listener.onShareClick(v,i,patient);
            }
        });


    }


    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Receives a row tap with the tapped view, its bind-time position and that row's patient bean.
     */
    public interface OnClickItemListener {
        void onShareClick(View view, int position, Hospital_Patient_List12_Bean.PatientsBean bean);
    }
}
