/*
 * Runs the shop tab: a banner carousel or a single banner image, a menu grid, a goods-type grid, a
 * block of one to four activity pictures, and a city label with a picker. initData fires four
 * signed POST requests whose callbacks fill these views as each reply arrives, in whatever order
 * they come. The picture list and the picker's address data loaded here are read later by
 * onViewClicked, which opens activity details or the picker only once that data is present. The
 * chosen city lives in shared preferences and is re-read into the label on every resume.
 */
package hky.special.dermatology.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.share.ShareUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.ui.GoodsTypeActivity;
import hky.special.dermatology.goods.ui.SearchActivity;
import hky.special.dermatology.goods.view.SelectCityView;
import hky.special.dermatology.main.LocalImageHolderView1;
import hky.special.dermatology.main.adapter.ShoppingMainGridViewMenuAdapter;
import hky.special.dermatology.main.adapter.ShoppingMainGridViewTypeAdapter;
import hky.special.dermatology.main.bean.ShoppingMainBannerBean;
import hky.special.dermatology.main.bean.ShoppingMainPictureBean;
import hky.special.dermatology.main.bean.ShoppingMainTypeBean;
import hky.special.dermatology.main.ui.ActivityDetailsActivity;
import hky.special.dermatology.main.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingFragement extends BaseFragment implements SelectCityView.SelectCityListener {
  /**
   * Created in initView with this fragment as its listener, so picker results arrive in
   * onSelectCity; getAddressData feeds it the address list.
   */
  SelectCityView cityView;
  @BindView(R.id.shopping_main_title)
  NormalTitleBar shoppingMainTitle;
  @BindView(R.id.banner_view)
  ConvenientBanner bannerView;
  @BindView(R.id.shopping_main_gridView1)
  FillGridView menuGridView;
  @BindView(R.id.shopping_main_gridView2)
  FillGridView typeGridView;
  /**
   * Single-banner view, not bound by annotation but looked up from rootView in initView.
   */
  private ImageView ivBanner;
  @BindView(R.id.shopping_main_city)
  TextView shopping_main_city;

  @Override
  public void onResume() {
    super.onResume();
    // Re-reads the stored city so a value saved while the fragment was paused shows in the label.
    setCity();
  }

  @Override
  public void initView() {
    ivBanner = (ImageView) rootView.findViewById(R.id.iv_banner);
    cityView = new SelectCityView(mContext);
    cityView.setSelectCityListener(ShoppingFragement.this);
    shopping_main_city.setText(SPUtils.getSharedStringData(mContext, "userCity"));

    shoppingMainTitle.setTitleText("商城");
    shoppingMainTitle.setLeftImagVisibility(false);
    // The right title icon opens the share sheet; the share title names the doctor using the user
    // name stored in shared preferences.
    shoppingMainTitle.setRightImagSrc(R.drawable.shopshareimg).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("来自" + SPUtils.getSharedStringData(mContext, "userName") + "医生的分享-示例健康商城");
        shareBean.setContent("养生佳品，健康好物，精挑严选，品质保障");
        shareBean.setImageUrl("");
        shareBean.setUrl("https://shop.example/dermatologyInterface/weixin/goods/store_index.html");
        shareBean.setDrawable(R.mipmap.icon);
        ShareUtils.showShare(mContext, shareBean);
      }
    });
  }

  public void setCity() {
    shopping_main_city.setText(SPUtils.getSharedStringData(mContext, "userCity"));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_shopping_main;
  }

  ShoppingMainGridViewMenuAdapter menuAdapter;
  ShoppingMainGridViewTypeAdapter typeAdapter;

  @Override
  public void onStart() {
    super.onStart();
    // Banner pages advance every 3000 ms while the fragment is started; onStop halts the timer.
    bannerView.startTurning(3000);
  }

  @Override
  public void onStop() {
    super.onStop();
    bannerView.stopTurning();
  }

  @Override
  public void initData() {
    // The requests run asynchronously and independently; none waits for another, so no callback
    // can assume another has already filled its views.
    getBannerData();
    getGoodsTypeData();
    getMallActivityData();
    getAddressData();
  }

  /**
   * 获取省市区数据
   */
  private void getAddressData() {
    // Signed parameters with no extra fields; the reply is read as raw text rather than parsed
    // into a response bean.
    Map<String, String> params = ParamsSignUtils.getParamsSign();
    OkGo.<String>post("https://shop.example/dermatologyInterface/queryAreas.action")
            .params(params)
            .tag(this)
            .execute(new StringCallback() {
              @Override
              public void onSuccess(Response<String> response) {
                String body = response.body();
                // Keeps the span from the first '[' to the last ']' inclusive, e.g. a body
                // {"code":1,"data":[{...},{...}]} yields [{...},{...}], which is handed to the
                // picker as its address JSON.
                int start = body.indexOf("[");
                int end = body.lastIndexOf("]");
                // With no '[' at all, or no ']' after it, the picker receives nothing.
                if (start < 0 || end < start) {
                  return;
                }
                String jsonStr = body.substring(start, end + 1);
                cityView.setAddressJson(jsonStr);
              }
            });
  }

  /*请求商城活动数据*/
  private void getMallActivityData() {
    Map<String, String> params = ParamsSignUtils.getParamsSign();
    OkGo.<BaseResponse<List<ShoppingMainPictureBean>>>post("https://shop.example/dermatologyInterface/goods/queryMallActivity.action")
            .params(params)
            .tag(this)
            .execute(new DialogCallback<BaseResponse<List<ShoppingMainPictureBean>>>(mContext) {
              @Override
              public void onSuccess(Response<BaseResponse<List<ShoppingMainPictureBean>>> response) {
                // Replaces the initially empty list; onViewClicked reads the same field to pick
                // the activity id.
                shoppingMainPictureBeanList = response.body().data;
                // An empty reply returns before any picture layout is made visible.
                if (shoppingMainPictureBeanList.size() <= 0) {
                  return;
                }
                String picture = shoppingMainPictureBeanList.get(0).getPicture();
                // Only the first activity is shown; its picture field holds comma-separated image
                // URLs and their count picks the layout, e.g. a.jpg,b.jpg splits into two, shows
                // layout2 and loads a.jpg into image21 and b.jpg into image22. Five or more URLs
                // match no branch, so nothing is made visible.
                String[] split = picture.split(",");
                if (split.length == 1) {
                  image1.setVisibility(View.VISIBLE);
                  // With one URL the whole picture string is passed, which equals split[0] when it
                  // holds no comma; every image is drawn rounded with 10 and club_default_img
                  // given as the default image.
                  ImageLoaderUtils.displayRounddiy(mContext, image1
                          , shoppingMainPictureBeanList.get(0).getPicture(), 10, R.drawable.club_default_img);
                } else if (split.length == 2) {
                  layout2.setVisibility(View.VISIBLE);
                  ImageLoaderUtils.displayRounddiy(mContext, image21, split[0], 10, R.drawable.club_default_img);
                  ImageLoaderUtils.displayRounddiy(mContext, image22, split[1], 10, R.drawable.club_default_img);
                } else if (split.length == 3) {
                  layout3.setVisibility(View.VISIBLE);
                  ImageLoaderUtils.displayRounddiy(mContext, image31, split[0], 10, R.drawable.club_default_img);
                  ImageLoaderUtils.displayRounddiy(mContext, image32, split[1], 10, R.drawable.club_default_img);
                  ImageLoaderUtils.displayRounddiy(mContext, image33, split[2], 10, R.drawable.club_default_img);
                } else if (split.length == 4) {
                  layout4.setVisibility(View.VISIBLE);
                  ImageLoaderUtils.displayRounddiy(mContext, image41, split[0], 10, R.drawable.club_default_img);
                  ImageLoaderUtils.displayRounddiy(mContext, image42, split[1], 10, R.drawable.club_default_img);
                  ImageLoaderUtils.displayRounddiy(mContext, image43, split[2], 10, R.drawable.club_default_img);
                  ImageLoaderUtils.displayRounddiy(mContext, image44, split[3], 10, R.drawable.club_default_img);
                }

              }
            });
  }

  /**
   * Starts empty rather than null so onViewClicked can check its size before the activity reply
   * arrives.
   */
  List<ShoppingMainPictureBean> shoppingMainPictureBeanList = new ArrayList<>();
  /*请求商品分类数据*/
  private void getGoodsTypeData() {
    // Asks for page 1 with row set to 4; these entries are folded into the signed parameter map.
    Map<String, String> maps = new HashMap<>();
    maps.put("page", "1");
    maps.put("row", "4");
    Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
    OkGo.<BaseResponse<ShoppingMainTypeBean>>post("https://shop.example/dermatologyInterface/goods/queryGoodsType.action")
            .params(params)
            .tag(this)
            .execute(new DialogCallback<BaseResponse<ShoppingMainTypeBean>>(mContext) {

              @Override
              public void onSuccess(Response<BaseResponse<ShoppingMainTypeBean>> response) {
                // One reply carries both the menu entries and the goods types, and initGridView
                // builds both grids from it.
                ShoppingMainTypeBean data = response.body().data;
                initGridView(data);
              }
            });
  }

  /*请求轮播图数据*/
  private void getBannerData() {
    Map<String, String> maps = new HashMap<>();
    maps.put("type", "2");
    Map<String, String> params = ParamsSignUtils.getParamsSign(maps);
    OkGo.<BaseResponse<List<ShoppingMainBannerBean>>>post("https://shop.example/dermatologyInterface/banner/queryBannerList.action")
            .params(params)
            .tag(this)
            .execute(new DialogCallback<BaseResponse<List<ShoppingMainBannerBean>>>(mContext) {

              @Override
              public void onSuccess(Response<BaseResponse<List<ShoppingMainBannerBean>>> response) {
                // Only respCode 1001 is acted on; any other code leaves the banner area unchanged.
                // Exactly one banner shows as a still image, two or more go to the carousel, and
                // null or an empty list shows ivBanner with no image loaded and hides the
                // carousel.
                if (response.body().respCode == 1001) {
                  List<ShoppingMainBannerBean> data = response.body().data;
                  if(data !=null && data.size() == 1) {
                    setOneImgBanner(data);
                  }else if(data !=null && data.size() > 1) {
                    initBanner(data);
                  }else{
                    ivBanner.setVisibility(View.VISIBLE);
                    bannerView.setVisibility(View.GONE);
                  }
                }
              }
            });
  }

  /**
   * Shows one banner as a still image in place of the carousel; a tap hands that banner to
   * MainActivity's onBannerClickToAction, so the fragment must be hosted by MainActivity or the
   * cast fails.
   */
  private void setOneImgBanner(final List<ShoppingMainBannerBean> data) {
    ivBanner.setVisibility(View.VISIBLE);
    bannerView.setVisibility(View.GONE);
    ImageLoaderUtils.display(mContext,ivBanner,data.get(0).getImageUrl());
    ivBanner.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((MainActivity) getActivity()).onBannerClickToAction(data.get(0));
      }
    });
  }

  /**
   * The click listeners close over data, so the clicked position indexes the same menu and type
   * lists the adapters were built from.
   */
  private void initGridView(final ShoppingMainTypeBean data) {
    menuAdapter = new ShoppingMainGridViewMenuAdapter(mContext, data.getMenu());
    typeAdapter = new ShoppingMainGridViewTypeAdapter(mContext, data.getGoodsTypes());
    menuGridView.setAdapter(menuAdapter);
    menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        // The menu entry names its target screen as a fully qualified class name loaded by
        // reflection; an unknown name is caught, its stack trace printed, and nothing opens.
        String url = data.getMenu().get(which).getAndroidActivity();
        try {
          Intent intent = new Intent(mContext, Class.forName(url));
          // Extras are added only when the entry has data; concatenating with an empty string
          // turns any value into its text, e.g. 12 becomes 12 as a string, and TAG is set to
          // ShoppingFragment.
          if (data.getMenu().get(which).getData() != null) {
            intent.putExtra("data", "" + data.getMenu().get(which).getData());
            intent.putExtra("TAG", "ShoppingFragment");
          }
          startActivity(intent);
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        }
      }
    });
    typeGridView.setAdapter(typeAdapter);
    typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        // Opens the goods-type screen with the tapped type's id under the key id.
        String typeId = data.getGoodsTypes().get(which).getId();
        Bundle bundle = new Bundle();
        bundle.putString("id", typeId);
        startActivity(GoodsTypeActivity.class, bundle);
      }

    });
  }

  /**
   * Shows the carousel, swapping visibility with ivBanner, and forwards page taps by position to
   * MainActivity.
   */
  private void initBanner(final List<ShoppingMainBannerBean> banners) {
    if (banners != null && banners.size() == 0) {
      bannerView.setVisibility(View.GONE);
      ivBanner.setVisibility(View.VISIBLE);
    } else {
      bannerView.setVisibility(View.VISIBLE);
      ivBanner.setVisibility(View.GONE);
    }
    // A single page gets no indicator; otherwise the two club_banner_select drawables form the
    // indicator, aligned to the parent's right edge.
    if (banners != null && banners.size() == 1) {
      bannerView.setPages(new CBViewHolderCreator<LocalImageHolderView1>() {
        @Override
        public LocalImageHolderView1 createHolder() {
          return new LocalImageHolderView1();
        }
      }, banners);
    } else {
      bannerView.setPages(new CBViewHolderCreator<LocalImageHolderView1>() {
        @Override
        public LocalImageHolderView1 createHolder() {
          return new LocalImageHolderView1();
        }
      }, banners).setPageIndicator(new int[]{R.drawable.club_banner_select, R.drawable.club_banner_select1}).
              setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    // The offscreen limit equals the banner count, so with three banners all three pages stay
    // created; a single page also has manual swiping switched off.
    bannerView.getCbLoopViewPager().setOffscreenPageLimit(banners.size());
    if (banners.size() == 1)
      bannerView.setManualPageable(false);
    // The position reported by the banner indexes the same list passed to setPages.
    bannerView.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        ((MainActivity) getActivity()).onBannerClickToAction(banners.get(position));
      }
    });
  }

  /**
   * Picture views filled by getMallActivityData: image1 alone, or the two, three or four image
   * rows inside layout2, layout3 and layout4.
   */
  @BindView(R.id.activity_layout_image1)
  ImageView image1;
  @BindView(R.id.activity_layout_image4_1)
  ImageView image41;
  @BindView(R.id.activity_layout_image4_2)
  ImageView image42;
  @BindView(R.id.activity_layout_image4_3)
  ImageView image43;
  @BindView(R.id.activity_layout_image4_4)
  ImageView image44;
  @BindView(R.id.activity_layout_image3)
  LinearLayout layout3;
  @BindView(R.id.activity_layout_image3_1)
  ImageView image31;
  @BindView(R.id.activity_layout_image3_2)
  ImageView image32;
  @BindView(R.id.activity_layout_image3_3)
  ImageView image33;
  @BindView(R.id.activity_layout_image2)
  LinearLayout layout2;
  @BindView(R.id.activity_layout_image2_1)
  ImageView image21;
  @BindView(R.id.activity_layout_image2_2)
  ImageView image22;
  @BindView(R.id.activity_layout_image4)
  LinearLayout layout4;


  /**
   * One handler for the search text, the city label and the four picture blocks; the binder routes
   * each of their clicks here.
   */
  @OnClick({R.id.shopping_main_searchText,R.id.activity_layout_image1, R.id.activity_layout_image2, R.id.activity_layout_image3, R.id.activity_layout_image4, R.id.shopping_main_city})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.shopping_main_searchText:
        startActivity(SearchActivity.class);
        break;
      case R.id.activity_layout_image1:
      case R.id.activity_layout_image2:
      case R.id.activity_layout_image3:
      case R.id.activity_layout_image4:
        // Whichever picture block is tapped, details open for the first activity's id, and only
        // once the activity list is non-empty.
        if (shoppingMainPictureBeanList.size() > 0) {
          Bundle bundle = new Bundle();
          bundle.putString("id", shoppingMainPictureBeanList.get(0).getId());
          startActivity(ActivityDetailsActivity.class, bundle);
        }
        break;
      case R.id.shopping_main_city:  //选择城市
        // The picker opens only after the city view reports its data loaded; before that the tap
        // does nothing.
        if (cityView.isLoaded)
          cityView.showPickerView();
        break;
    }
  }

  @Override
  public void onSelectCity(String[] cityStr) {
    SPUtils.setSharedStringData(mContext, "userPrivince", cityStr[0]);
    SPUtils.setSharedStringData(mContext, "userCity", cityStr[1]);
    SPUtils.setSharedStringData(mContext, "userDistrict", cityStr[2]);
    setCity();
  }

}
