/*
 * Lets the logged-in doctor choose which illness classes they are good at and save the choice.
 * initData posts the doctor id, read from shared preferences, and gets back both the full catalog,
 * grouped into categories, and the doctor's current picks. The picks go into list1 with select 1,
 * and matching catalog items are flagged. Both lists are handed to SelectGoodJobAdapter, whose
 * taps come back through onFlClick (catalog item) and onTopClick (picked item) to add or remove
 * entries. The title bar's right text joins the picked ids with commas, posts them, and closes the
 * screen on success.
 */
package com.example.mine_module.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.example.mine_module.R;
import com.example.mine_module.adapter.SelectGoodJobAdapter;
import com.example.mine_module.bean.CertiDataBean;
import com.example.mine_module.bean.CertiProDataBean;
import com.example.mine_module.bean.QueryDoctorillClassBean;
import com.example.mine_module.bean.QueryOneDoctorBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 选择擅长部位
 */
public class DocSelectIllActivity extends BaseActivity implements SelectGoodJobAdapter.OnIllClickListener {

    private RecyclerView lvIll;
    private SelectGoodJobAdapter adapter;
    private String doctorId;
    /**
     * Catalog of categories, each holding items in getList(); an item's select flag of 1 marks it
     * as picked. The whole reference is replaced by each getData response.
     */
    private List<CertiProDataBean> illClassBean = new ArrayList<>();
    /**
     * The doctor's current picks, in the order they were added, shared with the adapter; this
     * order decides the order of ids in the saved string.
     */
    List<CertiDataBean> list1 = new ArrayList<>();
    private NormalTitleBar titleBar;
    private String illClassName;

    @Override
    public int getLayoutId() {
        return R.layout.doc_select_ill;
    }

    @Override
    public void initView() {
        initId();
        initTitle();
    }

    private void initId() {
        // The same id is sent as doctorId in both the query and the update request.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        titleBar = (NormalTitleBar) findViewById(R.id.title_bar);
        lvIll = (RecyclerView) findViewById(R.id.lv_ill);
    }


