/*
 * Lets the user search hospitals by name, page through the results sorted with distances from
 * their last known position, and pick one. initView wires the views, sets the title from the
 * "type" extra, starts the location client only when GPS is on (otherwise it offers the location
 * settings), and hooks up search and refresh. initData then runs the first search. Each
 * searchHospital call posts the keyword and page, appends the rows to mData through getDistances,
 * and advances page. MyLocationListener stores coordinates and region in SharedPreferences, which
 * getResult reads back. A tap stores the chosen name and id in preferences and finishes with
 * RESULT_OK.
 */
package hky.special.dermatology.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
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
import com.cydavio.mylibrary.view.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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

public class SelectHospitalActivity extends BaseActivity {
    private SelectHospitalAdapter adapter;
    private NormalTitleBar mTitleBar;

    /**
     * Default keyword, so the first search from initData lists hospitals before the user types
     * anything.
     */
    private String searchInfo = "医院";
    private static final String SEARCHHOSPITAL = "https://api.example/dermatologyInterface/appDoctor/queryInfirmaryList.action";
    private List<Hospital_ZuoZhen_Search_Bean> list;
    private GsonBuilder builder;
    private Gson gson;
    /**
     * Rows from all loaded pages, shared with the adapter. It is cleared only on a new search or a
     * pull-to-refresh.
     */
    private List<Hospital_ZuoZhen_Search_Bean> mData = new ArrayList<Hospital_ZuoZhen_Search_Bean>();
    /**
     * （搜索的数据  为true）
     */
    private boolean isSearch;
    private RelativeLayout llContent;
    private TextView lvHospitalTv;
    private SearchInputView siv_search;
    private RelativeLayout rl_nothing;
    private SmartRefreshLayout refreshLayout;
    private ListView lvSelectHospital;
    /**
     * The last fix from MyLocationListener. Distances use the copy saved in SharedPreferences, not
     * this field.
     */
    private double latitude;
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Created lazily by startLocationClient. It stays null if GPS was never on while this screen
     * was shown.
     */
    private LocationClient mLocationClient = null;
    private double longitude;

    @Override
    public void initView() {
        // Must run first, because every later step uses the view fields it fills.
        initId();
        getBundleAndInitTitle();
        startLocation();
        initEditTextSearch();
        initRefresh();
    }


    private void initId() {
        siv_search = (SearchInputView) findViewById(R.id.siv_search);
        mTitleBar = (NormalTitleBar) findViewById(R.id.certification_bar);
        llContent = (RelativeLayout) findViewById(R.id.ll_content);
        rl_nothing = (RelativeLayout) findViewById(R.id.rl_nothing);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        lvSelectHospital = (ListView) findViewById(R.id.lv_select_hospital);
        lvHospitalTv = (TextView) findViewById(R.id.lv_hospital_tv);
    }

