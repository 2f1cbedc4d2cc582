/*
 * Runs a product search screen with three parts: a text box that asks the server for matching
 * goods as the user types, a tag row of past searches kept in shared preferences, and a tag row of
 * common searches fetched from the server. Typed text flows from the watcher to getGoodsByName,
 * and each newest reply either shows the suggestion list in place of the history and common-search
 * panel or, when empty, hides it again. Each way of choosing a term (Enter, a tag, a suggestion)
 * removes any same-name entry from historyList, puts the term first through addBeanToList, saves
 * the list as JSON and opens GoodsSearchActivity. historyList is only assigned in getHistoryData,
 * so that must run before any of those handlers fire.
 */
package hky.special.dermatology.goods.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.MaxLengthWatcher;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.goods.bean.CommSearchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_titleBar)
    NormalTitleBar titleBar;
    @BindView(R.id.id_flowlayout1)
    TagFlowLayout historyFlowLayout;
    @BindView(R.id.id_flowlayout2)
    TagFlowLayout commonFlowLayout;
    @BindView(R.id.search_editText)
    EditText searchEt;
    @BindView(R.id.search_listView)
    FillListView listView;
    @BindView(R.id.search_LinearLayout)
    LinearLayout searchLinearLayout;
    /**
     * Suggestion list adapter; created with no data in initView and refilled by each accepted
     * getGoodsByName reply.
     */
    SearchAdapter adapter;
    @BindView(R.id.search_goods_history_layout)
    LinearLayout historyLl;
    @BindView(R.id.search_goods_often_layout)
    LinearLayout oftenLl;
    /**
     * Search history, newest first and capped at ten by addBeanToList. getHistoryData replaces it
     * with a fresh list from preferences on each call, so handlers must read the field rather than
     * keep their own reference.
     */
    LinkedList<CommSearchBean> historyList;
    /** Number of the most recent lookup started by getGoodsByName. */
    private int goodsQuerySeq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        titleBar.setTitleText("搜索");
        // A tap on the title bar view closes the screen.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        // Rejects an entire inserted chunk if any character in it matches the pattern. Returning
        // an empty result drops the insertion and shows a toast, while null keeps the text as
        // typed; pasting two letters followed by one matching character drops all three.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入表情", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the EditText's existing filters, including one made from a layout
        // maxLength attribute, so any length limit rests on the watcher below.
        searchEt.setFilters(new InputFilter[]{emojiFilter});
        searchEt.addTextChangedListener(new MaxLengthWatcher(20, searchEt) {
            @Override
            public void editTextStr(String str) {

            }

            @Override
            public void editChangeTextStr(String str) {
                // Each text change starts a new server lookup; replies overtaken by a later lookup
                // are dropped in getGoodsByName.
                getGoodsByName(str);
            }
        });
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter acts, so one press launches once; returning false for
                // everything else lets other keys reach the text box normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //回车键事件
                    String searchName = searchEt.getText().toString();
                    // An older entry with the same name is dropped so re-searching a term moves it
                    // to the front instead of duplicating it; the loop breaks right after remove
                    // because the indexes shift once the list shrinks.
                    for (int i = 0; i < historyList.size(); i++) {
                        CommSearchBean bean = historyList.get(i);
                        if (bean.getName().equals(searchName)) {
                            historyList.remove(bean);
                            break;
                        }
                    }
                    CommSearchBean bean = new CommSearchBean();
                    bean.setName(searchName);
                    // Blank text is kept out of history; the search screen below opens either way.
                    if (!TextUtils.isEmpty(searchName)) {
                        addBeanToList(bean);
                        //存起来
                        SPUtils.setSharedStringData(mContext, "history_search", new Gson().toJson(historyList));
                    }
                    // All three launch paths send the same two extras, with TAG naming this
                    // screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsName", searchName);
                    bundle.putString("TAG", "SearchActivity");
                    startActivity(GoodsSearchActivity.class, bundle);
                    return true;
                }
                return false;
            }
        });
        // Starts with null data; the list stays empty until a lookup returns rows.
        adapter = new SearchAdapter(mContext, null, R.layout.search1_item);
        listView.setAdapter(adapter);
    }

    /**
     * Adds to the front and trims the oldest once the size hits 11, keeping at most ten entries: a
     * full list of 10 becomes 11, then 10 again with the oldest gone. Callers remove a same-name
     * entry first and every addition goes through here, so the exact == 11 check is enough.
     */
    private void addBeanToList(CommSearchBean bean) {
        historyList.addFirst(bean);
        if (historyList.size() == 11) {
            historyList.removeLast();
        }
    }

    private void getGoodsByName(String goodsName) {
        // Each call takes a new sequence number for the callback to compare with the field. Typing
        // "a" then "ab" starts lookups 1 and 2; if lookup 1 answers last, 1 != 2 and its reply is
        // ignored.
        final int seq = ++goodsQuerySeq;
        Map<String, String> map = new HashMap<>();
        map.put("name", goodsName);
        // The member id stored under "id" is sent with the name, and the whole map is signed
        // before posting.
        map.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
        PostRequest postRequest = OkGo.<BaseResponse<List<CommSearchBean>>>post(
                "https://shop.example/dermatologyInterface/goods/queryGoodsByName.action")
                .params(signMap);
        postRequest.tag(this).execute(new JsonCallback<BaseResponse<List<CommSearchBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<CommSearchBean>>> response) {
                // Only the response to the latest lookup updates the suggestions.
                if (seq != goodsQuerySeq) {
                    return;
                }
                List<CommSearchBean> list = response.body().data;
                // A null or empty result hides the suggestions and brings the history panel back,
                // but leaves the adapter's old rows in place until the next non-empty reply.
                if (list == null || list.size() <= 0) {
                    listView.setVisibility(View.GONE);
                    searchLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    // Clearing first makes a new reply replace the previous suggestions instead of
                    // adding to them.
                    adapter.clearDatas();
                    adapter.addData(list);
                    listView.setVisibility(View.VISIBLE);
                    searchLinearLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // History comes from preferences; common searches need a server request.
        getHistoryData();
        getCommSearchData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rebuilds historyList and the history tags from preferences each time the
        // screen comes back to the front, for example after returning from GoodsSearchActivity.
        getHistoryData();
    }

    //获取历史搜索记录
    private void getHistoryData() {
        String historyJson = SPUtils.getSharedStringData(mContext, "history_search");
        // Reads the JSON saved by the click handlers; when parsing yields null, the check below
        // puts an empty list in its place.
        historyList = new Gson().fromJson(historyJson, new TypeToken<LinkedList<CommSearchBean>>() {
        }.getType());
        if (historyList == null) {
            historyList = new LinkedList<CommSearchBean>();
        }
        // The whole history block is hidden when there is nothing to show.
        if (historyList.size() == 0) {
            historyLl.setVisibility(View.GONE);
        } else {
            historyLl.setVisibility(View.VISIBLE);
        }
        setFlowLayoutData(historyFlowLayout, historyList);
    }

    //获取常见搜索
    private void getCommSearchData() {
        Map<String, String> map = new HashMap<>();
        map.put("", "");
        map.put("", "");
        Map<String, String> signMap = ParamsSignUtils.getParamsSign(map);
        PostRequest postRequest = OkGo.<BaseResponse<List<CommSearchBean>>>post(
                "https://shop.example/dermatologyInterface/goods/queryCommonSearch.action").params(signMap);
        postRequest.tag(this).execute(new DialogCallback<BaseResponse<List<CommSearchBean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<CommSearchBean>>> response) {
                List<CommSearchBean> commSearchBeanList = response.body().data;
                // A null or empty list hides the common-search block, and the same value is still
                // handed to setFlowLayoutData.
                if (commSearchBeanList == null || commSearchBeanList.size() == 0) {
                    oftenLl.setVisibility(View.GONE);
                } else {
                    oftenLl.setVisibility(View.VISIBLE);
                }
                setFlowLayoutData(commonFlowLayout, commSearchBeanList);
            }
        });
    }

    /**
     * Binds names as tags. Tapping a tag searches that name and moves it to the front of history.
     * When called from getHistoryData, the list passed in is historyList itself, so the click edits
     * the same list it reads from.
     */
    private void setFlowLayoutData(final TagFlowLayout tagFlowLayout, final List<CommSearchBean> commSearchBeanList) {
        tagFlowLayout.setAdapter(new TagAdapter<CommSearchBean>(commSearchBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, CommSearchBean commSearchBean) {
                // Inflates with attachToRoot false so the flow layout adds the tag view itself.
                TextView tv = (TextView) inflater.inflate(R.layout.search_tag_view, tagFlowLayout, false);
                tv.setText(commSearchBean.getName());
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // bean is read before the history loop. Removing its namesake from historyList does
                // not change which name is searched.
                CommSearchBean bean = commSearchBeanList.get(position);
                // Same dedupe-then-prepend as the Enter handler: an existing same-name entry is
                // removed so the tapped name moves to the front.
                for (int i = 0; i < historyList.size(); i++) {
                    CommSearchBean bean1 = historyList.get(i);
                    if (bean1.getName().equals(bean.getName())) {
                        historyList.remove(bean1);
                        break;
                    }
                }
                addBeanToList(bean);
                //存起来
                SPUtils.setSharedStringData(mContext, "history_search", new Gson().toJson(historyList));
                Bundle bundle = new Bundle();
                bundle.putString("goodsName", bean.getName());
                bundle.putString("TAG", "SearchActivity");
                startActivity(GoodsSearchActivity.class, bundle);
                return true;
            }
        });
    }

    @OnClick({R.id.search_cancleBtn, R.id.search_delete_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_cancleBtn:
                finish();
                break;
            case R.id.search_delete_history:
                // Removes the saved history and then writes an empty value under the same key.
                SPUtils.removeSharedStringData(mContext, "history_search");
                SPUtils.setSharedStringData(mContext, "history_search", "");
                // historyList is cleared in place, so handlers reading the field see no entries.
                // The history tags are rebound to a separate empty list, and getHistoryData binds
                // them to historyList again on the next resume.
                historyList.clear();
                setFlowLayoutData(historyFlowLayout, new ArrayList<CommSearchBean>());
                historyLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Adapter for the suggestion list shown while typing; each row shows one server result's name.
     */
    class SearchAdapter extends CommonAdaper<CommSearchBean> {

        public SearchAdapter(Context context, List<CommSearchBean> datas, int resourceId) {
            super(context, datas, resourceId);
        }

        @Override
        public void convert(ViewHolder viewHolder, final CommSearchBean item) {
            TextView textView = (TextView) viewHolder.getView(R.id.search1_item_name);
            textView.setText(item.getName());
            // A listener is set on every bind, replacing the one from the row's previous item when
            // the view is reused.
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the suggestions and shows the history panel again before opening the
                    // search, so the panel is what shows on return.
                    listView.setVisibility(View.GONE);
                    searchLinearLayout.setVisibility(View.VISIBLE);
                    //删除
                    for (int i = 0; i < historyList.size(); i++) {
                        CommSearchBean bean = historyList.get(i);
                        if (bean.getName().equals(item.getName())) {
                            historyList.remove(bean);
                            break;
                        }
                    }
                    // Stores the server's bean itself in history, so Gson saves each of its
                    // non-null fields and not only the name.
                    addBeanToList(item);
                    //存起来
                    SPUtils.setSharedStringData(mContext, "history_search", new Gson().toJson(historyList));
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsName", item.getName());
                    bundle.putString("TAG", "SearchActivity");
                    startActivity(GoodsSearchActivity.class, bundle);
                }
            });
        }
    }
}
