/*
 * Shows a splash advertisement and then sends the user on to the main screen or to the login
 * screen. initData posts a signed request for the ad, and every outcome of that request starts a
 * Handler countdown. The countdown first ticks down seconds, then enables the skip label and ticks
 * skipSeconds down to entryApp. Tapping skip leaves at once; tapping the ad opens login when no
 * stored "id" exists, otherwise the linked screen through entrySwitch. isFirst lets onResume
 * navigate only on resumes after the first, and isFirstE keeps entryApp from navigating twice.
 */
package com.example.login_module;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.login_module.bean.AdwareBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class AdwareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes for the two phases: COUNT_DOWN_TIME ticks the visible seconds and
     * NEXT_COUNT_DOWN_TIME ticks the skip phase.
     */
    private static final int COUNT_DOWN_TIME = 1;
    private static final int NEXT_COUNT_DOWN_TIME = 2;
    private RelativeLayout rlAdware;
    private ImageView adware_image;
    private TextView tvCountdown;
    private LinearLayout llBottom;
    //默认进入app否是第一次进入
    private boolean isFirst = true;
    /**
     * Set false by the first entryApp. Skip-phase ticks keep arriving until the handler is
     * cleared, and this flag stops them from navigating or finishing again.
     */
    private boolean isFirstE = true;
    /**
     * seconds and skipSeconds come from the ad response and stay 0 when the request fails or
     * returns no data; the phase switch happens when the falling seconds value equals skipSeconds.
     */
    private int seconds;
    private int skipSeconds;
    /**
     * linkType, url, name and data are read by entrySwitch when the ad is tapped; data carries the
     * target id for link types 1 to 3.
     */
    private int linkType;
    private String url;
    private String name;//广告名称
    private String data;
    /**
     * Built with the no-argument constructor on the thread creating the activity, so messages run
     * on that looper and may touch views. Example: seconds 5 and skipSeconds 2 show 5秒, 4秒, 3秒 a
     * second apart; at seconds 2 the skip label appears, and the skip phase counts 2, 1, 0 before
     * entryApp runs. With both at 0, as after a failed request, entryApp runs on the first skip
     * tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT_DOWN_TIME:
                    if (seconds == skipSeconds) {
                        // Stops further first-phase ticks before handing over to the skip phase,
                        // which starts immediately.
                        handler.removeMessages(COUNT_DOWN_TIME);
                        tvCountdown.setEnabled(true);
                        tvCountdown.setText("跳过");
                        handler.sendEmptyMessage(NEXT_COUNT_DOWN_TIME);
                        return;
                    }
                    tvCountdown.setText(seconds + "秒");
                    seconds--;
                    // Removing any pending tick before posting keeps at most one COUNT_DOWN_TIME
                    // message queued.
                    handler.removeMessages(COUNT_DOWN_TIME);
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_TIME, 1000);
                    break;
                case NEXT_COUNT_DOWN_TIME:
                    if (skipSeconds == 0) {
                        entryApp();
                    }
                    skipSeconds--;
                    handler.removeMessages(NEXT_COUNT_DOWN_TIME);
                    // The skip phase keeps rescheduling even after entryApp has run; isFirstE
                    // blocks repeat navigation, and onDestroy empties the queue.
                    handler.sendEmptyMessageDelayed(NEXT_COUNT_DOWN_TIME, 1000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.login_mod_activity_adware;
    }

    @Override
    public void initView() {
        initId();
        // Opaque background. The label stays disabled until the countdown reaches skipSeconds, so
        // taps before then do nothing.
        tvCountdown.getBackground().setAlpha(255);
        tvCountdown.setEnabled(false);
    }

    private void initId() {
        rlAdware = findViewById(R.id.rl_adware);
        rlAdware.setOnClickListener(this);
        adware_image = findViewById(R.id.adware_image);
        tvCountdown = findViewById(R.id.tv_countdown);
        tvCountdown.setOnClickListener(this);
        llBottom = findViewById(R.id.ll_bottom);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change. By then layout has run, so llBottom has a measured height to
        // subtract.
        super.onWindowFocusChanged(hasFocus);
        //获取到原始底部控件高度
        setImgWidthAndHeight();
    }

    /**
     * Fills the display width and the display height minus the bottom bar; for example, 1920 px
     * high with a 240 px bar gives a 1680 px image.
     */
    private void setImgWidthAndHeight() {
        int llHeight = llBottom.getHeight();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams layoutParams = adware_image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height - llHeight;
        adware_image.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        getLayoutData();
    }

    private void getLayoutData() {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("port", "3");
        // port=3 is the only parameter; the signed map returned here is what gets posted.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(mParams);
        final PostRequest<BaseResponse<AdwareBean>> request = OkGo.<BaseResponse<AdwareBean>>post("https://ads.example/dermatologyInterface/app/queryAdvertising.action").params(paramsSign);
        // Tags the request with this activity so OkGo can cancel it by tag.
        request.tag(this);
        request.execute(new JsonCallback<BaseResponse<AdwareBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<AdwareBean>> response) {
                // Each branch, and onError, starts the countdown, so the screen moves on even when
                // no ad arrives; on failure the fields keep their 0 defaults.
                if (response.body().respCode == 1001) {
                    if (response.body().data != null) {
                        AdwareBean data = response.body().data;
                        if (data != null) {
                            String imageUrl = data.getImageUrl();
                            name = data.getName();
                            seconds = data.getSeconds();
                            skipSeconds = data.getSkipSeconds();
                            linkType = data.getLinkType();
                            url = data.getUrl();
                            // The local data shadows the field, so the field is written through
                            // AdwareActivity.this.
                            AdwareActivity.this.data = data.getData();
                            // With no image URL the countdown still runs over an empty image view.
                            if (!TextUtils.isEmpty(imageUrl)) {
                                Glide.with((Context) mContext)
                                        .load(imageUrl)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(adware_image);
                            }
                            handler.sendEmptyMessage(COUNT_DOWN_TIME);
                        }
                    } else {
                        handler.sendEmptyMessage(COUNT_DOWN_TIME);
                    }
                } else {
                    handler.sendEmptyMessage(COUNT_DOWN_TIME);
                }
            }

            @Override
            public void onError(Response<BaseResponse<AdwareBean>> response) {
                handler.sendEmptyMessage(COUNT_DOWN_TIME);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clearing all messages first stops pending ticks before leaving by skip.
        if (v.getId() == R.id.tv_countdown) {
            //停止倒计时，进入下一个界面
            handler.removeCallbacksAndMessages(null);
            entryApp();
        } else if (v.getId() == R.id.rl_adware) {
            //判断是否存在当前登录用户，有则直接跳转到主页
            String sharedStringData = SPUtils.getSharedStringData(mContext, "id");
            // With no stored id, the ad link is not followed and the user goes to login instead.
            if (TextUtils.isEmpty(sharedStringData)) {
                //停止倒计时，进入用户登录界面
                handler.removeCallbacksAndMessages(null);
                startActivity(LoginActivity.class);
                finish();
            } else {
                entrySwitch(linkType);
            }

        }
    }

    //进入不同的界面
    private void entrySwitch(int linkType) {
        //宏根参数传递
        Bundle bundle = new Bundle();
        // linkType 1 to 3 route with data as the id, and 5 opens url in AdwareWebActivity. Any
        // other value opens nothing and leaves the countdown running. The ad screen then waits behind
        // the target, and onResume moves on when the user returns.
        switch (linkType) {
            case 1://文章跳转
                // Each target reads the same data value under a different extra key: articlid, id
                // or goodsIds.
                ARouter.getInstance().build("/club/ClubArticleActivity").withString("articlid", data).navigation();
                break;
            case 2://活动项目跳转
                ARouter.getInstance().build("/main/ActivityDetailsActivity").withString("id", data).navigation();
                break;
            case 3://皮肤美购跳转
                ARouter.getInstance().build("/goods/GoodsDetailsActivity").withString("goodsIds", data).navigation();
                break;
            case 5://外链跳转
                //跳转到公共的h5页面
                if (!TextUtils.isEmpty(name)) {
                    bundle.putString("title", name);
                }
                bundle.putString("url", url);
                startActivity(AdwareWebActivity.class, bundle);
                break;
            // Returning here skips the handler clearing below, which keeps the countdown alive for
            // unlisted types. The listed cases fall through to it and stop the countdown so it
            // cannot finish this screen behind the opened target.
            default:
                return;
        }
        //停止倒计时
        handler.removeCallbacksAndMessages(null);
    }

    //进入主界面或者登录界面
    private void entryApp() {
        //跳转到主界面或者登录界面,根据情况而定
        if (isFirstE) {
            // Routes by the stored login id: main screen if present, login otherwise. In both
            // cases this screen finishes.
            String sharedStringData = SPUtils.getSharedStringData(mContext, "id");
            if (!TextUtils.isEmpty(sharedStringData)) {
                //跳转首页
                ARouter.getInstance().build("/main/MainActivity").navigation();
            } else {
                //进入用户登录界面
                startActivity(LoginActivity.class);
            }
            finish();
        }
        isFirstE = false;
    }

    @Override
    protected void onDestroy() {
        // Clears both countdown phases so that no tick touches views or navigates after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The first onResume follows creation and only clears isFirst. Any later resume, such as
        // returning from the screen entrySwitch opened, routes by the stored id and finishes.
        super.onResume();
        //判断是否存在当前登录用户，有则直接跳转到主页
        String sharedStringData = SPUtils.getSharedStringData(mContext, "id");
        //此时如果为第一次进入此广告页则不进行登录操作，否则进行自动登录操作
        if (!isFirst) {
            if (!TextUtils.isEmpty(sharedStringData)) {
                //跳转首页
                ARouter.getInstance().build("/main/MainActivity").navigation();
            } else {
                //进入用户登录界面
                startActivity(LoginActivity.class);
            }
            finish();
        } else {
            isFirst = false;
        }
    }
}
