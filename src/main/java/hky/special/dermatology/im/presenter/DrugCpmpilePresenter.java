/*
 * Supports a prescription-editing screen. It downloads the doctor's herb list once, keeps it in
 * memory, filters it by agent type and by name or pinyin search, and saves a named set of
 * conditioning items. getDrugMessage must succeed before the filtering methods run, since it fills
 * yaoCaiList. Its callback then filters by the requested type, which fills byTypeDrugListBean for
 * name search, and chains the supplementary-material request. Results reach the view through
 * refresh and dialog methods, and onActivityResult hands back checked items from another screen.
 */
package hky.special.dermatology.im.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.im.bean.AllDrugTypeDataBean;
import hky.special.dermatology.im.bean.ConditioningIsCheckedBean;
import hky.special.dermatology.im.bean.DrugMessageBean;
import hky.special.dermatology.im.bean.FuLiaoBean;
import hky.special.dermatology.im.contract.DrugCompileContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugCpmpilePresenter implements DrugCompileContract.Presenter {
    DrugCompileContract.View mView;
    String doctorId;
    /**
     * Holds the full herb list from the last getDrugMessage response and stays null until then.
     * Both type filters iterate it with no null check.
     */
    private List<DrugMessageBean.DruglistBean> yaoCaiList;
    /**
     * Holds the subset of yaoCaiList whose type equals the last agentType given to
     * byTypeSetDrugMessage. getYaoCaiByName searches only within it.
     */
    private List<DrugMessageBean.DruglistBean> byTypeDrugListBean;

    public DrugCpmpilePresenter(DrugCompileContract.View view, String doctorId) {
        this.mView = view;
        this.mView.setPresenter(this);
        this.doctorId = doctorId;
    }




    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getDrugMessage(final String agentType) {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);

        Map<String, String> hashMap = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<DrugMessageBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryExtractBasicData.action")
                .params(hashMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<DrugMessageBean>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<DrugMessageBean>> response) {
                        if (mView == null) {
                            return;
                        }
                        DrugMessageBean bean = response.body().data;
                        // bean is used without a null check. Each response replaces any herb list
                        // loaded earlier.
                        yaoCaiList = bean.getDruglist();
                        // Filtering runs before the supplementary request is sent, so the herb
                        // layout refreshes first and setFuLiaoDialog follows on a second response.
                        byTypeSetDrugMessage(agentType);//现根据agentType筛选出对应的药材
                        getFuLiaoData();

                    }

                });
    }

    public void getFuLiaoData() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map<String, String> hashMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<FuLiaoBean>>post("https://api.clinic.example/dermatologyInterface/drug/drugHelp.action")
                .params(hashMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<FuLiaoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<FuLiaoBean>> response) {
                        if (mView == null) {
                            return;
                        }
                        FuLiaoBean bean = response.body().data;
                        // The supplementary data is passed to the dialog even when it is null.
                        mView.setFuLiaoDialog(bean);

                    }

                });
    }

    @Override
    public void getYaoCaiByName(String saidYaoCaiName) {

        List<DrugMessageBean.DruglistBean> druglistBeanList = new ArrayList();

        if (byTypeDrugListBean != null && byTypeDrugListBean.size() > 0) {

            for (DrugMessageBean.DruglistBean bean : byTypeDrugListBean) {
                // An item matches when its name contains the query as typed, which is
                // case-sensitive. It also matches when it has a pinyin code that contains the
                // query ignoring case, so a code "DGS" matches both "dg" and "Dg". An empty query
                // matches every item, because contains("") is true.
                if (bean.getName().contains(saidYaoCaiName) || (!TextUtils.isEmpty(bean.getPinyinCode()) && bean.getPinyinCode().toLowerCase().contains(saidYaoCaiName.toLowerCase()))) {

                    druglistBeanList.add(bean);
                }
            }
        }

        // With no matches, refreshYaocaiLayoutData is not called. Only the default page is
        // switched on.
        if (druglistBeanList.size() > 0) {

            mView.refreshYaocaiLayoutData(druglistBeanList);
            mView.showDefaultYaoCaiPage(false);
        } else {
            mView.showDefaultYaoCaiPage(true);
        }
    }

    @Override
    public void saveCYF(String formulaName, List<ConditioningIsCheckedBean> data) {
        StringBuilder modelStringBuilder = new StringBuilder();

        Map<String, String> moreParams = new HashMap<>();
        moreParams.put("doctorId", doctorId);
        moreParams.put("conditioningName", formulaName);

        // Builds a bracketed, comma-separated list from each item's toSaveCYF text, so items a, b
        // and c give "[a,b,c]" and one item gives "[a]". An empty list reaches data.get(0) and
        // throws IndexOutOfBoundsException, so callers must pass at least one item.
        if (data.size() > 1) {
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    modelStringBuilder.append("[" + data.get(i).toSaveCYF() + ",");
                } else if (i == data.size() - 1) {
                    modelStringBuilder.append(data.get(i).toSaveCYF() + "]");
                } else {
                    modelStringBuilder.append(data.get(i).toSaveCYF() + ",");
                }
            }
            moreParams.put("conditioning", modelStringBuilder.toString());
        } else {
            moreParams.put("conditioning", "[" + data.get(0).toSaveCYF() + "]");

        }


        Map<String, String> moreParamsSign = ParamsSignUtils.getParamsSign(moreParams);
        OkGo.<BaseResponse<Object>>post("https://api.clinic.example/dermatologyInterface/appDoctor/addOrUpdateaddOrUpdateConditioning.action")
                .params(moreParamsSign)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        if (mView == null) {
                            return;
                        }

                        // The success toast does not depend on respCode.
                        ToastUitl.showCenter("保存成功");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 333 is handled. resultCode is not examined; a null data, as on cancel,
        // is ignored.
        if (requestCode == 333 && data != null) {
            // The extra must hold a serialized List of ConditioningIsCheckedBean, and this
            // unchecked cast does not verify that. A missing agentType extra defaults to 0.
            List<ConditioningIsCheckedBean> ccList = (List<ConditioningIsCheckedBean>) data.getSerializableExtra("ConditioningIsCheckedBean");
            int agentType = data.getIntExtra("agentType", 0);
            mView.pageIsHaveData(ccList,agentType);

        }
    }


    @Override
    public void byTypeSetDrugMessage(String agentType) {
        // The list is replaced rather than appended to, so each call keeps only the newest type's
        // herbs. The match uses equals on getType, so every item's type must be non-null.
        byTypeDrugListBean = new ArrayList<>();
        for (DrugMessageBean.DruglistBean druglistbean : yaoCaiList) {
            if (druglistbean.getType().equals(agentType)) {
                byTypeDrugListBean.add(druglistbean);
            }
        }
        mView.refreshYaocaiLayoutData(byTypeDrugListBean);
    }

    @Override
    public List<DrugMessageBean.DruglistBean> byTypeGetDrugMessage(String agentType) {
        // Applies the same filter as byTypeSetDrugMessage but returns a fresh list, leaving
        // byTypeDrugListBean and the view untouched.
        List<DrugMessageBean.DruglistBean> yaocaiList = new ArrayList<>();
        for (DrugMessageBean.DruglistBean druglistbean : yaoCaiList) {
            if (druglistbean.getType().equals(agentType)) {
                yaocaiList.add(druglistbean);
            }
        }
        return yaocaiList;
    }

    @Override
    public void getAllYaoji() {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);

        Map<String, String> hashMap = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<List<AllDrugTypeDataBean>>>post("https://api.clinic.example/dermatologyInterface/drug/allHealthProducts.action")
                .params(hashMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<AllDrugTypeDataBean>>>((Context) mView) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<AllDrugTypeDataBean>>> response) {
                        if (mView == null) {
                            return;
                        }
                        // The list of drug types is passed straight to refreshYaojiDialog, with no
                        // null check on data.
                        List<AllDrugTypeDataBean> allDrugTypeDataBeans = response.body().data;
                        mView.refreshYaojiDialog(allDrugTypeDataBeans);
                    }

                });
    }
}
