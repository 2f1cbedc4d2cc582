/*
 * Shows a four-page swipeable guide and, from a button on the last page, moves on to the ad screen
 * or to login. MyPagerAdapter builds one ImageView per entry of imageIds, and the page listener
 * shows the button only on the last page. With a network connection the button posts the same
 * signed ad query as AdwareActivity and opens AdwareActivity only when an ad image URL comes back.
 * Any other result, an error or no network leads to LoginActivity, and the guide finishes in each
 * case.
 */
package com.example.login_module;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.login_module.bean.EntryAdwareBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.NetworkUtil;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class GuideActivity extends BaseActivity {
    /**
     * Page count and order come from this array; the last index, 3, is the page that shows the
     * start button.
     */
    private int[] imageIds = {
            R.mipmap.main_guide1,
            R.mipmap.main_guide2,
            R.mipmap.main_guide3,
            R.mipmap.main_guide4
    };
    private ViewPager vpGuide;
    private TextView ivEntryApp;

    @Override
    public int getLayoutId() {
        return R.layout.login_mod_activity_guide;
    }

    @Override
    public void initView() {
        initId();
        // 给viewPager设置适配器
        MyPagerAdapter adapter = new MyPagerAdapter();
        if (vpGuide != null) {
            vpGuide.setAdapter(adapter);
            initVpListener();
        }
    }

    private void initId() {
        vpGuide = findViewById(R.id.vp_guide);
        ivEntryApp = findViewById(R.id.iv_entry_app);
    }

    private void initVpListener() {
        // 给ViewPager添加一个滑动事件的监听
        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Runs on each page change but not for the page shown at start. Page 3 of 0 to 3 shows
            // the button, and every other page hides it.
            @Override
            public void onPageSelected(int i) {
                // 通过判断页面是不是最后一个页面来决定是否显示“开始体验”按钮
                if (i == imageIds.length - 1) {
                    // 是最后一页，显示按钮
                    ivEntryApp.setVisibility(View.VISIBLE);
                } else {
                    // 不是最后一页，隐藏按钮
                    ivEntryApp.setVisibility(View.GONE);
                }
                // The click listener is replaced on every page change and only takes effect once
                // the button is visible.
                ivEntryApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取是否联网
                        boolean networkAvailable = NetworkUtil.isNetworkAvailable(mContext);
                        // Without a connection the ad query is skipped and login opens directly.
                        if (networkAvailable) {
                            EntryAdwareOrLogin();
                        } else {
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void EntryAdwareOrLogin() {
        Map<String, String> mParams = new HashMap<>();
        // Same port=3 signed request as AdwareActivity, but here only the image URL decides the
        // next screen.
        mParams.put("port", "3");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(mParams);
        final PostRequest<BaseResponse<EntryAdwareBean>> request = OkGo.<BaseResponse<EntryAdwareBean>>post("https://ads.example/dermatologyInterface/app/queryAdvertising.action").params(paramsSign);
        request.tag(this);
        request.execute(new JsonCallback<BaseResponse<EntryAdwareBean>>() {
            // Stays null when the response has no data, which sends the user to login.
            private String imageUrl;

            @Override
            public void onSuccess(Response<BaseResponse<EntryAdwareBean>> response) {
                if (response.body().respCode == 1001) {
                    EntryAdwareBean data = response.body().data;
                    if (data != null) {
                        imageUrl = data.getImageUrl();
                    }
                    // The ad screen opens only for respCode 1001 with a non-empty image URL.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        startActivity(AdwareActivity.class);
                    } else {
                        startActivity(LoginActivity.class);
                    }

                } else {
                    startActivity(LoginActivity.class);
                }
                // Finishing after either start means back does not return to the guide.
                finish();
            }

            @Override
            public void onError(Response<BaseResponse<EntryAdwareBean>> response) {
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Each page is a new ImageView that is added to the container and returned as its own key.
     * isViewFromObject therefore compares by identity, and destroyItem removes that same view.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageIds.length;
        }

        // 用来决定是否为同一张图片
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * @param container ViewPager
         * @param position viewPager中每一个item的index
         * @return 每一个item都要显示的view
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // Using the application context for the view and for Glide ties the image loads to the
            // app rather than to this activity.
            ImageView view = new ImageView(getApplicationContext());
            Glide.with(getApplication())
                    .load(imageIds[position])
                    .into(view);
            // 当需要将某个view作为viewpager的item添加到ViewPager中的时候，一定要执行ViewGroup的addView()
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
