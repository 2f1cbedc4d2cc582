/*
 * Runs a patient search screen: the user types a query or taps a saved history tag, and the
 * request goes to the presenter. The presenter answers through the contract's view methods. Those
 * methods show or hide the history area, switch between the result list and an empty-result
 * message, and hand in new results. Results are drawn as three nested lists: one row per level
 * with a title, inside it one row per patient, and inside each patient the comma-separated
 * groupings shown as tags. The search text travels down every level so each row can render its
 * text against it.
 */
package com.example.module_case_history.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.example.module_case_history.R;
import com.example.module_case_history.bean.QueryPatientByLevel;
import com.example.module_case_history.contract.CaseHistoryPatientSearchContract;
import com.example.module_case_history.presenter.CaseHistoryPatientSearchPresenter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.cydavio.mylibrary.adapter.IllTagInPatientSearchAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.PatientManageBean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.FlowLayoutManager;
import com.cydavio.mylibrary.dialog.AskDialog;
import com.cydavio.mylibrary.view.HtmlTextView;
import com.cydavio.mylibrary.view.SearchInputView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the contract view, the click listener for the header buttons and the listener for the
 * search input. Each of these routes user actions to the one presenter field.
 */
public class CaseHistoryPatientSearchActivity extends BaseActivity implements CaseHistoryPatientSearchContract.View, View.OnClickListener, SearchInputView.SearchInputViewListener
{
    private SearchInputView siv_search;
    private RecyclerView mRvSearchHistroyList;
    private SearchHistoryAdapter searchHistoryAdapter;
    private LinearLayout ll_history_title_container;
    private RecyclerView rv_search_list;
    private TextView tv_has_nothing;
    private CaseHistorySearchAdapter caseHistorySearchAdapter;
    String doctorId;
    /**
     * Set only through setPresenter. Clicks, searches and onDestroy all dereference it, so it must
     * be assigned before the user can interact with the screen.
     */
    private CaseHistoryPatientSearchContract.Presenter mPatientSearchPresenter;

    @Override
    public void setPresenter(CaseHistoryPatientSearchContract.Presenter presenter)
    {
        // Receives the presenter created in onCreate; this is the only place the field is written.
        mPatientSearchPresenter=presenter;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.case_history_patient_search_activity;
    }

