/*
 * Displays one mall activity: a cover image, a list of goods and an HTML description in a WebView,
 * under a title bar. initView reads the activity id from the intent and attaches an empty adapter.
 * initData then posts a signed request with that id and the stored member id, and fills all three
 * views from the response. initData depends on id and adapter having been set in initView.
 */
package hky.special.dermatology.main.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.main.adapter.ActivityDetailsAdapter;
import hky.special.dermatology.main.bean.ActivityDetailsBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The ARouter route path that navigation uses to open this screen.
 */
@Route(path = "/main/ActivityDetailsActivity")
public class ActivityDetailsActivity extends BaseActivity {
    @BindView(R.id.activity_details_titleBar)
    NormalTitleBar activityDetailsTitleBar;
    @BindView(R.id.activity_details_image)
    ImageView activityDetailsImage;
    @BindView(R.id.activity_details_listView)
    FillListView activityDetailsListView;
    @BindView(R.id.activity_details_webView)
    WebView webView;

    /**
     * This field is marked for injection, but initView overwrites it with the intent extra "id".
     */
    @Autowired
    public String id;
    ActivityDetailsAdapter adapter;
    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        activityDetailsTitleBar.setTitleText("活动详情");
        // The listener is on the whole title bar, so a tap anywhere on it closes the screen.
        activityDetailsTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter starts with no data; goods are added once the request succeeds.
        adapter = new ActivityDetailsAdapter(mContext,null,R.layout.activity_details_item);
        activityDetailsListView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Map map = new HashMap();
        map.put("id",id);
        // The member id comes from shared preferences under the key "id", which is different from
        // the activity id put above.
        map.put("memberId",SPUtils.getSharedStringData(mContext,"id"));
        // The signed map returned here, not the raw map, is what gets sent as the request
        // parameters.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ActivityDetailsBean>>post("https://api.example/dermatologyInterface/goods/queryMallActivityDetail.action")
                .params(paramsSign).execute(new DialogCallback<BaseResponse<ActivityDetailsBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<ActivityDetailsBean>> response) {
                ActivityDetailsBean data = response.body().data;
                // When data is null, the image, list and page are left as they are, with no error
                // shown.
                if (data != null){
                    ImageLoaderUtils.display(mContext,activityDetailsImage,data.getPicture(),R.drawable.default_png);
                    adapter.addData(data.getGoods());
                    // The remark is wrapped in a viewport meta tag and CSS that cap images and the
                    // body at 100% width, so wide content scales to the screen.
                    String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" /><style>img{max-width:100% !important;height:auto !important;}</style><style>body{max-width:100% !important;}</style></head><body>"+
                            data.getRemark();
                    // The page loads with no base URL, as UTF-8 text/html.
                    webView.loadDataWithBaseURL(null,html,"text/html", "utf-8",null);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_details;
    }
}
