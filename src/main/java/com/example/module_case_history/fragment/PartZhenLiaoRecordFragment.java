/*
 * Fetches one medical record's case summary and treatment records from the querySym endpoint and
 * shows them in a summary panel and a record list. The values given to newInstance are read back
 * in onCreate, or set through setInitData, and initData sends the first request only when the
 * doctor, patient, record and type ids are all non-empty. In each response the sym list fills the
 * summary panel, the therapy list fills the record list, and a second request loads the
 * classification list used when an unlabelled picture is tapped. The isDestroy flag makes late
 * querySym responses skip all view updates, and an optional listener is told the record count
 * after each list refresh.
 */
package com.example.module_case_history.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_case_history.R;
import com.example.module_case_history.activity.AddZhenLiaoRecordActivity;
import com.example.module_case_history.activity.AllZhenLiaoRecordActivity;
import com.example.module_case_history.activity.PhotoPreViewActivity;
import com.example.module_case_history.adapter.ZhenLiaoRecordListAdapter;
import com.example.module_case_history.bean.QuerySymBean;
import com.example.module_case_history.bean.ZhenLiaoRecordBean;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ClassifyBean;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.view.IgLevelDialog;
import com.cydavio.mylibrary.view.ImageIsFinishLevelDialog;
import com.cydavio.mylibrary.view.ReadMoreTextView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the fold CheckBox can route its clicks to this fragment.
 */
public class PartZhenLiaoRecordFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "PartZhenLiaoRecordFragment";
    private TextView tv_nothing_zhenliao_record;
    private RecyclerView mRvZhenliaoRecordList;
    private TextView tv_to_all_zhenliao_record_bottom;
    //病历详情
    private View ic_patient_expound_layout;
    private TextView mTvTime;
    private ReadMoreTextView mTvIllNameSymptomsDescribed;
    private ReadMoreTextView mTvSeriousDisease;
    private RecyclerView mRvImageList;
    private CheckBox mTvMore;
    private Group mGpMore;
    private ZhenLiaoRecordListAdapter zhenLiaoRecordListAdapter;
    private List<ClassifyBean> classifyBeans;
    /**
     * These strings are sent as request parameters and passed on to the screens opened from this
     * fragment; they are read when used, so later setInitData or setRank calls change what is
     * sent.
     */
    protected String name,
            patientSex,
            patientAge,
            doctorId,
            patientId,
            mrId,
            type, rank;
    /**
     * Set in onDestroy and checked at the start of querySym's onSuccess so a response that arrives
     * after destruction changes no views.
     */
    protected boolean isDestroy = false;

    /**
     * Starts at 1 and is set back to 1 by setRank; it is sent as the page parameter only when type
     * is "2".
     */
    protected int currentPage = 1;

    protected OnListChangeListener listChangeListener;

    private ImageListAdapter imageListAdapter;

    /**
     * Each value is stored under a key that onCreate reads back with the same name, so renaming a
     * key on one side leaves the field null.
     */
    public static PartZhenLiaoRecordFragment newInstance(String name,
                                                         String patientSex,
                                                         String patientAge,
                                                         String doctorId,
                                                         String patientId,
                                                         String mrId, String type, String rank) {
        PartZhenLiaoRecordFragment fragment = new PartZhenLiaoRecordFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("patientSex", patientSex);
        args.putString("patientAge", patientAge);
        args.putString("doctorId", doctorId);
        args.putString("patientId", patientId);
        args.putString("mrId", mrId);
        args.putString("type", type);
        args.putString("rank", rank);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is made with the constructor, in which case the
        // fields keep whatever setInitData assigned.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            patientSex = getArguments().getString("patientSex");
            patientAge = getArguments().getString("patientAge");
            doctorId = getArguments().getString("doctorId");
            patientId = getArguments().getString("patientId");
            mrId = getArguments().getString("mrId");
            type = getArguments().getString("type");
            rank = getArguments().getString("rank");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_part_zhen_liao_record;
    }

    @Override
    public void initView() {
        tv_to_all_zhenliao_record_bottom = (TextView) rootView.findViewById(R.id.tv_to_all_zhenliao_record_bottom);
        tv_to_all_zhenliao_record_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Field values are read at click time and "2" is always passed as the last
                // argument.
                AllZhenLiaoRecordActivity.startActivity(getContext(), name, patientSex, patientAge, doctorId, patientId, mrId, "2");
            }
        });
        tv_nothing_zhenliao_record = (TextView) rootView.findViewById(R.id.tv_nothing_zhenliao_record);
        mRvZhenliaoRecordList = (RecyclerView) rootView.findViewById(R.id.rv_zhenliao_record_list);
        mRvZhenliaoRecordList.setLayoutManager(new LinearLayoutManager(getContext()));
        //病历详情
        ic_patient_expound_layout = rootView.findViewById(R.id.ic_patient_expound_layout);
        mTvTime = (TextView) rootView.findViewById(R.id.tv_time);
        mTvIllNameSymptomsDescribed = (ReadMoreTextView) rootView.findViewById(R.id.tv_ill_name_symptoms_described);
        mTvSeriousDisease = (ReadMoreTextView) rootView.findViewById(R.id.tv_serious_disease);
        mRvImageList = (RecyclerView) rootView.findViewById(R.id.rv_image_list);
        // Four columns, so the 40-picture cap in ImageListAdapter fills ten rows.
        mRvImageList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvImageList.setItemAnimator(null);
        mTvMore = (CheckBox) rootView.findViewById(R.id.tv_more);
        mTvMore.setOnClickListener(this);
        mGpMore = (Group) rootView.findViewById(R.id.gp_more);
    }

    @Override
    public void initData() {
        // rank is not checked and may be null or empty; if any of the four ids is empty no request
        // is sent and every view keeps its layout state.
        if (!TextUtils.isEmpty(doctorId) &&
                !TextUtils.isEmpty(patientId) &&
                !TextUtils.isEmpty(mrId) &&
                !TextUtils.isEmpty(type)) {
            querySym(currentPage, false, rank);

        }
    }

    /**
     * The parameter order differs from newInstance (doctorId follows name, and sex and age come
     * last). This method sends no request; initData or setRank does that.
     */
    public void setInitData(String name,
                            String doctorId,
                            String patientId,
                            String mrId,
                            String type,
                            String rank,
                            String patientSex,
                            String patientAge
    ) {
        this.name = name;
        this.doctorId = doctorId;
        this.patientId = patientId;
        this.mrId = mrId;
        this.type = type;
        this.rank = rank;
        this.patientSex = patientSex;
        this.patientAge = patientAge;
    }

    protected void querySym(int page, boolean isAddMore, String rank) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("patientId", patientId);
        map.put("mrId", mrId);
        map.put("type", type);
        // Only type "2" is paged, at a fixed 5 rows per page; other types send no page or row.
        if ("2".equalsIgnoreCase(type)) {
            map.put("page", page + "");//第几页
            map.put("row", "5");//每页行数
        }
        map.put("rank", rank);
        // The map goes through ParamsSignUtils.getParamsSign, and only the map it returns is
        // posted.
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<QuerySymBean>>post("https://sp.service.example/dermatologyInterface/appDoctor/querySym.action")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<QuerySymBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QuerySymBean>> response) {
                        if (isDestroy) {
                            return;
                        }
                        QuerySymBean querySymBean = response.body().data;
                        if (querySymBean != null) {
                            // The placeholder is shown only on a first-page load where both lists
                            // are empty; when either list has items, refreshList or
                            // refreshPatientZhuSu hides it again.
                            if ((querySymBean.getSym() == null || querySymBean.getSym().size() <= 0)
                                    &&
                                    (querySymBean.getTherapy() == null || querySymBean.getTherapy().size() <= 0)
                                    && !isAddMore) {
                                tv_nothing_zhenliao_record.setVisibility(View.VISIBLE);
                            }
                            refreshList(querySymBean.getTherapy(), isAddMore);
                            refreshPatientZhuSu(querySymBean.getSym());
                            // The classification list is requested again after every non-null
                            // response, so classifyBeans stays null until the first such reply
                            // arrives.
                            requsetTuKaFenLeiDialogData();
                        } else {
                            // With no data only the summary panel is hidden; the record list and
                            // placeholder keep their previous state.
                            refreshPatientZhuSu(null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and after failure, so the progress view
                        // closes either way.
                        ProgressUtils.close();
                    }
                });
    }

    /**
     * Only the first SymBean is shown; an empty or null list hides the whole summary panel.
     */
    private void refreshPatientZhuSu(List<QuerySymBean.SymBean> symBean) {
        if (symBean != null && symBean.size() > 0) {
            tv_nothing_zhenliao_record.setVisibility(View.GONE);
            ic_patient_expound_layout.setVisibility(View.VISIBLE);
            // Time and description texts come from the first record, with or without pictures.
            mTvTime.setText(symBean.get(0).getCreateTime());
            mTvIllNameSymptomsDescribed.setText(symBean.get(0).getSymptomDescribe());
            mTvSeriousDisease.setText(symBean.get(0).getOtherDescribe());
            if (symBean.get(0).getSyPic() != null && symBean.get(0).getSyPic().size() > 0) {
                if (symBean.get(0).getSyPic() != null && symBean.get(0).getSyPic().size() > 0) {
                    mRvImageList.setVisibility(View.VISIBLE);
                    // The adapter is built once and reused. setImageData only swaps the list, and
                    // the setShowAll call below always follows and runs notifyDataSetChanged,
                    // which redraws the grid.
                    if (imageListAdapter == null) {
                        imageListAdapter = new ImageListAdapter(symBean.get(0).getSyPic());
                        mRvImageList.setAdapter(imageListAdapter);
                    } else {
                        imageListAdapter.setImageData(symBean.get(0).getSyPic());
                    }
                    mTvMore.setTag(imageListAdapter);
                    // With more than 40 pictures the fold control appears and the CheckBox state
                    // picks the count, e.g. 45 pictures show 40 unchecked and 45 checked; with
                    // exactly 40 the control stays hidden and all 40 show.
                    if (symBean.get(0).getSyPic().size() > 40) {
                        mGpMore.setVisibility(View.VISIBLE);
                        imageListAdapter.setShowAll(mTvMore.isChecked());
                    } else {
                        imageListAdapter.setShowAll(false);
                        mGpMore.setVisibility(View.GONE);
                    }
                } else {
                    mRvImageList.setVisibility(View.GONE);
                    mGpMore.setVisibility(View.GONE);
                }
            } else {
                mRvImageList.setVisibility(View.GONE);
                mGpMore.setVisibility(View.GONE);
            }
        } else {
            ic_patient_expound_layout.setVisibility(View.GONE);
        }
    }

    /**
     * On a first-page load with no records the list is hidden; otherwise the list is shown and the
     * adapter is created on first use, then gets appended data for later pages or replaced data
     * for page 1.
     */
    protected void refreshList(List<ZhenLiaoRecordBean> therapy, boolean isAddMore) {
        if (!isAddMore && (therapy == null || therapy.size() <= 0)) {
            mRvZhenliaoRecordList.setVisibility(View.GONE);
        } else {
            tv_nothing_zhenliao_record.setVisibility(View.GONE);
            mRvZhenliaoRecordList.setVisibility(View.VISIBLE);
            if (zhenLiaoRecordListAdapter == null) {
                zhenLiaoRecordListAdapter = new ZhenLiaoRecordListAdapter(therapy, new ZhenLiaoRecordListAdapter.ZhenLiaoRecordListener() {


                    @Override
                    public void onEditClick(ZhenLiaoRecordBean itemBean) {
                        // Type 1 records open the /im/WLActivity route with the order number of
                        // the related drug; any other type opens the edit screen with request code
                        // 348.
                        if (itemBean.getType() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNo", itemBean.getRelationDrug().getOrderNo());
                            ARouter.getInstance().build("/im/WLActivity").with(bundle).navigation();
                        } else {
                            AddZhenLiaoRecordActivity.startActivityForResult(getActivity(),
                                    itemBean,
                                    name,
                                    patientSex,
                                    patientAge,
                                    348);
                        }
                    }

                    @Override
                    public void onImageClick(ZhenLiaoRecordBean.TherPicBean therPicBean) {
                        // The dialog is given both the original and the shrunk URL plus the
                        // current label; only its right button leads on.
                        new ImageIsFinishLevelDialog.Builder()
                                .setUrl(therPicBean.getOriginalUrl(), therPicBean.getShrinkingMapUrl())
                                .setLambName(therPicBean.getLabelName())
                                .rightClickListener(new ImageIsFinishLevelDialog.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        // An unlabelled picture first asks for a classification
                                        // through IgLevelDialog, built from classifyBeans as they
                                        // stand at tap time. A labelled picture takes sid, pid,
                                        // score id and label straight from the picture. Both paths
                                        // open the same route with the patient id, original URL
                                        // and picture id.
                                        if (TextUtils.isEmpty(therPicBean.getLabelName())) {
                                            IgLevelDialog igLevelDialog = new IgLevelDialog(getContext(), classifyBeans);
                                            igLevelDialog.setCallBackPidAddSid(new IgLevelDialog.CallBackPidAddSid() {
                                                @Override
                                                public void setOnClickItemListener(String sId, String pId, String picScoreId, String lambName, String pName) {
                                                    //路由跳转
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("sid", sId);
                                                    bundle.putString("pid", pId);
                                                    bundle.putString("id", picScoreId);
                                                    bundle.putString("pName", pName);
                                                    bundle.putString("patientId", patientId);
                                                    bundle.putString("imgUrl", therPicBean.getOriginalUrl());
                                                    bundle.putString("picId", therPicBean.getPicId());
                                                    ARouter.getInstance().build("/im/AlopeciaLevelActivity").with(bundle).navigation();
                                                }
                                            });
                                            igLevelDialog.show();
                                        } else {
                                            //已有标签，直接跳转
                                            Bundle bundle = new Bundle();
                                            bundle.putString("sid", therPicBean.getsId());
                                            bundle.putString("pid", therPicBean.getpId());
                                            bundle.putString("id", therPicBean.getPicScoreId());
                                            bundle.putString("lambName", therPicBean.getLabelName());
                                            bundle.putString("pName", therPicBean.getSuperName());
                                            bundle.putString("patientId", patientId);
                                            bundle.putString("imgUrl", therPicBean.getOriginalUrl());
                                            bundle.putString("picId", therPicBean.getPicId());
                                            ARouter.getInstance().build("/im/AlopeciaLevelActivity").with(bundle).navigation();
                                        }
                                    }
                                })
                                .build()
                                .show(getFragmentManager());
                    }
                });
                mRvZhenliaoRecordList.setAdapter(zhenLiaoRecordListAdapter);
            } else {
                if (isAddMore) {
                    zhenLiaoRecordListAdapter.addData(therapy);
                } else {
                    zhenLiaoRecordListAdapter.setData(therapy);
                }
            }
        }
        // The count is 0 when no adapter exists yet, for example after an empty first page.
        // Otherwise it is the adapter's item count, which after appended pages covers every page
        // loaded so far.
        if (listChangeListener != null) {
            if (zhenLiaoRecordListAdapter == null) {
                listChangeListener.onListCountChange(0);
            } else {
                listChangeListener.onListCountChange(zhenLiaoRecordListAdapter.getItemCount());
            }
        }
    }

    /**
     * Posts only the signed base parameters and stores the returned list for the labelling dialog;
     * a failed call leaves the earlier list in place.
     */
    public void requsetTuKaFenLeiDialogData() {
        Map<String, String> params = ParamsSignUtils.getParamsSign();
        OkGo.<BaseResponse<List<ClassifyBean>>>post("https://sp.service.example/dermatologyInterface/appDoctor/queryScore.action")
                .params(params).tag(this)
                .execute(new JsonCallback<BaseResponse<List<ClassifyBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClassifyBean>>> response) {
                        classifyBeans = response.body().data;

                    }
                });
    }

    public void setListChangeListener(OnListChangeListener listChangeListener) {
        this.listChangeListener = listChangeListener;
    }

    /**
     * Reloads from page 1 and replaces the list. Unlike initData it does not check that the ids
     * are non-empty before sending.
     */
    public void setRank(String rank) {
        this.rank = rank;
        currentPage = 1;
        querySym(currentPage, false, rank);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            //勾选状态在 refreshPatientZhuSu 中读取
        }
    }

    public interface OnListChangeListener {
        void onListCountChange(int count);
    }

    /**
     * tv_to_all_zhenliao_record_bottom is assigned in initView, so this only works once the view
     * has been created.
     */
    public void isShowAllZhenLiaoRecord(boolean isShow) {
        tv_to_all_zhenliao_record_bottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after the base onDestroy; querySym callbacks still pending read it and return early.
        isDestroy = true;
    }

    /**
     * Shows at most 40 pictures unless setShowAll(true) is in effect; tapping one opens a preview
     * of the whole list.
     */
    class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.PhotosViewHolder> {
        private List<QuerySymBean.SymBean.SyPicBean> photoList;
        private Context context;
        private boolean isShowAll = false;

        public ImageListAdapter(List<QuerySymBean.SymBean.SyPicBean> list) {
            photoList = list;
        }

        @Override
        public PhotosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is captured here and used by onBindViewHolder and the click handler,
            // which always run after at least one holder has been created.
            context = parent.getContext();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhenliao_record_image_layout, parent, false);
            return new PhotosViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotosViewHolder viewHolder, int position) {
            // The bound position is kept as a tag so the single click listener made per holder
            // reads the holder's current position rather than the one it was built with.
            viewHolder.iv_photo.setTag(R.id.glide_image_tag, position);
            ImageLoaderUtils.displayRound(context, viewHolder.iv_photo, photoList.get(position).getPicPathUrl(), 5);
        }

        @Override
        public int getItemCount() {
            if (isShowAll) {
                return photoList.size();
            } else {
                // Caps the visible count, e.g. 55 pictures give 40 items and 12 give 12.
                return photoList.size() > 40 ? 40 : photoList.size();
            }
        }

        /**
         * No change notification is sent here; setShowAll must follow for the grid to redraw.
         */
        public void setImageData(List<QuerySymBean.SymBean.SyPicBean> list) {
            photoList = list;
        }

        public List<QuerySymBean.SymBean.SyPicBean> getDataList() {
            return photoList;
        }

        /**
         * notifyDataSetChanged redraws every cell because the item count can grow or shrink by
         * more than one.
         */
        public void setShowAll(boolean showAll) {
            isShowAll = showAll;
            notifyDataSetChanged();
        }

        class PhotosViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_photo;

            public PhotosViewHolder(View itemView) {
                super(itemView);
                iv_photo = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview list is built from the whole photoList, including pictures
                        // past the cap, so the tapped position lines up with the same index in the
                        // preview, e.g. the third cell opens at index 2.
                        int position = (int) view.getTag(R.id.glide_image_tag);
                        ArrayList<ImageItem> imageItems = new ArrayList<>();
                        for (QuerySymBean.SymBean.SyPicBean syPicBean : photoList) {
                            ImageItem photoItem = new ImageItem();
                            photoItem.setPath(syPicBean.getPicPathUrl());
                            photoItem.setThumbnailPath(syPicBean.getPicPathUrl());
                            imageItems.add(photoItem);
                        }
                        // The shared context from onCreateViewHolder starts the preview, with both
                        // path and thumbnail set to the same picture URL.
                        PhotoPreViewActivity.startActivity(context, imageItems, position, true, true, true);
                    }
                });
            }
        }
    }
}
