/*
 * Runs a two-tab catalog screen whose tabs show either Hospital_Drug_kl_Fragment or
 * Hospital_Drug_yp_Fragment in one container, with a search box on top. The selected tab is
 * tracked in types. A search posts an EventBus Message carrying the query and that tab's number,
 * and sets type, so that the first back press, from the key or the title bar, clears the search
 * instead of leaving. A swipe-refresh list backed by Hospital_Drug_List_Adapter can load products
 * from the server with the same query and tab number. That list is kept hidden by initView, by tab
 * changes and by back presses.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.view.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.common.bean.TabEntity;
import hky.special.dermatology.hospital.adapter.Hospital_Drug_List_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Drug_List_Bean;
import hky.special.dermatology.hospital.fragment.Hospital_Drug_kl_Fragment;
import hky.special.dermatology.hospital.fragment.Hospital_Drug_yp_Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Hospital_Drug_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.hospital_drug_titleBar)
    NormalTitleBar TitleBar;
    @BindView(R.id.hospital_drug_tab_title)
    CommonTabLayout tabLayout;
    @BindView(R.id.hospital_drug_activity)
    LinearLayout hospitalDrugActivity;
    @BindView(R.id.hospital_drug_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hospital_drug_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created in initRecycleriew. onRefresh and its callbacks use it without a null check, so it
     * must exist before a refresh runs.
     */
    Hospital_Drug_List_Adapter adapter;
    private static int SIZE = 10;
    /**
     * The index order matches the tabs built by initTab and the positions handled by SwitchTo;
     * onTabSelect maps a position back to a title through this array.
     */
    private final String[] mTitles = {
            "颗粒名录", "饮片名录"
    };
    private int mStartPage = 1;
    private int currentPage = 2;
    /**
     * Set after the first cached response has been shown, so later cache hits in onRefresh are
     * ignored.
     */
    private boolean isInitCache = false;

    Hospital_Drug_kl_Fragment hospital_drug_kl_fragment;
    Hospital_Drug_yp_Fragment hospital_drug_yp_fragment;

    /**
     * Holds the current search text, which is sent both in the EventBus message and as the name
     * parameter of onRefresh; it stays empty until the first search.
     */
    String name = "";
    String doctorId ;

    SearchInputView searchInputView;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    Intent intent;
    /**
     * Holds "1" while the first tab is selected and "2" for the second; it chooses the Message
     * what code and the type request parameter.
     */
    private String types = "1";
    private String type = "0"; // 0：正常状态；1：已搜索

    @Override
    public int getLayoutId() {
        // Set while the layout id is being requested; ADJUST_PAN moves the window above the soft
        // keyboard instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.hospital_drug_activity;
    }

    @Override
    public void initData() {
        if (recyclerView != null) {
            // The recyclerview_line drawable becomes the divider between vertical list rows.
            DividerItemDecoration decoration = new DividerItemDecoration(this,
                    DividerItemDecoration.VERTICAL);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recyclerview_line);
            decoration.setDrawable(drawable);
            recyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    public void initView() {
        // Looked up directly, because the view binding has no field for it.
        searchInputView = (SearchInputView) findViewById(R.id.siv_search);
        searchInputView.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String str) {
                // For example, a search while the second tab is selected posts a Message with what
                // 2 and the bundle key name set to the text; with any other types value, what
                // stays 0.
                name = str;
                // Marks a search as active, so back and the title bar clear it first.
                type = "1";
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                Message message = new Message();
                message.setData(bundle);
                if ("1".equals(types)) {
                    message.what = 1;
                } else if ("2".equals(types)) {
                    message.what = 2;
                }
                EventBus.getDefault().post(message);
            }

            @Override
            public void onSearchViewCancelInput() {
            }
        });
        // The server-backed list starts hidden, so only the fragments are visible.
        refreshLayout.setVisibility(View.GONE);


        TitleBar.setTitleText("药品名录");
        TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same two-step back as onKeyDown: with no search it closes the screen,
                // and with a search it only clears the text and hides the list.
                if (type.equals("0")) {
                    Hospital_Drug_Activity.this.finish();
                } else if (type.equals("1")) {
                    type = "0";
                    searchInputView.setSearchText("");
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        });
        // The right-hand title entry opens Hospital_Drug_Add_Activity without finishing this
        // screen.
        TitleBar.setRightTitle("增加").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Hospital_Drug_Activity.this, Hospital_Drug_Add_Activity.class));
            }
        });
        tabLayout.setIndicatorColor(Color.parseColor("#BF2626"));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // types is updated before SwitchTo, so a search made after the switch carries the
                // new tab's number.
                String title = mTitles[position];
                switch (title) {
                    case "颗粒名录":
                        types = "1";
                        SwitchTo(0);
                        refreshLayout.setVisibility(View.GONE);
                        break;
                    case "饮片名录":
                        types = "2";
                        SwitchTo(1);
                        refreshLayout.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // initFragment has to set both fragment fields before SwitchTo shows and hides them.
        initTab();
        initFragment(savedInstanceState);
        SwitchTo(0);


    }

    /**
     * Adds one entity per title to a list the activity creates once; calling this again would
     * append duplicate tabs.
     */
    private void initTab() {
        //初始化数据
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tabLayout.setTabData(mTabEntities);
    }

    public void SwitchTo(int position) {
        // Moves the tab indicator as well, so a call from code keeps the tab bar and the visible
        // fragment in step.
        tabLayout.setCurrentTab(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only positions 0 and 1 commit the transaction; any other value leaves both fragments as
        // they were.
        switch (position) {
            case 0:
                    transaction.show(hospital_drug_kl_fragment);
                    transaction.hide(hospital_drug_yp_fragment);
                    // commitAllowingStateLoss lets the switch happen even after state has been
                    // saved, but the change is not kept in that saved state.
                    transaction.commitAllowingStateLoss();

                break;
            case 1:

                    transaction.hide(hospital_drug_kl_fragment);
                    transaction.show(hospital_drug_yp_fragment);
                    transaction.commitAllowingStateLoss();

                break;
        }

    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 当系统内存不足时，Activity会被销毁，Fragment随之销毁，内存充足时，Activity会被重新创建，Fragment也会被重新创建，
        // 此时创建的Fragment会和原有的Fragment重叠，因此当Activity第一次被创建时，即savedInstanceState为空时，创建Fragment
        // 当Activity不是第一次被创建时，即savedInstanceState不为空时，获取之前被创建过的Fragment
        if (savedInstanceState != null) {
            // The lookup tags must equal the tags used when adding below, including the
            // differently cased second one.
            hospital_drug_kl_fragment = (Hospital_Drug_kl_Fragment) getSupportFragmentManager().findFragmentByTag("hospital_drug_kl_fragment");
            hospital_drug_yp_fragment = (Hospital_Drug_yp_Fragment) getSupportFragmentManager().findFragmentByTag("Hospital_Drug_yp_Fragment");
        } else {
            hospital_drug_kl_fragment = new Hospital_Drug_kl_Fragment();
            hospital_drug_yp_fragment = new Hospital_Drug_yp_Fragment();
            transaction.add(R.id.drug_linear, hospital_drug_kl_fragment, "hospital_drug_kl_fragment");
            transaction.add(R.id.drug_linear, hospital_drug_yp_fragment, "Hospital_Drug_yp_Fragment");
        }
        // The commit runs in both branches; on restore the transaction is empty.
        transaction.commit();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled entirely here: the method returns false without calling super, so the
        // default back handling is skipped and the screen leaves only through finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type.equals("0")) {
                Hospital_Drug_Activity.this.finish();
            } else if (type.equals("1")) {
                type = "0";
                searchInputView.setSearchText("");
                refreshLayout.setVisibility(View.GONE);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRefresh() {

        // Hides the list while the request runs; onFinish shows it again whatever the outcome.
        recyclerView.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        // Posts the current query, the selected tab number and the doctor id from shared
        // preferences.
        map.put("name", name);
        map.put("type", types);
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<Hospital_Drug_List_Bean>>>post("https://api.example/dermatologyInterface/drug/queryHealthProducts.action")
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Drug_List_Bean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                        // Only respCode 1001 replaces the adapter's data; any other code, or a
                        // null list, keeps what was already shown.
                        if(response.body().respCode==1001){
                            List<Hospital_Drug_List_Bean> data = response.body().data;
                            if (data != null) {
                                adapter.setNewData(data);
                            }
                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<Hospital_Drug_List_Bean>>> response) {
                        // The cached response is shown only once, through the isInitCache flag, so
                        // later refreshes do not redraw from the cache before the network result
                        // arrives.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }

                    }

                    @Override
                    public void onFinish() {
                        // The callback can run after the views were unbound, so it touches the
                        // list and the spinner only while recyclerView is still set.
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.removeAllFooterView();
                            setRefreshing(false);
                        }
                    }
                });
    }

    public void setRefreshing(final boolean refreshing) {
        try {

            // Posted to the view's queue so the spinner change runs on the UI thread; any
            // exception from the call, including one from a null refreshLayout, is printed and
            // ignored.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {

                    refreshLayout.setRefreshing(refreshing);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initRecycleriew() {
        if(recyclerView!=null){

            // The adapter starts with no data; onRefresh fills it.
            adapter = new Hospital_Drug_List_Adapter(R.layout.hospital_drug_list_item, null);
            recyclerView.setAdapter(adapter);
            //设置布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.isFirstOnly(false);
            recyclerView.setAdapter(adapter);
            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
            // Pulling down calls onRefresh on this activity.
            refreshLayout.setOnRefreshListener(this);
            //      自定义空数据页面
            View inflate = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
            // Builds the empty-state view that the adapter shows when the list has no rows: an
            // image and one text line, with the third text hidden.
            ImageView ivEmpty = (ImageView) inflate.findViewById(R.id.club_list_no_doctor_img);
            TextView tvEmpty = (TextView) inflate.findViewById(R.id.club_list_no_doctor_tv);
            TextView tvEmpty2 = (TextView) inflate.findViewById(R.id.club_list_no_doctor);
            tvEmpty2.setVisibility(View.GONE);
            ivEmpty.setImageResource(R.drawable.nodata_wu);
            tvEmpty.setText("暂无数据");
            adapter.setEmptyView(inflate);
            // Loads the first data as soon as the list is set up.
            onRefresh();
        }

    }


}