    /**
     * 获取bundle 和初始化 title
     */
    private void getBundleAndInitTitle() {
        // Type "1" gives the search title, and "2" and "3" give the same add-site title. Any other
        // or empty value keeps the layout's own title.
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("type");
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    mTitleBar.setTitleText("搜索医院");
                    break;
                case "2":
                    mTitleBar.setTitleText("添加坐诊地点");
                    break;
                case "3":
                    mTitleBar.setTitleText("添加坐诊地点");
                    break;
            }
        }
        // A click anywhere on the title bar closes the screen without setting a result.
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    boolean gpsEnabled;

    private void startLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // gpsEnabled is kept so that onResume can decide whether to set up the location client
        // again.
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // The client is set up on a background thread, so creating and starting it does not block
        // initView.
        if (gpsEnabled) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    startLocationClient();

                }
            }).start();
        } else {
            // "Cancel" only dismisses the dialog. "Open" sends the user to the system location
            // settings. On return, onResume checks GPS again and starts the client if it is now
            // on.
            final NormalDialog dialog = DialogUtils.showDialog(mContext, "提示", "定位没有开启，是否开启定位");
            dialog.btnText("取消", "打开");
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Synchronized because startLocation and onResume each start a thread that calls this. Without
     * the lock, both could see a null client and create two. The isStarted check makes a second
     * call harmless.
     */
    private synchronized void startLocationClient() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext());
            initLocation();
            mLocationClient.registerLocationListener(myListener);
        }
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        );
        //可选，默认gcj02，设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        // A 6000 ms request interval. MyLocationListener stops the client after the first fix, so
        // in practice one fix arrives per start.
        option.setScanSpan(6000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);
        option.setOpenGps(true); //可选，默认false,设置是否使用gps
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }


    /**
     * 搜索控件的监听
     */
    private void initEditTextSearch() {
        // Both search callbacks do the same reset: new keyword, list shown, paging re-enabled,
        // rows cleared, page back to 1, then a fresh request.
        siv_search.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String searchContent) {
                searchInfo = searchContent;
                lvHospitalTv.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadmore(true);
                mData.clear();
                // The adapter is given the emptied list at once, so old results do not stay
                // visible while the request is pending.
                if (adapter != null) adapter.setData(mData);
                page = 1;
                searchHospital();
            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });
        // The second entry point into a search. It repeats the same reset so either callback
        // starts from page 1.
        siv_search.setCallBackSearchContent(new SearchInputView.CallBackSearchContent() {
            @Override
            public void onSearch(String msg) {
                searchInfo = msg;
                lvHospitalTv.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadmore(true);
                mData.clear();
                if (adapter != null) adapter.setData(mData);
                page = 1;
                searchHospital();
            }
        });
    }

    @Override
    public void initData() {
        // gson is only used to turn the chosen hospital into JSON for the search history.
        builder = new GsonBuilder();
        gson = builder.create();

        initItemListener();
        // The first request runs with page 1 and the default keyword.
        searchHospital();
    }

    /**
     * 为listve 条状Item 注册时间
     */
    private void initItemListener() {
        lvSelectHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isSearch becomes true once a non-empty page has loaded. Positions then index
                // mData, the same list the adapter shows.
                if (isSearch) {
                    SPUtils.setSharedStringData(mContext, "cerinfirmary", mData.get(position).getInfirmaryName());
                    SPUtils.setSharedStringData(mContext, "cerinfirmaryid", mData.get(position).getInfirmaryId());
                    Hospital_ZuoZhen_Search_Bean hospital_zuoZhen_search_bean = mData.get(position);
                    String s = gson.toJson(hospital_zuoZhen_search_bean, Hospital_ZuoZhen_Search_Bean.class);
                    // History is a single string with the newest JSON first and entries joined by
                    // "&&&". For example, an existing "B" plus a new pick "A" becomes "A&&&B".
                    // Picking the same hospital twice stores it twice.
                    String hospitalSearch = SPUtils.getSharedStringData(mContext, "hospitalSearch");
                    if (TextUtils.isEmpty(hospitalSearch)) {
                        SPUtils.setSharedStringData(mContext, "hospitalSearch", s);
                    } else {
                        String s1 = s + "&&&" + hospitalSearch;
                        SPUtils.setSharedStringData(mContext, "hospitalSearch", s1);
                    }

                    // The chosen name and id go back through SharedPreferences, not through the
                    // result intent.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    SPUtils.setSharedStringData(mContext, "cerinfirmary", list.get(position).getInfirmaryName());
                    SPUtils.setSharedStringData(mContext, "cerinfirmaryid", list.get(position).getInfirmaryId());
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After a 1000 ms delay the list is reset to page 1 and reloaded. finishRefresh
                // runs right after the request is sent, not when its response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                // No page change here: onSuccess has already advanced page, so this asks for the
                // next one. finishLoadmore again runs as soon as the request is sent.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchHospital();
                        refreshlayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
    }


    /**
     * 搜索医院
     */
    private void searchHospital() {
        // Ten rows per page. The page number comes from the shared counter, so callers must set it
        // before calling.
        Map<String, String> params = new HashMap<>();
        params.put("name", searchInfo);
        params.put("page", String.valueOf(page));
        params.put("row", "10");
        // The map returned by ParamsSignUtils.getParamsSign is what gets posted, not the raw
        // params.
        Map<String, String> saveParams = ParamsSignUtils.getParamsSign(params);
        PostRequest postRequest = OkGo.<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>post(SEARCHHOSPITAL).params(saveParams);
        postRequest.tag(this).execute(new DialogCallback<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Search_Bean>>> response) {
                BaseResponse<List<Hospital_ZuoZhen_Search_Bean>> listBaseResponse = response.body();
                int respCode = listBaseResponse.respCode;
                // Only respCode 1001 is handled. Any other code leaves the screen and page
                // unchanged.
                if (respCode == 1001) {
                    List<Hospital_ZuoZhen_Search_Bean> list = listBaseResponse.data;
                    if (list != null && list.size() > 0) {
                        rl_nothing.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        isSearch = true;
                        // page advances only when rows arrive. After an empty page, the next
                        // load-more asks for the same page again.
                        page++;
                        lvSelectHospital.setVisibility(View.VISIBLE);
                        lvHospitalTv.setVisibility(View.GONE);
                        getDistances(list);
                    } else {
                        // An empty first page shows the "nothing" view, hides the refresh layout
                        // and swaps the list for the hint text. An empty later page keeps the
                        // loaded rows on screen.
                        if (page == 1) {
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

    /**
     * @method getDistances()
     * @des 计算距离
     * @param list
     */
    private void getDistances(List<Hospital_ZuoZhen_Search_Bean> list) {
        // A hospital without both coordinates gets the sentinel distance 1000000, the same value
        // getResult uses when the user's position is unknown.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLatitude() != null && list.get(i).getLongitude() != null) {
                list.get(i).setDistance(getResult(list.get(i).getLatitude(), list.get(i).getLongitude()));
            }else{
                list.get(i).setDistance(1000000);
            }
            mData.add(list.get(i));
        }

        // The whole of mData is re-sorted on each page, using the bean's own natural ordering.
        // Rows from earlier pages can therefore move among the new ones.
        Collections.sort(mData);

        // The adapter is built once, on the first non-empty page. Later pages only hand it the
        // same list again.
        if (adapter == null) {

            adapter = new SelectHospitalAdapter(mContext, mData);
            lvSelectHospital.setAdapter(adapter);
        } else {
            adapter.setData(mData);
        }
    }

    /**
     * @param itemLatitude  医院的  纬度
     * @param itemLongitude 医院的经度
     * @method getResult()
     * @des 获取两个点之间的距离
     */
    private double getResult(String itemLatitude, String itemLongitude) {
        // The user's position is read from what MyLocationListener saved. Until a fix has arrived,
        // every hospital gets the sentinel 1000000.
        String Latitude = SPUtils.getSharedStringData(mContext, "Latitude");
        String Longitude = SPUtils.getSharedStringData(mContext, "Longitude");
        if (TextUtils.isEmpty(Latitude) || TextUtils.isEmpty(Longitude)) {
            return 1000000;
        }
        double distances = getDistance(new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude)), new LatLng(Double.parseDouble(itemLatitude), Double.parseDouble(itemLongitude)));
        distances = (int) distances;
        // Meters become kilometers with two decimals. For example, 12345.6 m is cut to 12345, then
        // 12345 / 10.0 = 1234.5 rounds to 1235, and 1235 / 100.0 = 12.35.
        return Math.round(distances / 10.0) / 100.0;
    }

    /**
     * 计算地球上任意两点(经纬度)距离
     *
     * @param start 第一个经纬度
     * @param end   第二个经纬度
     * @return 返回距离 单位：米
     */
    public double getDistance(LatLng start, LatLng end) {
        // Degrees are converted to radians, then the spherical law of cosines is applied with an
        // earth radius of 6371 km. Two points one degree of latitude apart on the same meridian
        // give acos(cos 1°) = 0.017453 rad, times 6371 = about 111.19 km, returned as about 111195
        // m.
        double lat1 = (Math.PI / 180) * start.latitude;
        double lat2 = (Math.PI / 180) * end.latitude;
        double lon1 = (Math.PI / 180) * start.longitude;
        double lon2 = (Math.PI / 180) * end.longitude;
        // 地球半径
        double R = 6371;
        // 两点间距离 km，如果想要米的话，结果*1000就可以了
        double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R;

        return d * 1000;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate. The view fields themselves are filled by initId through
        // findViewById.
        ButterKnife.bind(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // GPS state is re-read on every resume, so returning from settings with GPS on starts the
        // client. Because the listener stops the client after each fix, each later resume fetches
        // a fresh position.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        new Thread(new Runnable() {

            @Override
            public void run() {
                if (gpsEnabled) {
                    startLocationClient();
                }
            }
        }).start();
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored. The client keeps running and may deliver another one.
            if (location == null) {
                return;
            }
            if (location != null) {
                latitude = location.getLatitude();  //获取纬度信息
                // Saved as a string because getResult parses it back with Double.parseDouble.
                SPUtils.setSharedStringData(mContext, "Latitude", String.valueOf(latitude));

                longitude = location.getLongitude();    //获取经度信息
                SPUtils.setSharedStringData(mContext, "Longitude", String.valueOf(longitude));
                Log.d("aaaa", "经度" + latitude + "纬度" + longitude);
                // Stopped after the first fix, so the periodic request does not keep firing while
                // the screen is open.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
            // When the fix carries no address, province, city and district fall back to fixed
            // defaults, so these keys always hold a value after any fix.
            if (location.getProvince() != null) {
                SPUtils.setSharedStringData(mContext,"userPrivince",location.getProvince());
            }else{
                SPUtils.setSharedStringData(mContext,"userPrivince","北京市");
            }
            if (location.getCity() != null) {
                SPUtils.setSharedStringData(mContext,"userCity",location.getCity());
            }else{
                SPUtils.setSharedStringData(mContext,"userCity","北京市");
            }
            if(location.getDistrict() != null){
                SPUtils.setSharedStringData(mContext,"userDistrict",location.getDistrict());
            }else{
                SPUtils.setSharedStringData(mContext,"userDistrict","朝阳区");
            }
            LogUtils.d("aaaa",location.getProvince() + "1" + location.getCity() + "2" + location.getDistrict());
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a client that was actually created is unregistered and stopped. If GPS was never
        // on, there is nothing to release.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }
/**
 * Starts at 1. It is reset by a new search or a refresh, and advanced in onSuccess after each
 * non-empty page.
 */
private int page =1;
    private void initSaveData() {
    }



    @Override
    public int getLayoutId() {
        // The layout BaseActivity inflates; initId's view ids must exist in it.
        return R.layout.activity_select_hospital;
    }

}
