/*
 * Edits one named drug list: a name plus drugs with weights in grams. The code first loads the
 * drug catalog; if an id came with the intent, it then loads the saved list and merges it into the
 * grid. The grid's adapter holds the same listDrugData object that the activity edits, and its
 * last item is kept as a blank DrugBean that serves as the search input row. Typed text searches
 * the catalog; a pick fills that blank row and appends a new one. Drugs returned from the template
 * screen are merged the same way. Saving runs ssaveData to set the validation flags, then
 * saveDatas reads them and posts the list.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.adapter.KaiFang_Adapter;
import hky.special.dermatology.hospital.SetTemplate.bean.ChangYongFang_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.ChuFangBean;
import hky.special.dermatology.hospital.SetTemplate.bean.KfCxBean;
import hky.special.dermatology.hospital.bean.Hospital_Notice_Bean;
import hky.special.dermatology.prescribe.bean.DrugBean;
import hky.special.dermatology.prescribe.bean.OnlinePrescriptionDatas;
import hky.special.dermatology.prescribe.bean.PrescribeOnlineBasicBean;
import hky.special.dermatology.prescribe.ui.EditPrescriptionNewActivity;
import hky.special.dermatology.prescribe.ui.KfYaoFangMoBanActivity;
import hky.special.dermatology.prescribe.view.RepetDialogFragment;
import hky.special.dermatology.utils.SoftKeyboardListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KaiFang_Activity extends BaseActivity {
    @BindView(R.id.chufangming)
    EditText chufangming;
    @BindView(R.id.edit_prescription_drugs_rv_new1)
    RecyclerView editPrescriptionDrugsRvNew;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.immlistener)
    RelativeLayout immlistener;
    @BindView(R.id.scrollview_edit1)
    NestedScrollView scrollviewEdit;
    @BindView(R.id.kaifang_1)
    ImageView kaifang1;
    /**
     * Clear button for the name field, assigned in initDrugRecycView. The name field's text
     * watcher shows it while the name has text and hides it when the name is empty.
     */
    public ImageView ImageView;
    private KaiFang_Adapter drugAdaoter;
    public ChuFangBean chuFangBean;
    /**
     * Working list shared by reference with mCheckedDrugListAdapter. Drug rows come first and the
     * blank input row is last, which is why counts use size - 1 and savedatad skips the last item.
     */
    public List<DrugBean> listDrugData = new ArrayList<>();
    private DecimalFormat df = new DecimalFormat("#0.00");
    private Intent intent;
    public PrescribeOnlineBasicBean mBasicDatas;
    /**
     * Drug catalog, set only when the first request in initData succeeds. selectDrug checks it for
     * null. ssaveData, showData and onActivityResult read it directly, so they rely on the catalog
     * having loaded.
     */
    private List<KfCxBean> allListData;
    /**
     * Search results reused across searches: cleared and refilled on each call to selectDrug, then
     * handed to drugAdaoter.
     */
    private List<DrugBean> resultDrugList;
    /**
     * namesKnown, noConflicts, noRepeats and weightsFilled are reset and set by ssaveData, and
     * read by saveDatas to choose which message to show.
     */
    public boolean namesKnown = true;
    public boolean type2 = true;
    public boolean type22 = false;
    public boolean noConflicts = true;
    public boolean noRepeats = true;
    public boolean weightsFilled = true;
    private List<String> excessStrList;
    /**
     * Names listed in the dialogs that saveDatas opens: repeated drug names, and text for
     * conflicting pairs.
     */
    private List<String> repetStrList;
    private List<String> chongtuStrList;
    public int mPosition;
    String conditioningId;
    /**
     * Id of the saved list. It is sent as conditioningId when saving, and it decides whether
     * initData loads a detail record. In add mode it is cleared to an empty string.
     */
    String id = "";
    String types;
    String add;
    /**
     * Starts at 1 and is set to 0 in add mode or when the type extra is "1".
     */
    int type = 1;
    String doctorId;
    @BindView(R.id.rcv_checked_drug_list)
    RecyclerView mRcvCheckedDrugList;
    @BindView(R.id.tv_prescription_summary)
    TextView tv_prescription_summary;

    private CheckedDrugListAdapter mCheckedDrugListAdapter; // 已勾选药品列表的适配器
    private GridLayoutManager mGridLayoutManager;
    private InputMethodManager imm;
    private ChuFangBean upChuFangBean;
    private TextView tv_noting_drug_note;
    /**
     * 药品搜索框
     */
    private TextView mTvChooseFromNote;
    private int position;

    /**
     * selectDrug calls this with true when a non-empty query matches no catalog entry, and with
     * false when it finds results.
     */
    public void showOrHideNotingDrugNote(boolean show) {
        if (show) {
            tv_noting_drug_note.setVisibility(View.VISIBLE);
        } else {
            tv_noting_drug_note.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_kaifang;
    }

    @Override
    public void initView() {
        //医生id
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            types = intent.getStringExtra("type");
            add = intent.getStringExtra("add");
        }
        upChuFangBean = new ChuFangBean();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //重置当前记录选择的类型为第一类
        OnlinePrescriptionDatas.getInstance().currentType = 1;
        TextView tv_title = findViewById(R.id.tv_title);
        // The comparison ignores case, so "ADD" also gives the add title. A null extra gives the
        // edit title.
        if ("add".equalsIgnoreCase(add)) {
            tv_title.setText("添加常用方");
        } else {
            tv_title.setText("常用方设置");
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_noting_drug_note = findViewById(R.id.tv_noting_drug_note);
        mTvChooseFromNote = findViewById(R.id.tv_choose_from_note);
        // An empty name only shows a toast. Otherwise validation and saving run through
        // saveDatasT.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chufangming.getText().toString() == null || chufangming.getText().toString().equals("")) {
                    ToastUitl.showCenter("请输入常用方名称");
                } else {
                    saveDatasT();
                }
            }
        });
        // Two columns for the chosen drugs. checkIsLing and checkPreItemDataIsFull also use this
        // manager to find row views by child index.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mRcvCheckedDrugList.setLayoutManager(mGridLayoutManager);
        mRcvCheckedDrugList.setItemAnimator(null);

        if (add != null) {
            // Add mode clears the id. initData then skips the detail request, and savedatad posts
            // an empty conditioningId.
            if (add.equals("add")) {
                id = "";
                type = 0;
            }
        }

        // Only the value "1" changes anything here; any other value keeps the type set above.
        switch (types) {
            case "1":
                type = 0;
                break;
        }

        initSoftKeyboardListener();
        initDrugRecycView();
        // Runs the character filter first, then caps the name at 20 characters.
        chufangming.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }

    /**
     * 检查是否重复添加药品了
     *
     * @param newDrug 新选中的药品
     * @return
     */
    private boolean checkIsRepetitiousDrug(DrugBean newDrug) {
        List<DrugBean> list = mCheckedDrugListAdapter.list;
        int count = list.size();
        if (count <= 1) {
            return false;
        }
        boolean isRep = false;
        for (int i = 0; i < count - 1; i++) {
            DrugBean drugBean = list.get(i);
            if (drugBean.getId().equalsIgnoreCase(newDrug.getId())) {
                isRep = true;
                break;
            }
        }
        return isRep;

    }

    /***
     * 已选中刚检索到的药品
     * @param drug 检索到的药品
     */
    public void onCheckedSearchDrug(DrugBean drug) {
        boolean isRep = checkIsRepetitiousDrug(drug);
        if (isRep) {
            ToastUitl.showCenterText(drug.getName() + "添加重复 \n请选择其他药味");
            return;
        }
        hideRecyc(); // 隐藏检索列表
        List<DrugBean> list = mCheckedDrugListAdapter.list;
        // The chosen drug takes over the existing input bean instead of being inserted before it,
        // so the bean keeps its position in the list.
        DrugBean datu = list.get(list.size() - 1); // 列表最后一项（输入项）
        // 1.修改类型
        datu.setType(OnlinePrescriptionDatas.getInstance().currentType);
        // 2.设置药品数据
        datu.setDatas(drug);
        // 3.设置选中状态
        int preDrugIndex = mCheckedDrugListAdapter.setCheckedDrugInList(datu);

        // 4.添加一个新的药品bean
        DrugBean newDrug = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
        newDrug.isChecked = false;
        list.add(newDrug);

        scrollToBottom();


        // 5.刷新列表
        insertDrugInListRefresh(datu, list.indexOf(datu), preDrugIndex);
        // 6.统计药味数量
        int count = list.size() - 1;
        subAllDrugPriceAndCount(count);

        setEnableFinishButton(true);


    }

    /**
     * 插入药品,并刷新数据
     */
    public void insertDrugInListRefresh(DrugBean drug, int insertIndex, int removeIndex) {
        mCheckedDrugListAdapter.notifyItemInserted(insertIndex); // notifyItemInserted用于纯刷新新插入的item
        mCheckedDrugListAdapter.notifyItemChanged(removeIndex); // notifyItemChanged 用于刷新之前选中的item


        subAllDrugPriceAndCount(mCheckedDrugListAdapter.list.size() - 1);

    }

    /**
     * 滚动到底部
     */
    public void scrollToBottom() {
        scrollviewEdit.fullScroll(View.FOCUS_DOWN);
    }


    /**
     * 初始化软键盘监听
     */
    public void initSoftKeyboardListener() {
        chufangming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ImageView.setVisibility(View.VISIBLE);
                } else {
                    ImageView.setVisibility(View.GONE);
                }
            }
        });
        SoftKeyboardListener.setListener(this, new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                showRcyc();

            }

            @Override
            public void keyBoardHide(int height) {
                hideRecyc();
            }
        });
    }


    /**
     * Uses the flags exactly as ssaveData last left them, checked in the order weight, name,
     * conflict, repeat. The first false flag shows its toast or dialog and stops. Only when all
     * four are true is the keyboard hidden and savedatad called.
     */
    public void saveDatas() {
        if (weightsFilled) {
            if (namesKnown) {
                if (noConflicts) {
                    if (noRepeats) {
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                            savedatad();

                    } else {
                        //提示确定重复输入数据
                        RepetDialogFragment repetDialogFragment = new RepetDialogFragment();
                        repetDialogFragment.setList(repetStrList);
                        repetDialogFragment.setTv("以下药材添加重复");
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        repetDialogFragment.show(ft, "repet");
                    }
                } else {
                    // Conflict lines from chongtuStrList are listed in a dialog tagged "chongtu".
                    RepetDialogFragment repetDialogFragment = new RepetDialogFragment();
                    repetDialogFragment.setList(chongtuStrList);
                    repetDialogFragment.setTv("以下药材存在冲突");
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    repetDialogFragment.show(ft, "chongtu");
                }
            } else {
                ToastUitl.show("请填写正确药品名", Toast.LENGTH_SHORT);
            }
        } else {
            ToastUitl.show("药品克数不能为空或者0", Toast.LENGTH_SHORT);
        }


    }

    /**
     * The order matters: ssaveData recomputes the flags and swaps in catalog-backed beans before
     * saveDatas reads the flags and savedatad reads listDrugData.
     */
    public void saveDatasT() {
        ssaveData();
        saveDatas();
    }

    /**
     * Validates the edited list before saving and leaves the result in the flags that saveDatas
     * reads. All flags are reset to true first. Each check returns at its first failure, so only
     * the first failing rule is reported and the later flags stay true. The order is weight
     * (weightsFilled), name (namesKnown), conflicts (noConflicts), then duplicates (noRepeats).
     */
    private void ssaveData() {
        namesKnown = true;
        type2 = true;
        noConflicts = true;
        noRepeats = true;
        weightsFilled = true;
        // Works on a copy so the blank input row can be dropped without removing it from
        // listDrugData. This assumes the list has at least that trailing row.
        List<DrugBean> tempList = new ArrayList();
        tempList.addAll(listDrugData);

        //去掉添加的空白item
        int count = tempList.size() - 1;
        tempList.remove(count);
        int size = tempList.size();
        excessStrList = new ArrayList<>();

        //判断克数是否都已填写
        for (int i = 0; i < size; i++) {
            DrugBean bean = tempList.get(i);
            // A weight of 0 counts as not filled. The weight watcher in the adapter stores 0 when
            // the field is empty.
            if (bean.getWeight() == 0) {
                weightsFilled = false;
                return;
            }
        }
        ImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //判断名字是否填写
        for (int i = 0; i < size; i++) {
            DrugBean bean = tempList.get(i);
            // An empty or null name fails at once, before any catalog lookup.
            if (bean.getName() == null || "".equals(bean.getName())) {
                namesKnown = false;
                return;
            } else {

                namesKnown = true;
                // namesKnown stays true only if some catalog entry has exactly this name. The matching
                // row in both lists is then replaced by a new bean that takes id, other name and
                // conflict ids from the catalog and keeps the typed weight.
                for (int j = 0; j < allListData.size(); j++) {
                    bean = tempList.get(i);
                    if (allListData.get(j).getName().equals(bean.getName())) {
                        namesKnown = true;
                        DrugBean chufangBeans = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                        KfCxBean chufangBean = allListData.get(j);
                        chufangBeans.setName(chufangBean.getName());
                        chufangBeans.setOtherName(chufangBean.getOtherName());
                        chufangBeans.setId(chufangBean.getId());
                        chufangBeans.setConflictProIds("" + chufangBean.getConflictProIds());
                        chufangBeans.setWeight(bean.getWeight());
                        listDrugData.set(i, chufangBeans);
                        tempList.set(i, chufangBeans);
                        break;
                    } else {
                        namesKnown = false;
                    }


                }
                if (namesKnown == false) {
                    return;
                }
            }


        }

        // Names conflicts only after every name has matched the catalog, because the replaced
        // beans carry the catalog's conflict ids.
        HashMap<String, String> map = validateConflicts(tempList);
        chongtuStrList = new ArrayList<>();
        String infoString = "";
        if (map.size() > 0) {
            for (String key : map.keySet()) {
                infoString += key + ":" + map.get(key) + "/n";

                LogUtils.e("TGA", key + "与" + map.get(key) + "存在冲突");
                chongtuStrList.add(key + "与" + map.get(key) + "存在冲突");
            }
            noConflicts = false;

            return;
        }
        //判断有没有重复,将每一项与其前面的项比较，收集重复的药名
        String repat = "";
        repetStrList = new ArrayList<>();
        // Each row is compared with all earlier rows. Example: for [A, B, A, A], A matches at
        // (2,0), (3,0) and (3,2). Each time the old entry is removed and A is added again, so
        // repetStrList ends as [A].
        for (int i = 0; i < tempList.size(); i++)
            for (int j = 0; j < i; j++)
                if (tempList.get(i).getName().equals(tempList.get(j).getName())) {
                    //重复了
                    repat += tempList.get(i).getName() + ",";


                    //同一药名只记录一次
                    for (int r = 0; r < repetStrList.size(); r++) {
                        if (tempList.get(i).getName().equals(repetStrList.get(r))) {
                            repetStrList.remove(r);

                        }
                    }
                    repetStrList.add(tempList.get(i).getName());

                }
        if (repetStrList.size() > 0) {

            noRepeats = false;

            return;
        }

    }

    /**
     * Returns a map from a drug's name to the comma-joined names of drugs whose id occurs in its
     * conflict string. j starts at i, so each drug is checked against itself and the drugs after
     * it. The test is a substring search on the string: "12,30" contains "30", so the drug with id
     * "30" is recorded.
     */
    HashMap<String, String> validateConflicts(List<DrugBean> result) {

        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < result.size(); i++) {
            DrugBean bean = result.get(i);
            // Concatenating with "" turns a null value into the text "null", which is why the
            // check below compares against that text.
            String conflictProIds = "" + result.get(i).getConflictProIds();
            if (conflictProIds == null || conflictProIds.equals("null")) {
                continue;
            }

            for (int j = i; j < result.size(); j++) {

                if (conflictProIds.contains(result.get(j).getId())) {
                    // A second conflict for the same name is appended. Example: A conflicting with
                    // B and then C gives "B,C".
                    if (map.containsKey(bean.getName())) {
                        map.put(bean.getName(), map.get(bean.getName()) + "," + result.get(j).getName());
                    } else {
                        map.put(bean.getName(), result.get(j).getName());
                    }
                }
            }
        }

        return map;
    }

    /**
     * 过滤表情和空格
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find() || source.equals(" ")) {
                ToastUitl.showShort("不支持输入特殊字符");
                return "";
            }
            return null;
        }
    };

    /**
     * 列表显示数据
     */
    private List<View> listViewData = new ArrayList<>();
    public int saveType = 0;


    /**
     * 收到消息时保存数据
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 保存数据
                saveDatas();

        }
    };

    @OnClick({R.id.activity_edit_prescription_templet_rl_new1})
    public void onViewClicked(View v) {

        switch (v.getId()) {
            //从模板选择药方
            case R.id.activity_edit_prescription_templet_rl_new1:
                // Opens the template picker with request code 7777. Its result is merged in
                // onActivityResult when the result code is 6666.
                KfYaoFangMoBanActivity.startActivityForResult(this, 1, null
                        , null, 7777
                );
                break;
        }
    }

    /**
     * 搜索药品
     *
     * @param view
     * @param s
     */
    public void selectDrug(EditText view, String s) {
        if (TextUtils.isEmpty(s)) {
            hideRecyc();
            return;
        }
        if (allListData != null && allListData.size() > 0) {
            if (resultDrugList == null) {
                resultDrugList = new ArrayList<>();
            } else {
                resultDrugList.clear();
            }
            for (KfCxBean result : allListData) {
                String otherName = "" + result.getOtherName();
                //支持汉字，简码
                if (result.getName().indexOf(s) != -1 ||
                        ("" + result.getNameShort()).indexOf(s.toUpperCase()) != -1 ||
                        (!TextUtils.isEmpty(result.getOtherName()) && result.getOtherName().indexOf(s) != -1)) {
                    // The result bean gets name, id, short code and conflict ids but no weight,
                    // which is entered after the pick.
                    DrugBean data = new DrugBean();
                    data.setName(result.getName());
                    data.setId(result.getId());
                    data.setPinyinCode(result.getNameShort());
                    data.setConflictProIds("" + result.getConflictProIds());
                    resultDrugList.add(data);
                }
            }
            drugAdaoter.setmResultList(resultDrugList);
            if (resultDrugList.size() > 0) {
                showRcyc();
                showOrHideNotingDrugNote(false);
                //查找的关键字为中文时才显示提示
                if (EditPrescriptionNewActivity.isChinese(s)) {
                    mTvChooseFromNote.setVisibility(View.VISIBLE);
                } else {
                    mTvChooseFromNote.setVisibility(View.GONE);
                }
            } else {
                hideRecyc();
                showOrHideNotingDrugNote(true);
            }
        }
    }

    /**
     * 创建药品搜索列表适配器
     */
    private void initDrugRecycView() {
        ImageView = findViewById(R.id.ImageView);
        ImageView.setVisibility(View.GONE);
        ImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        drugAdaoter = new KaiFang_Adapter(this);
        drugAdaoter.seteditPreActivity(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        editPrescriptionDrugsRvNew.setLayoutManager(layoutManager);
        editPrescriptionDrugsRvNew.setAdapter(drugAdaoter);
    }

    /**
     * Clearing the name fires the name watcher, which hides the clear button.
     */
    public void ture(View v) {
        chufangming.setText("");
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        PostRequest<BaseResponse<List<KfCxBean>>> drugRequest = OkGo.<BaseResponse<List<KfCxBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryDrugMasterList.action")
                .params(paramsSign);
        drugRequest.execute(new DialogCallback<BaseResponse<List<KfCxBean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<KfCxBean>>> response) {
                if (response.body().respCode == 1001) {
                    allListData = response.body().data;

                    if (id != null && id.length() > 0) {
                        Map<String, String> params = new HashMap<>();
                        params.put("conditioningId", id);
                        Map<String, String> params1 = ParamsSignUtils.getParamsSign(params);
                        PostRequest<BaseResponse<ChuFangBean>> detailRequest = OkGo.<BaseResponse<ChuFangBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryConditioningDetail.action")
                                .params(params1).params(params);
                        detailRequest.execute(new DialogCallback<BaseResponse<ChuFangBean>>(KaiFang_Activity.this.mContext) {
                            @Override
                            public void onSuccess(Response<BaseResponse<ChuFangBean>> response) {
                                chuFangBean = response.body().data;
                                // A missing name, or a name with the text "null", leaves the name
                                // field as it is.
                                if (chuFangBean != null && chuFangBean.getName() != null && !chuFangBean.getName().equals("null")) {
                                    chufangming.setText("" + chuFangBean.getName());
                                }

                                // No data for the id shows an empty prescription.
                                showData(chuFangBean != null ? chuFangBean.getConditioningDetail() : new ArrayList<ChuFangBean.ConditioningDetailBean>());
                            }
                        });
                    } else {
                        listDrugData.add(new DrugBean());
                        inflateDataOnListView(listDrugData);
                    }

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * Sums weight times the parsed price for each row that has a non-empty id, so the blank input
     * row is skipped. The result is formatted with two decimals. Example: weights 10 and 5 at
     * prices "0.35" and "1.2" give 3.5 + 6.0, shown as "9.50".
     */
    public String getSummary() {
        double summary = 0;
        for (int i = 0; i < listDrugData.size(); i++) {
            if (listDrugData.get(i).getId() != null && !listDrugData.get(i).getId().equals("")) {
                double weight = listDrugData.get(i).getWeight();
                double price = Double.parseDouble(listDrugData.get(i).getPrice());
                summary += weight * price;
            }
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(summary);
    }

    /**
     * 显示药品列表
     */
    public void showRcyc() {
        editPrescriptionDrugsRvNew.setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏药品列表
     */
    public void hideRecyc() {
        // The hint is hidden even when the list was already gone.
        if (editPrescriptionDrugsRvNew.getVisibility() == View.VISIBLE) {
            editPrescriptionDrugsRvNew.setVisibility(View.GONE);
        }
        mTvChooseFromNote.setVisibility(View.GONE);

    }

    /**
     * Hides the soft keyboard for the currently focused window only when the input method manager
     * reports it is active.
     */
    public void hiedeImm() {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示编辑的数据
     *
     * @param conditioning
     */
    private void showData(List<ChuFangBean.ConditioningDetailBean> conditioning) {

        List<DrugBean> list = new ArrayList<>();
        for (int i = 0; i < conditioning.size(); i++) {
            for (int j = 0; j < allListData.size(); j++) {
                if (allListData.get(j).getId().equals(conditioning.get(i).getDrugId())) {
                    DrugBean bean = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                    bean.setName(allListData.get(j).getName());
                    bean.setWeight(conditioning.get(i).getWeight());
                    bean.setId(conditioning.get(i).getDrugId());
                    bean.setConflictProIds("" + allListData.get(j).getConflictProIds());
                    bean.setWeight(conditioning.get(i).getWeight());
                    bean.setUtil("克");
                    list.add(bean);
                }
            }
        }


        //去重本地添加 和  网络有的数据
        for (int i = 0; i < listDrugData.size(); i++) {
            DrugBean bean1 = listDrugData.get(i);
            if (TextUtils.isEmpty(bean1.getName())) {
                listDrugData.remove(i);
            }
        }
        list.addAll(listDrugData);

        //同名药品取最大克数
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                // Every ordered pair is compared, so all rows sharing a name end with the largest
                // weight. Example: "A" rows with 6 and 10 both become 10.
                if (list.get(i).getName().equals(list.get(j).getName())) {
                    //同名时量少的改为量多的
                    if (list.get(i).getWeight() > list.get(j).getWeight()) {
                        list.get(j).setWeight(list.get(i).getWeight());
                    }
                }
            }
        }


        listDrugData.clear();
        // removeDuplicateKeepOrder keeps the first of any elements that DrugBean's equals and
        // hashCode treat as the same.
        listDrugData.addAll(removeDuplicateKeepOrder(list));

        listDrugData.add(new DrugBean());


        inflateDataOnListView(listDrugData);
    }

    /**
     * 添加布局
     *
     * @param listDrugData
     */
    public void inflateDataOnListView(List<DrugBean> listDrugData) {
        if (mCheckedDrugListAdapter == null) {
            mCheckedDrugListAdapter = new CheckedDrugListAdapter(listDrugData);
            mRcvCheckedDrugList.setAdapter(mCheckedDrugListAdapter);
        } else {
            mCheckedDrugListAdapter.setListData(listDrugData);
        }

        //刷新总计
        if (listDrugData.size() > 1) {
            subAllDrugPriceAndCount(listDrugData.size() - 1);
            setEnableFinishButton(true);
        } else {
            setEnableFinishButton(false);
            subAllDrugPriceAndCount(0);
        }
    }


    //借助HashSet去重，保留元素原有顺序
    public static <T> List<T> removeDuplicateKeepOrder(List<T> list) {
        Set<T> set = new HashSet<T>();
        List<T> newList = new ArrayList<T>();
        for (T element : list) {
            if (set.add(element)) {
                newList.add(element);
            }
        }
        list.clear();
        list.addAll(newList);
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7777 && resultCode == 6666) {
            List<ChangYongFang_Bean> list1 = data.getParcelableArrayListExtra("list");
            List<DrugBean> list = new ArrayList<>();
            for (int i = 0; i < list1.size(); i++) {

                for (int j = 0; j < list1.get(i).getDrug().size(); j++) {
                    for (int k = 0; k < allListData.size(); k++) {
                        if (list1.get(i).getDrug().get(j).getDrugId().equals(allListData.get(k).getId())) {
                            DrugBean bean = new DrugBean(OnlinePrescriptionDatas.getInstance().currentType);
                            bean.setName(allListData.get(k).getName());
                            bean.setWeight(list1.get(i).getDrug().get(j).getWeight());
                            bean.setId(list1.get(i).getDrug().get(j).getDrugId());
                            bean.setConflictProIds("" + allListData.get(k).getConflictProIds());
                            bean.setWeight(list1.get(i).getDrug().get(j).getWeight());
                            bean.setDatas(bean);
                            bean.setUtil("克");
                            list.add(bean);
                        }

                    }
                }
            }


            // Drops the blank input row first so it does not enter the merge. A new one is
            // appended at the end.
            if (TextUtils.isEmpty(listDrugData.get(listDrugData.size() - 1).getName())) {

                listDrugData.remove(listDrugData.size() - 1);
            }
            List<DrugBean> list2 = new ArrayList<>();
            for (int i = 0; i < listDrugData.size(); i++) {
                for (int j = 0; j < allListData.size(); j++) {
                    if (listDrugData.get(i).getName().equals(allListData.get(j).getName())) {
                        list2.add(listDrugData.get(i));
                    } else if (listDrugData.get(i).getName().equals(allListData.get(j).getOtherName())) {
                        list2.add(listDrugData.get(i));

                    }
                }
            }
            list.addAll(list2);
            //同名药品取最大克数
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(i).getName().equals(list.get(j).getName())) {
                        //同名时量少的改为量多的
                        if (list.get(i).getWeight() > list.get(j).getWeight()) {
                            list.get(j).setWeight(list.get(i).getWeight());
                        }
                    }
                }
            }
            // For each row i, removes rows at later positions whose name equals row i's. The
            // weights were already raised, so the kept row has the largest weight.
            for (int i = 0; i < list.size() - 1; i++) {

                for (int j = i + 1; j < list.size(); j++) {
                    if (list.get(i).getName().equals(list.get(j).getName())) {
                        list.remove(j);
                    }
                }

            }
            listDrugData.clear();
            listDrugData.addAll(removeDuplicateKeepOrder(list));

            listDrugData.add(new DrugBean());
            inflateDataOnListView(listDrugData);
        }

    }

    /**
     * 保存数据
     */
    public void savedatad() {
        //获取名称
        String name = chufangming.getText().toString();
        List<ChuFangBean.ConditioningDetailBean> mcheckFamilyList = new ArrayList<>();
        /**
         * 将选中的药材放到集合中
         */
        for (int i = 0; i < listDrugData.size() - 1; i++) {
            ChuFangBean.ConditioningDetailBean checkFamilyBean = new ChuFangBean.ConditioningDetailBean();
            checkFamilyBean.setDrugId(listDrugData.get(i).getId());
            checkFamilyBean.setDrugName(listDrugData.get(i).getName());
            checkFamilyBean.setWeight(listDrugData.get(i).getWeight());
            checkFamilyBean.setOptionNum(1);
            mcheckFamilyList.add(checkFamilyBean);
        }
        // Only the blank input row is present, so a toast is shown and nothing is sent.
        if (mcheckFamilyList.size() < 1) {
            Toast.makeText(this, "请至少添加一种处方", Toast.LENGTH_SHORT).show();
        } else {
            Gson gson = new Gson();
            String s = gson.toJson(mcheckFamilyList);
            Map<String, String> params = new HashMap<>();
            params.put("doctorId", doctorId);
            params.put("conditioningName", name);
            params.put("conditioningId", id);
            params.put("conditioning", s);
            Map<String, String> params1 = ParamsSignUtils.getParamsSign(params);
            PostRequest<BaseResponse<Hospital_Notice_Bean>> saveRequest = OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/addOrUpdateaddOrUpdateConditioning.action")
                    .params(params1);
            saveRequest.execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                @Override
                public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * 统计药味数
     */
    private void subAllDrugPriceAndCount(int count) {
        if (count <= 0 && "add".equalsIgnoreCase(add)) {
            tv_prescription_summary.setVisibility(View.GONE);

        } else {
            tv_prescription_summary.setText(count + "味药");
            tv_prescription_summary.setVisibility(View.VISIBLE);
        }
    }

    private void setEnableFinishButton(boolean enable) {
        tv_finish.setEnabled(enable);
    }


    /**
     * 已选择输入的药品列表适配器
     */
    class CheckedDrugListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private final int Item_Type_Wu_Ji_Xing = 1;    // 无极性
        private final int Item_Type_Default = 2;    // 有极性（默认）
        private final int Item_Type_Input = 3;    // 输入状态

        private List<DrugBean> list;

        public CheckedDrugListAdapter(List<DrugBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                case Item_Type_Wu_Ji_Xing:
                    view = LayoutInflater.from(KaiFang_Activity.this).inflate(R.layout.item_wu_ji_xing_layout_cyf, parent, false);
                    holder = new WuJiXingViewHolder(view);
                    break;
                case Item_Type_Default:
                    view = LayoutInflater.from(KaiFang_Activity.this).inflate(R.layout.item_prescription_drug_default_layout_cyf, parent, false);
                    holder = new DefaultViewHolder(view);
                    break;
                case Item_Type_Input:
                    view = LayoutInflater.from(KaiFang_Activity.this).inflate(R.layout.item_input_drug_layout, parent, false);
                    holder = new InputDrugViewHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DrugBean drug = list.get(position);
            switch (getItemViewType(position)) {
                case Item_Type_Wu_Ji_Xing:
                    onBindWuJiXingViewHolder((WuJiXingViewHolder) viewHolder, drug, position);
                    break;
                case Item_Type_Default:
                    onBindDefaultViewHolder((DefaultViewHolder) viewHolder, drug, position);
                    break;
                case Item_Type_Input:
                    onBindInputViewHolder((InputDrugViewHolder) viewHolder, drug, position);
                    break;
                default:
            }
        }

        /**
         * 输入控件的Holder
         *
         * @param viewHolder
         * @param drug
         * @param position
         */
        private void onBindInputViewHolder(final InputDrugViewHolder viewHolder, DrugBean drug, int position) {
            viewHolder.mEtDrugName.setText("");

        }

        // 有极性
        private void onBindDefaultViewHolder(final DefaultViewHolder viewHolder, final DrugBean drug, int position) {
            if (TextUtils.isEmpty(drug.describes)) {
                viewHolder.tv_describes.setVisibility(View.GONE);
            } else {
                viewHolder.tv_describes.setVisibility(View.VISIBLE);
                viewHolder.tv_describes.setText(drug.describes);

            }
            // 已被选中
            if (drug.isChecked) {
                // The watcher from this holder's previous bind is detached before setText, so
                // filling in this drug's weight cannot write into the bean the recycled view
                // showed before.
                viewHolder.mEtWeight.removeTextChangedListener((TextWatcher) viewHolder.mEtWeight.getTag()); // 解绑之前的监听
                viewHolder.rl_item_container.setTag(drug);
                viewHolder.itemView.setBackgroundResource(R.color.item_drug_check_color);
                viewHolder.mEtDrugName.setText(drug.getName());
                viewHolder.mIvDel.setTag(position);
                viewHolder.mIvDel.setVisibility(View.VISIBLE);
                viewHolder.mEtWeight.setEnabled(true);
                viewHolder.mEtWeight.setVisibility(View.VISIBLE);
                if (drug.getWeight() == 0) {
                    viewHolder.mEtWeight.setText("");
                } else {
                    viewHolder.mEtWeight.setText(drug.getWeight() + "");
                }
                viewHolder.mTvUnit.setText(drug.getUtil());
                viewHolder.mEtWeight.setFocusable(true);
                viewHolder.mEtWeight.setFocusableInTouchMode(true);
                viewHolder.mEtWeight.requestFocus();
                // The keyboard is opened in a post so it runs after the view has been laid out and
                // focused.
                viewHolder.mEtWeight.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showKeyboard(KaiFang_Activity.this, viewHolder.mEtWeight);
                    }
                });
                TextWatcher textWatcher = new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        String weight = s.toString().trim();
                        if (!TextUtils.isEmpty(weight)) {
                            // A leading zero is stripped: "05" becomes "5". setText fires this
                            // watcher again with "5", which is then stored. An empty field stores
                            // 0, which validation treats as unfilled.
                            if (weight.startsWith("0") && weight.length() > 1) {
                                weight = weight.substring(1, weight.length());
                                viewHolder.mEtWeight.setText(weight);
                                viewHolder.mEtWeight.setSelection(weight.length());
                            }
                            drug.setWeight(Integer.parseInt(weight));
                        } else {
                            drug.setWeight(0);
                        }
                    }
                };
                viewHolder.mEtWeight.addTextChangedListener(textWatcher);
                // The watcher is kept in the tag so the next bind of this holder can detach it.
                viewHolder.mEtWeight.setTag(textWatcher);
            } else {
                viewHolder.mIvDel.setVisibility(View.GONE);
                viewHolder.mEtWeight.setEnabled(false);
                viewHolder.mEtWeight.setVisibility(View.GONE);
                // Unchecked rows detach the watcher and focus listener, so the hidden field no
                // longer writes into the bean.
                viewHolder.mEtWeight.removeTextChangedListener((TextWatcher) viewHolder.mEtWeight.getTag()); // 解绑之前的监听
                viewHolder.mEtWeight.setOnFocusChangeListener(null);
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                viewHolder.rl_item_container.setTag(drug);
                viewHolder.mEtDrugName.setText(drug.getName());
                viewHolder.mEtDrugName.setBackground(null);
                viewHolder.mEtWeight.setVisibility(View.GONE);
                viewHolder.mEtWeight.setText(drug.getWeight() + "");
                viewHolder.mTvUnit.setText(drug.getWeight() + drug.getUtil());
                if (!drug.hasThisDrug) {
                    viewHolder.itemView.setBackgroundResource(R.color.item_drug_check_color);
                } else {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        }

        // 无极性布局
        private void onBindWuJiXingViewHolder(final WuJiXingViewHolder viewHolder, DrugBean drug, int position) {
            viewHolder.itemView.setTag(drug);
            viewHolder.mTvDrugName.setText(drug.getName());

            viewHolder.mTvUnit.setText("?" + drug.getUtil());

            if (TextUtils.isEmpty(drug.describes)) {
                viewHolder.tv_describes.setVisibility(View.GONE);
            } else {
                viewHolder.tv_describes.setVisibility(View.VISIBLE);
                viewHolder.tv_describes.setText(drug.describes);
            }
            // The checked WuJiXing row enables and focuses et_fix, then closes the keyboard in a
            // post after layout. Unchecked rows disable it and hide the delete icon.
            if (drug.isChecked) {
                viewHolder.et_fix.setEnabled(true);
                viewHolder.et_fix.setFocusable(true);
                viewHolder.et_fix.setFocusableInTouchMode(true);
                viewHolder.et_fix.requestFocus();
                viewHolder.et_fix.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.closeKeyboard(KaiFang_Activity.this, viewHolder.et_fix);
                    }
                });
                viewHolder.mIvDel.setTag(position);
                viewHolder.mIvDel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.et_fix.setEnabled(false);
                viewHolder.et_fix.clearFocus();
                viewHolder.et_fix.setFocusable(false);
                viewHolder.et_fix.setFocusableInTouchMode(false);
                viewHolder.mIvDel.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // 1 无极性
            // 2 有极性（默认）
            // 3 输入状态
            DrugBean drug = list.get(position);
            return TextUtils.isEmpty(drug.getName()) ?
                    Item_Type_Input : (drug.hasThisDrug ? Item_Type_Default : Item_Type_Wu_Ji_Xing);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Swaps the list reference and rebinds the rows from 0 to the new size.
         */
        public void setListData(List<DrugBean> listData) {
            this.list = listData;
            notifyItemRangeChanged( 0, this.list.size());
        }

        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            int id = v.getId();
            switch (id) {
                case R.id.iv_del:
                    deleteDrugInList(pos);
                    int count = getItemCount() - pos;
                    if (count > 0) {
                        notifyItemRangeChanged(pos, count);
                    }
                    break;
            }
        }

        /**
         * 删除列表中的药品
         *
         * @param position
         */
        private void deleteDrugInList(int position) {
            list.remove(position);
            int count = getItemCount() - position;
            if (count > 0) {
                notifyItemRangeChanged(position, count);
            }
            subAllDrugPriceAndCount(list.size() - 1);

            if (list.size() > 1) {
                setEnableFinishButton(true);
            } else {
                setEnableFinishButton(false);
            }
        }

        /**
         * 设置药品是选中状态
         *
         * @param drug
         * @return 之前被选中的位置
         */
        public int setCheckedDrugInList(DrugBean drug) {
            int preCheckedPosition = -1;
            int len = list.size();
            for (int i = 0; i < len; i++) {
                if (list.get(i).isChecked) {
                    preCheckedPosition = i;
                }
                if (list.get(i) != drug) {
                    list.get(i).isChecked = false;
                } else {
                    drug.isChecked = true;
                }
            }
            return preCheckedPosition;
        }

        /**
         * Default类型ViewHolder
         */
        class DefaultViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rl_item_container;
            public ImageView mIvDel;
            public TextView mEtDrugName;
            public EditText mEtWeight;
            public TextView mTvUnit;
            public TextView tv_describes;

            public DefaultViewHolder(View itemView) {
                super(itemView);
                rl_item_container = (RelativeLayout) itemView.findViewById(R.id.rl_item_container);
                // Clicking an already checked row just focuses its weight field again. Clicking
                // another row makes it the checked one and redraws it now; the previous checked
                // row is redrawn in a post. checkIsLing then looks for another drug with an empty
                // weight.
                rl_item_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText et_weight = rl_item_container.findViewById(R.id.et_weight);
                        DrugBean drug = (DrugBean) v.getTag();
                        if (drug.isChecked) {
                            et_weight.setEnabled(true);
                            et_weight.requestFocus();
                            Utils.showKeyboard(KaiFang_Activity.this, et_weight);
                        } else {
                            final int preCheckedPosition = setCheckedDrugInList(drug);
                            int index = list.indexOf(drug);
                            notifyItemChanged(index);//刷新当前项
                            et_weight.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemChanged(preCheckedPosition);//刷新之前的项
                                }
                            });
                            checkIsLing(drug);
                        }
                    }
                });
                mIvDel = (ImageView) itemView.findViewById(R.id.iv_del);
                mIvDel.setOnClickListener(CheckedDrugListAdapter.this);
                mEtDrugName = (TextView) itemView.findViewById(R.id.et_drug_name);
                mEtWeight = (EditText) itemView.findViewById(R.id.et_weight);
                mTvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
                tv_describes = itemView.findViewById(R.id.tv_describes);
            }

            /**
             * 全局检查是否有填写为0的数据
             */
            private void checkIsLing(DrugBean drug) {
                int size = list.size();
                for (int i = 0; i < size - 1; i++) {
                    if (list.get(i).getWeight() == 0 && list.get(i).hasThisDrug && list.get(i) != drug) {
                        ToastUitl.showCenter("药品克数不能为空或0");
                        View childAt = mGridLayoutManager.getChildAt(i);
                        if (childAt != null) {
                            childAt.performClick();
                        }
                        break;
                    }
                }
            }
        }

        /**
         * WuJiXing类型的ViewHolder
         */
        class WuJiXingViewHolder extends RecyclerView.ViewHolder {
            public ImageView mIvDel;
            public TextView mTvDrugName;
            public TextView mTvUnit;
            /**
             * 固定显示的克数
             */
            public EditText et_fix;
            /**
             * 描述
             */
            public TextView tv_describes;

            public WuJiXingViewHolder(View itemView) {
                super(itemView);
                //WuJiXing类型 点击整个item 进行激活选中
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DrugBean drug = (DrugBean) v.getTag();
                        final int preCheckedPosition = setCheckedDrugInList(drug);
                        int index = list.indexOf(drug);
                        notifyItemChanged(index);//刷新当前项
                        v.findViewById(R.id.et_fix).post(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged(preCheckedPosition);//刷新之前的项
                            }
                        });
                    }
                });
                mIvDel = (ImageView) itemView.findViewById(R.id.iv_del);
                mIvDel.setOnClickListener(CheckedDrugListAdapter.this);
                mTvDrugName = (TextView) itemView.findViewById(R.id.tv_drug_name);
                mTvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
                et_fix = itemView.findViewById(R.id.et_fix);
                tv_describes = itemView.findViewById(R.id.tv_describes);
            }
        }

        /**
         * Input 输入状态的ItemViewHolder
         */
        class InputDrugViewHolder extends RecyclerView.ViewHolder {
            public EditText mEtDrugName;

            public InputDrugViewHolder(View itemView) {
                super(itemView);
                mEtDrugName = (EditText) itemView.findViewById(R.id.et_drug_name);
                // Every edit runs selectDrug with the trimmed text, so deleting to empty hides the
                // results.
                mEtDrugName.addTextChangedListener(new TextWatcherAdaper() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        //检索药品
                        super.afterTextChanged(s);
                        String content = s.toString().trim();
                        selectDrug(null, content);

                    }
                });
                // Gaining focus unchecks every other row, then looks for a drug whose weight is
                // still empty. Losing focus clears the typed text, which hides the results through
                // the watcher. The drug count is then shown again either way.
                mEtDrugName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            //将处于选中状态的item 变为非选中状态，需要刷新
                            clearPreItemCheckedStatus();
                            mEtDrugName.setCursorVisible(true);
                            checkPreItemDataIsFull();
                        } else {
                            //失去焦点时清空输入
                            mEtDrugName.setText("");
                        }
                        // 刷新药味数
                        subAllDrugPriceAndCount(list.size() - 1);

                    }
                });
            }

            /**
             * 检查之前输完数据的item是否已填写数据
             */
            private void checkPreItemDataIsFull() {
                // 1 or fewer items means only the input row exists. The first drug with weight 0
                // takes focus away from the input, which clears its text; a toast is shown and
                // that drug's view is clicked so its weight can be entered.
                int size = list.size();
                if (size <= 1) {
                    return;
                }
                for (int i = 0; i < size - 1; i++) {
                    if (list.get(i).getWeight() == 0 && list.get(i).hasThisDrug) {
                        InputDrugViewHolder.this.mEtDrugName.clearFocus();
                        ToastUitl.showCenter("药味克数不能为空或0");
                        View childAt = mGridLayoutManager.getChildAt(i);
                        if (childAt != null) {
                            childAt.performClick();
                        }
                        break;
                    }
                }
            }

            /**
             * 重置前一个选中的item状态
             */
            private void clearPreItemCheckedStatus() {
                // Marks the input row, always the last item, as checked so every drug row becomes
                // unchecked. The input row's layout does not depend on isChecked, so only the
                // previous checked row is redrawn, in a post.
                int pos = list.size() - 1;
                DrugBean drug = list.get(pos);
                final int preCheckedPosition = setCheckedDrugInList(drug);
                mEtDrugName.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(preCheckedPosition);//刷新之前的项
                    }
                });
            }
        }
    }

}
