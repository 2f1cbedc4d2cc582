/*
 * Lets the user pick a hospital from a paged server search, ordered by distance from the device's
 * last saved position. initView binds the views and sets the title from the "type" extra. It then
 * starts the location client, or asks the user to enable GPS, and wires pull-to-refresh and
 * load-more. initData runs the first search. Each non-empty page gets per-item distances computed
 * against coordinates the location listener saved in shared preferences, is appended to mData,
 * sorted, and shown through the adapter. Tapping a row saves the hospital's name and id to
 * preferences, may extend a search history, and finishes.
 */
package hky.special.dermatology.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_Search_Bean;
import hky.special.dermatology.personal.adapter.SelectHospitalAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHospitalActivityForSb extends BaseActivity {

    private NormalTitleBar mTitleBar;
    private RelativeLayout llContent;
    private RelativeLayout rl_nothing;
    private ListView lvSelectHospital;
    private TextView lvHospitalTv;
    private SmartRefreshLayout refreshLayout;
    private Gson gson;
    private GsonBuilder builder;

    /**
     * Set to true once any page with results arrives. The item click then indexes into mData
     * instead of list.
     */
    private boolean isSearch;
    private List<Hospital_ZuoZhen_Search_Bean> list;
    private SelectHospitalAdapter adapter;
    /**
     * Fixed query text sent as "name" on every request; nothing in this class changes it.
     */
    private String searchInfo = "医院";
    /**
     * All results loaded so far across pages, re-sorted after each page. The adapter shows this
     * list and item positions index into it. A refresh clears it.
     */
    private List<Hospital_ZuoZhen_Search_Bean> mData = new ArrayList<>();
    /**
     * Last fix from the listener. Distances are computed from the copies saved in preferences, not
     * from these fields.
     */
    private double latitude;
    private double longitude;
    /**
     * Registered once when the client is created and unregistered in onDestroy.
     */
    private BDLocationListener myListener = new MyLocationListener();
    private LocationClient mLocationClient = null;
    /**
     * 1-based number of the next page to request. It advances only after a non-empty page and is
     * reset to 1 on refresh.
     */
    private int page = 1;
    private TextView tv_sb_zym;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK finishes this screen too, whatever the requestCode. The only request
        // started here is 38438 from tv_sb_zym.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_hospital_for_sb;
    }

    @Override
    public void initView() {
        // initId must run first, because the later steps use mTitleBar and refreshLayout.
        initId();
        getBundleAndInitTitle();
        startLocation();
        initRefresh();
    }

    @Override
    public void initData() {
        builder = new GsonBuilder();
        gson = builder.create();
        initItemListener();
        searchHospital();
    }

    /**
     * Set by startLocation and on every onResume; it decides whether the location client is
     * started.
     */
    boolean gpsEnabled;

    private void initId() {
        tv_sb_zym = findViewById(R.id.tv_sb_zym);
        tv_sb_zym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectHospitalActivityForSb.this, SelectHospitalActivity.class);
                // Opens the other picker with type "1"; its result is handled in onActivityResult.
                intent.putExtra("type","1");
                startActivityForResult(intent,38438);
            }
        });
        mTitleBar = findViewById(R.id.certification_bar);
        llContent = findViewById(R.id.ll_content);
        rl_nothing = findViewById(R.id.rl_nothing);
        refreshLayout = findViewById(R.id.refreshLayout);
        lvSelectHospital = findViewById(R.id.lv_select_hospital);
        lvHospitalTv = findViewById(R.id.lv_hospital_tv);
    }

    private void initSaveData() {

    }

    private void getBundleAndInitTitle() {
        // Extras must be present, since getString is called on the bundle directly. An empty or
        // unknown type leaves the layout's own title.
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("type");
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    mTitleBar.setTitleText("选择医院");
                    break;
                case "2":
                    mTitleBar.setTitleText("添加坐诊地点");
                    break;
                case "3":
                    mTitleBar.setTitleText("添加坐诊地点");
                    break;
            }
        }
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startLocation() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. Opening settings from the dialog starts nothing here;
        // onResume checks again when the user comes back.
        gpsEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            // Started on a worker thread. startLocationClient is synchronized, so this thread and
            // the one from onResume cannot both create a client.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startLocationClient();
                }
            }).start();
        } else {
            final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "定位没有开启，是否开启定位");
            dialog.btnText("取消", "打开").setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    Intent intents = new Intent();
                    intents.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                    startActivity(intents);

                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Creates and configures the client once, configuring it before the listener is registered. It
     * then starts the client unless it is already running.
     */
    private synchronized void startLocationClient() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
            initLocation();
            mLocationClient.registerLocationListener(myListener);    //注册监听函数
        }
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    /**
     * 定位相关
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        // Repeated fixes every 6000 ms are requested, but the listener stops the client after the
        // first non-null fix.
        option.setScanSpan(6000);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(false);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即设置为false
        option.setOpenGps(true);  //可选，默认false,设置是否使用gps
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }


    private void initItemListener() {
        lvSelectHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mData in its current sorted order, which is the order the
                // adapter was given.
                if (isSearch) {
                    SPUtils.setSharedStringData(mContext, "cerinfirmary", mData.get(position).getInfirmaryName());
                    SPUtils.setSharedStringData(mContext, "cerinfirmaryid", mData.get(position).getInfirmaryId());
                /*
                * 如果搜过
                * */
                    Hospital_ZuoZhen_Search_Bean mhospital_zuoZhen_search_bean = mData.get(position);
                    String mhospitalData = gson.toJson(mhospital_zuoZhen_search_bean, Hospital_ZuoZhen_Search_Bean.class);
                    String hospitalSearchList = SPUtils.getSharedStringData(mContext, "hospitalSearch");
                    if (TextUtils.isEmpty(hospitalSearchList)) {
                        SPUtils.setSharedStringData(mContext, "hospitalSearch", mhospitalData);
                    } else {
                        // The new entry goes first, e.g. existing "B" plus new "A" gives "A&&&B".
                        // Nothing removes duplicates, so picking the same hospital twice stores it
                        // twice.
                        String all = mhospitalData + "&&&" + hospitalSearchList;
                        SPUtils.setSharedStringData(mContext, "hospitalSearch", all);
                    }
                    finish();
                } else {
                    SPUtils.setSharedStringData(mContext, "cerinfirmary", list.get(position).getInfirmaryName());
                    SPUtils.setSharedStringData(mContext, "cerinfirmaryid", list.get(position).getInfirmaryId());
                    finish();
                }


            }
        });
    }


    private void initRefresh() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1 second before reloading. finishRefresh is called right after the request
                // is sent, not when its response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and resetting page to 1 makes the reload start at the first
                        // page and replace the list rather than append to it.
                        mData.clear();
                        if (adapter != null) adapter.setData(mData);
                        page = 1;
                        searchHospital();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the current page, which already moved forward after the last
                        // non-empty response. An empty response leaves page unchanged, so the next
                        // load-more asks for the same page again.
                        searchHospital();
                        refreshlayout.finishLoadmore();

                    }
                }, 1000);
            }
        });
    }


    private void searchHospital() {

        Map<String, String> hashMap = new HashMap<>();
        // Asks for 10 rows per page. The map is signed before posting.
        hashMap.put("name",searchInfo);
        hashMap.put("page",String.valueOf(page));
        hashMap.put("row","10");
        Map stringObjectMap = ParamsSignUtils.getParamsSign(hashMap);

        OkGo.<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>post("https://sp.clinic-service.example/dermatologyInterface/appDoctor/queryInfirmaryList.action")
                .params(stringObjectMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>(this) {


                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                        int mCode = response.body().respCode;
                        // Only respCode 1001 is handled; any other code leaves the list and views
                        // as they were.
                        if (mCode == 1001) {
                            // This local list shadows the field. getDistances appends its items to
                            // the field.
                            List<Hospital_ZuoZhen_Search_Bean> mData = response.body().data;
                            if (mData!=null && mData.size() > 0) {
                                rl_nothing.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                isSearch = true;
                                page++;
                                lvSelectHospital.setVisibility(View.VISIBLE);
                                lvHospitalTv.setVisibility(View.GONE);
                                getDistances(mData);
                            } else {
                                // An empty first page shows the empty state. An empty later page
                                // changes nothing, so the loaded items stay visible.
                                if (page == 1){
                                    rl_nothing.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                    lvSelectHospital.setVisibility(View.GONE);
                                    lvHospitalTv.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });

    }

    private void getDistances(List<Hospital_ZuoZhen_Search_Bean> mData) {
        for (int i = 0; i < mData.size(); i++) {
            // Items without coordinates get 1000000 as their distance, the same value getResult
            // returns when no position is saved.
            if (mData.get(i).getLatitude() != null && mData.get(i).getLongitude() != null) {
                double distance = getResult(mData.get(i).getLatitude(), mData.get(i).getLongitude());
                mData.get(i).setDistance(distance);
            } else {
                mData.get(i).setDistance(1000000);
            }
            this.mData.add(mData.get(i));
        }

        // Sorts the whole accumulated list with the bean's own ordering, so items from a new page
        // can move in among earlier ones.
        Collections.sort(this.mData);

        // The first page creates the adapter over this.mData. Later pages hand the same list back
        // through setData.
        if (adapter == null) {
            adapter = new SelectHospitalAdapter(mContext, this.mData);
            lvSelectHospital.setAdapter(adapter);
        } else {
            adapter.setData(this.mData);
        }
    }

    /**
     * Returns the distance in kilometres rounded to two decimals. For example, 12345.6 m becomes
     * int 12345, then 1234.5, which rounds to 1235, giving 12.35. Returns 1000000 when no position
     * has been saved yet.
     */
    private double getResult(String latitude, String longitude) {
        String mLatitude = SPUtils.getSharedStringData(mContext, "Latitude");
        String mLongitude = SPUtils.getSharedStringData(mContext, "Longitude");
        if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)) {
            return 1000000;
        }
        // A coordinate that is not numeric, whether saved or from the server, makes parseDouble
        // throw NumberFormatException.
        LatLng mlatLng = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
        LatLng toLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        double num = getDistance(mlatLng, toLatLng);
        int mNum = (int) num;
        long mResult = Math.round(mNum / 10.0);
        return mResult / 100.0;
    }


    /**
     * Great-circle distance in metres by the spherical law of cosines, using a 6371 km Earth
     * radius. For example, two equator points 1° apart give acos(cos 0.017453) = 0.017453 rad,
     * times 6371000, which is about 111195 m.
     */
    public double getDistance(LatLng from, LatLng to) {
        double radLat1 = from.latitude * (Math.PI / 180.0);
        double radLat2 = to.latitude * (Math.PI / 180.0);
        double radLng1 = from.longitude * (Math.PI / 180.0);
        double radLng2 = to.longitude * (Math.PI / 180.0);
        double result = Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1);
        result = Math.acos(result);
        result = result * 6371 * 1000;
        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checks GPS again on each resume, e.g. after the user returns from location settings. The
        // client is started on a background thread only if GPS is enabled.
        gpsEnabled = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (gpsEnabled) {
                    startLocationClient();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if a start ran. The listener is unregistered before the service
        // is stopped.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);//注销掉监听
            mLocationClient.stop(); //停止定位服务
        }
    }

    /**
     * Saves each fix to the fields and to preferences, where getResult reads it. It then stops the
     * client, so the 6000 ms scanning does not go on.
     */
    public class MyLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (null != bdLocation) {
                latitude = bdLocation.getLatitude();
                SPUtils.setSharedStringData(mContext, "Latitude", String.valueOf(latitude));
                longitude = bdLocation.getLongitude();
                SPUtils.setSharedStringData(mContext, "Longitude", String.valueOf(longitude));
                Log.d("aaaa", "经度" + latitude + "纬度" + longitude);
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
            // A null location leaves every stored value untouched.
            if (null == bdLocation) {
                return;
            }
            // Province, city and district fall back to fixed defaults when the fix lacks them, so
            // the preference keys are set on every non-null fix.
            if (bdLocation.getProvince() != null) {
                SPUtils.setSharedStringData(mContext, "userPrivince", bdLocation.getProvince());
            } else {
                SPUtils.setSharedStringData(mContext, "userPrivince", "北京市");
            }
            if (bdLocation.getCity() != null) {
                SPUtils.setSharedStringData(mContext, "userCity", bdLocation.getCity());
            } else {
                SPUtils.setSharedStringData(mContext, "userCity", "北京市");
            }
            if (bdLocation.getDistrict() != null) {
                SPUtils.setSharedStringData(mContext, "userDistrict", bdLocation.getDistrict());

            } else {
                SPUtils.setSharedStringData(mContext, "userDistrict", "朝阳区");
            }
            LogUtils.d("aaaa", bdLocation.getProvince() + "1" + bdLocation.getCity() + "2" + bdLocation.getDistrict());


        }


        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

}
