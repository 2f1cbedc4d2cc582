/*
 * Shows a two-pane goods category screen: categories on the left, the goods of the selected
 * category on the right, and a rotating banner above. `initView` wires empty adapters. `initData`
 * then fetches the categories, marks one as selected, requests its right-hand list and loads the
 * banner in parallel. Tapping a left item moves the selection and refetches the right list. The
 * banner turns only between `onStart` and `onStop`. Selection flags use 1 for selected and 0 for
 * not.
 */
package hky.special.dermatology.goods.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.adapter.GoodsLeftAdapter;
import hky.special.dermatology.goods.adapter.GoodsRightAdapter;
import hky.special.dermatology.goods.bean.GoodsRightBean;
import hky.special.dermatology.main.LocalImageHolderView1;
import hky.special.dermatology.main.bean.ShoppingMainBannerBean;
import hky.special.dermatology.main.bean.ShoppingMainTypeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 1 代表 选中 0 代表未选中
 */
public class GoodsTypeActivity extends BaseActivity
    implements GoodsLeftAdapter.OnLeftItemClickListener {
  @BindView(R.id.goods_left_listView)
  RecyclerView goodsLeftListView;
  @BindView(R.id.goods_right_listView)
  RecyclerView goodsRightListView;
  @BindView(R.id.goods_titleBar)
  NormalTitleBar titleBar;
  @BindView(R.id.goods_city)
  TextView goodsCity;
  @BindView(R.id.ll_empty_data)
  LinearLayout llEmptyData;
  @BindView(R.id.banner_view)
  ConvenientBanner bannerView;
  private GoodsLeftAdapter leftAdapter;
  private GoodsRightAdapter rightAdapter;
  /**
   * The category to preselect. The intent extra may overwrite it with null, which
   * `TextUtils.isEmpty` treats the same as an empty string.
   */
  private String id = "";

  @Override
  public int getLayoutId() {
    return R.layout.activity_goods;
  }

  @Override
  public void initView() {
    // The city label is read from shared preferences under the key "userCity".
    goodsCity.setText(SPUtils.getSharedStringData(mContext, "userCity"));
    id = getIntent().getStringExtra("id");
    titleBar.setTitleText("商品分类");
    // The listener sits on the whole title bar, so a tap anywhere on it closes the screen.
    titleBar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Both adapters start with no data and are filled later through `setNewData` from the network
    // callbacks.
    leftAdapter = new GoodsLeftAdapter(R.layout.goods_left_item, null);
    leftAdapter.setLeftItemListener(this);
    goodsLeftListView.setAdapter(leftAdapter);
    rightAdapter = new GoodsRightAdapter(R.layout.goods_right_item, null);
    goodsRightListView.setAdapter(rightAdapter);

    goodsLeftListView.setLayoutManager(new LinearLayoutManager(mContext));
    goodsRightListView.setLayoutManager(new LinearLayoutManager(mContext));
  }

  @Override
  public void initData() {
    Map<String, String> params = ParamsSignUtils.getParamsSign();
    OkGo.<BaseResponse<ShoppingMainTypeBean>>post("https://api.shop.example/dermatologyInterface/goods/queryGoodsType.action")
        .params(params).tag(this).execute(new JsonCallback<BaseResponse<ShoppingMainTypeBean>>() {
          @Override
          public void onSuccess(Response<BaseResponse<ShoppingMainTypeBean>> response) {
            ShoppingMainTypeBean data = response.body().data;
            List<ShoppingMainTypeBean.GoodsTypesBean> datas = data.getGoodsTypes();
            // For a null or empty category list nothing is selected and no right-list request is
            // sent, yet `setNewData` still runs with that list.
            if (datas != null && datas.size() > 0) {
              // When an id is given but no category matches, the loop ends without a break.
              // Nothing is then selected and the right pane keeps its initial state.
              if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < datas.size(); i++) {
                  ShoppingMainTypeBean.GoodsTypesBean bean = datas.get(i);
                  if (bean.getId().equals(id)) {
                    bean.setSelect(1);
                    bean.setBottonSelect(1);
                    // Only the first matching category is selected and fetched; the `break` stops
                    // any later duplicates of the id.
                    getRightListDatas(bean);
                    break;
                  }
                }
              } else {
                ShoppingMainTypeBean.GoodsTypesBean bean = datas.get(0);
                bean.setSelect(1);
                bean.setBottonSelect(1);
                getRightListDatas(bean);
              }
            }
            leftAdapter.setNewData(datas);
          }
        });
    getBannerData();
  }

  private void getRightListDatas(ShoppingMainTypeBean.GoodsTypesBean bean) {
    Map<String, String> maps1 = new HashMap<>();
    maps1.put("typeId", bean.getId());
    Map<String, String> params = ParamsSignUtils.getParamsSign(maps1);
    OkGo.<BaseResponse<List<GoodsRightBean>>>post("https://api.shop.example/dermatologyInterface/goods/queryGoodsTypeByTypeId.action")
        .params(params).tag(this).execute(new JsonCallback<BaseResponse<List<GoodsRightBean>>>() {
          @Override
          public void onSuccess(Response<BaseResponse<List<GoodsRightBean>>> response) {
            List<GoodsRightBean> rightDatas = response.body().data;
            // A null or empty result hides the right list and shows the empty placeholder. The
            // adapter keeps its previous data, only hidden.
            if (rightDatas != null && rightDatas.size() > 0) {
              goodsRightListView.setVisibility(View.VISIBLE);
              llEmptyData.setVisibility(View.GONE);
              rightAdapter.setNewData(rightDatas);
            } else {
              goodsRightListView.setVisibility(View.GONE);
              llEmptyData.setVisibility(View.VISIBLE);
            }

          }
        });
  }

  private void getBannerData() {
    Map<String, String> maps1 = new HashMap<>();
    maps1.put("type", "3");
    Map<String, String> params = ParamsSignUtils.getParamsSign(maps1);
    OkGo.<BaseResponse<List<ShoppingMainBannerBean>>>post("https://api.shop.example/dermatologyInterface/banner/queryBannerList.action")
        .params(params).tag(this).execute(new DialogCallback<BaseResponse<List<ShoppingMainBannerBean>>>(mContext) {
          @Override
          public void onSuccess(Response<BaseResponse<List<ShoppingMainBannerBean>>> response) {
            List<ShoppingMainBannerBean> bannerList = response.body().data;
            initBanner(bannerList);
          }
        });
  }

  @Override
  public void leftItemClickListener(ShoppingMainTypeBean.GoodsTypesBean bean) {
    // Items are compared by reference, so `bean` must be the same object held in the adapter's
    // data.
    List<ShoppingMainTypeBean.GoodsTypesBean> datas = leftAdapter.getData();
    for (int i = 0; i < datas.size(); i++) {
      if (bean == datas.get(i)) {
        bean.setSelect(1);
        bean.setBottonSelect(1);
        // The previous row keeps `bottonSelect` at 1 because the else branch already cleared it on
        // the earlier pass. Clicking index 2 of 4 leaves index 0 at 0/0, index 1 at select 0 and
        // botton 1, index 2 at 1/1, and index 3 at 0/0.
        if (i > 0)
          datas.get(i - 1).setBottonSelect(1);
        // Re-tapping the current category still sends a new request for its right list.
        getRightListDatas( bean);
      } else {
        datas.get(i).setSelect(0);
        datas.get(i).setBottonSelect(0);
      }
    }
    // Flags can change on every row, so the whole list is redrawn instead of single items.
    leftAdapter.notifyDataSetChanged();
  }

  //开始轮播
  @Override
  public void onStart() {
    super.onStart();
    // Pages advance every 3000 ms while the activity is visible.
    bannerView.startTurning(3000);
  }

  //停止轮播
  @Override
  public void onStop() {
    super.onStop();
    bannerView.stopTurning();
  }

  private void initBanner(List<ShoppingMainBannerBean> bannerList) {
    // An empty list hides the banner. Null leaves it visible and returns before setting pages,
    // while a non-empty list shows it and sets pages.
    if (bannerList!=null&&bannerList.size()==0){
      bannerView.setVisibility(View.GONE);
    }else {
      bannerView.setVisibility(View.VISIBLE);
    }
    if (bannerList == null) {
      return;
    }
    bannerView.setPages(new CBViewHolderCreator<LocalImageHolderView1>() {
      @Override
      public LocalImageHolderView1 createHolder() {
        return new LocalImageHolderView1();
      }
    }, bannerList)

    //设置两个点图片作为翻页指示器，不设置则没有指示器
        .setPageIndicator(new int[] { R.drawable.indicator_noselect,
                R.drawable.indicator_select })
        //设置指示器的方向
        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    // With the offscreen limit equal to the page count, every banner page stays in memory; three
    // banners keep three pages.
    bannerView.getCbLoopViewPager().setOffscreenPageLimit(bannerList.size());
    // Banner taps are accepted but do nothing.
    bannerView.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
      }
    });
  }

  @OnClick({ R.id.goods_searchText })
  public void onViewClicked(View view) {
    // `goods_searchText` is the only id bound to this handler.
    if (view.getId() == R.id.goods_searchText) {
      startActivity(SearchActivity.class);
    }
  }
}
