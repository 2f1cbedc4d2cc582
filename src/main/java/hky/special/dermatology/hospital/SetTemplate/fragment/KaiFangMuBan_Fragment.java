/*
 * Loads the doctor's prescription templates from a server and shows them in two grids: the
 * doctor's own templates with a trailing add cell on top, and one fixed classical-prescription
 * entry below. The doctor id is read in initView, and getDatas runs again on every onResume and
 * after each delete, so the list refreshes when the user returns from the edit screen. The fetch
 * hides the scroll view first, then onSuccess shows it and builds both adapters through onclicks,
 * while onFinish shows the empty-state layout if no data is held. The fragment is the click
 * listener for both adapters and opens the edit screen, a delete dialog or the
 * classical-prescription screen.
 */
package hky.special.dermatology.hospital.SetTemplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.adapter.Template_KaiFang_Top_Adapter;
import hky.special.dermatology.hospital.SetTemplate.adapter.Template_KiaFang_Bottom_Adapter;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_List_Bean;
import hky.special.dermatology.hospital.SetTemplate.ui.KaiFang_Activity;
import hky.special.dermatology.hospital.SetTemplate.ui.Template_Set_Activity;
import hky.special.dermatology.hospital.ui.ClassicalPrescriptionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KaiFangMuBan_Fragment extends BaseFragment implements Template_KaiFang_Top_Adapter.OnClickHotItemListener, Template_KiaFang_Bottom_Adapter.OnClickItemListener {

    @BindView(R.id.kaifangmuban1)
    FillGridView kaifangmuban;
    @BindView(R.id.jingdianmuban)
    FillGridView jingdianmuban;
    @BindView(R.id.nodata_kaifang_rl)
    LinearLayout rl;
    /**
     * Holds the most recent non-null response data; it is not reset before a new fetch, so
     * onFinish treats any earlier success as having data.
     */
    private MuBan_List_Bean muBan_list_bean;

    Template_KaiFang_Top_Adapter adapter1;
    @BindView(R.id.kaifang_scrollview)
    NestedScrollView scrollView;
    Template_Set_Activity fragement;
    String doctorId;

    @Override
    public void initView() {
        // Read once here and sent with every query, so it must be set before the first getDatas
        // call.
        doctorId = SPUtils.getSharedStringData(mContext, "id");

        getDatas();

    }

    public void setFragement(Template_Set_Activity fragement) {
        this.fragement = fragement;


    }


    public void getDatas() {
        // Stays hidden until a response with data arrives, so the old grid is not shown while
        // reloading.
        scrollView.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("type", "2");
        // The signed map, not the raw one, is what gets posted.
        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<MuBan_List_Bean>>post("https://api.example/dermatologyInterface/appDoctor/querySpecialTest.action").params(stringStringMap).execute(new JsonCallback<BaseResponse<MuBan_List_Bean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<MuBan_List_Bean>> response) {
                muBan_list_bean = response.body().data;
                // With null data the views are left as they are, and onFinish decides whether to
                // show the empty-state layout.
                if (muBan_list_bean != null) {
                    // unbind sets these fields to null, so the checks cover a response that
                    // arrives after that.
                    if (scrollView != null) {
                        scrollView.setVisibility(View.VISIBLE);
                    }
                    if (rl != null) {
                        rl.setVisibility(View.GONE);
                    }
                    onclicks(muBan_list_bean);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure; for example, if the first fetch fails
                // the field is still null and the empty-state layout is shown.
                if (muBan_list_bean == null) {
                    if (rl != null) {
                        rl.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    Template_KiaFang_Bottom_Adapter adapter2;

    /**
     * Builds new adapters on each call, so every refresh replaces the old adapters instead of
     * updating them.
     */
    public void onclicks(MuBan_List_Bean muBan_list_bean) {
        if (muBan_list_bean != null) {
            List<MuBan_List_Bean.InterrogationBean> list = new ArrayList<>();
            // Copies the server list so the add cell can be appended without changing the bean's
            // own list.
            list.addAll(muBan_list_bean.getInterrogation());
            // empty trailing entry for the "add template" cell
            list.add(new MuBan_List_Bean.InterrogationBean());
            adapter1 = new Template_KaiFang_Top_Adapter(mContext, list);
            if (kaifangmuban != null) {
                kaifangmuban.setAdapter(adapter1);
            }


            // The bottom grid holds one locally built entry whatever the server sends; for
            // example, three templates from the server give four top cells and one bottom cell.
            List<MuBan_List_Bean.VisitBean> list1 = new ArrayList<>();
            MuBan_List_Bean.VisitBean visitBean = new MuBan_List_Bean.VisitBean();
            visitBean.setTestName("经典处方");
            visitBean.setIsDoctor(2);
            visitBean.setIsDefault(2);
            list1.add(visitBean);
            adapter2 = new Template_KiaFang_Bottom_Adapter(mContext, list1);
            if (jingdianmuban != null) {
                jingdianmuban.setAdapter(adapter2);
            }
            // Both adapters route their clicks back to this fragment's listener methods.
            adapter1.setOnClickItem(this);
            adapter2.setOnClickItemListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDatas();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.kai_fang_mu_ban_fragment;
    }


    @Override
    public void onItemClick(View view, MuBan_List_Bean.InterrogationBean interrogationBean) {
        // Opens the edit screen for an existing template, passing its id in a bundle and type "1"
        // as a separate extra.
        Intent intent = new Intent(mContext, KaiFang_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", interrogationBean.getId());
        intent.putExtras(bundle);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @Override
    public void AddItemClick(View view) {
        // Opens the same screen with no id and with the "add" extra set, for creating a template.
        Intent intent = new Intent(mContext, KaiFang_Activity.class);
        intent.putExtra("type", "1");
        intent.putExtra("add", "add");
        startActivity(intent);
    }

    @Override
    public void DeleteClick(View view, final MuBan_List_Bean.InterrogationBean interrogationBean) {
        final NormalDialog dialog1 = DialogUtils.showDialog(mContext, "  ", "是否确定删除开方模板");
        dialog1.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog1.dismiss();

                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog1.dismiss();
                        Map<String, String> map = new HashMap<>();
                        map.put("testId", interrogationBean.getId());
                        map.put("type", "2");
                        Map<String, String> stringStringMap = ParamsSignUtils.getParamsSign(map);
                        OkGo.<BaseResponse<MuBan_Bean>>post("https://api.example/dermatologyInterface/appDoctor/deleteSpecialTest.action").params(stringStringMap).execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                                ToastUitl.showShort("删除成功");
                                // Refetching removes the deleted template from view, because
                                // getDatas builds new adapters once its response arrives.
                                getDatas();
                                adapter1.notifyDataSetChanged();
                            }
                        });

                    }
                });
    }

    @Override
    public void onjingdianItemClick(View view, MuBan_List_Bean.VisitBean visitBean) {
        Intent intent = new Intent(mContext, ClassicalPrescriptionActivity.class);
        mContext.startActivity(intent);

    }
}
