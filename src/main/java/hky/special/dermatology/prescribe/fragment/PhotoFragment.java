/*
 * Lets a doctor pick up to nine prescription photos, compress them, upload them one at a time, and
 * submit the returned image URLs as a photo prescription. initView fills in patient details from
 * the host PrescribeActivity and builds a three-column grid whose trailing tile opens a
 * camera-or-album sheet. Picker results arrive in onActivityResult and either replace or extend
 * the adapter's list. The submit button compresses the photos on a worker thread, upLoadHeadImg
 * chains one request per file through the shared uploadIndex and imgUrls, and photoKf then posts
 * the joined URLs with the values given earlier through the setters.
 */
package hky.special.dermatology.prescribe.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.nanchen.compresshelper.CompressHelper;

import hky.special.dermatology.R;
import hky.special.dermatology.app.MyApplication;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.order.view.BitmapCompress;
import hky.special.dermatology.prescribe.ui.PrescribeActivity;
import hky.special.dermatology.prescribe.ui.PrescribeModeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoFragment extends BaseFragment implements BitmapCompress.OnCompressSuccessListener {
    /**
     * Request code for the camera path, whose results are appended to the current list; request
     * code 1 (album) replaces the list instead.
     */
    private static int Request_Take_Photo = 9002;
    ImageButton mAddPhotoBtn;
    @BindView(R.id.photo_ll)
    LinearLayout mPhotoLl;
    @BindView(R.id.rv_photos)
    RecyclerView rv_photos;
    private PhotosAdapter photosAdapter;
    /**
     * Controls both whether the patient info block is shown and whether photoKf sends orderNO as
     * patientId.
     */
    private boolean showHide = false;
    private String orderNO;
    private String memberId;
    private String name;
    private String gender;
    private String age;
    private String patientId;
    @BindView(R.id.photo_name_tv)
    TextView photoNameTv;
    @BindView(R.id.photo_gender_tv)
    TextView photoGenderTv;
    @BindView(R.id.photo_age_tv)
    TextView photoAgeTv;
    @BindView(R.id.photo_kaifang_btn)
    Button photoKaifangBtn;

    public void setHzxx(String orderNO, String name, String gender, String age, String doctornote) {
        this.orderNO = orderNO;
        this.name = name;
        this.gender = gender;
        this.age = age;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_prescribe;
    }

    @Override
    public void initView() {
        initImagePicker();
        // setShowPatientInfo must be called before initView, because the block's visibility is
        // decided only here.
        if (showHide) {
            mPhotoLl.setVisibility(View.VISIBLE);
        } else {
            mPhotoLl.setVisibility(View.GONE);
        }


        // Patient details come from the host activity, so this fragment must be attached to a
        // PrescribeActivity or the cast throws.
        if (((PrescribeActivity) getActivity()).name != null) {
            photoNameTv.setText(((PrescribeActivity) getActivity()).name);
        }
        photoGenderTv.setText(((PrescribeActivity) getActivity()).gender);
        String age = ((PrescribeActivity) getActivity()).age;
        // The age with its "岁" suffix is shown only when both gender and age are non-empty;
        // otherwise the field is cleared.
        if (!TextUtils.isEmpty(((PrescribeActivity) getActivity()).gender) && !TextUtils.isEmpty(age)) {
            photoAgeTv.setText(((PrescribeActivity) getActivity()).age + "岁");
        } else {
            photoAgeTv.setText("");
        }


        // The adapter starts with an empty list, so the grid first shows only the add tile.
        rv_photos.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        photosAdapter = new PhotosAdapter(new ArrayList<ImageItem>());
        rv_photos.setAdapter(photosAdapter);
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // A limit of nine matches the adapter, which stops offering the add tile once nine photos
        // are chosen.
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(9);
    }

    @Override
    public void initData() {
        photoKaifangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photosAdapter.photoList == null || photosAdapter.photoList.size() == 0) {
                    ToastUitl.show("请上传处方", Toast.LENGTH_SHORT);
                    return;
                }
                // Resetting the index and URL list makes a later tap restart the chain from the
                // first file instead of continuing past the end.
                uploadIndex = 0;
                imgUrls.clear();
                // The progress dialog opened here is closed by the upload's onError or by
                // photoKf's onFinish.
                ProgressUtils.show(getContext(), "图片上传中...");

                // Compression writes files, so it runs off the UI thread; the upload chain starts
                // from that worker thread only after every file is compressed.
                MyApplication.runOnWorkerThread(new Runnable() {
                    @Override
                    public void run() {
                        List<File> filess = new ArrayList<>();
                        for (ImageItem photoBean : photosAdapter.photoList) {
                            File file = compressImage(photoBean.getPath());
                            filess.add(file);
                        }
                        if (filess.size() > 0) {
                            upLoadHeadImg(filess);
                        }
                    }
                });

            }
        });
    }

    public boolean isShowHide() {
        return showHide;
    }

    public void setShowPatientInfo(boolean showHide) {
        this.showHide = showHide;
    }

    public void showDialog() {
        // Position 0 is the camera path and position 1 the album path, matching the branches
        // below.
        final String[] stringItems = {"拍照", "相册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    intent.putExtra("title", "处方照片选择");
                    intent.putExtra("TAKE", true);
                    startActivityForResult(intent, Request_Take_Photo);
                } else if (position == 1) {
                    Intent intent1 = new Intent(getActivity(), ImageGridActivity.class);
                    // The current selection is passed in so the album screen opens with it. The
                    // cast holds because photoList is only ever assigned ArrayList instances in
                    // this class.
                    intent1.putExtra("IMAGES", (ArrayList<ImageItem>) photosAdapter.photoList);
                    startActivityForResult(intent1, 1);
                }

                dialog.dismiss();
            }
        });
    }

    class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotosViewHolder> {
        private static final int Photo_Type_Bt = 1;
        private static final int Photo_Type_Iv = 2;
        private List<ImageItem> photoList;

        public PhotosAdapter(List<ImageItem> data) {
            photoList = data;
        }

        @Override
        public PhotosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PhotoFragment.this.getContext()).inflate(R.layout.item_photo_prescribe_layout, parent, false);
            return new PhotosViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotosViewHolder holder, int position) {
            // The adapter position is stored on the image view so the holder's click handler can
            // tell whether the tapped tile is the add tile.
            holder.iv_photo.setTag(R.id.glide_image_tag, position);
            switch (getItemViewType(position)) {
                case Photo_Type_Bt:
                    holder.iv_photo.setImageResource(R.mipmap.icon_add_prescribe);
                    break;
                case Photo_Type_Iv:
                    ImageLoaderUtils.displayRound(getContext(), holder.iv_photo, photoList.get(position).getPath(), 5);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The add tile sits one past the last photo and exists only while fewer than nine are
            // chosen. With 4 photos, position 4 is the add tile; with 9, every position is a
            // photo.
            if (photoList.size() < 9 && position == photoList.size()) {
                return Photo_Type_Bt;
            } else {
                return Photo_Type_Iv;
            }
        }

        @Override
        public int getItemCount() {
            // The count is the photos plus the add tile, capped at nine: 0 photos give 1 item, 5
            // give 6, and 9 or more give 9 with no add tile.
            if (photoList.size() > 8) {
                return 9;
            } else {
                return photoList.size() + 1;
            }
        }

        class PhotosViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_photo;

            public PhotosViewHolder(final View itemView) {
                super(itemView);
                iv_photo = ((ImageView) itemView.findViewById(R.id.iv_photo));
                iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag(R.id.glide_image_tag);
                        // Only a tap on the add tile does anything; photo tiles ignore clicks.
                        if (photoList.size() < 9 && index == photoList.size()) {
                            showDialog();
                        }
                    }
                });
            }
        }

        public void setImageData(List<ImageItem> data) {
            photoList = data;
            notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An album result replaces the whole list, since the picker was opened with the current
        // selection already in it.
        if (requestCode == 1) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                    if (images.size() > 0) {
                        List<ImageItem> list = images;
                        refreshList(list);
                    }
                }
            }
        } else if (requestCode == Request_Take_Photo) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                    if (images.size() > 0) {
                        // Append the new photos to the ones already selected
                        List<ImageItem> datas = photosAdapter.photoList;
                        // datas is the adapter's own list, so addAll changes it in place and
                        // refreshList only triggers a full rebind.
                        datas.addAll(images);
                        refreshList(datas);
                    }
                }
            }
        }

    }

    private void refreshList(List<ImageItem> datas) {
        photosAdapter.setImageData(datas);
    }

    @Override
    public void successListener(String filepath) {

    }

    /**
     * Writes a JPEG copy into the public Pictures directory, named with the current time in
     * milliseconds, and returns that copy for upload.
     */
    private File compressImage(String filePath) {
        return new CompressHelper.Builder(mContext)
                .setQuality(80)    // 默认压缩质量为80
                .setFileName("kaifang_" + System.currentTimeMillis()) // 设置你需要修改的文件名
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置默认压缩为jpg格式
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build()
                .compressToFile(new File(filePath));
    }

    /**
     * Index of the next file to upload. It and imgUrls are reset by the submit button and advanced
     * by the upload callbacks.
     */
    private int uploadIndex;
    private List<String> imgUrls = new ArrayList<>();

    private void upLoadHeadImg(final List<File> files) {
        // Ends the chain once the index passes the last file: with 3 files, indexes 0, 1 and 2 are
        // uploaded and index 3 calls photoKf.
        if (uploadIndex > files.size() - 1) {
            photoKf(imgUrls);
            return;
        }
        List<File> filess = new ArrayList<>();
        // Each request carries exactly one file, so the URLs come back in file order.
        filess.add(files.get(uploadIndex));
        //上传
        String orderUrl = "https://api.example/dermatologyInterface/appDoctor/uploadImgs.action";
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        params.put("dirName", "drugPhoto");
        // The parameters are signed here, so any parameter that must be covered by the signature
        // has to be added before this call.
        Map map = ParamsSignUtils.getParamsSign(params);
        PostRequest postRequest = OkGo.post(orderUrl).params(map);
        postRequest.addFileParams("multipartFiles", filess);
        postRequest.tag(this).execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                // JsonCallback hands any other respCode to onError, which ends the chain.
                if (response.body().respCode == 1001) {

                    CommStringBean resultInfo = response.body().data;
                    // A blank result still advances the index, so imgUrls can end up with fewer
                    // entries than there were files.
                    if (resultInfo != null && !TextUtils.isEmpty(resultInfo.getResult())) {
                        imgUrls.add(resultInfo.getResult());
                    }
                    uploadIndex++;
                    // Calling back into this method from the success callback starts the next
                    // upload only after the previous one has succeeded.
                    upLoadHeadImg(files);
                }

            }

            @Override
            public void onError(Response<BaseResponse<CommStringBean>> response) {
                // On failure the chain stops: the progress dialog closes and uploadIndex stays at
                // the failed file until the next submit resets it.
                super.onFinish();
                ProgressUtils.close();
                super.onError(response);
            }
        });

    }


    private void photoKf(List<String> imgUrls) {
        //上传
        String orderUrl = "https://api.example/dermatologyInterface/appDoctor/photoExtract.action";
        Map<String, String> params = new HashMap<>();
        // memberId, set through setMemberId, is sent as openId.
        params.put("openId", memberId);
        params.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
        if (showHide) {
            params.put("patientId", orderNO);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the URLs with commas and then drops the trailing one: ["a", "b"] builds "a,b," and
        // becomes "a,b", while an empty list stays "".
        for (int i = 0; i < imgUrls.size(); i++) {
            stringBuilder.append(imgUrls.get(i)).append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
        }
        String imgUrl = stringBuilder.toString();
        //参数 opendid imgurl  doctorid;
        createFirstCreateWay(params);

        params.put("imgUrls", imgUrl);
        Map map = ParamsSignUtils.getParamsSign(params);
        PostRequest postRequest = OkGo.post(orderUrl).params(map);
        postRequest.tag(this).execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                LogUtils.d(String.valueOf(response.body().data));
                CommStringBean resultInfo = response.body().data;
                ToastUitl.showCenter("上传成功，请在平台药师查看进度。");
                // After the toast, both the mode-selection activity and the host activity are
                // closed.
                AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
                getActivity().finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closing the progress dialog here covers both success and failure of the final
                // request.
                ProgressUtils.close();
            }
        });

    }

    private final static int REQUEST_WRITE = 10001;
    private String firstCreateWay;

    /**
     * Maps fromType to firstCreateWay. An empty fromType gives "1" when patientId is set and "2"
     * otherwise; fromType "1", "2", "3" and "4" give "4", "3", "1" and "2". Any other value leaves
     * the field at its previous value, which is null if it was never set.
     */
    private void createFirstCreateWay(Map<String, String> params) {
        if (TextUtils.isEmpty(fromType)) {//公众号浏览器
            if (!TextUtils.isEmpty(patientId)) {
                //云架构
                firstCreateWay = "1";
            } else {
                firstCreateWay = "2";
            }
        } else {
            if ("1".equals(fromType)) {
                //盒子的智能开方
                firstCreateWay = "4";
            } else if ("2".equals(fromType)) {
                //盒子的回复功能
                firstCreateWay = "3";
            } else if ("3".equals(fromType)) {
                //云架构的智能开方
                firstCreateWay = "1";
            } else if ("4".equals(fromType)) {
                //云架构的回复功能
                firstCreateWay = "2";
            }
        }

        params.put("firstCreateWay", firstCreateWay);
        // phoneNum comes from setFromTypeAndPhoneNum and is sent only for way "4".
        if (TextUtils.equals("4", firstCreateWay)) {
            //智能处方单，盒子微信智能开方发短信的手机号
            params.put("sendPhone", phoneNum);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE:
                // Acts only when the REQUEST_WRITE request returns with its first result granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    writeToSdCard();
                }
                break;
        }
    }

    private File writeToSdCard() {
        // Creates the picture directory if needed and returns a timestamped .JPG path under it;
        // the file itself is not created here.
        File file = new File(AppConstant.SAVE_MEDAR.PIC_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(AppConstant.SAVE_MEDAR.PIC_PATH, System.currentTimeMillis() + ".JPG");
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setFromTypeAndPhoneNum(String fromType, String phoneNum) {
        //fromType 来自：1盒子智能开方 ；2，盒子的回复功能；3，云的智能开方；4,云的回复功能
        this.fromType = fromType;
        this.phoneNum = phoneNum;
    }

    private String phoneNum;

    public void setpatientId(String patientId) {
        this.patientId = patientId;
    }

    private String fromType;
}
