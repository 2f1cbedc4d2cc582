/*
 * Shows a three-level province, city and area picker filled from a JSON array string, and hands
 * the chosen names to a listener. setAddressJson stores the string and posts MSG_LOAD_DATA to
 * mHandler, which starts a worker thread once. That thread runs initJsonData, which parses the
 * array with Gson and fills the three parallel option lists, then posts MSG_LOAD_SUCCESS so the
 * handler sets isLoaded. setIndexStr and showPickerView read those lists, so they need the load to
 * have finished; callers can check isLoaded first. The listener gets a three-element array of
 * province, city and area names.
 */
package hky.special.dermatology.goods.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import hky.special.dermatology.goods.bean.JsonBean;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 选择城市弹窗
 */

public class SelectCityView {
    Context context;


//    省份级别集合
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * options2Items.get(p) lists the city names of province p, and options3Items.get(p).get(c)
     * lists the area names of city c in it; all three lists share the province index.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private String addressJson;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Set to true on the handler's thread once parsing has filled the option lists.
     */
    public boolean isLoaded = false;
    private boolean parseFailed;
    /**
     * Worker thread for parsing; once created it also acts as a guard, so a later setAddressJson
     * posts the message again but does not parse again.
     */
    private Thread thread;

    /**
     * Initial picker selection. Stays 0 until setIndexStr finds a match, and keeps its old value
     * when a name is not found, except that a newly matched province resets city and area to 0.
     */
    private int index1;
    private int index2;
    private int index3;

    public SelectCityView(Context context) {
        this.context = context;
    }

    private SelectCityListener selectCityListener;

    public interface SelectCityListener {
        void onSelectCity(String[] address);
    }

    public void setSelectCityListener(SelectCityListener selectCityListener) {
        this.selectCityListener = selectCityListener;
    }

    /**
     * Maps a space-separated "province city area" string to picker indices. Example: with province
     * names [A, B] and index1 at 0, the string "B x y" sets index1 to 1 and resets index2 and
     * index3 to 0, then searches B's cities for x and that city's areas for y. The string needs
     * three parts and the lists must be loaded, because strings[1], strings[2] and
     * options2Items.get(index1) are read directly.
     */
    public void setIndexStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            String[] strings = str.split(" ");
            JsonBean bean;
            for (int i = 0; i < options1Items.size(); i++) {
                bean = options1Items.get(i);
                if (TextUtils.equals(strings[0], bean.getName())) {
                    if (i != index1) {
                        index2 = 0;
                        index3 = 0;
                    }
                    index1 = i;
                    break;
                }
            }
            String cityName;
            // Cities are searched in the province just matched, or in the previously selected one
            // if the province name was not found.
            for (int i = 0; i < options2Items.get(index1).size(); i++) {
                cityName = options2Items.get(index1).get(i);
                if (TextUtils.equals(strings[1], cityName)) {
                    index2 = i;
                    break;
                }
            }
            String areaName;
            // The area search uses index2 as it stands after the city search, which may be 0 after
            // a province change when the city name matched nothing.
            for (int i = 0; i < options3Items.get(index1).get(index2).size(); i++) {
                areaName = options3Items.get(index1).get(index2).get(i);
                if (TextUtils.equals(strings[2], areaName)) {
                    index3 = i;
                    break;
                }
            }
        }
    }

    public void setAddressJson(String addressJson) {
        this.addressJson = addressJson;
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * Builds a new picker on each call and preselects index1 to index3. On confirm, it looks up
     * the three names by the returned indices in the same lists.
     */
    public void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (selectCityListener != null) {
                    selectCityListener.onSelectCity(new String[]{options1Items.get(options1).getPickerViewText(), options2Items.get(options1).get(options2), options3Items.get(options1).get(options2).get(options3)});
                }
            }
        }).setTitleText("城市选择").build();
        pvOptions.setSelectOptions(index1,index2,index3);
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. If parseData reported a failure, the lists stay as they were and
     * no success message is sent.
     */
    private void initJsonData() {//解析数据
        ArrayList<JsonBean> beans = parseData(addressJson);//用Gson 转成实体
        if (parseFailed) {
            return;
        }
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = beans;
        // For each province, builds its city list and a matching list of area lists, one per city.
        // A province with a null city list still gets empty entries, so the province index stays
        // aligned across the three lists.
        for (int i = 0; i < beans.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            if (beans.get(i).getCityList() != null) {
                for (int c = 0; c < beans.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                    String CityName = beans.get(i).getCityList().get(c).getName();
                    cityList.add(CityName);//添加城市
                    ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                    //如果无地区数据，添加空字符串，防止三个选项长度不匹配造成崩溃
                    if (beans.get(i).getCityList().get(c).getArea() == null
                            || beans.get(i).getCityList().get(c).getArea().size() == 0) {
                        city_AreaList.add("");
                    } else {

                        for (int d = 0; d < beans.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                            String AreaName = beans.get(i).getCityList().get(c).getArea().get(d);

                            city_AreaList.add(AreaName);//添加该城市所有地区数据
                        }
                    }
                    province_AreaList.add(city_AreaList);//添加该省所有地区数据
                }
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Reads the string as a JSON array and converts each element object to a JsonBean with Gson.
     * Any exception, such as a string that is not an array, sets parseFailed, posts
     * MSG_LOAD_FAILED and returns the beans read so far.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        parseFailed = false;
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            parseFailed = true;
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs this object; the worker's MSG_LOAD_SUCCESS is therefore handled on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };
}
