/*
 * Runs the club search screen, which shows recent search terms as tappable tags and opens the
 * details screen for a typed or tapped term. The history is a LinkedList of CommSearchBean kept in
 * historyList, saved as JSON in shared preferences under "club_history_search", and reloaded on
 * every resume. The search listener and the tag listener follow the same steps in the same order.
 * Each drops an entry with the same name, puts the term first through addBeanToList, saves the
 * whole list, and then starts ClubSerachDetailsActivity with the term and type "2".
 */
package hky.special.dermatology.club.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.view.SearchInputView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ClubSeachBean;
import hky.special.dermatology.goods.bean.CommSearchBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClubSearchActivity extends BaseActivity {
    @BindView(R.id.club_search_titleBar)
    NormalTitleBar searchTitle;//标题头
    @BindView(R.id.club_search_LinearLayout)
    LinearLayout linearLayout;//历史搜索父类
    @BindView(R.id.club_search_delete_history)
    ImageView delethImg;//删除历史搜索
    @BindView(R.id.club_search_listView)
    ListView listView;
    @BindView(R.id.club_search_flowlayout1)
    TagFlowLayout mFlowLayout;

    private List<ClubSeachBean> commSearchBeanList = new ArrayList<>();
    /**
     * Most recent term first. getHistoryData swaps in a new object on each load, so the listeners
     * always read this field and never keep their own reference to it.
     */
    LinkedList<CommSearchBean> historyList;

    SearchInputView siv_search;

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_search;
    }

    @Override
    public void initView() {
        siv_search = findViewById(R.id.siv_search);
        final EditText et_input = siv_search.getInputView();
        et_input.setFocusable(true);
        et_input.requestFocus();
        // Posting runs the keyboard call after the current setup pass, once the input is attached
        // to the window.
        et_input.post(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(ClubSearchActivity.this,et_input);
            }
        });
        searchTitle.setTitleText("搜索");
        searchTitle.setLeftTitle("返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        InputFilter emojiFilter = new InputFilter() {
            // Any match anywhere in the inserted text rejects the whole insertion, not only the
            // matching characters.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入表情",Toast.LENGTH_SHORT);
                    // An empty result drops the typed or pasted text. Returning null below keeps
                    // the source unchanged.
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces the input's whole filter array, so this emoji filter is the only one
        // left on it.
        et_input.setFilters(new InputFilter[]{emojiFilter});

        siv_search.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String s) {
                // An empty term only shows a toast. It touches neither the history nor the
                // navigation.
                if (s.length() > 0) {
                    // At most one entry with the same name is removed, and the loop stops at once.
                    // The term then moves to the front and is not stored twice.
                    for (int i = 0; i < historyList.size(); i ++){
                        CommSearchBean temp = historyList.get(i);
                        if (temp.getName().equals(s)) {
                            historyList.remove(temp);
                            break;
                        }
                    }
                    CommSearchBean commSearchBean = new CommSearchBean();
                    commSearchBean.setName(s);
                    if(!TextUtils.isEmpty(s)){
                        addBeanToList(commSearchBean);
                        //添加完后进行存储
                        SPUtils.setSharedStringData(mContext,"club_history_search",new Gson().toJson(historyList));
                    }

                    Intent intent = new Intent(mContext,ClubSerachDetailsActivity.class);
                    intent.putExtra("searchdocName",s);
                    intent.putExtra("type","2");
                    startActivity(intent);
                }else {
                    ToastUitl.show("搜索内容不能为空",Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });



    }

    @Override
    public void initData() {
        getIntent();
        getHistoryData();

    }

    @OnClick({R.id.club_search_delete_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.club_search_delete_history:
                // Writing an empty string makes the next getHistoryData parse to null. That path
                // rebuilds an empty list and hides the section.
                SPUtils.setSharedStringData(mContext,"club_history_search","");
                historyList.clear();
                setFlowLayoutData(mFlowLayout,new ArrayList<CommSearchBean>());
                linearLayout.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list is parsed on each resume and the tags are rebuilt. A term searched before
        // leaving shows first on return.
        getHistoryData();
    }

    //历史搜索相关

    private void getHistoryData() {
        String history_search = SPUtils.getSharedStringData(mContext,"club_history_search");
        // Gson returns null for an empty or absent string, and that is the case handled below.
        historyList = new Gson().fromJson(history_search,new TypeToken<LinkedList<CommSearchBean>>(){}.getType());
        if(historyList == null) {
            historyList = new LinkedList<>();
            linearLayout.setVisibility(View.GONE);
        }else{
            // The section shows whenever parsing gives a list, even when the stored JSON is an
            // empty array and there are no tags.
            linearLayout.setVisibility(View.VISIBLE);
        }

        setFlowLayoutData(mFlowLayout,historyList);
    }

    private void setFlowLayoutData(final TagFlowLayout tagFlowLayout, final List<CommSearchBean> commSearchBeanList) {
        // The adapter is rebuilt on each call. Every tag is inflated from search_tag_view and
        // shows only the bean's name.
        tagFlowLayout.setAdapter(new TagAdapter<CommSearchBean>(commSearchBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, CommSearchBean s) {
                TextView tv = (TextView) inflater.inflate(R.layout.search_tag_view,
                        tagFlowLayout, false);
                tv.setText(s.getName());
                return tv;

            }
        });

        // The click listener is set again on each call and captures the list passed in, so the
        // position is read against that list.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped bean is read before historyList changes, because the adapter list is
                // usually that same historyList object.
                CommSearchBean temp = commSearchBeanList.get(position);
                for(int i = 0;i < historyList.size();i++) {
                    CommSearchBean cur = historyList.get(i);
                    if(cur.getName().equals(temp.getName())) {
                        historyList.remove(cur);
                        break;
                    }
                }

                //添加之后重新写入
                addBeanToList(temp);

                // The list is saved again after reordering, so the tapped term is stored first.
                SPUtils.setSharedStringData(mContext,"club_history_search",new Gson().toJson(historyList));

                //跳转页面
                Intent intent = new Intent(mContext,ClubSerachDetailsActivity.class);
                intent.putExtra("searchdocName",temp.getName());
                intent.putExtra("type","2");
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Adds at the front and keeps at most ten entries when the list starts with ten or fewer. For
     * example, with ten entries, addFirst makes eleven and removeLast drops the oldest, leaving
     * ten.
     */
    private void addBeanToList(CommSearchBean bean) {
        historyList.addFirst(bean);
        if(historyList.size() == 11) {
            historyList.removeLast();
        }
    }
}
