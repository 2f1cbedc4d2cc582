/*
 * Lets the user rate and review each product of one order, attach up to nine photos per product,
 * and submit everything in one request. Loading runs as a chain: initData fetches the order's
 * goods into goodBeanList, and its success calls initTab. initTab fetches the label list, copies
 * it into every good and only then hands the goods to the adapter. Photo rows call back through
 * PicItemView.StartCameraListener. The adapter remembers the pending camera file and the target
 * row so onActivityResult can find them, and each added photo is uploaded at once so its returned
 * id can be sent with the review.
 */
package hky.special.dermatology.order.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.order.adapter.EvaluateGoodAdapter;
import hky.special.dermatology.order.bean.EvaluateGoodBean;
import hky.special.dermatology.order.bean.EvaluatePostBean;
import hky.special.dermatology.order.bean.EvaluateTabBean;
import hky.special.dermatology.order.bean.PhotoBean;
import hky.special.dermatology.order.bean.UpPictureBean;
import hky.special.dermatology.order.event.OrderEvent;
import hky.special.dermatology.order.view.PicItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * des      订单模块 ：评价
 */
public class EvaluateActivity extends BaseActivity implements PicItemView.StartCameraListener {

    @BindView(R.id.evaluate_titleBar)
    NormalTitleBar evaluateTitleBar;
    @BindView(R.id.evaluate_listView)
    ListView listView;

