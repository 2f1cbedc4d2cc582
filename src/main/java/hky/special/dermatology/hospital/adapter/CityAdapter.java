/*
 * Fills RecyclerView rows from a list of patient beans using the hospital_patient_item1 layout. A
 * ViewHolder caches the row's views once per inflation. onBindViewHolder writes the patient's
 * name, service name, sex/age/remarks line, last time and avatar for the row's position. Tapping a
 * row only shows a toast with that position. The list is read on every bind and on every count, so
 * changes the caller makes to it appear after the adapter is notified.
 */
package hky.special.dermatology.hospital.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavio.mylibrary.basebean.Hospital_Patient_List12_Bean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    /**
     * The caller's list is held by reference and may be null, in which case the count is zero.
     */
    private List<Hospital_Patient_List12_Bean.PatientsBean> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;


    public CityAdapter(Context context, List<Hospital_Patient_List12_Bean.PatientsBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.hospital_patient_item1, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        TextView hospital_patient_time;
        TextView hospital_patient_leixing;
        TextView hospital_patient_shuxing;
        ImageView hospital_patient_touxiang;

        public ViewHolder(View itemView) {
            super(itemView);
            hospital_patient_touxiang = (ImageView) itemView.findViewById(R.id.hospital_patient_touxiang);
            hospital_patient_time = (TextView) itemView.findViewById(R.id.hospital_patient_time);
            hospital_patient_leixing = (TextView) itemView.findViewById(R.id.hospital_patient_leixing);
            hospital_patient_shuxing = (TextView) itemView.findViewById(R.id.hospital_patient_shuxing);
            tvCity = (TextView) itemView.findViewById(R.id.tvCity);

        }
    }

    @Override
    public void onBindViewHolder(final CityAdapter.ViewHolder viewHolder, final int i) {
        // i and this bean are captured as final, so the click listener below reports the position
        // the row had when it was bound.
        final Hospital_Patient_List12_Bean.PatientsBean city = mDatas.get(i);

        viewHolder.tvCity.setText(city.getPatientName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "pos:" + i, Toast.LENGTH_SHORT).show();
            }
        });

        // Concatenating with "" turns a null value into the text "null" instead of throwing.
        viewHolder.hospital_patient_leixing.setText("" + mDatas.get(i).getServerName());
        // The fields are joined with five spaces and a middle dot. For example, sex "男", age 30
        // and remarks "x" give "男     30·x".
        viewHolder.hospital_patient_shuxing.setText(mDatas.get(i).getPatientSex() + "     " + mDatas.get(i).getAge() + "·" + mDatas.get(i).getRemarks());
        viewHolder.hospital_patient_time.setText("" + mDatas.get(i).getLastTime());
        // The two listed values load an avatar, and both use the same placeholder. Any other
        // value, including a missing one, loads the avatar the same way.
        switch (String.valueOf(mDatas.get(i).getPatientSex())) {
            case "男":
                ImageLoaderUtils.display(mContext, viewHolder.hospital_patient_touxiang, mDatas.get(i).getImgUrl(), R.drawable.default_head_image);
                break;
            case "女":
                ImageLoaderUtils.display(mContext, viewHolder.hospital_patient_touxiang, mDatas.get(i).getImgUrl(), R.drawable.default_head_image);
                break;
            default:
                ImageLoaderUtils.display(mContext, viewHolder.hospital_patient_touxiang, mDatas.get(i).getImgUrl(), R.drawable.default_head_image);
                break;
        }


    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding is never attempted on it.
        return mDatas != null ? mDatas.size() : 0;
    }


}
