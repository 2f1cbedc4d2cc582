/*
 * Shows a doctor's history prescriptions in a paged, searchable list and opens a preview screen
 * when a row is tapped. initData and each search call onRefresh, which fetches page 1 with type
 * "3" and replaces the list; the adapter's load-more callback then calls onLoadMoreRequested,
 * which fetches currentPage and appends the result. Both requests share the doctor id from
 * SPUtils, the search text held in name and a page size of 20. The product list read in
 * onCreateView is used by the row adapter to turn each prescription's agent type into a display
 * name.
 */
package hky.special.dermatology.hospital.SetTemplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.GsonUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.view.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.ChangYongFang_Bean;
import hky.special.dermatology.hospital.ui.lishifangyulanyeActivity;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class lishifangFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.jingdianfang_search)
    SearchInputView jingdianfangSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Next page number for load-more. onRefresh sets it to 2 after loading page 1, and each
     * non-empty load-more result increments it, so after two extra pages it is 4.
     */
    private int currentPage;
    private ChangYongFang_Adapter adapter;
    /**
     * Search text sent as the "name" parameter. It stays null until the first search and is reused
     * by load-more so later pages match the same query.
     */
    private String name;
    /**
     * Product list parsed from SharedPreferences. It stays null when nothing was stored, and then
     * rows show an empty drug type name.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;

    public static lishifangFragment newInstance() {
        lishifangFragment fragment = new lishifangFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super.onCreateView so the list is ready when the adapter binds its first
        // rows.
        String productsJson = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(productsJson)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(productsJson, AllHealthProductsBean[].class);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void initView() {
        jingdianfangSearch.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String content) {
                // Store the query before refreshing, since both requests read name from this
                // field.
                name = content;
                onRefresh();
            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null);
        recyclerView.setAdapter(adapter);
        // Empty-state view that the adapter shows when the list has no rows. Its third text view
        // is hidden, and the image and message are set for this screen.
        View nomember = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView nomember_img = (ImageView) nomember.findViewById(R.id.club_list_no_doctor_img);
        TextView nomember_tv = (TextView) nomember.findViewById(R.id.club_list_no_doctor_tv);
        TextView club_list_no_doctor = (TextView) nomember.findViewById(R.id.club_list_no_doctor);
        club_list_no_doctor.setVisibility(View.GONE);
        nomember_img.setImageResource(R.mipmap.yaofang_zhan_wei_tu);
        nomember_tv.setText("暂无相关历史方哦～");
        adapter.setEmptyView(nomember);
        // Registers this fragment so reaching the end of the list calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    /**
     * Reloads the first page. The parameters pass through ParamsSignUtils.getParamsSign, and the
     * map it returns is what gets sent.
     */
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("type", "3");
        params.put("name", name);
        params.put("conditioningId", "");
        params.put("page", "1");
        params.put("row", "20");
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post("https://app.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        List<ChangYongFang_Bean> changYongFang_beans = response.body().data;
                        // A null data field leaves the current rows and the page counter
                        // untouched.
                        if (changYongFang_beans != null) {
                            currentPage = 2;
                            // Drops the no-more-data footer that an earlier load-more may have
                            // added, so a new search starts without it.
                            adapter.removeAllFooterView();
                            adapter.setNewData(changYongFang_beans);
                        }
                    }
                });
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_lishifang;
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("type", "3");
        params.put("conditioningId", "");
        params.put("name", name);
        // Uses the counter, which is 2 right after a refresh.
        params.put("page", "" + currentPage);
        params.put("row", "20");
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post("https://app.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        List<ChangYongFang_Bean> changYongFang_beans =response.body().data;
                        // Only a non-empty page advances the counter; an empty or null page ends
                        // paging.
                        if (changYongFang_beans != null && changYongFang_beans.size() > 0) {
                            currentPage++;
                            adapter.addData(changYongFang_beans);
                        } else {
                            // Stop the load-more spinner and append a footer saying there is no
                            // more data; onRefresh removes it again.
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            adapter.addFooterView(view);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        super.onError(response);
                        // Lets the user retry the same page, since currentPage was not changed.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }
    /**
     * Binds one prescription per row using the changyongfang_item layout, with its selection
     * checkbox hidden.
     */
    class ChangYongFang_Adapter extends BaseQuickAdapter<ChangYongFang_Bean> {
        public void setIsSelect(hky.special.dermatology.hospital.SetTemplate.adapter.ChangYongFang_Adapter.IsSelect isSelect) {
            this.isSelect = isSelect;
        }

        private hky.special.dermatology.hospital.SetTemplate.adapter.ChangYongFang_Adapter.IsSelect isSelect;

        public ChangYongFang_Adapter(int layoutResId, @Nullable List<ChangYongFang_Bean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ChangYongFang_Bean changYongFang_bean) {

            holder.setText(R.id.changyongfang_name, changYongFang_bean.getName());
            //药方类型
            holder.setText(R.id.tv_drug_type, allHealthProductsBeanList != null ? PrescribeOnlineBasicBean.getDrugTypeNameByType(changYongFang_bean.getAgentType(), allHealthProductsBeanList) : "");
            holder.getView(R.id.tv_drug_type).setVisibility(View.VISIBLE);
            String s = "";
            // Builds the ingredient summary by appending, for each drug, its name, its weight and
            // the "克丶" suffix. For drug A weighing 10 and drug B weighing 5 the text is A10克丶B5克丶,
            // so it always ends with the suffix.
            for (int i = 0; i < changYongFang_bean.getDrug().size(); i++) {
                s = s + changYongFang_bean.getDrug().get(i).getName()
                        + changYongFang_bean.getDrug().get(i).getWeight()
                        + "克丶";
            }
            holder.setText(R.id.yaofang_time, TimeUtil.getCustomTiem(changYongFang_bean.getTime(), TimeUtil.dateFormatYMDHMS));
            holder.setText(R.id.yaopin_name, s);
            CheckBox changyongfang_check = (CheckBox) holder.getView(R.id.changyongfang_check);
            changyongfang_check.setVisibility(View.GONE);
            //条目 点击事件
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview text differs from the row text because each weight is multiplied
                    // by getDrugMultiple. A drug weighing 10 with a multiple of 3 shows as 30 here
                    // but as 10 in the list.
                    String s = "";
                    for (int i = 0; i < changYongFang_bean.getDrug().size(); i++) {
                        s = s + changYongFang_bean.getDrug().get(i).getName()
                                + (changYongFang_bean.getDrug().get(i).getWeight() * changYongFang_bean.getDrugMultiple())
                                + "克丶";
                    }
                    //药方类型
                    String agentTypeName = allHealthProductsBeanList != null ? PrescribeOnlineBasicBean.getDrugTypeNameByType(changYongFang_bean.getAgentType(), allHealthProductsBeanList) : "";
                    // Passes the raw time, the multiple, the name, the scaled ingredient text and
                    // the drug type name to lishifangyulanyeActivity. The extra keys must match
                    // what that activity reads.
                    Intent intent = new Intent(mContext, lishifangyulanyeActivity.class);
                    intent.putExtra("time", changYongFang_bean.getTime());
                    intent.putExtra("times", changYongFang_bean.getDrugMultiple());//剂
                    intent.putExtra("name", changYongFang_bean.getName());
                    intent.putExtra("text", s);
                    intent.putExtra("getAgentTypeName", agentTypeName);
                    mContext.startActivity(intent);
                }
            });

        }

    }
}