    /**
     * Order number from the launching Intent's "orderNo" extra; it is sent with both the
     * order-detail query and the submission.
     */
    private String orderNo;
    /**
     * Goods returned by the order-detail request; it is null until that request succeeds, and
     * initTab reads it.
     */
    List<EvaluateGoodBean> goodBeanList;
    /**
     * Supplies the list rows, and also holds the camera output file and the photo row that the
     * latest camera or album request belongs to.
     */
    EvaluateGoodAdapter goodAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initView() {
        orderNo = getIntent().getStringExtra("orderNo");

        evaluateTitleBar.setTitleText("评价");
        // Clicking the title bar closes the screen without submitting anything.
        evaluateTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        goodAdapter = new EvaluateGoodAdapter(mContext);
        listView.setAdapter(goodAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Hides the soft keyboard as soon as the user starts dragging the list, so it
                    // does not cover rows while scrolling; fling and idle states are ignored.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        //代表滚动时--隐藏键盘
                        View currentFocus = getCurrentFocus();
                        if (currentFocus != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Fetches the evaluation labels (type 1) and appends a fresh copy of every label to each
     * good's tab list, numbering the copies 0..n-1 by response position, so no two goods share a
     * label object; three labels and two goods yield six new objects. The goods reach the adapter
     * only here, after their labels are attached.
     */
    private void initTab() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        // Every request in this class posts the map returned by ParamsSignUtils, not the raw
        // params.
        Map<String, String> parmsMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<EvaluateTabBean>>>post("https://api.dermatology.example/dermatologyInterface/evaluate/queryEvalabels.action")
                .params(parmsMap)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<EvaluateTabBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<EvaluateTabBean>>> response) {
                        List<EvaluateTabBean> tabBeanList = response.body().data;
                        List<EvaluateGoodBean> goodBeanList = EvaluateActivity.this.goodBeanList;
                        for (int i = 0; i < goodBeanList.size(); i++) {
                            List<EvaluateTabBean> mBeanList = goodBeanList.get(i).getTabBeanList();
                            for (int j = 0; j < tabBeanList.size(); j++) {
                                EvaluateTabBean tabBean = tabBeanList.get(j);
                                EvaluateTabBean bean = new EvaluateTabBean();
                                bean.setId(tabBean.getId());
                                bean.setName(tabBean.getName());
                                bean.setOrder(j);
                                mBeanList.add(bean);
                            }
                        }
                        goodAdapter.addData(goodBeanList);
                    }
                });
    }

    /**
     * Queries the order's goods for the member id saved in SharedPreferences under "id". On
     * success the list is stored and initTab is chained, so the adapter gets no data until both
     * requests succeed.
     */
    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("orderNo", orderNo);
        Map<String, String> parmsMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<EvaluateGoodBean>>>post("https://api.dermatology.example/dermatologyInterface/goodsOrder/queryOrderDetailByOrderNo.action")
                .params(parmsMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<EvaluateGoodBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<EvaluateGoodBean>>> response) {
                        goodBeanList = response.body().data;
                        initTab();
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<EvaluateGoodBean>>> response) {
                        // Error handling is left to the base callback.
                        super.onError(response);
                    }
                });
    }


    /**
     * Checks every good before sending. The first good with no rating (level 0) or with empty
     * review text shows a toast and aborts the whole submission, so no partial review is posted.
     */
    @OnClick({R.id.receive_address_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.receive_address_add: {
                List<EvaluatePostBean> beanList = new ArrayList<>();
                List<EvaluateGoodBean> goodBeanList = goodAdapter.getData();
                for (int i = 0; i < goodBeanList.size(); i++) {
                    EvaluatePostBean postBean = goodBeanList.get(i).getPostBean();
                    if (postBean.getEvaluateLevel() == 0) {
                        ToastUitl.showShort("请选择评分");
                        return;
                    }
                    if (TextUtils.isEmpty(postBean.getEvaluate_note())) {
                        ToastUitl.showShort("请填写评价内容");
                        return;
                    }
                    List<PhotoBean> photoList = goodBeanList.get(i).getPhotoList();
                    // Joins the ids of uploaded photos with commas; photos whose upload has not
                    // yet returned an id are left out. With ids 12 and 15 the loop builds "12,15,"
                    // and the substring drops the trailing comma to give "12,15"; with no ids,
                    // choosePicture is left unset.
                    String picId = "";
                    for (int j = 0; j < photoList.size(); j++) {
                        if (photoList.get(j).getId() != null) {
                            picId += photoList.get(j).getId() + ",";
                        }
                    }
                    if (picId.length() > 0) {
                        postBean.setChoosePicture(picId.substring(0, picId.length() - 1));
                    }
                    beanList.add(postBean);
                }

                Map<String, String> params = new HashMap<>();
                params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
                params.put("orderNo", orderNo);
                // All post beans travel as one JSON array in the "eval" parameter.
                params.put("eval", new Gson().toJson(beanList));
                Map<String, String> parmsMap = ParamsSignUtils.getParamsSign(params);
                OkGo.<BaseResponse<CommStringBean>>post("https://api.dermatology.example/dermatologyInterface/evaluate/addEvaluate.action")
                        .params(parmsMap)
                        .tag(this)
                        .execute(new JsonCallback<BaseResponse<CommStringBean>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                                ToastUitl.showShort("评价成功");
                                // Announces the finished evaluation to EventBus subscribers before
                                // the screen closes.
                                EventBus.getDefault().post(new OrderEvent("eval_success"));
                                finish();
                            }
                        });
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 0  照相回调
     * 1  本地相册回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: onCameraListener stored the output file and the target row on the
        // adapter, and the row's tag is the good whose photo list is updated.
        if (requestCode == 0) {//相机返回
            File file = goodAdapter.getFile();
            if (resultCode == RESULT_OK) {
                LinearLayout linearLayout = goodAdapter.getLinearLayout();
                EvaluateGoodBean goodBean = (EvaluateGoodBean) linearLayout.getTag();
                List<PhotoBean> photoList = goodBean.getPhotoList();
                PhotoBean p = new PhotoBean();
                p.setUrl(file.getPath());
                photoList.add(p);
                // The photo is added first and the size checked afterwards. Reaching ten entries
                // means nine were already present, so the new photo is removed again and a toast
                // shown; below ten it gets a view and is uploaded.
                if (photoList.size() < 10) {
                    PicItemView picItemView = new PicItemView(mContext);
                    picItemView.setStartCameraListener(EvaluateActivity.this, goodAdapter.getLinearLayout());
                    picItemView.setDefault(false, goodAdapter.getLinearLayout());
                    picItemView.setOnClick();
                    picItemView.setImageViewUrl(file);
                    picItemView.setPhotoBean(p);
                    // Inserts the view at index size-1 so its child position matches the photo's
                    // list position; with two photos already stored, the new one becomes child 2.
                    goodAdapter.getLinearLayout().addView(picItemView, photoList.size() - 1);
                    // The upload starts immediately, and the photo's id stays null until it
                    // returns.
                    upPicture(file, p);
                } else {
                    photoList.remove(p);
                    ToastUitl.showShort("最多添加9张照片");
                }
            } else {
                // A cancelled or failed capture deletes the output file made for it, if that file
                // exists.
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        } else if (requestCode == 1) {
            // Album result: only the first selected image is used, with the same nine-photo limit
            // and insert position as the camera path.
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {//从相册图片选择过来的图片
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images.size() > 0) {
                    LinearLayout linearLayout = goodAdapter.getLinearLayout();
                    EvaluateGoodBean goodBean = (EvaluateGoodBean) linearLayout.getTag();
                    List<PhotoBean> photoList = goodBean.getPhotoList();
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setUrl(images.get(0).getPath());
                    photoList.add(photoBean);
                    if (photoList.size() < 10) {
                        PicItemView picItemView = new PicItemView(mContext);
                        picItemView.setStartCameraListener(EvaluateActivity.this, goodAdapter.getLinearLayout());
                        picItemView.setDefault(false, goodAdapter.getLinearLayout());
                        picItemView.setOnClick();
                        picItemView.setImageViewUrl(new File(images.get(0).getPath()));
                        picItemView.setPhotoBean(photoBean);
                        goodAdapter.getLinearLayout().addView(picItemView, photoList.size() - 1);
                        upPicture(new File(images.get(0).getPath()), photoBean);
                    } else {
                        photoList.remove(photoBean);
                        ToastUitl.showShort("最多添加9张照片");
                    }
                }
            }
        }
    }

    /**
     * Uploads a single file as "multipartFiles" together with the signed member id. On success the
     * first returned picId is written into photoBean; that id is later joined into choosePicture
     * and matched by deletePic. If the response list is null or empty, the id stays null.
     */
    private void upPicture(File file, PhotoBean photoBean) {
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        Map<String, String> parmsMap = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<UpPictureBean>>>post("https://api.dermatology.example/dermatologyInterface/evaluate/uploadEvaPics.action")
                .params(parmsMap)
                .addFileParams("multipartFiles", fileList)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<UpPictureBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<UpPictureBean>>> response) {
                        List<UpPictureBean> bean = response.body().data;
                        if (bean != null && bean.size() > 0) {
                            photoBean.setId(bean.get(0).getPicId());
                        }
                    }
                });
    }

    /**
     * 调用照相机
     */
    @Override
    public void onCameraListener(File file, LinearLayout linearLayout) {
        // The camera writes its image to the given file through EXTRA_OUTPUT. The file and row are
        // saved on the adapter because onActivityResult receives neither of them.
        Intent takePhotoIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(file));
        startActivityForResult(takePhotoIntent, 0);

        goodAdapter.setFile(file);
        goodAdapter.setLinearLayout(linearLayout);
    }

    /**
     * 相册
     */
    @Override
    public void onSelectPhotoAlbum(LinearLayout linearLayout) {
        // Request code 1 routes the result to the album branch of onActivityResult; the row is
        // remembered for the same reason as in the camera path.
        startActivityForResult(new Intent(EvaluateActivity.this, ImageGridActivity.class), 1);
        goodAdapter.setLinearLayout(linearLayout);
    }

    /**
     * Removes, from the row's good, the first photo that is the same object or has the same
     * non-null id, then redraws through the adapter. The loop breaks right after removal, so the
     * list is not iterated after it changes; if nothing matches, the list stays as it was.
     */
    @Override
    public void deletePic(PhotoBean photoBean, LinearLayout linearLayout) {
        EvaluateGoodBean goodBean = (EvaluateGoodBean) linearLayout.getTag();
        List<PhotoBean> photoList = goodBean.getPhotoList();
        for (int i = 0; i < photoList.size(); i++) {
            PhotoBean bean = photoList.get(i);
            if (bean == photoBean || (bean.getId() != null && bean.getId().equals(photoBean.getId()))) {
                photoList.remove(bean);
                goodAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
