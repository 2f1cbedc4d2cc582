/*
 * Shows one doctor's schedule as a weekday header grid, a strip of 14 days with a status under
 * each, and a list of entries for the selected day. The doctor id is read from shared preferences
 * in initView and sent, signed by ParamsSignUtils, with every request. The 14-day reply sets
 * zzDate to its first day and then calls getDatas, so the list always follows zzDate. Tapping a
 * day changes zzDate, redraws the strip and fetches that day's list again. onResume calls get14day
 * and initRecycleriew again, and the add button passes the current zzDate and zzDates to the add
 * screen.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.share.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.hospital.adapter.Hospital_ZuoZhen_List_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_14Day_Bean;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_Bean;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_List_Bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * (坐诊信息)
 */
public class Hospital_ZuoZhen_Activity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    String Resultdata;
    @BindView(R.id.hospital_zuozhen_titleBar)
    NormalTitleBar titleBar;
    @BindView(R.id.zuozhen_line1)
    View zuozhenLine1;
    @BindView(R.id.zuozhen_nianyueri)
    TextView zuozhenNianyueri;
    @BindView(R.id.zuozhen_gridView1)
    FillGridView zuozhenGridView1;
    @BindView(R.id.zuozhen_gridView2)
    FillGridView zuozhenGridView2;
    @BindView(R.id.hospital_zuozhen_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.hospital_zuo_zhen_activity)
    RelativeLayout hospitalZuoZhenActivity;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.add_zuozhenxinxi)
    TextView addZuozhenxinxi;
    private LableAdapter2 adapter1;
    String zzDate;
    String zzDates;
    String id;
    String doctorId;
    Hospital_ZuoZhen_List_Adapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuo_zhen_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Read once here. Every request below and the share link use this value, so anything that
        // needs doctorId must run after initView.
        doctorId  = SPUtils.getSharedStringData(mContext, "id");
        titleBar.setTitleText("坐诊信息");
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The shared link carries doctorId as a query parameter, so the page it opens is tied to
        // this doctor.
        titleBar.setRightTitle("分享").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle("医生坐诊信息-康泰医馆");
                shareBean.setContent("线下出诊时间表, 点击查看");
                shareBean.setImageUrl("");
                shareBean.setDrawable(R.drawable.im_message_zuozhen_white);
                shareBean.setUrl("https://api.clinic.example/dermatologyInterface/weixin/hospital/line_below.html?id=" + doctorId);
                ShareUtils.showShare(mContext, shareBean);
            }
        });
        // All three loads start here. The two requests are asynchronous, so initRecycleriew runs
        // before either reply arrives and the list adapter already exists when getDatas later uses
        // it.
        getWeekday();
        get14day();
        initRecycleriew();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list adapter is rebuilt each time the screen resumes and starts empty. get14day then
        // refills it for the kept zzDate through getDatas.
        get14day();
        initRecycleriew();
    }

    /**
     * Fetches the weekday labels and puts a new LableAdapter1 on the first grid each time. It is
     * called only from initView, so the header is not refreshed on resume.
     */
    public void getWeekday() {
        String origin = "https://api.clinic.example/dermatologyInterface/appDoctor/queryWeekData.action";
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.post(origin).params(params);
        request.execute(new DialogCallback<BaseResponse<List<Hospital_ZuoZhen_Bean>>>(mContext) {

            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Bean>>> response) {
                List<Hospital_ZuoZhen_Bean> dataBean = response.body().data;

                // This local variable hides the adapter1 field. The field only ever holds the
                // 14-day LableAdapter2.
                LableAdapter1 adapter1 = new LableAdapter1(
                        Hospital_ZuoZhen_Activity.this, dataBean, R.layout.hospital_zuozhen_text_item
                );
                // The views may be unbound if the reply arrives after the activity is gone, so the
                // adapter is set only while the grid is still bound.
                if (zuozhenGridView1 != null) {
                    zuozhenGridView1.setAdapter(adapter1);
                }

            }

        });
    }

    /**
     * Loads the 14-day status strip. The first reply builds the adapter, selects day 0 and sets
     * the click listener. Later replies only swap the data and keep the user's selected day. Both
     * paths then reload the list for zzDate.
     */
    public void get14day() {
        String origin = "https://api.clinic.example/dermatologyInterface/appDoctor/queryFourTeenZzStatus.action";
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);
        params = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.post(origin).params(params);
        request.execute(new DialogCallback<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>> response) {
                // A null data field skips everything, including the list reload.
                if (response.body().data != null) {
                    final List<Hospital_ZuoZhen_14Day_Bean> beans = response.body().data;
                    // Beans must be non-empty here, because index 0 is read below to choose the
                    // first day.
                    if (adapter1 == null) {
                        adapter1 = new LableAdapter2(Hospital_ZuoZhen_Activity.this, beans, R.layout.hospital_zuozhen_text_item1);
                        if (zuozhenGridView2 != null) {
                            zuozhenGridView2.setAdapter(adapter1);
                            zuozhenNianyueri.setText(beans.get(0).getShowDate().toString());
                            // zzDate holds the date key sent to the server. zzDates holds the
                            // display text shown above the list and passed to the add screen.
                            zzDate = beans.get(0).getTdate();
                            zzDates = beans.get(0).getShowDate().toString();
                            zuozhenGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The click reads from the adapter's current data, not from
                                    // the captured beans. After a later setData, a tap therefore
                                    // still maps to the list now on screen.
                                    zzDate = adapter1.getData().get(position).getTdate();
                                    zzDates = adapter1.getData().get(position).getShowDate();
                                    zuozhenNianyueri.setText(adapter1.getData().get(position).getShowDate());
                                    Hospital_ZuoZhen_Activity.this.id = adapter1.getData().get(position).getZzStaus();
                                    // Needed because LableAdapter2.convert picks each cell's
                                    // background by comparing its date with zzDate.
                                    adapter1.notifyDataSetChanged();

                                    getDatas();
                                }
                            });

                        }
                    } else {
                        // zzDate is not reset on this path. If the new list no longer has that
                        // date, no cell shows as selected.
                        adapter1.setData(beans);

                    }
                    getDatas();
                }
            }
        });
    }

    /**
     * One text cell per weekday label.
     */
    class LableAdapter1 extends CommonAdaper<Hospital_ZuoZhen_Bean> {

        public LableAdapter1(Context context, List<Hospital_ZuoZhen_Bean> lableBeen, int layoutId) {
            super(context, lableBeen, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, Hospital_ZuoZhen_Bean item) {
            TextView gridView_item = holder.getView(R.id.zuozhen_text_item);
            // Appending an empty string gives setText a CharSequence whatever type getWeeks
            // returns.
            gridView_item.setText(item.getWeeks() + "");
        }

    }

    /**
     * Draws one day cell: the day number plus a status label chosen by getZzStausSign. The
     * background depends on whether the cell's date equals zzDate, so zzDate must be non-null
     * before any cell is drawn.
     */
    class LableAdapter2 extends CommonAdaper<Hospital_ZuoZhen_14Day_Bean> {


        public LableAdapter2(Context context, List<Hospital_ZuoZhen_14Day_Bean> lableBeen, int layoutId) {
            super(context, lableBeen, layoutId);

        }

        @Override
        public void convert(ViewHolder holder, Hospital_ZuoZhen_14Day_Bean item) {
            TextView gridView_item2 = holder.getView(R.id.zuozhen_text_day_item);
            TextView tv_start = holder.getView(R.id.zuozhen_text_start);
            // Color and background are set on every call because cells are reused. A white color
            // left by a selected cell would otherwise stay on an unselected one.
            gridView_item2.setTextColor(Color.BLACK);
            gridView_item2.setText(item.getTday());
            final String tianshu = item.getTdate();

            // The first entry of the strip gets its own style only while it is also the selected
            // day. Then the "x" sign shows the today label instead of the rest label, and the
            // background is fixed whatever the status.
            if (getData().get(0).getTdate().equals(tianshu)
                    && zzDate.equals(tianshu)) {
                gridView_item2.setBackgroundResource(R.drawable.patient_zuozhen_color);
                switch (item.getZzStausSign()) {
                    case "x":
                        tv_start.setTextColor(Color.parseColor("#be2626"));
                        tv_start.setText("今日");
                        break;
                    case "cz":
                        tv_start.setTextColor(Color.parseColor("#1F502B"));
                        tv_start.setText("出诊");
                        break;
                    case "kyy":
                        tv_start.setTextColor(Color.parseColor("#be2626"));
                        tv_start.setText("可预约");
                        break;
                    case "ym":
                        tv_start.setTextColor(Color.parseColor("#be2626"));
                        tv_start.setText("约满");
                        break;
                }

            } else {
                // The starting value is always replaced. Every case, including default, assigns a
                // drawable before use.
                int backgroundRes = 1;
                switch (item.getZzStausSign()) {
                    case "x":
                        // For example, if zzDate matches this cell and the sign is "x", the rest
                        // cell takes the selected background. With any other date it takes the
                        // plain one.
                        if (zzDate.equals(tianshu)) {
                            backgroundRes = R.drawable.patient_zuozhen_color;
                        } else {
                            backgroundRes = R.drawable.patient_select_bg;
                        }
                        tv_start.setTextColor(Color.parseColor("#be2626"));
                        tv_start.setText("休");
                        break;
                    case "cz":
                        if (zzDate.equals(tianshu)) {
                            backgroundRes = R.drawable.patient_select_bg_greed;
                            gridView_item2.setTextColor(Color.WHITE);
                        } else {
                            backgroundRes = R.drawable.patient_select_bg;
                        }
                        tv_start.setTextColor(Color.parseColor("#1F502B"));
                        tv_start.setText("出诊");
                        break;
                    case "kyy":
                        if (zzDate.equals(tianshu)) {
                            backgroundRes = R.drawable.patient_select_bg_color;
                            gridView_item2.setTextColor(Color.WHITE);
                        } else {
                            backgroundRes = R.drawable.patient_select_bg;
                        }
                        tv_start.setTextColor(Color.parseColor("#be2626"));
                        tv_start.setText("可预约");
                        break;
                    case "ym":
                        if (zzDate.equals(tianshu)) {
                            backgroundRes = R.drawable.patient_select_bg_greed;
                            gridView_item2.setTextColor(Color.WHITE);
                        } else {
                            backgroundRes = R.drawable.patient_select_bg;
                        }
                        tv_start.setTextColor(Color.parseColor("#be2626"));
                        tv_start.setText("约满");
                        break;
                    // An unknown sign only gets the plain background. tv_start keeps whatever text
                    // and color the reused cell had before.
                    default:
                        backgroundRes = R.drawable.patient_select_bg;
                        break;
                }
                gridView_item2.setBackgroundResource(backgroundRes);
            }

        }
    }


    /**
     * zzDate and zzDates are null until the first 14-day reply arrives, so an early tap sends null
     * extras.
     */
    @OnClick(R.id.add_zuozhenxinxi)
    public void onViewClicked() {
        Intent intent = new Intent(this, Hospital_ZuoZhen_Add_Activity.class);
        intent.putExtra("zzDates", zzDates);
        intent.putExtra("zzDate", zzDate);
        startActivity(intent);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        // Sends the same signed query as getDatas, but with caching off. The reply's data is never
        // read.
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);
        // Appending an empty string turns a null zzDate into the text "null" instead of a null map
        // value.
        params.put("zzDate", zzDate + "");
        params = ParamsSignUtils.getParamsSign(params);
        String origin = "https://api.clinic.example/dermatologyInterface/appDoctor/queryDoctorZzList.action";
        PostRequest<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>> request = OkGo.<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>>post(origin)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params);
        request.execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>> response) {
                // The list for zzDate is not paged and is shown whole already, so loading just ends.
                adapter.loadComplete();

            }

            @Override
            public void onError(Response<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>> response) {
                super.onError(response);
                // Switches the adapter's footer to its failed state so the user can retry loading.
                adapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * 获取具体时间的列表
     */
    public void getDatas() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);
        params.put("zzDate", zzDate + "");
        params = ParamsSignUtils.getParamsSign(params);
        String origin = "https://api.clinic.example/dermatologyInterface/appDoctor/queryDoctorZzList.action";
        PostRequest<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>> request = OkGo.<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>>post(origin)
                .params(params);
        request.execute(new JsonCallback<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_List_Bean>>> response) {
                List<Hospital_ZuoZhen_List_Bean> listBeen = response.body().data;
                if (listBeen != null) {
                    adapter.setNewData(listBeen);
                    adapter.notifyDataSetChanged();
                }
                // The bottom bar is visible only when the selected day has at least one entry.
                if (listBeen != null && listBeen.size() != 0) {
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so any footer added while loading is removed
                // either way.
                adapter.removeAllFooterView();
            }
        });
    }

    /**
     * Creates a fresh adapter with no data and an empty view saying there is no information. Each
     * call drops the old adapter and its entries, so getDatas has to run afterwards to fill it
     * again.
     */
    private void initRecycleriew() {
        if (recyclerView != null) {
            adapter = new Hospital_ZuoZhen_List_Adapter(R.layout.hospital_zuozhen_list_item, null);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // In BaseQuickAdapter, this limits the item animation to the first time each position
            // appears.
            adapter.isFirstOnly(true);
            recyclerView.setAdapter(adapter);
            // The parent is passed only so the inflated view gets layout params. It is not
            // attached, because the adapter shows it as its empty view.
            View view = inflater.inflate(R.layout.zuozhen_nodata, (ViewGroup) recyclerView.getParent(), false);
            ImageView club_list_no_doctor_img = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
            TextView club_list_no_doctor_tv = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
            TextView club_list_no_doctor = (TextView) view.findViewById(R.id.club_list_no_doctor);
            // Hides the third view of the shared no-data layout, leaving only the image and the
            // message.
            club_list_no_doctor.setVisibility(View.GONE);
            club_list_no_doctor_img.setImageResource(R.drawable.nodata_wu);
            club_list_no_doctor_tv.setText("暂无坐诊信息");
            adapter.setEmptyView(view);

        }

    }

}
