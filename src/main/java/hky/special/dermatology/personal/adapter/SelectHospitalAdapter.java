/*
 * Feeds a ListView of hospitals from a list of Hospital_ZuoZhen_Search_Bean, showing each
 * hospital's name and, when possible, a distance in km. getView reuses row views through a
 * ViewHolder stored as the view tag. The distance text comes first from the bean's own distance
 * value and is then replaced by a great-circle distance, computed with getDistance, whenever the
 * user's coordinates and the hospital's coordinates are both present. setData swaps the list and
 * triggers a redraw.
 */
package hky.special.dermatology.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_Search_Bean;

import java.util.List;

public class SelectHospitalAdapter extends BaseAdapter {
    private Context mContext;
    private List<Hospital_ZuoZhen_Search_Bean> mList;

    public SelectHospitalAdapter(Context context, List<Hospital_ZuoZhen_Search_Bean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * Replaces the list reference, without copying it, and redraws. mList must never be null,
     * because getCount calls size() on it.
     */
    public void setData(List<Hospital_ZuoZhen_Search_Bean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position as an Integer rather than the bean, so callers must index
        // mList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A null parent is passed to inflate, so the row is created without taking layout
            // parameters from the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_select_hospital, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvHospitalName.setText(mList.get(position).getInfirmaryName());
        // A stored distance equal to 1000000 hides the distance view; any other value is shown as
        // that number followed by "km".
        if (mList.get(position).getDistance() != 1000000) {
            viewHolder.zuozhenSearchJuli.setVisibility(View.VISIBLE);
            viewHolder.zuozhenSearchJuli.setText(mList.get(position).getDistance() + "km");
        } else {
            viewHolder.zuozhenSearchJuli.setVisibility(View.GONE);
        }
        // The user's coordinates are read from shared preferences on every getView call and kept
        // in fields. When both are non-null, the branch below overrides the visibility and text
        // chosen above.
        Latitude=SPUtils.getSharedStringData(mContext,"Latitude");
        Longitude=SPUtils.getSharedStringData(mContext,"Longitude");
        if (Latitude != null && Longitude != null) {
            if (mList.get(position).getLatitude() != null && mList.get(position).getLongitude() != null) {
                viewHolder.zuozhenSearchJuli.setVisibility(View.VISIBLE);
                // getDistance gives meters; the int cast, division by 10.0, rounding and division
                // by 100.00 turn this into km with two decimals. For example, 12345.6 m becomes
                // 12345, then 1234.5, then 1235, then 12.35 km. Double.parseDouble throws if any
                // of the four coordinate strings is not numeric.
                viewHolder.zuozhenSearchJuli.setText((Math.round((int) getDistance(new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude)), new LatLng(Double.parseDouble(mList.get(position).getLatitude()),
                        Double.parseDouble(mList.get(position).getLongitude()))) / 10.0)) / 100.00 + "km");
            } else {
                viewHolder.zuozhenSearchJuli.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the two text views of one row; ButterKnife.bind fills the annotated fields when the
     * holder is created for a newly inflated view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_hospital_name)
        TextView tvHospitalName;
        @BindView(R.id.zuozhen_search_juli)
        TextView zuozhenSearchJuli;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * These fields are overwritten on every getView call, so they only carry values from one call
     * to the next line, not across rows.
     */
    private String Latitude;
    private String Longitude;

    /**
     * 计算两点之间的距离
     * @param point1
     * @param point2
     * @return
     */
    public double getDistance(LatLng point1, LatLng point2) {
        // Converts both points to radians, then applies the spherical law of cosines with an Earth
        // radius of 6371 km. Multiplying by 1000.0 makes the result meters, which getView then
        // scales to km.
        double Lat1 = point1.latitude * (Math.PI / 180.0);
        double Lat2 = point2.latitude * (Math.PI / 180.0);
        double Lng1 = point1.longitude * (Math.PI / 180.0);
        double Lng2 = point2.longitude * (Math.PI / 180.0);
        return Math.acos(Math.sin(Lat1) * Math.sin(Lat2)
                + Math.cos(Lat1) * Math.cos(Lat2)
                * Math.cos(Lng2 - Lng1))
                * 6371.0 * 1000.0;
    }

}
