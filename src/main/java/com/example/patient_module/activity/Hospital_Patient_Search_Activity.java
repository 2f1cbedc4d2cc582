/*
 * Searches a doctor's patients by keyword, shows past keywords as tappable tags, and when a result
 * is tapped either forwards a message to that patient or opens a chat with them. The search logic
 * sits in a PatientSearchContract presenter. This view passes keywords and history deletion to it,
 * and it calls back showSearchHistoryView, hideSeachHistoryView, isShowNoSearchResult and
 * refreshSearchResultList. Launch extras decide what a row tap does: a non-empty msgId makes it
 * call requestForwardingMsg, which closes the screen once the forward succeeds, and otherwise the
 * row routes to the chat screen. Both list adapters are created the first time data arrives and
 * afterwards only receive new lists.
 */
package com.example.patient_module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.patient_module.R;
import com.example.patient_module.contract.PatientSearchContract;
import com.example.patient_module.presenter.PatientSearchPresenter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.cydavio.mylibrary.adapter.IllTagInPatientSearchAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.PatientManageBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.FlowLayoutManager;
import com.cydavio.mylibrary.dialog.AskDialog;
import com.cydavio.mylibrary.view.HtmlTextView;
import com.cydavio.mylibrary.view.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hospital_Patient_Search_Activity extends BaseActivity implements PatientSearchContract.View, View.OnClickListener, SearchInputView.SearchInputViewListener {


    private String fromType;
    private LinearLayout ll_history_title_container;
    private RecyclerView mRvSearchHistroyList;
    private SearchInputView siv_search;
    private SearchHistoryAdapter searchHistoryAdapter;
    private PatientSearchContract.Presenter mPatientSearchPresenter;
    private PatientSearchListAdapter patientSearchListAdapter;
    private LinearLayout ll_search_result_container;
    private RecyclerView rv_patients_list;
    private TextView tv_has_nothing;
    String doctorId;
    private double price;
    String orderno;
    private double allPrice;
    private String oldorderNo;
    private String receipeOrderNo;
    /**
     * When the launch extras set it, a row tap forwards this message instead of opening a chat.
     */
    String msgId;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_patient_search_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPatientSearchPresenter is assigned only in setPresenter, so the search, delete and
        // detach calls depend on this construction leading to that call before they run.
        new PatientSearchPresenter(this, this);
    }

    /**
     * Sets the order number and price together, replacing the values read from the launch extras.
     */
    public void setPriceId(String orderno, double price) {
        this.orderno = orderno;
        this.price = price;
    }

    /**
     * Launches with fromType "zj" and no other extras, so msgId stays null and row taps open the
     * chat screen.
     */
    public static void startActivityFromZJ(Context context) {
        Intent intent = new Intent(context, Hospital_Patient_Search_Activity.class);
        intent.putExtra("fromType", "zj");
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getStringExtra("fromType");
            String pay = intent.getStringExtra("allPrice");
            // The price arrives as a string under "allPrice". Double.valueOf throws
            // NumberFormatException on a non-numeric value, and a missing extra leaves price at 0.
            if (pay != null) {
                price = Double.valueOf(pay);
            }
            // 订单编号
            orderno = intent.getStringExtra("orderno");
            // A msgId extra switches row taps to forwarding; see the row click listener in
            // PatientViewHolder.
            msgId = intent.getStringExtra("msgId");
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        siv_search = findViewById(R.id.siv_search);
        siv_search.setSearchInputViewListener(this);

        EditText editText = siv_search.getInputView();
        editText.requestFocus();
        // The keyboard request is posted so that it runs after the current setup finishes, when
        // the EditText is attached and already holds focus.
        editText.post(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(Hospital_Patient_Search_Activity.this, editText);
            }
        });

        ll_history_title_container = findViewById(R.id.ll_history_title_container);
        findViewById(R.id.iv_delete_search_history).setOnClickListener(this);

        mRvSearchHistroyList = findViewById(R.id.rv_search_histroy_list);
        // Wrap, row direction and flex-start lay the history tags out left to right and carry them
        // onto a new line when a row is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRvSearchHistroyList.setLayoutManager(flexboxLayoutManager);

        ll_search_result_container = findViewById(R.id.ll_search_result_container);
        rv_patients_list = findViewById(R.id.rv_patients_list);
        rv_patients_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        tv_has_nothing = findViewById(R.id.tv_has_nothing);

    }

    @Override
    public void initData() {

    }

    /**
     * Forwards message msgId from the logged-in account, read from the same "id" preference as
     * doctorId, to toAccount. On success it shows a toast and closes the screen, and because only
     * onSuccess calls finish, the screen stays open otherwise.
     */
    public void requestForwardingMsg(String toAccount, String msgId) {
        Map<String, String> map = new HashMap<>();
        map.put("fromAccount", SPUtils.getSharedStringData(mContext, "id"));
        map.put("toAccount", toAccount);
        map.put("msgId", msgId);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse>post("https://api.dermatology.example/dermatologyInterface/im/forwardingMsg.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        ToastUitl.showShort("消息转发成功");
                        finish();
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back icon and the cancel text both simply close the screen.
        if (id == R.id.iv_back || id == R.id.tv_cancle) {
            finish();
        } else if (id == R.id.iv_delete_search_history) {
            // Asks for confirmation first; the history is deleted only from the right-button
            // listener.
            new AskDialog.Builder()
                    .title("确定删除所有记录么？")
                    .leftBtnText("取消")
                    .rightBtnText("确定")
                    .setLeftTextColor(0xFF454A55)
                    .setRightTextColor(0xFF73A0F8)
                    .setRightBtBgColor(0xFFFFFFFF)
                    .setLine_IsShow(false)
                    .rightClickListener(new AskDialog.OnRightClickListener() {
                        @Override
                        public void onClick() {
                            mPatientSearchPresenter.deleteSearchHistory();
                        }
                    })
                    .build()
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * The only place the presenter reference is stored. It is called back by the presenter built
     * in onCreate.
     */
    @Override
    public void setPresenter(PatientSearchContract.Presenter patientSearchPresenter) {
        this.mPatientSearchPresenter = patientSearchPresenter;
    }

    @Override
    public void onSearchViewDoSearch(String keyword) {
        // The keyword from the search view goes to the presenter as it is, while a tapped history
        // tag is trimmed first.
        mPatientSearchPresenter.doSearch(keyword);
    }

    @Override
    public void onSearchViewCancelInput() {

    }

    @Override
    public void showSearchHistoryView(List<String> list) {
        // The first history list creates and attaches the adapter, and later lists replace its
        // data. Either way the title and the tag list are made visible.
        if (searchHistoryAdapter == null) {
            searchHistoryAdapter = new SearchHistoryAdapter(list);
            mRvSearchHistroyList.setAdapter(searchHistoryAdapter);
        } else {
            searchHistoryAdapter.setList(list);
        }
        ll_history_title_container.setVisibility(View.VISIBLE);
        mRvSearchHistroyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSeachHistoryView() {
        // Hides both the history title row and the tag list together, so neither shows without the
        // other.
        ll_history_title_container.setVisibility(View.GONE);
        mRvSearchHistroyList.setVisibility(View.GONE);
    }

    @Override
    public void isShowNoSearchResult(boolean isShow) {
        // Exactly one of the result container and the empty-result text is visible after each
        // call.
        if (isShow) {
            ll_search_result_container.setVisibility(View.GONE);
            tv_has_nothing.setVisibility(View.VISIBLE);
        } else {
            ll_search_result_container.setVisibility(View.VISIBLE);
            tv_has_nothing.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSearchResultList(List<PatientManageBean.PatientsBean> list, String searchStr) {
        // The search text is kept together with the list because each row passes it on to
        // HtmlTextView and the tag adapter.
        if (patientSearchListAdapter == null) {
            patientSearchListAdapter = new PatientSearchListAdapter(list, searchStr);
            rv_patients_list.setAdapter(patientSearchListAdapter);
        } else {
            patientSearchListAdapter.setList(list, searchStr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its reference to this view once the activity is gone.
        mPatientSearchPresenter.detachView();
    }

    class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchViewHolder>
            implements View.OnClickListener {
        private List<String> list;

        public SearchHistoryAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(Hospital_Patient_Search_Activity.this).inflate(R.layout.search_tag_view, parent, false);
            return new SearchViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            String s = list.get(position);
            holder.textView.setText(s);
            // The keyword is stored as the tag so the shared click listener knows which history
            // entry was tapped.
            holder.textView.setTag(s);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setList(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View view) {
            // The keyword is put back into the search box untrimmed, but the search uses the
            // trimmed form.
            String keyWord = (String) view.getTag();
            siv_search.setSearchText(keyWord);
            mPatientSearchPresenter.doSearch(keyWord.trim());
        }

        class SearchViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public SearchViewHolder(View itemView) {
                super(itemView);
                // The root view of search_tag_view is cast to a TextView, so this requires that
                // layout's root to be a TextView.
                textView = (TextView) itemView;
                textView.setOnClickListener(SearchHistoryAdapter.this);
            }
        }
    }

    class PatientSearchListAdapter extends RecyclerView.Adapter<PatientSearchListAdapter.PatientViewHolder> {

        private List<PatientManageBean.PatientsBean> list;
        private String searchText;

        public PatientSearchListAdapter(List<PatientManageBean.PatientsBean> list, String searchStr) {
            this.list = list;
            searchText = searchStr;
        }

        @Override
        public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(Hospital_Patient_Search_Activity.this).inflate(R.layout.patient_mod_item_search_patient_layout, parent, false);
            return new PatientViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(PatientViewHolder holder, int position) {
            PatientManageBean.PatientsBean patientsBean = list.get(position);
            holder.itemView.setTag(patientsBean);
            ImageLoaderUtils.displayCircle(mContext, holder.mIvHeadImage, patientsBean.getImgUrl(), R.drawable.default_head_image);
            // An empty name hides the name view, so a recycled row never shows the previous
            // patient's name.
            if (TextUtils.isEmpty(patientsBean.name)) {
                holder.mTvName.setVisibility(View.GONE);
            } else {
                holder.mTvName.setVisibility(View.VISIBLE);
                holder.mTvName.setHtmlText(patientsBean.name, searchText);
            }
            if (TextUtils.isEmpty(patientsBean.getRemarks())) {
                holder.tv_remark.setVisibility(View.GONE);
            } else {
                holder.tv_remark.setVisibility(View.VISIBLE);
                // The remark is prefixed with a colored label inside an HTML font tag, and the
                // search text is passed along to HtmlTextView.
                String s = "<font color='#A6A8B6'>备注:</font>" + patientsBean.getRemarks();
                holder.tv_remark.setHtmlText(s, searchText);
            }
            if (!TextUtils.isEmpty(patientsBean.grouping)) {
                // grouping is a comma-separated string, so "a,b" becomes the tags ["a","b"].
                // Arrays.asList returns a fixed-size list backed by the split array.
                List<String> groupingList = Arrays.asList(patientsBean.grouping.split(","));
                holder.rv_ills_list.setVisibility(View.VISIBLE);
                // A recycled holder keeps its nested adapter, so after the first bind the tags are
                // swapped in through setData instead of a new adapter being built for each row.
                if (holder.rv_ills_list.getAdapter() == null) {
                    IllTagInPatientSearchAdapter illTagInPatientSearchAdapter = new IllTagInPatientSearchAdapter(groupingList, searchText);
                    holder.rv_ills_list.setAdapter(illTagInPatientSearchAdapter);
                } else {
                    IllTagInPatientSearchAdapter adapter = (IllTagInPatientSearchAdapter) holder.rv_ills_list.getAdapter();
                    adapter.setData(groupingList, searchText);
                }
            } else {
                // Rows without a grouping hide the tag list, so tags from a recycled row do not
                // linger.
                holder.rv_ills_list.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Replaces the results and the search text together, then redraws every row with the new
         * text.
         */
        public void setList(List<PatientManageBean.PatientsBean> list, String searchText) {
            this.list = list;
            this.searchText = searchText;
            notifyDataSetChanged();
        }

        public List<PatientManageBean.PatientsBean> getList() {
            return list;
        }

        class PatientViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvHeadImage;
            private HtmlTextView mTvName;
            private HtmlTextView tv_remark;
            private RecyclerView rv_ills_list;

            public PatientViewHolder(final View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag set in onBindViewHolder identifies which patient was tapped.
                        PatientManageBean.PatientsBean item = (PatientManageBean.PatientsBean) view.getTag();
                        // A non-empty msgId means the screen was opened to forward a message, so
                        // the tap forwards it to this patient's id and skips the chat navigation.
                        if (!TextUtils.isEmpty(msgId)) {
                            requestForwardingMsg(item.getPatientId(), msgId);
                            return;
                        }

                        Bundle param = new Bundle();
                        param.putString("patientId", item.getPatientId());
                        param.putString("memberId", item.getMemberId());

                        // Opens the chat screen through ARouter, passing the patient and member
                        // ids in a Bundle.
                        ARouter.getInstance().build("/im/IMChatActivity").with(param).navigation();
                    }
                });
                mIvHeadImage = itemView.findViewById(R.id.iv_head_image);
                mTvName = itemView.findViewById(R.id.tv_name);
                tv_remark = itemView.findViewById(R.id.tv_remark);
                rv_ills_list = itemView.findViewById(R.id.rv_ills_list);
                // The nested tag list is given its layout manager once, when the holder is
                // created, and keeps it for every row it is recycled into.
                rv_ills_list.setLayoutManager(new FlowLayoutManager(mContext, false));
            }
        }
    }
}
