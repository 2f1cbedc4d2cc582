/*
 * Shows classic prescriptions (request type "2") as a searchable, paged list; tapping a row opens
 * jingdianchufangActivity with that entry. onCreateView loads a cached product list from
 * preferences, initView wires the search box and calls initRecycleriew, and initData starts the
 * first onRefresh. onRefresh fetches page 1 and replaces the rows with setNewData, while
 * onLoadMoreRequested fetches page currentPage and appends. The search term `name` and
 * `currentPage` are shared by both requests, so a new search restarts paging from page 1.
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
import com.cydavio.mylibrary.view.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.ChangYongFang_Bean;
import hky.special.dermatology.hospital.ui.jingdianchufangActivity;
import hky.special.dermatology.im.bean.YaoFangTypeDataBean;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：经典方fragment
 */

public class jingdianfangFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.jingdianfang_search)
    SearchInputView jingdianfangSearch;
    private ChangYongFang_Adapter adapter;
    private int currentPage;  //记录分页
    private String name;
    /**
     * Null when no product list is cached; only read for type "3" rows, which this fragment's
     * adapter never uses.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the view is built; an empty stored string leaves the list null.
        String jsons = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(jsons)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(jsons, AllHealthProductsBean[].class);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static jingdianfangFragment newInstance() {
        return new jingdianfangFragment();
    }

    @Override
    public void initView() {
        jingdianfangSearch.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String str) {
                // Stored before onRefresh so later load-more pages keep the same filter.
                name = str;
                onRefresh();
            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });


        initRecycleriew();

    }

    private void initRecycleriew() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null);
        // Type "2" makes convert show provenance, author and indication and blank out the time.
        adapter.setType("2");
        recyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView's parent for layout params only, since the adapter
        // hosts it as the empty view.
        View view_add = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView img = (ImageView) view_add.findViewById(R.id.club_list_no_doctor_img);
        TextView tv = (TextView) view_add.findViewById(R.id.club_list_no_doctor_tv);
        TextView noDoctorTv = (TextView) view_add.findViewById(R.id.club_list_no_doctor);
        noDoctorTv.setVisibility(View.GONE);
        img.setImageResource(R.mipmap.yaofang_zhan_wei_tu);
        tv.setText("暂无相关经典方哦～");
        adapter.setEmptyView(view_add);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        String doctorId = SPUtils.getSharedStringData(mContext, "id");
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        // Type "2" asks the server for classic prescriptions, and pages are 20 rows.
        map.put("type", "2");
        map.put("name", name);
        map.put("conditioningId", "");
        map.put("page", "1");
        map.put("row", "20");
        Map p = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action")
                .params(p)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        List<ChangYongFang_Bean> list = response.body().data;
                        if (list != null) {
                            // currentPage 2 makes the next load-more ask for page 2; a null body
                            // keeps the old rows and page.
                            currentPage = 2;
                            adapter.setNewData(list);  //替换数据
                        }
                    }

                    @Override
                    public void onFinish() {
                        adapter.removeAllFooterView();
                    }
                });


    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        String doctorId = SPUtils.getSharedStringData(mContext, "id");
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("type", "2");
        map.put("name", name);
        map.put("conditioningId", "");
        map.put("page", currentPage + "");
        map.put("row", "20");
        Map p = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(p)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        List<ChangYongFang_Bean> list = response.body().data;
                        // After a refresh currentPage is 2; a non-empty page 2 is appended and it
                        // becomes 3, while a null or empty page ends load-more and adds a footer.
                        if (list != null && list.size() > 0) {
                            currentPage++;
                            adapter.addData(list);
                        } else {
                            //没有更多数据
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            adapter.addFooterView(view);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        super.onError(response);
                        // currentPage is unchanged on error, so a retry asks for the same page.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }


    /**
     * Row adapter; its isSelect field uses the IsSelect interface of the separate
     * ChangYongFang_Adapter class, and type selects the row fields.
     */
    class ChangYongFang_Adapter extends BaseQuickAdapter<ChangYongFang_Bean> {
        private hky.special.dermatology.hospital.SetTemplate.adapter.ChangYongFang_Adapter.IsSelect isSelect;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIsSelect(hky.special.dermatology.hospital.SetTemplate.adapter.ChangYongFang_Adapter.IsSelect isSelect) {
            this.isSelect = isSelect;
        }

        public ChangYongFang_Adapter(int layoutResId, @Nullable List<ChangYongFang_Bean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChangYongFang_Bean item) {
            final ChangYongFang_Bean bean = item;
            helper.setText(R.id.changyongfang_name, item.getName());
            //类型为3时显示药品类型
            if ("3".equals(type)) {
                helper.setText(R.id.tv_drug_type, allHealthProductsBeanList != null ?
                        PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getAgentType(), allHealthProductsBeanList) : "");
                helper.getView(R.id.tv_drug_type).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_drug_type).setVisibility(View.GONE);
            }
            // Provenance "X", author "Y" and indication "Z" show as "X、Y、Z", and the time text is
            // cleared.
            if ("2".equals(type)) {
                helper.setText(R.id.yaofang_time, "");
                helper.setText(R.id.yaopin_name, bean.getProvenance() + "、" + bean.getAuthor() + "、" + bean.getAttending());
            } else {
                String drugname = "";
                for (int i = 0; i < item.getDrug().size(); i++) {
                    drugname = drugname + item.getDrug().get(i).getName() + item.getDrug().get(i).getWeight() + "克丶";
                }
                // Any other type lists the drugs as name, weight and "克丶" and hides the time view;
                // getDrug() must not be null.
                helper.setVisible(R.id.yaofang_time, false);
                helper.setText(R.id.yaopin_name, drugname);
            }

            CheckBox checkbox = (CheckBox) helper.getView(R.id.changyongfang_check);
            // Classic rows are never selectable, so the checkbox stays hidden.
            checkbox.setVisibility(View.GONE);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, jingdianchufangActivity.class);
                    // The detail reads the classic prescription as "jdfData", as the prescription
                    // form's own pick hands it on.
                    YaoFangTypeDataBean jdfData = GsonUtils.parseData(GsonUtils.toJson(bean), YaoFangTypeDataBean.class);
                    // Line breaks in the indication become commas, so "a\nb" is passed on as
                    // "a,b"; getAttending() must not be null.
                    jdfData.setAttending(bean.getAttending().replace("\n", ","));
                    intent.putExtra("jdfData", jdfData);
                    mContext.startActivity(intent);


                }
            });
        }
    }


    @Override
    public int getLayoutId() {
        // This layout must provide recyclerView and jingdianfang_search, which the bound fields
        // and initView use.
        return R.layout.fragment_jingdianfang;
    }


}
