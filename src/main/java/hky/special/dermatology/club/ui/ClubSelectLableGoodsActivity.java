/*
 * This is the last step of publishing or editing an article. It shows the chosen article labels as
 * tags and the chosen goods as a list, then posts them together with the title and content from
 * the launching intent. initView picks the mode: if an "EditorArticleBean" JSON extra is present,
 * labels and goods are seeded from it and the publish button calls editorArticle; otherwise it
 * calls publicArticle. lableBeen and arrayList are shared state. The label screen (request 10086)
 * and the goods screen (request 10000) return replacements through onActivityResult, and the id
 * and name joiners read those lists when the request is built.
 */
package hky.special.dermatology.club.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.LogUtils;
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
import hky.special.dermatology.club.adapter.ClubLableGoodsNewAdapter;
import hky.special.dermatology.club.bean.ArticleBean;
import hky.special.dermatology.club.bean.ChestGoodsBaibaoBean;
import hky.special.dermatology.club.bean.CloseBean;
import hky.special.dermatology.club.bean.ClubDiseaseLableBean;
import hky.special.dermatology.club.bean.ClubHasChosenBean;
import hky.special.dermatology.club.bean.EditorArticleBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*发布文章的*/

public class ClubSelectLableGoodsActivity extends BaseActivity {

    /**
     * These annotated views are assigned, and later nulled, by
     * ClubSelectLableGoodsActivity_ViewBinding.
     */
    @BindView(R.id.select_lablegoods_bar)
    NormalTitleBar selectLableGoodsTitleBar;
    @BindView(R.id.select_lable_goods_gridview)
    TagFlowLayout lableGv;
    @BindView(R.id.select_lable_goods_gobaibaoxiang)
    TextView bbxTv;
    @BindView(R.id.select_lable_goods_item_listView)
    ListView goodsLv;

    /**
     * Shows arrayList; after onActivityResult swaps in a new list, setListData has to be called
     * again.
     */
    private ClubLableGoodsNewAdapter clubLableGoodsAdapter;

    /**
     * Non-null only when editing an existing article; this is what routes the publish button to
     * editorArticle instead of publicArticle.
     */
    private EditorArticleBean dataBean;

    /**
     * Read from the "original" intent extra and sent unchanged as the "original" parameter when
     * publishing.
     */
    private String original;