    private void initTitle() {
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, only a toast is shown and no request is made.
                if (list1 != null && list1.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer stringBuffer2 = new StringBuffer();
                    // Ids are joined with ',' and names with '、', with no separator after the last
                    // one. For example, picks with ids 3 and 7 give "3,7".
                    for (int i = 0; i < list1.size(); i++) {
                        if (i == list1.size() - 1) {
                            stringBuffer.append(list1.get(i).getName());
                            stringBuffer2.append(list1.get(i).getId());
                        } else {
                            stringBuffer.append(list1.get(i).getName());
                            stringBuffer.append("、");
                            stringBuffer2.append(list1.get(i).getId());
                            stringBuffer2.append(",");
                        }
                    }
                    updataIlls(stringBuffer2.toString().trim());
                } else {
                    ToastUitl.show("至少选择一项专业擅长", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        // The map returned by ParamsSignUtils, not the raw params, is what gets posted.
        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QueryDoctorillClassBean>>post("https://api.dermclinic.example/dermatologyInterface/appDoctor/queryDoctorillClass.action")//
                .params(stringMap)
                .execute(
                        new DialogCallback<BaseResponse<QueryDoctorillClassBean>>(this) {
                            @Override
                            public void onSuccess(Response<BaseResponse<QueryDoctorillClassBean>> response) {
                                // A response that arrives after the screen started closing is
                                // dropped, so no views are touched.
                                if (isFinishing()) {
                                    return;
                                }
                                QueryDoctorillClassBean queryDoctorillClassBean = response.body().data;
                                illClassBean = queryDoctorillClassBean.getDisease();//专业擅长数据集合
                                setTopData(queryDoctorillClassBean.getDoctorDiseaseById());
                            }
                        }

                );
    }

    /**
     * Appends each existing pick to list1 marked as selected, then flags the catalog and binds the
     * adapter. It does not clear list1 first.
     */
    private void setTopData(List<QueryDoctorillClassBean.DoctorDiseaseByIdBean> doctorDiseaseByIdBean) {
        for (int i = 0; i < doctorDiseaseByIdBean.size(); i++) {
            CertiDataBean certiDataBean = new CertiDataBean();
            certiDataBean.setSelect(1);
            certiDataBean.setName(doctorDiseaseByIdBean.get(i).getIllClassName());
            certiDataBean.setId(doctorDiseaseByIdBean.get(i).getIllClassId());
            list1.add(certiDataBean);
        }
        setAdapter();
    }

    /**
     * For every id in list1, sets select to 1 on each catalog item with that id in any category.
     * This only sets flags; clearing is done in onTopClick.
     */
    private void setAdapter() {
        if (list1 != null && list1.size() > 0) {
            for (int i = 0; i < list1.size(); i++) {
                String id = list1.get(i).getId();
                for (int j = 0; j < illClassBean.size(); j++) {
                    for (int k = 0; k < illClassBean.get(j).getList().size(); k++) {
                        if (illClassBean.get(j).getList().get(k).getId().equals(id)) {
                            illClassBean.get(j).getList().get(k).setSelect(1);
                        }
                    }
                }
            }
        }
        // The first call creates the layout manager and adapter; later calls only push the current
        // lists to it.
        if (adapter == null) {
            lvIll.setLayoutManager(new LinearLayoutManager(this));
            adapter = new SelectGoodJobAdapter(mContext, illClassBean, list1);
            adapter.setListener(this);
            lvIll.setAdapter(adapter);
        } else {
            adapter.setData(illClassBean, list1);
        }
    }

    @Override
    public void onFlClick(CertiDataBean data) {
        set(data);
    }

    /**
     * An unselected item is added, and a selected one is removed through onTopClick. When list1 is
     * not empty, the add is decided at the last index. For example, with list1 ids [3,7], tapping
     * item 9: i=0 is skipped, and at i=1, 9≠7, so 9 is flagged and appended, giving [3,7,9]. The
     * extra loop pass then sees select 1 and does nothing.
     */
    private void set(CertiDataBean data) {
        if (data.getSelect() == 0) {
            if (list1.size() != 0) {
                for (int i = 0; i < list1.size(); i++) {
                    if (data.getSelect() != 1 && !data.getId().equals(list1.get(i).getId())) {
                        if (i == list1.size() - 1) {
                            data.setSelect(1);
                            list1.add(data);
                            setAdapter();
                        }
                    }
                }
            } else {
                data.setSelect(1);
                list1.add(data);
                setAdapter();
            }
        } else {
            if (list1 != null && list1.size() > 0) {
                for (int i = 0; i < list1.size(); i++) {
                    if (data.getId().equals(list1.get(i).getId())) {
                        onTopClick(i);
                    }
                }
            }
        }
    }

    @Override
    public void onTopClick(int position) {
        // The entry is removed by position first. Then every catalog item with its id has its flag
        // cleared. setData runs on both branches inside the loop, so the adapter is refreshed
        // whenever the catalog has at least one item.
        String id = list1.get(position).getId();
        list1.remove(position);
        for (int j = 0; j < illClassBean.size(); j++) {
            for (int k = 0; k < illClassBean.get(j).getList().size(); k++) {
                if (illClassBean.get(j).getList().get(k).getId().equals(id)) {
                    illClassBean.get(j).getList().get(k).setSelect(0);
                    adapter.setData(illClassBean, list1);
                } else {
                    adapter.setData(illClassBean, list1);
                }
            }
        }
    }

    /**
     * Sends the comma-joined ids under the key "illds" and closes the screen once the server
     * answers with success.
     */
    private void updataIlls(String illIds) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("illds", illIds);
        Map<String, String> stringMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<QueryOneDoctorBean>>post("https://api.dermclinic.example/dermatologyInterface/appDoctor/updateDoctorillClass.action")
                .params(stringMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<QueryOneDoctorBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryOneDoctorBean>> response) {
                        if (isFinishing()) {
                            return;
                        }
                        finish();
                    }
                });
    }
}
