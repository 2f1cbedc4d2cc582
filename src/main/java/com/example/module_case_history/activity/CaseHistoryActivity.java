/*
 * Shows patients grouped into levels for the doctor id stored in shared preferences under "id".
 * initData reads that id, and queryPatientByLevel posts it with a signature to the server. A
 * successful reply fills a RecyclerView of group rows. Each group row shows a star icon for its
 * level and a patient count on a checkbox. Tapping the checkbox flips the group's isOpen flag and
 * rebinds the row, which shows or hides a nested list of patients. Each patient row loads a round
 * photo, an optional remark and a visit count, splits its grouping string into tags laid out by a
 * flow layout manager, and opens that patient's detail screen when tapped.
 */
package com.example.module_case_history.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.example.module_case_history.bean.QueryPatientByLevel;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.FlowLayoutManager;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseHistoryActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRvCaseHistoryList;
    /**
     * Created on the first successful reply and reused afterwards, so later replies only swap its
     * list.
     */
    private CaseHistoryListAdapter caseHistoryListAdapter;
    private String doctorId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_history;
    }

    @Override
    public void initView() {
        NormalTitleBar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnLeftImagListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        mRvCaseHistoryList = findViewById(R.id.rv_case_history_list);
        mRvCaseHistoryList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        doctorId = SPUtils.getSharedStringData(mContext,"id");
        queryPatientByLevel();
    }

    private void queryPatientByLevel() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        Map signMap = ParamsSignUtils.getParamsSign(params);
        // ParamsSignUtils turns the doctorId map into the signed parameter map that is actually
        // sent. Tagging the request with this activity lets OkGo find or cancel it by that tag.
        OkGo.<BaseResponse<QueryPatientByLevel>>post("https://clinic.example/dermatologyInterface/appDoctor/queryPatientByLevel.action").params(signMap).tag(this)
                .execute(new JsonCallback<BaseResponse<QueryPatientByLevel>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<QueryPatientByLevel>> response) {
                        // A reply can arrive after the screen has started finishing; returning
                        // early keeps it from touching this activity's views.
                        if(isFinishing()){
                            return;
                        }
                        QueryPatientByLevel data = response.body().data;
                        // A null data object or level list leaves the shown list as it is, while
                        // an empty level list still replaces it and empties the screen.
                        if (data != null && data.getLevel() != null) {
                            refreshList(data.getLevel());

                        }

                    }
                });
    }

    private void refreshList(List<QueryPatientByLevel.LevelBean> levelBeans) {
        if(caseHistoryListAdapter==null){
            caseHistoryListAdapter = new CaseHistoryListAdapter(levelBeans);
            mRvCaseHistoryList.setAdapter(caseHistoryListAdapter);
        }else {
            caseHistoryListAdapter.setData(levelBeans);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_search) {
            CaseHistoryPatientSearchActivity.startActivity(this);
        } else if (id == R.id.image_left) {
            finish();
        }
    }

    class CaseHistoryListAdapter extends RecyclerView.Adapter<CaseHistoryListAdapter.IllViewHolder> {
        private List<QueryPatientByLevel.LevelBean> list;
        private Context context;

        public CaseHistoryListAdapter(List<QueryPatientByLevel.LevelBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public IllViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The context is captured here before the holder is built, which is why the holder
            // constructor can hand it to its LinearLayoutManager.
            context = parent.getContext();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_history_layout, parent, false);
            return new IllViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull IllViewHolder holder, int position) {
            QueryPatientByLevel.LevelBean levelBean = list.get(position);
            holder.mCbPatientCount.setText(levelBean.getNum() + "人");
            // The position is stored on the checkbox because its click listener is built once per
            // holder. Reading the tag at click time finds the group the recycled row shows now.
            holder.mCbPatientCount.setTag(position);
            // Restores the saved open state, since a recycled checkbox otherwise keeps whatever
            // state its previous row left.
            holder.mCbPatientCount.setChecked(levelBean.isOpen);
            holder.mTvIllName.setText(levelBean.getName());
            Drawable drawable = null;
            // Levels 1 to 5 pick the matching star icon. Any other level leaves drawable null,
            // which removes the right-hand icon.
            if (levelBean.getLevel() == 5) {
                drawable = getResources().getDrawable(R.drawable.icon_rating_bar_star_5);
            } else if (levelBean.getLevel() == 4) {
                drawable = getResources().getDrawable(R.drawable.icon_rating_bar_star_4);
            } else if (levelBean.getLevel() == 3) {
                drawable = getResources().getDrawable(R.drawable.icon_rating_bar_star_3);
            } else if (levelBean.getLevel() == 2) {
                drawable = getResources().getDrawable(R.drawable.icon_rating_bar_star_2);
            } else if (levelBean.getLevel() == 1) {
                drawable = getResources().getDrawable(R.drawable.icon_rating_bar_star_1);
            }
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds; using the minimum size draws
                // the icon at its intrinsic size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            Drawable[] compoundDrawables = holder.mTvIllName.getCompoundDrawables();
            // Keeps the existing left drawable and replaces only the right one.
            holder.mTvIllName.setCompoundDrawables(compoundDrawables[0], null, drawable, null);
            holder.mRvPatientList.setVisibility(levelBean.isOpen?View.VISIBLE:View.GONE);
            if (levelBean.isOpen) {
                // Each group row's nested list keeps one child adapter: it is created on first
                // open and then given the current group's patients. Because holders move between
                // groups, this rebinding keeps a reused row from showing another group's patients.
                if (holder.mRvPatientList.getAdapter() == null) {
                    CaseHistoryChildAdapter caseHistoryChildAdapter = new CaseHistoryChildAdapter(levelBean.getPatientList());
                    holder.mRvPatientList.setAdapter(caseHistoryChildAdapter);
                }else {
                    CaseHistoryChildAdapter caseHistoryChildAdapter = (CaseHistoryChildAdapter) holder.mRvPatientList.getAdapter();
                    caseHistoryChildAdapter.setData(levelBean.getPatientList());
                }
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(List<QueryPatientByLevel.LevelBean> levelBeans) {
            list = levelBeans;
            notifyDataSetChanged();
        }

        class IllViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvIllName;
            private CheckBox mCbPatientCount;
            private RecyclerView mRvPatientList;

            public IllViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvIllName = itemView.findViewById(R.id.tv_ill_name);
                mCbPatientCount = itemView.findViewById(R.id.cb_patient_count);
                mCbPatientCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Integer position = (Integer) view.getTag();
                        QueryPatientByLevel.LevelBean levelBean = list.get(position);
                        // The checkbox has already toggled its own checked state. Flipping isOpen
                        // and rebinding this one row keeps the checkbox and the nested list's
                        // visibility in line with the bean.
                        levelBean.isOpen = !levelBean.isOpen;
                        notifyItemChanged(position);
                    }
                });
                mRvPatientList = itemView.findViewById(R.id.rv_patient_list);
                mRvPatientList.setLayoutManager(new LinearLayoutManager(context));
                mRvPatientList.setItemAnimator(null);
            }
        }
    }

    class CaseHistoryChildAdapter extends RecyclerView.Adapter<CaseHistoryChildAdapter.ChildViewHodler> {
        private List<QueryPatientByLevel.LevelBean.PatientListBean> list;
        private Context context;

        public CaseHistoryChildAdapter(List<QueryPatientByLevel.LevelBean.PatientListBean> list) {
            // Both this constructor and setData turn null into an empty list, so getItemCount
            // never sees null.
            this.list = list == null ? new ArrayList<>() : list;
        }

        @NonNull
        @Override
        public ChildViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            context = parent.getContext();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_history_patient_layout, parent, false);
            return new ChildViewHodler(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHodler holder, int position) {
            QueryPatientByLevel.LevelBean.PatientListBean patientListBean = list.get(position);
            ImageLoaderUtils.displayCircle(context, holder.mIvHead, patientListBean.getPhoto(), R.mipmap.icon_default_patient);
            // The bean is stored on the row view so the row's click listener can open that
            // patient's detail screen.
            holder.itemView.setTag(patientListBean);
            if (!TextUtils.isEmpty(patientListBean.getRemark())) {
                // Html.fromHtml renders the label in grey (#A6A8B6) before the remark text.
                holder.mTvBeizhu.setText(Html.fromHtml("<font color='#A6A8B6'>备注:</font>" + patientListBean.getRemark()));
                holder.mTvBeizhu.setVisibility(View.VISIBLE);
            } else {
                holder.mTvBeizhu.setVisibility(View.GONE);
            }
            // A count of zero or less hides the line. A count of 3 shows the text built around the
            // number 3.
            if (patientListBean.getVisitCount() > 0) {
                holder.mTvFuzhenCount.setVisibility(View.VISIBLE);
                holder.mTvFuzhenCount.setText("第" + patientListBean.getVisitCount() + "次复诊");

            } else {
                holder.mTvFuzhenCount.setVisibility(View.GONE);
            }

            holder.mTvName.setText(patientListBean.getName());
            if(!TextUtils.isEmpty(patientListBean.getGrouping())){
                // Grouping is comma separated, so "a,b" gives two tags. Inner empty entries are
                // kept, so "a,,b" gives an empty middle tag, while trailing commas are dropped.
                String[] split = patientListBean.getGrouping().split(",");
                // As with the group rows, each patient row keeps one tag adapter and swaps its
                // list on rebind.
                if(holder.rv_ills_list.getAdapter()==null){
                    IllAdapter illAdapter = new IllAdapter(Arrays.asList(split));
                    holder.rv_ills_list.setAdapter(illAdapter);
                }else {
                    IllAdapter illAdapter = (IllAdapter) holder.rv_ills_list.getAdapter();
                    illAdapter.setData(Arrays.asList(split));
                }
                holder.rv_ills_list.setVisibility(View.VISIBLE);

            }else {
                holder.rv_ills_list.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(List<QueryPatientByLevel.LevelBean.PatientListBean> patientListBeans) {
            list = patientListBeans==null? new ArrayList<>():patientListBeans;
            notifyDataSetChanged();
        }

        class ChildViewHodler extends RecyclerView.ViewHolder {

            private TextView mTvFuzhenCount;
            private ImageView mIvHead;
            private TextView mTvName;
            private TextView mTvBeizhu;
            private RecyclerView rv_ills_list;

            public ChildViewHodler(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QueryPatientByLevel.LevelBean.PatientListBean patientListBean = (QueryPatientByLevel.LevelBean.PatientListBean) view.getTag();
                        PatientCaseDetailActivity.startActivity(CaseHistoryActivity.this,patientListBean.getId());
                    }
                });
                mTvFuzhenCount = itemView.findViewById(R.id.tv_fuzhen_count);
                mIvHead = itemView.findViewById(R.id.iv_head);
                mTvName = itemView.findViewById(R.id.tv_name);
                mTvBeizhu = itemView.findViewById(R.id.tv_beizhu);
                rv_ills_list = itemView.findViewById(R.id.rv_ills_list);
                // Forward touches on the tag list to the item so the item stays clickable
                rv_ills_list.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // When the item handles the event and returns true, the tag list does not
                        // also handle it.
                        return itemView.onTouchEvent(motionEvent);
                    }
                });
                rv_ills_list.setLayoutManager(new FlowLayoutManager(mContext,false));
                rv_ills_list.setItemAnimator(null);

            }
        }
    }

    class IllJiaShuju {
        public boolean isOpen;
        public String ill_name;
        public String patient_count;
        public List<Patient> patientList;

    }

    class Patient {
        public String name;
        public String fuzhen;
        public String beizhu;
        public List<String> list;


    }

    class IllAdapter extends RecyclerView.Adapter<IllAdapter.Holder> {
        private List<String> list;

        public IllAdapter(List<String> list) {
            // A null list is replaced by an empty one so getItemCount can call size.
            this.list = list==null?new ArrayList<>():list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_history_patient_ill_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            String s = list.get(position);
            holder.tv_ill_name.setText(s);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            public TextView tv_ill_name;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_ill_name = itemView.findViewById(R.id.tv_ill_name);
            }
        }

        public void setData(List<String> strings){
            // A null argument empties the held list in place. Any other list is held directly, not
            // copied, so later changes to it show up here.
            if(strings==null){
                list.clear();
            }else{
                list = strings;
            }

            notifyDataSetChanged();
        }
    }

}