    //存放医生选择了的商品信息
    //表单提交传过去的是这个list中的几个的id
    private ArrayList<ClubHasChosenBean> arrayList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_lablegoods;
    }

    @Override
    public void initView() {
        selectLableGoodsTitleBar.setTitleText("发文章");
        // The listener is set on the whole title bar, so a tap anywhere on it closes this screen.
        selectLableGoodsTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubSelectLableGoodsActivity.this.finish();
            }
        });
        TextView textView = selectLableGoodsTitleBar.setRightTitle("发布");
        textView.setTextColor(0xffCC0422);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布或修改文章，至少需要选择一个文章标签
                if (lableBeen != null && lableBeen.size() > 1) {
                    if (dataBean == null) {
                        publicArticle();
                    } else {
                        editorArticle();
                    }
                } else {
                    ToastUitl.show("请至少选择一个文章标签", Toast.LENGTH_LONG);
                }

            }
        });
        clubLableGoodsAdapter = new ClubLableGoodsNewAdapter(this, arrayList, R.layout.club_lable_goods_item);
        goodsLv.setAdapter(clubLableGoodsAdapter);

        Gson gson = new Gson();
        // The editor bean arrives as JSON text in the intent and is parsed with Gson; without the
        // extra, dataBean stays null and the screen is in publish mode.
        String dataBeanJSON = getIntent().getStringExtra("EditorArticleBean");
        original = getIntent().getStringExtra("original");
        if (null != dataBeanJSON) {
            dataBean = gson.fromJson(dataBeanJSON, EditorArticleBean.class);
        }
        lableBeen = new ArrayList<>();
        if (dataBean != null) {
            arrayList.clear();
            String labelName = dataBean.getLabelNames();
            String labelId = dataBean.getLabelIds();

            if (labelName != null && labelName.length() > 0) {
                // Names and ids are comma-separated strings paired by position. For example,
                // labelNames "A,B" and labelIds "3,9" give label A with id 3 and label B with id
                // 9.
                String[] names = labelName.split(",");
                for (int i = 0; i < names.length; i++) {
                    ClubDiseaseLableBean lableBeen1 = new ClubDiseaseLableBean();
                    lableBeen1.setName(names[i]);
                    lableBeen.add(lableBeen1);
                }
            }
            if (labelId != null && labelId.length() > 0) {
                String[] ids = labelId.split(",");
                // This loop runs over the labels built from the names, so the number of names sets
                // how many ids are read.
                for (int i = 0; i < lableBeen.size(); i++) {
                    lableBeen.get(i).setId(ids[i]);
                }
            }
            //编辑文章的时候设置要保存的数据
            if (null != dataBean.getGoodslist()) {
                // Each existing goods entry is turned into the ClubHasChosenBean form that the
                // goods screen returns. The price comes from originalPrice, the id is converted to
                // a string, and a nested GoodsBean carries the picture and the numeric id.
                for (int i = 0; i < dataBean.getGoodslist().size(); i++) {
                    ClubHasChosenBean bean = new ClubHasChosenBean();
                    bean.setPrice(dataBean.getGoodslist().get(i).getOriginalPrice() + "");
                    bean.setName(dataBean.getGoodslist().get(i).getName());
                    bean.setId(dataBean.getGoodslist().get(i).getId() + "");
                    ChestGoodsBaibaoBean.GoodsBean goodsBean = new ChestGoodsBaibaoBean.GoodsBean();
                    goodsBean.setPicture(dataBean.getGoodslist().get(i).getPicture());
                    goodsBean.setId(dataBean.getGoodslist().get(i).getId());
                    bean.setBean(goodsBean);
                    arrayList.add(bean);
                }
                clubLableGoodsAdapter.setListData(arrayList);
                clubLableGoodsAdapter.notifyDataSetChanged();
            }
        }
        // The placeholder is appended last because both the tag view and the click handler treat
        // the final position as the "add label" button.
        ClubDiseaseLableBean addLableBeen = new ClubDiseaseLableBean();
        addLableBeen.setName("添加标签");
        lableBeen.add(addLableBeen);
        setFlowLayoutData(lableGv, lableBeen);
        bbxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClubSelectLableGoodsActivity.this, ChestGoodsNewActivity.class);
                Gson gson = new Gson();
                // The current selection is passed as JSON under "list" to the goods screen, whose
                // result comes back under request code 10000.
                String s = gson.toJson(arrayList);
                intent.putExtra("list", s);
                startActivityForResult(intent, 10000);
            }
        });
    }

    @Override
    public void initData() {

    }

    String str;

    /**
     * Sends a new article. The title has line breaks, "%" and "+" removed. In the content, "\n"
     * and then "\r" each become "<br>", so "a\r\nb" becomes "a<br><br>b". The fields are then
     * passed through ParamsSignUtils, and the returned map is what gets posted.
     */
    private void publicArticle() {
        try {
            // Stores the UTF-8 URL-encoded content in the field str; the request map below uses
            // the raw content extra instead.
            str = URLEncoder.encode(getIntent().getStringExtra("content"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        map.put("sendId", SPUtils.getSharedStringData(this, "id"));
        map.put("title", getIntent().getStringExtra("title").replaceAll("\n", "").replaceAll("\r", "").
                replaceAll("%", "").replaceAll("\\+", ""));
        map.put("content", getIntent().getStringExtra("content").replaceAll("\n", "<br>").replaceAll("\r", "<br>").
                replaceAll("%", "").replaceAll("\\+", ""));
        map.put("labelIds", getLabelIds());
        // goodsIds is added only when at least one goods item is chosen.
        if ((null != arrayList) && (arrayList.size() > 0)) {
            map.put("goodsIds", getGoodsId());
        }
        map.put("type", "1");
        map.put("original", original);
        map.put("signUrl", "1");
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ArticleBean>> postRequest = OkGo.<BaseResponse<ArticleBean>>post("https://sp.clinic.example/dermatologyInterface/doctorCenter/addKnowArticle.action").params(params);
        postRequest.execute(new DialogCallback<BaseResponse<ArticleBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<ArticleBean>> response) {
                // An auto-audit flag of 1 means the article went live; any other value means it is
                // waiting for review. Either way a CloseBean is posted on EventBus and the screen
                // finishes.
                if (response.body().data.doctorIssueArticleAutoAudit == 1) {
                    ToastUitl.show("发布成功", Toast.LENGTH_LONG);
                    EventBus.getDefault().post(new CloseBean());
                    finish();
                } else {
                    ToastUitl.show("文章审核中，请耐心等待", Toast.LENGTH_LONG);
                    EventBus.getDefault().post(new CloseBean());
                    finish();
                }
            }

            @Override
            public void onError(Response<BaseResponse<ArticleBean>> response) {
                super.onError(response);
                // The parent DialogCallback handles the error first; this screen stays open so the
                // user can tap publish again.
                ToastUitl.show("发布失败,请重试", Toast.LENGTH_LONG);
            }
        });
    }



    /**
     * Updates the article identified by dataBean's id. It cleans the title and content the same
     * way publicArticle does, but it also sends labelNames and does not send type, original or
     * signUrl.
     */
    private void editorArticle() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getSharedStringData(this, "id"));
        map.put("sendId", SPUtils.getSharedStringData(this, "id"));
        map.put("id", dataBean.getId());
        map.put("title", getIntent().getStringExtra("title").replaceAll("\n", "").replaceAll("\r", "").
                replaceAll("%", "").replaceAll("\\+", ""));
        map.put("content", getIntent().getStringExtra("content").replaceAll("\n", "<br>").replaceAll("\r", "<br>").
                replaceAll("%", "").replaceAll("\\+", ""));
        map.put("labelNames", getLabelNames());
        map.put("labelIds", getLabelIds());
        if ((null != arrayList) && (arrayList.size() > 0)) {
            map.put("goodsIds", getGoodsId());
        }
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        PostRequest<BaseResponse<ArticleBean>> postRequest = OkGo.<BaseResponse<ArticleBean>>post("https://sp.clinic.example/dermatologyInterface/doctorCenter/editKnowArticle.action").params(params);
        postRequest.execute(new DialogCallback<BaseResponse<ArticleBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<ArticleBean>> response) {
                if (response.body().data.doctorIssueArticleAutoAudit == 1) {
                    ToastUitl.show("修改成功", Toast.LENGTH_LONG);
                    EventBus.getDefault().post(new CloseBean());
                    finish();
                } else {
                    ToastUitl.show("文章审核中，请耐心等待", Toast.LENGTH_LONG);
                    EventBus.getDefault().post(new CloseBean());
                    finish();
                }
            }

            @Override
            public void onError(Response<BaseResponse<ArticleBean>> response) {
                super.onError(response);
                ToastUitl.show("修改失败,请重试", Toast.LENGTH_LONG);
            }
        });

    }

    /**
     * The chosen disease labels, with the "添加标签" placeholder appended last. Both the tag view and
     * the id/name joiners depend on that layout.
     */
    ArrayList<ClubDiseaseLableBean> lableBeen;//病症病种标签

    /**
     * Sets a new adapter each time it is called, so every change to lableBeen is followed by a
     * call here to redraw the tags.
     */
    private void setFlowLayoutData(TagFlowLayout tagFlowLayout, final List<ClubDiseaseLableBean> lables) {
        final TagAdapter<ClubDiseaseLableBean> tagAdapter = new TagAdapter<ClubDiseaseLableBean>(lables) {
            @Override
            public View getView(FlowLayout parent, int position, ClubDiseaseLableBean o) {
                TextView tv = null;
                //判断是不是最后一个item（添加标签），使用不同的样式
                if (position == lableBeen.size() - 1) {
                    tv = (TextView) inflater.inflate(R.layout.publish_flag_item_bg2,
                            tagFlowLayout, false);
                    tv.setText(o.getName());
                } else {
                    tv = (TextView) inflater.inflate(R.layout.select_yes_flag_item,
                            tagFlowLayout, false);
                    tv.setText(o.getName());
                }
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ClubDiseaseLableBean remove = lableBeen.get(position);
                //判断点击的是不是最后一个item，如果是跳转选择标签界面，否则删除该标签
                if (position == lableBeen.size() - 1) {
                    Intent intent = new Intent(mContext, ClubSelectLableActivity.class);
                    intent.putExtra("lableBeen", lableBeen);
                    startActivityForResult(intent, 10086);
                } else {
                    // Removes every label whose name matches the tapped one. The i-- keeps the
                    // index on the element that slid into the removed slot. For example, [A, B, A,
                    // +] after tapping A becomes [B, +].
                    for (int i = 0; i < lableBeen.size(); i++) {
                        if (remove.getName().equals(lableBeen.get(i).getName())) {
                            lableBeen.remove(i--);
                            setFlowLayoutData(lableGv, lableBeen);
                        }
                    }
                }
                return true;
            }
        });
    }

    //标签界面和白宝箱界面返回的数据解析
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //解析标签选择界面返回的标签
        if (10086 == requestCode && 10010 == resultCode && null != data) {
            // The returned list has no placeholder, so one is appended before the tags are
            // redrawn.
            lableBeen = (ArrayList<ClubDiseaseLableBean>) data.getSerializableExtra("aa");
            ClubDiseaseLableBean addLableBeen = new ClubDiseaseLableBean();
            addLableBeen.setName("添加标签");
            lableBeen.add(addLableBeen);
            setFlowLayoutData(lableGv, lableBeen);
        }
        //解析白宝箱界面返回的商品
        if (10000 == requestCode && 10001 == resultCode && null != data) {
            Gson gson = new Gson();
            // The goods screen returns its whole selection as JSON under "bb"; the parsed list
            // replaces arrayList instead of being merged into it.
            String chosenJson = data.getStringExtra("bb");
            LogUtils.e("TAG", "---" + chosenJson);
            if (null != chosenJson) {
                arrayList = gson.fromJson(chosenJson, new TypeToken<List<ClubHasChosenBean>>() {
                }.getType());
            }
            clubLableGoodsAdapter.setListData(arrayList);
            clubLableGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins the chosen goods ids with commas; for example, ids 12 and 34 give "12,34". Entries
     * named "添加标签" are skipped, and an empty or null list gives "".
     */
    public String getGoodsId() {
        String goodsId = "";
        StringBuffer sb = new StringBuffer();
        if (null == arrayList || arrayList.size() == 0) {
            return "";
        } else {
            for (ClubHasChosenBean bean : arrayList) {
                if (!TextUtils.equals("添加标签", bean.getName())) {
                    String goodsCode = bean.getId();
                    sb.append(goodsCode).append(",");
                }
            }
            //去掉最后一个逗号
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            goodsId = sb.toString();
        }
        return goodsId;
    }

    /**
     * Joins the real label names with commas and drops the trailing comma; for example, [A, B,
     * 添加标签] gives "A,B".
     */
    public String getLabelNames() {
        StringBuffer sbLabelNames = new StringBuffer();
        for (ClubDiseaseLableBean bean : lableBeen) {
            if (!TextUtils.equals("添加标签", bean.getName())) {
                sbLabelNames.append(bean.getName()).append(",");
            }
        }
        return sbLabelNames.toString().substring(0, sbLabelNames.length() - 1);
    }

    /**
     * Works like getLabelNames but joins ids. For example, labels with ids 5 and 7 plus the
     * placeholder build "5,7," and return "5,7".
     */
    public String getLabelIds() {
        StringBuffer sbLabelId = new StringBuffer();
        for (int i = 0; i < lableBeen.size(); i++) {
            ClubDiseaseLableBean bean = lableBeen.get(i);
            if (!TextUtils.equals("添加标签", bean.getName())) {
                sbLabelId.append(bean.getId()).append(",");
            }
        }
        return sbLabelId.toString().substring(0, sbLabelId.length() - 1);
    }

}
