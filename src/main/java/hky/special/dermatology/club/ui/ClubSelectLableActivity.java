/*
 * Lets the user pick up to five labels, exactly one of them an article label, and hands the picks
 * back to the calling screen. Labels come from one signed POST. Article labels (type 3) appear in
 * a single-choice flow layout. The other two types (1 and 2) go into a horizontal RecyclerView,
 * filtered by the current tab and the search text. Every pick lands in selectListData, which the
 * top flow layout renders; tapping an entry there removes it. Picks made from the RecyclerView are
 * also pushed to a history of up to ten names, saved as JSON in SharedPreferences and reloaded on
 * every resume.
 */
package hky.special.dermatology.club.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.MaxLengthWatcher;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ClubDiseaseLableBean;
import hky.special.dermatology.common.bean.TabEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择标签页面
 */

public class ClubSelectLableActivity extends BaseActivity {
    @BindView(R.id.select_lable_tab_title)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.select_lable_bar)
    NormalTitleBar selectLableTitleBar;
    @BindView(R.id.select_lable_gridview)
    TagFlowLayout fillGridView;
    @BindView(R.id.select_lable_history_gridview)
    TagFlowLayout histor;
    @BindView(R.id.select_lable_recycview)
    RecyclerView mRecycView;
    /**
     * Row holding the RecyclerView filter area; visible only for tabs 1 and 2, while lableWzLl is
     * visible only for tab 0.
     */
    @BindView(R.id.lable_bzbz_ll)
    LinearLayout lableBzbzLl;
    @BindView(R.id.lable_wz_ll)
    LinearLayout lableWzLl;

    @BindView(R.id.select_lable_history_alldetel)
    ImageButton allDetelBtn;
    @BindView(R.id.select_lable_et)
    EditText editText;
    @BindView(R.id.select_lable_article_gridview)
    TagFlowLayout selectLableArticleGridview;//文章标签

    /**
     * Filled once by initTab, in the same order as mTitles.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Order matters: index 0 maps to type 3, 1 to type 1 and 2 to type 2 in the tab switch.
     */
    private String[] mTitles = {"文章标签", "辨证类型", "病症类型"};
    /**
     * Newest first; replaced by getHistoryData on every resume, so it is non-null once onResume
     * has run.
     */
    private LinkedList<ClubDiseaseLableBean> historyList;

    /**
     * The current selection, capped at five by every add path; duplicates are rejected by
     * comparing names, not ids.
     */
    private ArrayList<ClubDiseaseLableBean> selectListData = new ArrayList<>();
    /**
     * Article labels inside the selection; each add path checks it is empty first, so it holds at
     * most one entry.
     */
    private ArrayList<ClubDiseaseLableBean> articleListData = new ArrayList<>();


    /**
     * Filtered rows backing recycViewAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps the same list.
     */
    private List<ClubDiseaseLableBean> lableBeanArrayList;
    /**
     * Full server result of all types; null until the request succeeds, which is why both filters
     * check it first.
     */
    private List<ClubDiseaseLableBean> lableBeanList;
    /**
     * Type-3 labels split out of the server result; null before the response arrives, which the
     * confirm button treats as "nothing chosen".
     */
    private List<ClubDiseaseLableBean> articleList;
    /**
     * Label type shown in the RecyclerView; starts at 3 to match the first tab.
     */
    private int tag=3;

    LabelAdapter recycViewAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_lable;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {


        // Labels picked earlier, passed in by the caller; absent on a first visit.
        lableBeen = (ArrayList<ClubDiseaseLableBean>) getIntent().getSerializableExtra("lableBeen");
        if (lableBeen != null) {
            // The last element of the passed list is dropped before the rest is copied; the list
            // must be non-empty, since size()-1 would be -1.
            lableBeen.remove(lableBeen.size() - 1);
            selectListData.addAll(lableBeen);
            setFlowLayoutData(fillGridView, selectListData);
        }

        selectLableTitleBar.setTitleText("选择标签");
        // The listener sits on the whole title bar, so a tap anywhere on it closes the screen
        // without setting a result.
        selectLableTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView textView = selectLableTitleBar.setRightTitle("确定");
        textView.setTextColor(0xffCC0422);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //防止接口没返回回来
                if(articleList==null){
                    ToastUitl.show("请选择一个文章标签",Toast.LENGTH_SHORT);
                    return;
                }
                //遍历选中的检查看是否选了文章标签
                boolean flag=true;
                // Sets flag to false if any selected id equals any article id. Example: selected
                // ids 5 and 9, article ids 9 and 12, so flag becomes false and confirm goes on.
                for(int u=0;u<selectListData.size();u++){
                    for(int j=0;j<articleList.size();j++){
                        if(selectListData.get(u).getId() .equals(articleList.get(j).getId())){
                            flag=false;
                        }
                    }
                }
                // Checked after the loop, but an empty article list leaves flag true anyway, so
                // both branches block confirm with the same message.
                if(articleList.size()==0){
                    ToastUitl.show("请选择一个文章标签",Toast.LENGTH_SHORT);
                    return;
                }
                if(flag){
                    ToastUitl.show("请选择一个文章标签",Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(ClubSelectLableActivity.this, ClubSelectLableGoodsActivity.class);
                intent.putExtra("aa", selectListData);//selectListData为ArrayList<ClubDiseaseLableBean>
                // The caller reads the selection from the "aa" extra under result code 10010.
                setResult(10010, intent);
                ClubSelectLableActivity.this.finish();

            }
        });

        // Both lists must exist before the tab and text listeners can run; initRecycVie then
        // replaces lableBeanArrayList with the instance the adapter actually holds.
        lableBeanArrayList = new ArrayList<>();
        lableBeanList = new ArrayList<>();

        //切换tab栏
        initTab();

        //辨证类型和病症类型
        initRecycVie();

        //获取标签数据
        getFlagData();

        // Clears the in-memory history, redraws it and saves the empty list, so the next resume
        // also loads nothing.
        allDetelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyList.clear();
                setFlowLayoutDataHistory(histor, historyList);
                SPUtils.setSharedStringData(mContext, "club_release_history_search", new Gson().toJson(historyList));
            }
        });

        //根据标签数据流式布局
        setFlowLayoutData(fillGridView, selectListData);


        //禁止输入表情
        InputFilter filter = new InputFilter() {
            // Matches the surrogate ranges of pictographic characters and the U+2600–U+27FF symbol
            // block.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // A single match rejects the whole inserted chunk: returning "" drops it, while
                // null keeps the input unchanged.
                Matcher emojiMatcher = emoji.matcher(charSequence);
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入表情", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{ filter });
        // editChangeTextStr gets the current text; each change rebuilds the RecyclerView from the
        // full list.
        editText.addTextChangedListener(new MaxLengthWatcher(200, editText) {
            @Override
            public void editChangeTextStr(String s) {
                if (lableBeanList != null && lableBeanList.size() > 0) {
                    lableBeanArrayList.clear();
                    for (ClubDiseaseLableBean lableBean : lableBeanList) {
                        // Only labels of the current tab's type are kept; everything else is
                        // skipped before the name test.
                        if (lableBean.getType()!= tag) {
                            continue;
                        }
                        if (lableBean != null && lableBean.getName() != null) {

                            // A label matches if its name contains the text, or its abbreviation
                            // contains the upper-cased text. Example: typing "sh" matches
                            // abbreviation "SHZ". A null abbreviation becomes the string "null"
                            // here.
                            if (lableBean.getName().indexOf(s) != -1||(""+lableBean.getAbbreviations()).indexOf(s.toUpperCase()) != -1) {
                                lableBeanArrayList.add(lableBean);
                            }
                        }
                    }
                    recycViewAdapter.setNewData(lableBeanArrayList);
                }
            }

            @Override
            public void editTextStr(String str) {

            }
        });

    }

    /**
     * The parameter shadows the field of the same name, so this layout is the history view passed
     * in, not the selection view.
     */
    private void setFlowLayoutDataHistory(TagFlowLayout fillGridView, List<ClubDiseaseLableBean> list) {
        fillGridView.setAdapter(new TagAdapter<ClubDiseaseLableBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, ClubDiseaseLableBean flag) {
                TextView tv = (TextView) inflater.inflate(R.layout.select_yes_flag_item, fillGridView, false);
                tv.setText(flag.getName());
                // Clears the item layout's compound drawables, which setFlowLayoutData leaves in
                // place for selected items.
                tv.setCompoundDrawables(null, null, null, null);
                return tv;
            }
        });
        fillGridView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // A history tap only adds to selectListData, never to articleListData, so a type-3
                // label picked here does not count against the one-article limit.
                boolean isNew = true;
                //添加到已选标签
                ClubDiseaseLableBean selectBean = historyList.get(position);
                String name = selectBean.getName();
                // At five selections the tap does nothing and shows no message.
                if (selectListData.size() < 5) {
                    if (selectListData.size() != 0) {
                        for (int i = 0; i < selectListData.size(); i++) {
                            if (name.equals(selectListData.get(i).getName())) {
                                isNew = false;
                                break;
                            }
                        }
                        if (isNew) {
                            selectListData.add(selectBean);
                        }

                    } else {
                        selectListData.add(selectBean);
                    }

                    // The qualified field is needed because the parameter name shadows it; the
                    // selection layout is what must redraw.
                    setFlowLayoutData(ClubSelectLableActivity.this.fillGridView, selectListData);
                }
                return true;
            }
        });
    }

    //单选的  文章标签
    private void setFlowLayoutDataArticle(TagFlowLayout fillGridView, List<ClubDiseaseLableBean> list) {
        fillGridView.setAdapter(new TagAdapter<ClubDiseaseLableBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, ClubDiseaseLableBean flag) {
                TextView tv = (TextView) inflater.inflate(R.layout.select_yes_flag_item, fillGridView, false);
                tv.setText(flag.getName());
                tv.setCompoundDrawables(null, null, null, null);
                return tv;
            }
        });
        fillGridView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                boolean isNew = true;
                //添加到已选标签
                ClubDiseaseLableBean selectBean = articleList.get(position);
                String name = selectBean.getName();

                    // Single choice: an article label is accepted only while articleListData is
                    // empty. To switch, the user removes the current one from the selection first.
                    if(articleListData.size()<1){
                        if (selectListData.size() < 5) {
                            if (selectListData.size() != 0) {
                                for (int i = 0; i < selectListData.size(); i++) {
                                    if (name.equals(selectListData.get(i).getName())) {
                                        isNew = false;
                                        break;
                                    }
                                }
                                // A same-name label already in the selection is neither added
                                // again nor reported.
                                if (isNew) {
                                    selectListData.add(selectBean);//标签也加
                                    articleListData.add(selectBean);//文章标签
                                    setFlowLayoutData(ClubSelectLableActivity.this.fillGridView, selectListData);
                                }

                            } else {
                                selectListData.add(selectBean);
                                articleListData.add(selectBean);
                                setFlowLayoutData(ClubSelectLableActivity.this.fillGridView, selectListData);
                            }

                        } else {
                            // This message is shown only when an article label would be a sixth
                            // selection.
                            ToastUitl.show("只能选择5个标签,请删除一个其他标签", Toast.LENGTH_SHORT);
                        }
                }else{
                    ToastUitl.show("只能选择一个文章标签", Toast.LENGTH_SHORT);
                }
                return true;
            }
        });
    }

    /**
     * Renders the selection; tapping an entry removes it by name from both selectListData and
     * articleListData.
     */
    private void setFlowLayoutData(TagFlowLayout fillGridView, final List<ClubDiseaseLableBean> commSearchBeanList) {
        fillGridView.setAdapter(new TagAdapter<ClubDiseaseLableBean>(commSearchBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, ClubDiseaseLableBean flag) {
                TextView tv = (TextView) inflater.inflate(R.layout.select_yes_flag_item, fillGridView, false);

                tv.setText(flag.getName());
                return tv;
            }
        });
        fillGridView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                ClubDiseaseLableBean searchBean = commSearchBeanList.get(position);

                //移除文章标签
                TextView nameTv = (TextView) view.findViewById(R.id.select_lable_gv_item_id);
                // The name comes from the item's TextView rather than from searchBean, and removal
                // compares names.
                String name = nameTv.getText().toString();
                for (int m = 0; m < articleListData.size(); m++) {
                    if (name.equals(articleListData.get(m).getName())) {
                        articleListData.remove(m);
                    }
                }

                //移除标签
                for (int i = 0; i < selectListData.size(); i++) {
                    if (name.equals(selectListData.get(i).getName())) {
                        selectListData.remove(i);
                        // Redraws after each removal so the layout stays in step with the list it
                        // reads by position.
                        setFlowLayoutData(fillGridView, selectListData);
                    }
                }
                return true;
            }
        });
    }

    ArrayList<ClubDiseaseLableBean> lableBeen;

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded from SharedPreferences on every resume, which replaces historyList
        // and rebuilds its flow layout. The delete-all button relies on historyList being set here
        // before any click can reach it.
        getHistoryData();
    }

    /**
     * Gson returns null for a missing or empty stored string, which the null check turns into an
     * empty history.
     */
    private void getHistoryData() {
        String s = SPUtils.getSharedStringData(mContext, "club_release_history_search");
        historyList = new Gson().fromJson(s, new TypeToken<LinkedList<ClubDiseaseLableBean>>() {
        }.getType());
        if (historyList == null) {
            historyList = new LinkedList<>();
        }
        setFlowLayoutDataHistory(histor, historyList);
    }

    /**
     * New entries go to the front; when an insert makes the size eleven, the oldest is dropped,
     * keeping ten.
     */
    private void addBeanToList(ClubDiseaseLableBean commSearchBean) {
        historyList.addFirst(commSearchBean);
        if (historyList.size() == 11)
            historyList.removeLast();
    }


    //辨证类型和病症类型 适配器
    private void initRecycVie() {
        // Horizontal orientation lays the filtered labels out in one scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ClubSelectLableActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycView.setLayoutManager(linearLayoutManager);

        lableBeanArrayList = new ArrayList<>();//标签数据

        recycViewAdapter = new LabelAdapter(R.layout.select_lable_flag_item, lableBeanArrayList);
        mRecycView.setAdapter(recycViewAdapter);

    }

    /**
     * Binds each type-1 or type-2 label as a row; a tap adds it to the selection and records it in
     * history.
     */
    class LabelAdapter extends BaseQuickAdapter<ClubDiseaseLableBean> {


        public LabelAdapter(int layoutResId, @Nullable List<ClubDiseaseLableBean> data) {
            super(layoutResId, data);
        }

        public LabelAdapter(@Nullable List<ClubDiseaseLableBean> data) {
            super(data);
        }

        public LabelAdapter(View contentView, @Nullable List<ClubDiseaseLableBean> data) {
            super(contentView, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClubDiseaseLableBean label) {
            TextView textView = helper.getView(R.id.select_lable_flag_item_tv);
            textView.setText(label.getName());

            // The listener is set on each bind, capturing the label of that row.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isNew = true;
                    String name = label.getName();
                    //如果大于5了,就不添加了
                    if (selectListData.size() < 5) {
                        if (selectListData.size() != 0) {
                            for (int i = 0; i < selectListData.size(); i++) {
                                if (name.equals(selectListData.get(i).getName())) {
                                    isNew = false;
                                    break;
                                }
                            }
                            if (isNew) {
                                selectListData.add(label);//标签也加
                                setFlowLayoutData(fillGridView, selectListData);
                            }

                        } else {
                            selectListData.add(label);
                            setFlowLayoutData(fillGridView, selectListData);
                        }

                        //已在历史中则先移除
                        for (int i = 0; i < historyList.size(); i++) {
                            ClubDiseaseLableBean recycBean = historyList.get(i);
                            if (recycBean.getName().equals(label.getName())) {
                                historyList.remove(recycBean);
                                break;
                            }
                        }
                        // An empty name is not saved. The history layout is still redrawn, because
                        // the same-name removal above may have changed the list.
                        if (!TextUtils.isEmpty(label.getName())) {
                            addBeanToList(label);
                            SPUtils.setSharedStringData(mContext, "club_release_history_search", new Gson().toJson(historyList));
                        }
                        setFlowLayoutDataHistory(histor, historyList);
                    }
                }
            });
        }
    }

    /**
     * The tab index picks the type filter; after the switch the current search text, trimmed, is
     * applied again to rebuild the RecyclerView.
     */
    private void initTab() {
        //获取标题数据
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        commonTabLayout.setTabData(mTabEntities);

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {

                    //文章标签
                    case 0:
                        tag=3;
                        lableWzLl.setVisibility(View.VISIBLE);
                        lableBzbzLl.setVisibility(View.GONE);
                        break;

                    //辨证类型
                    case 1:
                        tag=1;
                        lableWzLl.setVisibility(View.GONE);
                        lableBzbzLl.setVisibility(View.VISIBLE);
                        break;
                    //病症类型
                    case 2:
                        tag=2;
                        lableWzLl.setVisibility(View.GONE);
                        lableBzbzLl.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // The same filter as the text watcher, except that the text is trimmed here before
                // matching.
                if (lableBeanList != null && lableBeanList.size() > 0) {
                    String s = editText.getText().toString().trim();
                    lableBeanArrayList.clear();
                    for (ClubDiseaseLableBean lableBean : lableBeanList) {
                        if (lableBean.getType()!= tag) {
                            continue;
                        }
                        if (lableBean != null && lableBean.getName() != null) {

                            if (lableBean.getName().indexOf(s) != -1||(""+lableBean.getAbbreviations()).indexOf(s.toUpperCase()) != -1) {
                                lableBeanArrayList.add(lableBean);
                            }
                        }
                    }
                    recycViewAdapter.setNewData(lableBeanArrayList);
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    //获取标签
    private void getFlagData() {


        // No request fields; the empty map goes through the signing helper, and whatever it
        // returns is posted.
        Map<String, String> params = new HashMap<>();
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);

        OkGo.<BaseResponse<List<ClubDiseaseLableBean>>>post("https://api.host.example/dermatologyInterface/knowledgeCircle/queryIllnessByName.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<List<ClubDiseaseLableBean>>>(mContext) {


                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClubDiseaseLableBean>>> response) {

                        // The RecyclerView is not filled here; it gets rows only after a tab is
                        // selected or the text changes.
                        lableBeanList = response.body().data;
                        if (lableBeanList != null) {
                            //初始化获取文章的列表
                            articleList = new ArrayList<>();
                            for(int i=0;i<lableBeanList.size();i++){
                                // Uses the current tag, which is 3 unless another tab was chosen
                                // before the response arrived.
                                if(lableBeanList.get(i).getType()==tag){
                                    articleList.add(lableBeanList.get(i));
                                }
                            }

                            //你选择后如果更改,把选的文章数组和你点击添加的标签一样的添加到选中文章数组中
                            for(int m=0;m<articleList.size();m++){
                                for(int i=0;i<selectListData.size();i++){
                                    if(selectListData.get(i).getName().equals(articleList.get(m).getName())){
                                        articleListData.add(selectListData.get(i));
                                    }
                                }
                            }

                            // The article layout exists only after this point, so article picks
                            // cannot happen before the response.
                            setFlowLayoutDataArticle(selectLableArticleGridview,articleList);//选中文章标签
                        }
                    }
                });

    }


}
