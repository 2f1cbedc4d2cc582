/*
 * Shows the doctor's own saved prescriptions (request type "1") as a searchable, paged list, and
 * lets the user create, edit or delete them. onCreateView loads a cached product list from shared
 * preferences. initView wires the search box, adapter, empty view and load-more listener, and
 * initData starts the first onRefresh. onRefresh fetches page 1 and replaces the rows, while
 * onLoadMoreRequested fetches page currentPage and appends; both send the shared search term
 * `name`, so a new search restarts paging from page 1. Creating or editing opens KaiFang_Activity
 * with request code 6666, and an OK result on that code reloads page 1; a confirmed delete also
 * reloads.
 */
package hky.special.dermatology.hospital.SetTemplate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.AskDialog;
import com.cydavio.mylibrary.view.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.ChangYongFang_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Bean;
import hky.special.dermatology.hospital.SetTemplate.ui.KaiFang_Activity;
import hky.special.dermatology.prescribe.bean.AllHealthProductsBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.widgets.BottomListDialog;
import hky.special.dermatology.widgets.RenzhengDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：常用方fragment
 */

public class changyongfangFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bound view fields; initView and the request callbacks read them, so they must be bound
     * before initView runs.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.jingdianfang_search)
    SearchInputView jingdianfangSearch;
    private ChangYongFang_Adapter adapter;
    /**
     * Next page number for load-more: set to 2 after each successful refresh and raised by one
     * after each non-empty page, so it stays 0 until the first refresh succeeds.
     */
    private int currentPage;
    /**
     * Search term, null until the user searches; both refresh and load-more send it as "name", so
     * appended pages stay inside the same search.
     */
    private String name;
    /**
     * Parsed from preferences and left null when nothing is cached; the adapter reads it only for
     * type "3" rows.
     */
    List<AllHealthProductsBean> allHealthProductsBeanList;

    public static changyongfangFragment newInstance() {
        return new changyongfangFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cache is read before the view is built; if the stored string is empty the list stays
        // null and the adapter falls back to an empty drug-type label.
        String jsons = SPUtils.getSharedStringData(mContext, "AllHealthProductsBean");
        if (!TextUtils.isEmpty(jsons)) {
            allHealthProductsBeanList = GsonUtils.parseDataArray(jsons, AllHealthProductsBean[].class);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //新建处方点击事件
        view.findViewById(R.id.tv_xj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a stored renzhengtype of exactly 1 may create a prescription; any other
                // value shows RenzhengDialog and returns without opening the form.
                if(SPUtils.getSharedIntData(getActivity(),"renzhengtype")!=1) {
                    new RenzhengDialog(getContext(), R.style.dialog).show();
                    return;
                }
                Intent intent = new Intent(mContext, KaiFang_Activity.class);
                // "add" marks a new entry, whereas the edit path sends "id" instead; both use
                // request code 6666 so onActivityResult can reload after either.
                intent.putExtra("type", "1");
                intent.putExtra("add", "add");
                startActivityForResult(intent, 6666);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK on 6666 reloads; a cancelled form leaves the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6666) {
                onRefresh();
            }
        }
    }

    @Override
    public void initView() {
        jingdianfangSearch.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String str) {
                // The term is stored before onRefresh so the refresh and every later load-more
                // page use the same filter.
                name = str;
                onRefresh();
            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data and its type is never set here, so convert takes the
        // branch that hides the drug-type label and shows the drug list with its time.
        adapter = new ChangYongFang_Adapter(R.layout.changyongfang_item, null);
        recyclerView.setAdapter(adapter);

        // Inflated against the RecyclerView's parent only to get fitting layout params;
        // attachToRoot is false because the adapter hosts it as the empty view.
        View view_add = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);
        ImageView img = (ImageView) view_add.findViewById(R.id.club_list_no_doctor_img);
        TextView tv = (TextView) view_add.findViewById(R.id.club_list_no_doctor_tv);
        TextView noDoctorTv = (TextView) view_add.findViewById(R.id.club_list_no_doctor);
        noDoctorTv.setVisibility(View.GONE);
        img.setImageResource(R.mipmap.nothing_changyongfang);
        tv.setText("暂无相关常用方哦～");
        adapter.setEmptyView(view_add);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    public void onRefresh() {
        // Doctor id comes from the "id" preference; pages are 20 rows, and ParamsSignUtils signs
        // the map before it is posted.
        String doctorId = SPUtils.getSharedStringData(mContext, "id");
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("type", "1");
        map.put("name", name);
        map.put("conditioningId", "");
        map.put("page", "1");
        map.put("row", "20");
        Map p = ParamsSignUtils.getParamsSign(map);
        // tag(this) groups the request under this fragment, so it can be cancelled by that tag.
        OkGo.<BaseResponse<List<ChangYongFang_Bean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryConditioningByDoctorId.action")
                .params(p)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<ChangYongFang_Bean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        List<ChangYongFang_Bean> list = response.body().data;
                        // A null body leaves rows and currentPage untouched, while an empty list
                        // clears the rows so the empty view shows; setting currentPage to 2 makes
                        // the next load-more ask for page 2.
                        if (list != null) {
                            currentPage = 2;
                            // Removes the "no more data" footer that an earlier load-more may have
                            // added, so it does not remain over a fresh page 1.
                            adapter.removeAllFooterView();
                            // Clears and refills the adapter's own list in place, then redraws
                            // once.
                            adapter.getData().clear();
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        String doctorId = SPUtils.getSharedStringData(mContext, "id");
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("type", "1");
        map.put("conditioningId", "");
        map.put("name", name);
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
                        // After a refresh currentPage is 2; a non-empty page 2 is appended and
                        // currentPage becomes 3. A null or empty page ends load-more and adds a
                        // footer instead.
                        if (list != null && list.size() > 0) {
                            currentPage++;
                            adapter.addData(list);
                        } else {
                            adapter.loadComplete();
                            View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                            adapter.addFooterView(view);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<ChangYongFang_Bean>>> response) {
                        super.onError(response);
                        // currentPage is unchanged on error, so a retry from the failed view asks
                        // for the same page.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }


    /**
     * Row adapter; it reads the fragment's allHealthProductsBeanList, and its type string selects
     * which fields each row shows.
     */
    class ChangYongFang_Adapter extends BaseQuickAdapter<ChangYongFang_Bean> {
        private IsSelect isSelect;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIsSelect(IsSelect isSelect) {
            this.isSelect = isSelect;
        }

        public ChangYongFang_Adapter(int layoutResId, @Nullable List<ChangYongFang_Bean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChangYongFang_Bean item) {
            final ChangYongFang_Bean bean = item;
            helper.setText(R.id.changyongfang_name, item.getName());
            // Type "3" shows the drug-type name looked up from the row's agent type; any other
            // type hides that label.
            if ("3".equals(type)) {
                helper.setText(R.id.tv_drug_type, allHealthProductsBeanList != null ?
                        PrescribeOnlineBasicBean.getDrugTypeNameByType(bean.getAgentType(), allHealthProductsBeanList) : "");
                helper.getView(R.id.tv_drug_type).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_drug_type).setVisibility(View.GONE);
            }
            //类型2显示出处、作者、主治，其余显示药品与时间
            if ("2".equals(type)) {
                helper.setText(R.id.yaofang_time, "");
                helper.setText(R.id.yaopin_name, bean.getProvenance() + "、" + bean.getAuthor() + "、" + bean.getAttending());
            } else {
                String drugname = "";
                // Joins each drug as name, weight and "克丶"; drugs A (10) and B (5) give
                // "A10克丶B5克丶", keeping the trailing separator. getDrug() must not be null here.
                for (int i = 0; i < item.getDrug().size(); i++) {
                    drugname = drugname + item.getDrug().get(i).getName() + item.getDrug().get(i).getWeight() + "克丶";
                }
                helper.setText(R.id.yaofang_time, TimeUtil.getCustomTiem(bean.getTime(), TimeUtil.dateFormatYMDHMS));
                helper.setText(R.id.yaopin_name, drugname);
            }

            CheckBox checkbox = (CheckBox) helper.getView(R.id.changyongfang_check);
            // Rows in this list are never selectable, so the checkbox stays hidden.
            checkbox.setVisibility(View.GONE);
            // Tapping a row opens a bottom sheet whose item index matches the array: 0 edits, 1
            // deletes, 2 just closes.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] Stringdata = {"编辑", "删除", "取消"};
                    new BottomListDialog(mContext).init(Stringdata, new BottomListDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            switch (position) {
                                case 0:
                                    // Edit passes the row id in a bundle with type "1" and reuses
                                    // request code 6666, so a saved edit reloads the list.
                                    Intent intent = new Intent(mContext, KaiFang_Activity.class);
                                    Bundle bu = new Bundle();
                                    bu.putString("id", bean.getId());
                                    intent.putExtras(bu);
                                    intent.putExtra("type", "1");
                                    startActivityForResult(intent, 6666);
                                    break;
                                case 1:
                                    DeleteClick(bean);
                                    break;
                                case 2:
                                    break;
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Asks for confirmation, then posts the row id as "testId" with type "2"; only onSuccess is
     * handled, so a failed delete leaves the list unchanged.
     */
    private void DeleteClick(final ChangYongFang_Bean bean) {
        AskDialog askDialog = new AskDialog.Builder()
                .title("是否确定删除" + bean.getName() + "?")
                .leftBtnText("取消")
                .rightBtnText("确定")
                .rightClickListener(new AskDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        Map<String, String> params = new HashMap<>();
                        params.put("testId", bean.getId());
                        params.put("type", "2");
                        Map map = ParamsSignUtils.getParamsSign(params);
                        OkGo.<BaseResponse<MuBan_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/deleteSpecialTest.action")
                                .params(map)
                                .execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                                    @Override
                                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                                        ToastUitl.showShort("删除成功");
                                        // On success the row is removed from the local list,
                                        // then the list reloads from page 1.
                                        adapter.getData().remove(bean);
                                        adapter.notifyDataSetChanged();
                                        onRefresh();
                                    }
                                });
                    }
                })
                .build();

        // The dialog is shown through the fragment manager, so a fragment manager must exist when
        // the user taps delete.
        askDialog.show(getFragmentManager());
    }


    // 选择接口
    public interface IsSelect {
        void upDataEdtext();
    }

    @Override
    public int getLayoutId() {
        // This layout must provide recyclerView, jingdianfang_search and tv_xj, which the fragment
        // looks up.
        return R.layout.fragment_changyongfang;
    }

}
