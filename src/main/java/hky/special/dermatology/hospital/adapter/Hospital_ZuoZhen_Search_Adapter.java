/*
 * Binds hospital search results. Each row shows the name, a circular image with a default
 * placeholder, and the distance from the location saved in shared preferences under Latitude and
 * Longitude. Every bind posts a sticky UserEvent carrying the row's name and id. A row tap is
 * forwarded to the listener set through onclick when the context is an Activity. getDistance
 * supplies the distance in metres.
 */
package hky.special.dermatology.hospital.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_Search_Bean;
import hky.special.dermatology.hospital.bean.UserEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Hospital_ZuoZhen_Search_Adapter extends BaseQuickAdapter<Hospital_ZuoZhen_Search_Bean> {

    /**
     * These are refreshed from shared preferences on every bind and then read back in the distance
     * check below.
     */
    String Latitude;
    String Longitude;
    public Hospital_ZuoZhen_Search_Adapter(int layoutResId, List<Hospital_ZuoZhen_Search_Bean> datas) {
        super(layoutResId, datas);
    }

    public interface onclick {
        void OnItemClick(View view, Hospital_ZuoZhen_Search_Bean bean);
    }
    onclick listener;
    public void  onclick(onclick listener) {
        this.listener = listener;
    }
    @Override
    protected void convert(BaseViewHolder holder, final Hospital_ZuoZhen_Search_Bean bean) {
        holder.setText(R.id.zuozhen_search_name, bean.getInfirmaryName());

        TextView search_juli = holder.getView(R.id.zuozhen_search_juli);
        ImageView imgurl = holder.getView(R.id.zuozhen_yiyuanimg);

        ImageLoaderUtils.displayCircle(mContext,imgurl,bean.getImageUrl(),R.drawable.ic_hospital_head);

        String infirmaryName = bean.getInfirmaryName().toString();
        String infirmaryId= bean.getInfirmaryId().toString();

        Latitude = SPUtils.getSharedStringData(mContext, "Latitude");
        Longitude = SPUtils.getSharedStringData(mContext, "Longitude");
        // EventBus keeps only the latest sticky event per type, so subscribers see the name and id
        // of the row bound last.
        EventBus.getDefault().postSticky(new UserEvent(infirmaryName,infirmaryId));
        if (Latitude != null && Longitude != null){
            if (bean.getLatitude() != null && bean.getLongitude() != null){
                search_juli.setVisibility(View.VISIBLE);
                // The distance in metres is truncated to an int and then shown in kilometres to
                // one decimal. For example, 2345 m becomes round(23.45) = 23, which shows as
                // 2.3/km.
                double distance = (int) getDistance(new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude)), new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude())));
                search_juli.setText(Math.round(distance/100)/10.0+"/km");
            }else {
                search_juli.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Activity.class.isInstance(mContext)) {
                    listener.OnItemClick(view,bean);
                }
            }
        });
    }

    /**
     * Takes both points in degrees, converts them to radians, and returns the distance in metres
     * using a 6371 km Earth radius.
     */
    public double getDistance(LatLng s, LatLng e) {
        double EARTH_RADIUS = 6371;
        double lat1 = (Math.PI / 180) * s.latitude;
        double lat2 = (Math.PI / 180) * e.latitude;
        double lon1 = (Math.PI / 180) * s.longitude;
        double lon2 = (Math.PI / 180) * e.longitude;

        //用球面余弦定理计算球面两点间的距离（米）。
        return Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon1 - lon2)) * EARTH_RADIUS * 1000;
    }


}
