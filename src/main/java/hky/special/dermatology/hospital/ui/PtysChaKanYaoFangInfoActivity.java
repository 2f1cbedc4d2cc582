/*
 * Shows one uploaded photo record: its status text, remarks, upload time, image count and the
 * images in a nine-image grid fragment. A caller opens it through startActivity with a photoId and
 * a type. initView reads the type and sets up the views, then getData posts photoId and type and
 * fills the views from the response. getData relies on the type field, so initView has to have run
 * before initData.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.QueryPhotosBean;
import hky.special.dermatology.hospital.fragment.NineImageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PtysChaKanYaoFangInfoActivity extends BaseActivity {

    private NineImageFragment fg_nine_image;
    private TextView tv_image_count;
    private TextView tv_time;
    private TextView tv_beizhu;
    private Group group;
    /**
     * Read from the intent extra, -1 when the extra is absent, and sent to the server as text.
     */
    private int type;

    public static void startActivity(Context context, String photoId, int type) {
        Intent intent = new Intent(context, PtysChaKanYaoFangInfoActivity.class);
        intent.putExtra("photoId", photoId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        NormalTitleBar normalTitleBar = findViewById(R.id.toolbar);
        normalTitleBar.setTitleText("查看资料");
        normalTitleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type = getIntent().getIntExtra("type", -1);
        TextView tv_status = findViewById(R.id.tv_status);
        tv_image_count = findViewById(R.id.tv_image_count);
        tv_time = findViewById(R.id.tv_time);
        tv_beizhu = findViewById(R.id.tv_beizhu);
        // Type 4 gets its own status text and shows the group; every other type, -1 included, gets
        // the other status text, and the group field stays null.
        if (type == 4) {
            tv_status.setText("患者申请拍方抓药");
            group = findViewById(R.id.group);
            group.setVisibility(View.VISIBLE);
        } else {
            tv_status.setText("拍照开方");
        }
        // The grid is a fragment declared in the layout and found by its container id.
        fg_nine_image = (NineImageFragment) getSupportFragmentManager().findFragmentById(R.id.fg_nine_image);
    }

    @Override
    public void initData() {
        String photoId = getIntent().getStringExtra("photoId");
        getData(photoId);
    }

    private void getData(String photoId) {

        Map<String, String> map = new HashMap<>();
        map.put("photoId", photoId);
        map.put("type", type + "");
        map = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<QueryPhotosBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryPhotos.action")
                .params(map)
                .execute(new JsonCallback<BaseResponse<QueryPhotosBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryPhotosBean>> response) {
                        QueryPhotosBean queryPhotosBean = response.body().data;
                        tv_beizhu.setText(queryPhotosBean.getRemarks());
                        tv_time.setText("上传时间：" + TimeUtil.getCustomTiem(queryPhotosBean.getCreateTime(), TimeUtil.dateFormatYMDHMS));
                        String imgUrl = queryPhotosBean.getImgUrl();
                        // imgUrl is a comma-separated list: "a.jpg,b.jpg" becomes two ImageItems
                        // and shows "2张". String.split drops trailing empty pieces, so "a.jpg,"
                        // counts as one. An empty or null imgUrl shows "0张" and leaves the grid
                        // untouched.
                        if (!TextUtils.isEmpty(imgUrl)) {
                            String[] imgUrls = imgUrl.split(",");
                            // A string of only commas splits into nothing, so the grid is not set
                            // but the count still shows 0.
                            if (imgUrls.length > 0) {
                                List<ImageItem> imageItemList = new ArrayList<>();
                                for (int i = 0; i < imgUrls.length; i++) {
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.setPath(imgUrls[i]);
                                    imageItemList.add(imageItem);
                                }
                                fg_nine_image.setImageList(imageItemList);
                            }
                            tv_image_count.setText(imgUrls.length + "张");
                        } else {
                            tv_image_count.setText("0张");
                        }
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ptys_cha_kan_yao_fang_info;
    }
}
