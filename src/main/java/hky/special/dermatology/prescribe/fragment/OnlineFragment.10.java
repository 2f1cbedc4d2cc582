package hky.special.dermatology.prescribe.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.work_module.bean.Hospital_Service_Bean;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.prescribe.adapter.CustomDrugAdapter;
import hky.special.dermatology.prescribe.adapter.CustomDrugMingXiAdapter;
import hky.special.dermatology.prescribe.adapter.NewDrugSchemAdapter;
import hky.special.dermatology.prescribe.adapter.SchemeFeeAdapterNew;
import hky.special.dermatology.prescribe.bean.CustomDrug;
import hky.special.dermatology.prescribe.bean.DiagnosBean;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.OnlineSaveBean;
import hky.special.dermatology.prescribe.bean.PreViewOnLineBean;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.ui.CustomDrugListActivity;
import hky.special.dermatology.prescribe.ui.PinyinHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_prescribe_new;
    }


    /**
     * Request code 3984 returns the custom drug picker, 3434 a historical scheme, and 0 the
     * contact picker. Any other code or a non-OK result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK && requestCode==3984){
            customDrugList = (List<CustomDrug>) data.getSerializableExtra("customDrugList");
            for(CustomDrug customDrug :customDrugList){
                if(!TextUtils.isEmpty(customDrug.getCustomUseAmount())){
                    // Line breaks are removed so that each amount and warning stays on a single
                    // line.
                    customDrug.setCustomUseAmount(customDrug.getCustomUseAmount().replace("\n","").replace("\r",""));
                }
                if(!TextUtils.isEmpty(customDrug.getWaring())){
                    customDrug.setWaring(customDrug.getWaring().replace("\n","").replace("\r",""));
                }
            }
            refreshCustomDrugListAndMingXiList();

        }else if(resultCode==Activity.RESULT_OK && requestCode==3434){
            // The flag is set before parsing, so it stays true even when solutionsBean ends up
            // null.
            isFromSomeoneHistorySchemeActivity = true;
            setSolutionsBean(data.getStringExtra("solutionsBean"));
            if(solutionsBean!=null){
                // The current scheme cards are cleared before setModify and the custom drug
                // refresh run.
                mSchemeCardAdapter.getData().clear();
                setModify();
                refreshCustomDrugListAndMingXiList();

            }

        }else if(resultCode==Activity.RESULT_OK && requestCode==0) {
            ContentResolver reContentResolverol = mContext.getContentResolver();
            //uri
            Uri contactData = data.getData();
            //query
            Cursor cursor = getActivity().managedQuery(contactData, null,
                    null, null, null);
            cursor.moveToFirst();
            String num = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = reContentResolverol.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{num},
                    null);
            // Each phone row overwrites the field, so the last number of the contact is the one
            // kept. Hyphens are stripped, so "138-0000-1111" becomes "13800001111".
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                etContent.setText(usernumber.replaceAll("-", ""));
            }
            phone.close();
        }
    }
    /**
     * Even positions are left-aligned and odd positions right-aligned. For drug types 10 and 11
     * the weight shown is multiplied by dftimes, so a weight of 5 with dftimes 3 shows as 15.
     * Other types show the weight unchanged.
     */
    public class SchemeCardDrugAdapter1 extends CommonAdaper<DrugBean> {
        private int dftimes;

        public SchemeCardDrugAdapter1(Context context, List<DrugBean> datas, int itemLayoutId,int dftimes) {
            super(context, datas, itemLayoutId);
            this.dftimes = dftimes;
        }
        @Override
        public void convert(ViewHolder viewHolder, DrugBean drugBean) {
            TextView tv = (TextView) viewHolder.getView(R.id.item_scheme_card_drug_name_tv);
            if(viewHolder.getPosition()%2==0){
                tv.setGravity(Gravity.LEFT);
            }else{
                tv.setGravity(Gravity.RIGHT);

            }
            if(drugBean.getType() == 11 || drugBean.getType() == 10){
                tv.setText(drugBean.getName() + " "+ drugBean.getWeight()*dftimes + " " + drugBean.getUtil());
            }else{
                tv.setText(drugBean.getName() + " "+ drugBean.getWeight() + " " + drugBean.getUtil());
            }

        }
    }


    /**
     * 自定义药品适配器
     */
    private CustomDrugAdapter customDrugAdapter;
    /**
     * 自定义药品明细适配器
     */
    private CustomDrugMingXiAdapter customDrugMingXiAdapter;
    /**
     * 集合
     */
    public List<CustomDrug> customDrugList;

    /**
     * 医生id
     */
    private String doctorId;

    @BindView(R.id.fragment_online_prescribe_total_fee_tv)
    TextView fragmentOnlinePrescribeTotalFeeTv;

    @BindView(R.id.iv_delete_dingzhiyao)
    ImageView iv_delete_dingzhiyao;

    /**
     * Deleting asks for confirmation first. Choosing opens the picker with the current list.
     */
    @OnClick({R.id.tv_to_choose_dingzhi_yao,R.id.iv_delete_dingzhiyao})
    public void onClickForDingZhiYao(View view){
        switch (view.getId()){
            case R.id.iv_delete_dingzhiyao:
                AskDialog askDialog = new AskDialog.Builder()
                        .title("您确定删除已选定制药么？")
                        .leftBtnText("取消")
                        .rightBtnText("确定")
                        .setLeftTextColor(0xFFDA0428)
                        .setRightTextColor(0xFFDA0428)
                        .setRightBtBgColor(0xFFFFFFFF)
                        .setLine_IsShow(false)
                        .rightClickListener(new AskDialog.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                // The list is cleared and the delete icon hidden before the UI and
                                // detail list are refreshed.
                                customDrugAdapter.clearList();
                                iv_delete_dingzhiyao.setVisibility(View.GONE);
                                adjustUIForNewAddDingZhiYao();//重置UI
                                customDrugMingXiAdapter.notifyDataSetChanged();

                                //删除定制药物后 刷新价钱详细数据
                                if(wzPrice.length()>0){
                                    price = goodsPrice+Double.parseDouble(wzPrice)+mSchemeFeeAdapter.getSumPrice() ;
                                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ "+df(getCustomDrugSumPrice()+goodsPrice + mSchemeCardAdapter.getSum() + Double.parseDouble(wzPrice)+mSchemeFeeAdapter.getSumPrice()));
                                }else{
                                    price = goodsPrice+ mSchemeFeeAdapter.getSumPrice();
                                    fragmentOnlinePrescribeTotalFeeTv.setText("¥ "+df(getCustomDrugSumPrice()+goodsPrice + mSchemeCardAdapter.getSum() + mSchemeFeeAdapter.getSumPrice()));
                                }
                                setAllMoney();

                            }
                        }).build();
                askDialog.show(getFragmentManager());
                break;

            case R.id.tv_to_choose_dingzhi_yao:
                // 3984 must match the code handled in onActivityResult.
                CustomDrugListActivity.startActivityForResult(OnlineFragment.this,customDrugList,3984);
                break;
        }
    }

    String etText = "";

    private void queryLastServerType(String etSearch) {


    }
    class HanZiBean {
        String name;
        int position;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Builds a pinyin key in which each Chinese character becomes the first entry from
     * PinyinHelper and every other character is kept as typed. A name that contains the raw text
     * matches first. Otherwise the upper-cased key is looked up in the pinyin code.
     */
    private void getResults(String text) {
        List<DiagnosBean> temp = new ArrayList<>();
        List<HanZiBean> hanziBeans = new ArrayList<>();
        String pinYinKey = "";
        for (int i = 0; i < text.length(); i++) {
            if (String.valueOf(text.charAt(i)).matches("[\\u4E00-\\u9FA5]+")) {//判断是否是中文
                pinYinKey += PinyinHelper.getUnformattedHanyuPinyinStringArray(text.charAt(i))[0];//转为拼音
                HanZiBean hanZiBean = new HanZiBean();
                hanZiBean.setName(text.charAt(i) + "");
                hanZiBean.setPosition(i);
                hanziBeans.add(hanZiBean);

            } else {
                //提取原有的字符
                pinYinKey += text.charAt(i);
            }
        }
        // The key is built before this check. Without loaded basic data the method only shows a
        // toast and leaves the suggestion list unchanged.
        if (mBasicDatas == null) {
            ToastUitl.show("网络连接失败，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        for (int i = 0; i < mBasicDatas.getDiagnos().size(); i++) {
            //匹配文字
            if (mBasicDatas.getDiagnos().get(i).getName().indexOf(text) != -1) {
                temp.add(mBasicDatas.getDiagnos().get(i));
            } else if (mBasicDatas.getDiagnos().get(i).getPinyinCode().indexOf(pinYinKey.toUpperCase()) != -1) {//匹配拼音码
                // On a pinyin hit, each typed Chinese character is compared with the name's
                // character at the same index. The field flag, as left by this loop, decides
                // whether the entry is kept.
                if (hanziBeans.size() > 0) {
                    for (int j = 0; j < hanziBeans.size(); j++) {
                        String target = mBasicDatas.getDiagnos().get(i).getName().charAt(hanziBeans.get(j).getPosition()) + "";
                        if (target.equals(hanziBeans.get(j).getName())) {
                            flag=true;

                        } else {
                            flag=false;
                        }
                    }
                    if(flag){
                        temp.add(mBasicDatas.getDiagnos().get(i));
                    }

                } else {
                    temp.add(mBasicDatas.getDiagnos().get(i));
                }

            }
        }


        // The suggestion list is shown only when at least one diagnosis matched.
        if (temp.size() > 0) {
            mZhengxingLv.setVisibility(View.VISIBLE);
        } else {
            mZhengxingLv.setVisibility(View.GONE);
        }

        zxAdapter.setNewData(temp);
    }

    NewDrugSchemAdapter mSchemeCardAdapter;
    SchemeFeeAdapterNew mSchemeFeeAdapter;
    /**
     * 界面数据bean对象
     */
    public PrescribeOnlineBasicBean mBasicDatas;

    /**
     * 输入框
     */
    private EditText etContent;
    /**
     * 价格
     */
    private double goodsPrice;
    private double price;

    public PreViewTonningSolutionsBean solutionsBean;

    public boolean isFromSomeoneHistorySchemeActivity = false;

    @BindView(R.id.view_prescribe_yincang_check)
    CheckBox view_prescribe_yincang_check;

    private String wzPrice="";
    private String name="";
    /**
     * A loaded history record takes priority and sets the hide checkbox from its first record. A
     * non-empty isYinCangKeShu leaves the checkbox as it is. Only when neither applies is the
     * doctor's setting fetched.
     */
    private void getSetings() {

        if (!TextUtils.isEmpty(saveBeans.getIsYinCangKeShu())
                || (solutionsBean!=null && solutionsBean.getConditioningRecord() != null && solutionsBean.getConditioningRecord().size() > 0)){


            if (solutionsBean!=null && solutionsBean.getConditioningRecord() != null && solutionsBean.getConditioningRecord().size() > 0){
                // Appending "" lets the comparison with "1" work whatever type getIsHideGram
                // returns.
                if("1".equals(solutionsBean.getConditioningRecord().get(0).getIsHideGram()+"")){
                    view_prescribe_yincang_check.setChecked(true);
                }else{
                    view_prescribe_yincang_check.setChecked(false);
                }

            }

        }else{
            Map<String, String> parm = new HashMap<>();
            parm.put("doctorId", doctorId);
            Map<String, String> param = ParamsSignUtils.getParamsSign(parm);


            OkGo.<BaseResponse<Hospital_Service_Bean>>post("https://sp.example/dermatologyInterface/appDoctor/queryDoctorSetById.action")
                    .params(param)
                    .tag(this)                      // 请求的 tag, 主要用于取消对应的请求
                    .execute(new JsonCallback<BaseResponse<Hospital_Service_Bean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<Hospital_Service_Bean>> baseResponseResponse) {
                            Hospital_Service_Bean serviceSetBean = baseResponseResponse.body().data;
                            if (serviceSetBean != null) {
                                if ("1".equals(serviceSetBean.getIsHideGram()+"")) {
                                    view_prescribe_yincang_check.setChecked(true);
                                } else {
                                    view_prescribe_yincang_check.setChecked(false);
                                }
                            }
                        }
                    });
        }
    }


    private DemoAdapter zxAdapter;
    class DemoAdapter extends BaseQuickAdapter<DiagnosBean> {
        public DemoAdapter(int layoutId, List<DiagnosBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiagnosBean s) {
            helper.setText(R.id.item_demo_tv,s.getName());

            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the finished prefix in etText, replaces only the fragment being typed
                    // with the chosen name, and adds a trailing space. The space acts as a
                    // separator, so the next keystroke starts a new fragment. The cursor then
                    // moves to the end.
                    if(etText.length()>0){
                        mZhengxingEt.setText(etText+s.getName()+" ");
                        mZhengxingEt.setSelection(mZhengxingEt.getText().toString().length());
                    }else{
                        mZhengxingEt.setText(etText+s.getName()+" ");
                        mZhengxingEt.setSelection(mZhengxingEt.getText().toString().length());
                    }

                    mZhengxingLv.setVisibility(View.GONE);
                }
            });
        }
    }
    @BindView(R.id.demo_et)
    EditText mZhengxingEt;

    @BindView(R.id.demo_lv)
    RecyclerView mZhengxingLv;
    public PreViewOnLineBean yulanBeans = new PreViewOnLineBean();
    
    public OnlineSaveBean saveBeans = new OnlineSaveBean();

    private boolean flag = false;
    
    class SearchWatcher extends TextWatcherAdaper{
        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().trim().length()>0){
                mZhengxingEt.setBackgroundResource(R.drawable.edit_bottom_line_d4cfc9_shape);
            }
            // Reset on every change so that a prefix from earlier text is not reused when the
            // current text has no separator.
            etText = "";
            // Every separator form becomes an ASCII comma, so the split yields one diagnosis per
            // item. The joined string is also stored for the preview.
            String inputText = s.toString().trim().replaceAll(" ",",").replaceAll("，",",").replaceAll("、",",").replaceAll("/",",").replaceAll("。",",");
            yulanBeans.setZhengXing(inputText);
            String[] items = inputText.split(",");
            List<DiagnosBean> datas = new ArrayList<>();

            for (int i = 0; i < items.length; i++) {
                DiagnosBean bean = new DiagnosBean();
                bean.setName(items[i]);
                datas.add(bean);
            }
            // An empty string splits into one empty item, so the list is cleared to store no
            // diagnoses.
            if(s.length()<=0){
                datas.clear();
            }
            if(saveBeans == null){
                saveBeans = new OnlineSaveBean();
            }
            saveBeans.setDiagnosBeen(datas);
            String newText = "";
            boolean bool = false;
            // Scans backwards for the last separator (space, 。, ，, 、 or /). The text up to and
            // including it goes to etText, and the rest is the fragment being searched. For
            // example, "湿疹 皮" gives etText "湿疹 " and newText "皮".
            for(int i = s.length()-1; i>=0; i--){

                  if(" ".charAt(0)==s.charAt(i)||"。".charAt(0)==s.charAt(i)||"，".charAt(0)==s.charAt(i)||"、".charAt(0)==s.charAt(i)||"/".charAt(0)==s.charAt(i) ){

                      bool=true;

                      if(i==s.length()){
                          newText="";
                      }else{
                          newText=s.toString().substring(i+1,s.length());
                      }

                      etText = s.toString().substring(0,i+1);
                      break;
                  }
            }
            // If the text ends with a separator, the fragment is empty and the suggestions are
            // hidden instead of searched.
            if(bool){
                if(newText.length()>0){
                    getResults(newText);
                }else{
                    zxAdapter.setNewData(new ArrayList<DiagnosBean>());
                    mZhengxingLv.setVisibility(View.GONE);
                }

            }else{
                if(s.length()>0){
                    getResults(s.toString());
                }else{
                    zxAdapter.setNewData(new ArrayList<DiagnosBean>());
                    mZhengxingLv.setVisibility(View.GONE);
                }

            }



        }
    }
}
