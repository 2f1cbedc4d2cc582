/*
 * Loads a doctor's consultation-form templates into a grid and turns each grid action into a
 * screen launch or a server request. `initView` and `onResume` both call `getDatas`, which posts
 * the stored doctor id with type "1" as signed params. When the response data is non-null it shows
 * the scroll view and passes the result to `onclick`, which builds the adapter and registers this
 * fragment as its listener. If no data has arrived by `onFinish`, the empty-state layout is shown
 * instead. Item callbacks open the editor with a "wenzhen" extra of "1" for interrogation items or
 * "2" for visit items, open the details screen, or post delete/default requests that reload
 * through `getDatas`.
 */
package hky.special.dermatology.hospital.SetTemplate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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
import hky.special.dermatology.hospital.SetTemplate.adapter.Template_Bottom_Adapter;
import hky.special.dermatology.hospital.SetTemplate.adapter.Template_Top_Adapter;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_List_Bean;
import hky.special.dermatology.hospital.SetTemplate.ui.Add_WenZhenDan1_Activity;
import hky.special.dermatology.im.ui.IM_MuBan_Details_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WenZhenDan_Fragment extends BaseFragment implements Template_Top_Adapter.OnClickHotItemListener, Template_Bottom_Adapter.ButtomOnClickItemListener {
    /**
     * Grid that receives the adapter built in `onclick`; set by the binding class and set back to
     * null on unbind, which is why callbacks null-check the bound views.
     */
    @BindView(R.id.wenzhenmoban)
    FillGridView wenzhenmoban;
    /**
     * Empty-state layout, made visible in `onFinish` when no list data has been stored.
     */
    @BindView(R.id.nodata_fuzhen_rl)
    LinearLayout rl;
    /**
     * Container for the list; `getDatas` hides it at the start of each request and the success
     * callback shows it again.
     */
    @BindView(R.id.fuzhen_scrollview)
    ScrollView scrollView;
    /**
     * Last successfully loaded data, checked by `onFinish`; `getDatas` does not clear it first, so
     * data from an earlier load still counts as data.
     */
    MuBan_List_Bean bean;
    /**
     * Replaced by `onclick` on every successful load; the delete and default callbacks call
     * `notifyDataSetChanged` on it, so they expect at least one load to have succeeded.
     */
    Template_Top_Adapter adapter;
    /**
     * Read from shared preferences under key "id" and sent with both the list request and the
     * default-template requests.
     */
    String doctorId;
    WenZhenDan_Fragment fragement;
    public WenZhenDan_Fragment() {
    }
    @Override
    public int getLayoutId() {
        return R.layout.wen_zhen_dan_fragment;
    }

    @Override
    public void initView() {
        // The id must be read before `getDatas`, because the request map is built from it.
        doctorId=SPUtils.getSharedStringData(mContext,"id");
        getDatas();
    }

    @Override
    public void initData() {

    }
    public void setFragement(WenZhenDan_Fragment fragement) {
        this.fragement = fragement;
    }

    public void getDatas() {
        // Hidden while the request is in flight, so the list reappears only after a successful
        // response.
        scrollView.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("doctorId",doctorId);
        map.put("type","1");

        // The raw map goes through `ParamsSignUtils` and only the returned signed map is posted.
        Map<String, String> mapSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<MuBan_List_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/querySpecialTest.action")
                .params(mapSign)
                .execute(new JsonCallback<BaseResponse<MuBan_List_Bean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_List_Bean>> response) {
                        // `bean` is assigned before the null check, so `onFinish`, which runs
                        // after this callback, sees the new value.
                        bean = response.body().data;
                        if (bean != null) {
                            // The response can arrive after the views were unbound and set to
                            // null, so each view is checked before use.
                            if (scrollView != null) {
                                scrollView.setVisibility(View.VISIBLE);
                            }
                            if (rl != null) {
                                rl.setVisibility(View.GONE);
                            }
                            onclick(bean);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // `onFinish` also runs after a failed request, so the empty state appears
                        // both on an error and on a null data payload.
                        if (bean == null) {
                            if (rl!= null) {
                                rl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    /**
     * Copies the interrogation entries into a new list so the extra trailing entry is not added to
     * the bean's own list; for example, 3 templates give the adapter 4 items, the last one blank.
     */
    public void onclick(MuBan_List_Bean beanList) {
        if (beanList != null) {

            List<MuBan_List_Bean.InterrogationBean> list = new ArrayList<>();
            list.addAll(beanList.getInterrogation());
            //把加号放进来
            list.add(new MuBan_List_Bean.InterrogationBean());
            adapter = new Template_Top_Adapter(mContext, list);
            if (wenzhenmoban != null) {
                wenzhenmoban.setAdapter(adapter);
            }

            // The visit entries are copied and padded the same way.
            List<MuBan_List_Bean.VisitBean> list1 = new ArrayList<>();
            list1.addAll(beanList.getVisit());
            //把加号放进来
            list1.add(new MuBan_List_Bean.VisitBean());

            // Registers this fragment for every item, add, view, copy, delete and default callback
            // the adapter raises.
            adapter.setOnClickItemListener(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        getDatas();
    }

    @Override
    public void onItemClick(View view, MuBan_List_Bean.InterrogationBean bean) {
        Intent intent = new Intent(mContext, Add_WenZhenDan1_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("testId", bean.getId());
        bundle.putString("wenzhen", "1");
        bundle.putString("know", "know");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void AddItemClick(View view) {
        Intent intent = new Intent(mContext, Add_WenZhenDan1_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("wenzhen", "1");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void ChaKanClick1(View view, MuBan_List_Bean.InterrogationBean bean) {
        Intent intent = new Intent(mContext, IM_MuBan_Details_Activity.class);
        intent.putExtra("title", "问诊单");
        intent.putExtra("type", "2");
        intent.putExtra("testId", bean.getId());
        mContext.startActivity(intent);
    }

    @Override
    public void FuZhiClick(View view, MuBan_List_Bean.InterrogationBean bean) {
        Intent intent = new Intent(getActivity().getApplicationContext(), Add_WenZhenDan1_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("testId", bean.getId());
        bundle.putString("fuzhi", "fuzhi");
        bundle.putString("wenzhen", "1");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 问诊单列表删除单项
     *
     * @param view
     * @param bean
     */
    @Override
    public void DeleteClick(View view, final MuBan_List_Bean.InterrogationBean bean) {
        // The first button handler only closes the dialog; the second sends the delete request.
        NormalDialog dialog = DialogUtils.showDialog(mContext, "  ", "是否确定要删除问诊单模板");

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {

                // The dialog is closed before the request starts, so the result is reported only
                // by the toast and the reload.
                dialog.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("testId",bean.getId());
                map.put("type","1");

                Map<String, String> mapSign = ParamsSignUtils.getParamsSign(map);
                OkGo.<BaseResponse<MuBan_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/deleteSpecialTest.action")
                        .params(mapSign)
                        .execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                                ToastUitl.showShort("删除成功");
                                // `getDatas` is asynchronous, so `notifyDataSetChanged` acts on
                                // the current adapter before the reloaded list replaces it.
                                getDatas();
                                adapter.notifyDataSetChanged();
                            }
                });

            }
        });
    }

    @Override
    public void DefaultClick(View view, MuBan_List_Bean.InterrogationBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId",doctorId);
        map.put("testId",bean.getId());
        map.put("type","1");

        Map<String, String> mapSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<MuBan_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/updateSpecialTestDefault.action")
                .params(mapSign)
                .execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                        getDatas();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onFuZhenItemClick(View view, MuBan_List_Bean.VisitBean bean) {
        Intent intent = new Intent(mContext, Add_WenZhenDan1_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("testId", bean.getId());
        bundle.putString("wenzhen", "2");
        bundle.putString("know", "know");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 添加复诊单
     *
     * @param view
     */
    @Override
    public void AddFuZhenItemClick(View view) {
        // With no "testId" extra, the editor opens with no existing template, using type "2".
        Intent intent = new Intent(mContext, Add_WenZhenDan1_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("wenzhen", "2");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 复制复诊单
     *
     * @param view
     */
    @Override
    public void FuZhiFuZhenClick(View view, MuBan_List_Bean.VisitBean bean) {

        // Uses the application context for the intent's target but starts it through the activity,
        // as the interrogation copy does.
        Intent intent = new Intent(getActivity().getApplicationContext(), Add_WenZhenDan1_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("testId", bean.getId());
        bundle.putString("fuzhi", "fuzhi");
        bundle.putString("wenzhen", "2");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 复诊单模板查看
     *
     * @param view
     * @param bean
     */
    @Override
    public void ChaKanClick(View view, MuBan_List_Bean.VisitBean bean) {
        // Differs from the interrogation view action only in the title text.
        Intent intent = new Intent(mContext, IM_MuBan_Details_Activity.class);
        intent.putExtra("title", "复诊单");
        intent.putExtra("type", "2");
        intent.putExtra("testId", bean.getId());
        mContext.startActivity(intent);
    }

    /**
     * 复诊单模板删除
     *
     * @param view
     * @param bean
     * @param position
     */
    @Override
    public void DeleteFuZhenClick(View view, final MuBan_List_Bean.VisitBean bean, int position) {
        // Uses the same confirm-then-delete sequence as `DeleteClick`.
        NormalDialog dialog = DialogUtils.showDialog(mContext, "  ", "是否确定要删除问诊单模板");

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {

                dialog.dismiss();

                Map<String, String> map = new HashMap<>();
                map.put("testId",bean.getId());
                map.put("type","1");

                Map<String, String> mapSign = ParamsSignUtils.getParamsSign(map);
                // On success it shows the same toast, reloads, and notifies the current adapter,
                // as the interrogation delete does.
                OkGo.<BaseResponse<MuBan_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/deleteSpecialTest.action")
                        .params(mapSign)
                        .execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                                ToastUitl.showShort("删除成功");
                                getDatas();
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        });

    }

    @Override
    public void DefaultFuZhenClick(View view, MuBan_List_Bean.VisitBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId",doctorId);
        map.put("testId",bean.getId());
        map.put("type","2");

        Map<String, String> mapSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<MuBan_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/updateSpecialTestDefault.action")
                .params(mapSign)
                .execute(new JsonCallback<BaseResponse<MuBan_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MuBan_Bean>> response) {
                        getDatas();
                    }
                });
    }

}