    @Override
    public void initData()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The new presenter is not kept in a local variable. It gets this activity for both
        // constructor arguments and reaches the field only through the setPresenter callback.
        new CaseHistoryPatientSearchPresenter(this,this);
    }

    /**
     * 启动患者搜索activity
     * @param context
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,CaseHistoryPatientSearchActivity.class));
    }

    @Override
    public void initView()
    {
        // Read from shared preferences under the key "id" each time the view is initialised.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        siv_search = findViewById(R.id.siv_search);
        siv_search.setSearchInputViewListener(this);
        EditText editText = siv_search.getInputView();
        // Focus is taken at once, but the keyboard is shown in a posted runnable. That way it runs
        // after the input has been attached and laid out, when a request to show the keyboard can
        // take effect.
        editText.requestFocus();
        editText.post(new Runnable()
        {
            @Override
            public void run()
            {
                Utils.showKeyboard(CaseHistoryPatientSearchActivity.this,editText);
            }
        });
        ll_history_title_container = findViewById(R.id.ll_history_title_container);
        findViewById(R.id.iv_delete_search_history).setOnClickListener(this);
        mRvSearchHistroyList = findViewById(R.id.rv_search_histroy_list);
        // Lays history tags out left to right and wraps them onto new lines when a row fills up,
        // so tags of any length fit the screen width.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        mRvSearchHistroyList.setLayoutManager(manager);

        rv_search_list = findViewById(R.id.rv_search_list);
        rv_search_list.setLayoutManager(new LinearLayoutManager(this));
        tv_has_nothing = findViewById(R.id.tv_has_nothing);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // The back icon and the cancel text both just close the screen without telling the
        // presenter anything.
        if (id == R.id.iv_back || id == R.id.tv_cancle)
        {
            finish();
        }
        else if (id == R.id.iv_delete_search_history)
        {
            // Asks before deleting. Only the right button has a listener, so the presenter is told
            // to delete all history only on that button.
            AskDialog askDialog = new AskDialog.Builder()
                    .title("确定删除所有记录么？")
                    .leftBtnText("取消")
                    .rightBtnText("确定")
                    .setLeftTextColor(0xff454a55)
                    .setRightTextColor(0xff73a0f8)
                    .setRightBtBgColor(0xffffffff)
                    .setLine_IsShow(false)
                    .rightClickListener(new AskDialog.OnRightClickListener()
                    {
                        @Override
                        public void onClick()
                        {
                            mPatientSearchPresenter.deleteSearchHistory();
                        }
                    }).build();
            askDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onSearchViewDoSearch(String searchContent)
    {
        // The raw input text goes to the presenter unchanged. The history-tag path, by contrast,
        // trims before searching.
        mPatientSearchPresenter.doSearch(searchContent);
    }

    @Override
    public void onSearchViewCancelInput()
    {

    }

    @Override
    public void showSearchHistoryView(List<String> histList)
    {
        // The adapter is created on the first call and reused afterwards, so the RecyclerView
        // keeps a single adapter. The list reference itself is stored.
        if(searchHistoryAdapter==null){
            searchHistoryAdapter = new SearchHistoryAdapter(histList);
            mRvSearchHistroyList.setAdapter(searchHistoryAdapter);
        }else{
            searchHistoryAdapter.setList(histList);
        }
        // Both the title row and the tag list are made visible, whatever the size of histList.
        ll_history_title_container.setVisibility(View.VISIBLE);
        mRvSearchHistroyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSeachHistoryView()
    {
        ll_history_title_container.setVisibility(View.GONE);
        mRvSearchHistroyList.setVisibility(View.GONE);
    }

    @Override
    public void isShowNoSearchResult(boolean isNull)
    {
        // Exactly one of the result list and the empty message is visible after each call.
        if(isNull){
            rv_search_list.setVisibility(View.GONE);
            tv_has_nothing.setVisibility(View.VISIBLE);
        }else{
            rv_search_list.setVisibility(View.VISIBLE);
            tv_has_nothing.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSearchResultList(List<QueryPatientByLevel.LevelBean> list, String searchContent)
    {
        // The first call wraps a null list as empty. Later calls go through setList, which ignores
        // null, so the previous results stay on screen.
        if(caseHistorySearchAdapter==null){
            caseHistorySearchAdapter = new CaseHistorySearchAdapter(list,searchContent);
            rv_search_list.setAdapter(caseHistorySearchAdapter);
        }else{
            caseHistorySearchAdapter.setList(list,searchContent);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The presenter is detached after the activity is torn down, so it stops calling back into
        // a finished screen.
        mPatientSearchPresenter.detachView();
    }

    /**
     * Shows saved search strings as tags. The adapter itself is the click listener for every tag,
     * and it reads each tag's text from the view tag rather than from a position.
     */
    class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchViewHolder> implements View.OnClickListener
    {
        private List<String> list;

        class SearchViewHolder extends RecyclerView.ViewHolder
        {
            public TextView textView;
            public SearchViewHolder(View itemView)
            {
                super(itemView);
                // The root of search_tag_view must be a TextView, or this cast fails when the
                // holder is created.
                textView = (TextView)itemView;
                textView.setOnClickListener(SearchHistoryAdapter.this);
            }
        }

        public SearchHistoryAdapter(List<String> list){
            this.list = list;
        }

        @NonNull
        @Override
        public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(CaseHistoryPatientSearchActivity.this).inflate(R.layout.search_tag_view, parent, false);
            return new SearchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SearchViewHolder holder, int position)
        {
            String text = list.get(position);
            holder.textView.setText(text);
            // The raw history string is stored as the view tag so the click handler gets back
            // exactly the text that was bound.
            holder.textView.setTag(text);
        }

        @Override
        public int getItemCount()
        {
            // The list is stored as given, so callers must pass a non-null list.
            return list.size();
        }

        public void setList(List<String> list){
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v)
        {
            String tag = (String) v.getTag();
            // The input shows the tag untrimmed while the search uses the trimmed text. For
            // example, " abc " shows as " abc " in the input, and the presenter receives "abc".
            CaseHistoryPatientSearchActivity.this.siv_search.setSearchText(tag);
            CaseHistoryPatientSearchActivity.this.mPatientSearchPresenter.doSearch(tag.trim());
        }
    }


    /**
     * One row per level: a title plus a nested patient list. The current search text is handed
     * down with each level's patients.
     */
    class CaseHistorySearchAdapter extends RecyclerView.Adapter<CaseHistorySearchAdapter.CaseHistoryHolder>
    {
        private List<QueryPatientByLevel.LevelBean> list;
        private String searchText;

        public CaseHistorySearchAdapter(List<QueryPatientByLevel.LevelBean> list, String searchText){
            // A null list becomes an empty one so getItemCount can always return a size.
            this.list = list==null?new ArrayList<>():list;
            this.searchText = searchText;
        }

        class CaseHistoryHolder extends RecyclerView.ViewHolder
        {
            private TextView mTvTitle;
            private RecyclerView mRvPatientsList;

            public CaseHistoryHolder(@NonNull View itemView)
            {
                super(itemView);
                mTvTitle = itemView.findViewById(R.id.tv_title);
                mRvPatientsList = itemView.findViewById(R.id.rv_patients_list);
                // Each holder gets its own vertical layout manager once, when it is created. Binds
                // only swap data.
                mRvPatientsList.setLayoutManager(new LinearLayoutManager(mContext));
            }
        }

        @NonNull
        @Override
        public CaseHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new CaseHistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_history_search_layout,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull CaseHistoryHolder holder, int position)
        {
            //获取指定的返回对象对象
            QueryPatientByLevel.LevelBean item = list.get(position);
            holder.mTvTitle.setText(item.getName());
            // A null or empty patient list hides the nested list. Both branches set visibility
            // because recycled holders keep the state of their last bind.
            if(item.getPatientList()!=null&&item.getPatientList().size()>0){
                holder.mRvPatientsList.setVisibility(View.VISIBLE);
                // A recycled holder reuses its nested adapter and just receives the new patients
                // and search text.
                if(holder.mRvPatientsList.getAdapter()==null){
                    PatientSearchListAdapter adapter = new PatientSearchListAdapter(item.getPatientList(),searchText);
                    holder.mRvPatientsList.setAdapter(adapter);
                }else{
                    PatientSearchListAdapter adapter = (PatientSearchListAdapter) holder.mRvPatientsList.getAdapter();
                    adapter.setList(item.getPatientList(),searchText);
                }
            }else{
                holder.mRvPatientsList.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount()
        {
            return list.size();
        }

        public void setList(List<QueryPatientByLevel.LevelBean> list, String searchText)
        {
            // A null list is ignored; the old list and search text stay in place.
            if(list==null){
                return;
            }
            this.list = list;
            this.searchText = searchText;
            notifyDataSetChanged();
        }
    }


    /**
     * One row per patient: avatar, name, remark and grouping tags. Tapping a row opens that
     * patient's detail screen.
     */
    class PatientSearchListAdapter extends RecyclerView.Adapter<PatientSearchListAdapter.PatientViewHolder>
    {
        class PatientViewHolder extends RecyclerView.ViewHolder
        {
            private ImageView mIvHeadImage;
            private HtmlTextView mTvName;
            private HtmlTextView tv_remark;
            private RecyclerView rv_ills_list;

            public PatientViewHolder(View itemView)
            {
                super(itemView);
                //绑定点击事件
                itemView.setOnClickListener(new View.OnClickListener() {
                    // The patient comes from the row's tag, set on every bind, so a recycled row
                    // opens the patient it currently shows. The context is the one saved in
                    // onCreateViewHolder, which runs before any holder exists.
                    @Override
                    public void onClick(View view) {
                        //获取指定的患者信息
                        QueryPatientByLevel.LevelBean.PatientListBean tag = (QueryPatientByLevel.LevelBean.PatientListBean) view.getTag();
                        //跳转到患者详情界面
                        PatientCaseDetailActivity.startActivity(context,tag.getId());
                    }
                });
                mIvHeadImage = itemView.findViewById(R.id.iv_head_image);
                mTvName = itemView.findViewById(R.id.tv_name);
                tv_remark = itemView.findViewById(R.id.tv_remark);
                rv_ills_list = itemView.findViewById(R.id.rv_ills_list);
                // Grouping tags use a flow layout inside each patient row.
                rv_ills_list.setLayoutManager(new FlowLayoutManager(mContext, false));
            }
        }

        private List<QueryPatientByLevel.LevelBean.PatientListBean> list;
        private String searchText;
        private Context context;

        public PatientSearchListAdapter(List<QueryPatientByLevel.LevelBean.PatientListBean> list, String searchText){
            this.list = list;
            this.searchText = searchText;
        }

        @NonNull
        @Override
        public PatientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // Saved for the row click handler, which needs a context to start the detail screen.
            this.context = parent.getContext();
            View view = LayoutInflater.from(CaseHistoryPatientSearchActivity.this).inflate(R.layout.item_case_history_search_child_layout, parent, false);
            return new PatientViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PatientViewHolder holder, int position)
        {
            QueryPatientByLevel.LevelBean.PatientListBean patientsBean = list.get(position);
            // Tagging on every bind keeps the click target in step with recycled rows.
            holder.itemView.setTag(patientsBean);
            ImageLoaderUtils.displayCircle(CaseHistoryPatientSearchActivity.this.mContext,holder.mIvHeadImage,patientsBean.getPhoto(),R.mipmap.icon_default_patient);
            // An empty or null name hides the name view. The other branch makes it visible again,
            // because a recycled row may have been hidden before.
            if(TextUtils.isEmpty(patientsBean.getName())){
                holder.mTvName.setVisibility(View.GONE);
            }else{
                holder.mTvName.setVisibility(View.VISIBLE);
                holder.mTvName.setHtmlText(patientsBean.getName(),searchText);
            }
            if(TextUtils.isEmpty(patientsBean.getRemark())){
                holder.tv_remark.setVisibility(View.GONE);
            }else{
                holder.tv_remark.setVisibility(View.VISIBLE);
                // The remark is prefixed with a coloured HTML label and rendered together with the
                // search text.
                holder.tv_remark.setHtmlText("<font color='#A6A8B6'>备注：</font>"+patientsBean.getRemark(),searchText);
            }
            if(!TextUtils.isEmpty(patientsBean.getGrouping())){
                // Groupings are split on commas. For example, "a,b" gives two tags, "a,,b" gives
                // three with an empty middle one, and "a,b," gives two because String.split drops
                // trailing empty strings.
                String[] ills = patientsBean.getGrouping().split(",");
                holder.rv_ills_list.setVisibility(View.VISIBLE);
                // The tag adapter is created once per holder and then reused with setData on later
                // binds.
                if(holder.rv_ills_list.getAdapter()==null){
                    IllTagInPatientSearchAdapter illPageAdapter = new IllTagInPatientSearchAdapter(Arrays.asList(ills),searchText);
                    holder.rv_ills_list.setAdapter(illPageAdapter);
                }else{
                    IllTagInPatientSearchAdapter illPageAdapter = (IllTagInPatientSearchAdapter) holder.rv_ills_list.getAdapter();
                    illPageAdapter.setData(Arrays.asList(ills),searchText);
                }
            }else{
                holder.rv_ills_list.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount()
        {
            return list.size();
        }

        public void setList(List<QueryPatientByLevel.LevelBean.PatientListBean> list, String searchText)
        {
            // Stored without a null check, unlike the outer adapter's setList. The outer adapter
            // calls this only with a non-empty list.
            this.list = list;
            this.searchText = searchText;
            notifyDataSetChanged();
        }

        public List<QueryPatientByLevel.LevelBean.PatientListBean> getList()
        {
            // Returns the adapter's live list reference.
            return list;
        }
    }


    /**
     * Plain holder pairing a title string with a list of patient beans.
     */
    class PatientSection
    {
        public String title;
        public List<PatientManageBean.PatientsBean> list;
    }
}
