/*
 * Shows a read-only detail screen for a platform-handled prescription request that has not been
 * filled yet, built from a PtysItemBean passed in the launching Intent. startActivity stores the
 * bean under the key "ptysItemBean", and initView reads it back to fill patient name, gender, age,
 * upload time and a status line chosen by getType. For type 1 only, initData posts the photoId to
 * the photo query endpoint and passes the returned comma-separated image URLs to the
 * NineImageFragment found in initView. initData uses ptysItemBean and fg_nine_image, which only
 * initView assigns, so initView must have run first.
 */
package hky.special.dermatology.hospital.ui;

import android.content.Context;
import android.content.Intent;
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
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.hospital.bean.QueryPhotosBean;
import hky.special.dermatology.hospital.fragment.NineImageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @action:平台接诊未开方详情
 */
public class PtysWaitKaiFangActivity extends BaseActivity {

    /**
     * Static launcher; the extra key must match the one initView reads with getSerializableExtra,
     * so the bean travels as a Serializable.
     */
    public static void startActivity(Context context, PtysItemBean ptysItemBean) {
        Intent intent = new Intent(context, PtysWaitKaiFangActivity.class);
        intent.putExtra("ptysItemBean", ptysItemBean);
        context.startActivity(intent);
    }

    private PtysItemBean ptysItemBean;
    private NineImageFragment fg_nine_image;

    @Override
    public void initView() {
        // This is null when the Activity was started without the extra, and every later line that
        // reads the bean would then throw.
        ptysItemBean = (PtysItemBean) getIntent().getSerializableExtra("ptysItemBean");

        NormalTitleBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleText("处方详情");
        toolbar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(ptysItemBean.getName());

        TextView tv_gender = findViewById(R.id.tv_gender);
        if (!TextUtils.isEmpty(ptysItemBean.getSex())) {
            // Sex "0" shows 男; any other non-empty value, for example "1", shows 女. An empty value
            // leaves the view as the layout defines it.
            tv_gender.setText("0".equals(ptysItemBean.getSex()) ? "男" : "女");
        }

        TextView tv_age = findViewById(R.id.tv_age);
        if (!TextUtils.isEmpty(ptysItemBean.getAge())) {
            // The age text gets the 岁 unit, so "30" is shown as "30岁". An empty age is skipped and
            // no bare unit appears.
            tv_age.setText(ptysItemBean.getAge() + "岁");
        }

        TextView tag2 = findViewById(R.id.tag2);
        // The label is hidden only when name, sex and age are all empty; one filled field is
        // enough to show it.
        if (TextUtils.isEmpty(ptysItemBean.getName()) && TextUtils.isEmpty(ptysItemBean.getSex()) && TextUtils.isEmpty(ptysItemBean.getAge())) {
            tag2.setVisibility(View.GONE);
        } else {
            tag2.setVisibility(View.VISIBLE);
        }

        TextView tv_time = findViewById(R.id.tv_time);
        // The creation time is formatted with TimeUtil's year-month-day-hour-minute-second pattern
        // and prefixed with the upload-time label.
        tv_time.setText("上传时间:" + TimeUtil.getCustomTiem(ptysItemBean.getCreateTime(), TimeUtil.dateFormatYMDHMS));

        TextView tv_status = findViewById(R.id.tv_status);
        TextView tv_status_info = findViewById(R.id.tv_status_info);

        // Type 1 means a photo prescription, and its hint mentions tapping to see large images.
        // Every other value is treated as a phone prescription.
        if (ptysItemBean.getType()==1){
            tv_status.setText("已拍照开方");
            tv_status_info.setText("* 您已提交拍照开方，平台药师正在处理中，请稍等。点击可查看大图");
        }else{
            tv_status.setText("已电话开方");
            tv_status_info.setText("* 您已提交电话开方，平台药师正在处理中，请稍等。");
        }




        // The fragment is declared in the layout, so it is looked up by id instead of being added
        // in code.
        fg_nine_image = (NineImageFragment) getSupportFragmentManager().findFragmentById(R.id.fg_nine_image);
    }

    @Override
    public void initData() {
        //查看开方详情接口
        if (ptysItemBean.getType()==1){
            // Only photo requests have images to fetch, so phone requests send no request and the
            // image grid stays empty.
            getData(ptysItemBean.getPhotoId());
        }
    }

    private void getData(String photoIds) {
        Map<String, String> map = new HashMap<>();
        map.put("photoId", photoIds);
        // The query type is always "1" here, matching the photo-only call site in initData.
        map.put("type", "1");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);

        PostRequest<BaseResponse<QueryPhotosBean>> request = OkGo.<BaseResponse<QueryPhotosBean>>post("https://sp.clinic.example/dermatologyInterface/appDoctor/queryPhotos.action").params(paramsSign);

        request.execute(new JsonCallback<BaseResponse<QueryPhotosBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<QueryPhotosBean>> response) {
                QueryPhotosBean data = response.body().data;
                String imgUrl = data.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Several URLs come in one comma-joined string. "a.jpg,b.jpg" gives two
                    // ImageItems. A string of commas only, such as ",,", splits into an empty
                    // array, and the length check below then skips the fragment update.
                    String[] split = imgUrl.split(",");//多条
                    if (split.length>0){
                        List<ImageItem> list = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setPath(split[i]);
                            list.add(imageItem);
                        }
                        fg_nine_image.setImageList(list);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ptys_wait_kai_fang;
    }
}
