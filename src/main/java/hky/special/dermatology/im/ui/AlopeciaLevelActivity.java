/*
 * Lets the user grade an image by choosing a level in a dialog and then one label from a
 * horizontal list. A server request from initView builds the level dialog. Choosing a level asks
 * the presenter for a comparison picture and label list, which arrive through refreshPage. The
 * checked label is shown in two text views, inside a left and a right layout that the click
 * handlers show and hide, and save passes that label to the presenter. Shared state is each list
 * item's isChecked flag, the visibility of the two layouts and the lazily created dialog and
 * adapter.
 */
package hky.special.dermatology.im.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ClassifyBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.ConfirmDialog;
import com.cydavio.mylibrary.view.IgLevelDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.im.bean.ClassifyPicBean;
import hky.special.dermatology.im.contract.AlopeciaLevelContract;
import hky.special.dermatology.im.presenter.AlopeciaLevelPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:脱发定级
 */

@Route(path = "/im/AlopeciaLevelActivity")
public class AlopeciaLevelActivity extends BaseActivity implements View.OnClickListener, AlopeciaLevelContract.View {


    /**
     * Intent extras read in initData; sid, pid, id, patientId and picId go only to the presenter
     * constructor.
     */
    private String sid;
    private String pid;
    private String id;
    /**
     * Label to preselect; refreshPage clears it after applying it once.
     */
    private String lambName;
    private String pName;
    private String patientId;
    private String imgUrl;
    private String picId;


    private TextView left_level_classify_tv;
    private TextView right_level_classify_tv;


    private CheckBox dingji_title_cb;
    /**
     * Null until requsetTuKaFenLeiDialogData succeeds, and replaced on each success.
     */
    private IgLevelDialog igLevelDialog;
    private ImageView duibitu_ig;


    private ImageView dingji_ig;


    private RecyclerView classify_rec;


    /**
     * Created by the first refreshPage with a non-empty list; save and delete handle it being
     * null.
     */
    private LevelClassifyAdapter levelClassifyAdapter;

    /**
     * Both layouts carry the same label text; the handlers in onClick decide which one is visible.
     */
    private LinearLayout left_classify_lay;
    private LinearLayout right_classify_lay;
    /**
     * Assigned only through setPresenter.
     */
    AlopeciaLevelContract.Presenter mPresenter;

    /**
     * Leaves out lambName, so initData reads it as null and nothing is preselected.
     */
    public static void startActivity(Activity activity, String sid, String pid, String id, String pName, String patientId, String imgUrl, String picId) {
        Intent intent = new Intent(activity, AlopeciaLevelActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("pid", pid);
        intent.putExtra("id", id);
        intent.putExtra("pName", pName);
        intent.putExtra("patientId", patientId);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("picId", picId);
        activity.startActivity(intent);
    }

    /**
     * Carries lambName, which initData shows in the left layout and refreshPage checks in the
     * label list.
     */
    public static void startActivity(Activity activity, String sid, String pid, String id, String lambName, String pName, String patientId, String imgUrl, String picId) {
        Intent intent = new Intent(activity, AlopeciaLevelActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("pid", pid);
        intent.putExtra("id", id);
        intent.putExtra("lambName", lambName);
        intent.putExtra("pName", pName);
        intent.putExtra("patientId", patientId);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("picId", picId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alopecia_level;
    }

    @Override
    public void initView() {
        dingji_title_cb = (CheckBox) findViewById(R.id.dingji_title_cb);
        dingji_title_cb.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.save_tv).setOnClickListener(this);
        duibitu_ig = (ImageView) findViewById(R.id.duibitu_ig);
        dingji_ig = (ImageView) findViewById(R.id.dingji_ig);
        left_level_classify_tv = (TextView) findViewById(R.id.left_level_classify_tv);
        left_level_classify_tv.setOnClickListener(this);

        classify_rec = (RecyclerView) findViewById(R.id.classify_rec);
        left_classify_lay = (LinearLayout) findViewById(R.id.left_classify_lay);
        right_classify_lay = (LinearLayout) findViewById(R.id.right_classify_lay);
        right_level_classify_tv = (TextView) findViewById(R.id.right_level_classify_tv);

        right_level_classify_tv.setOnClickListener(this);
        findViewById(R.id.right_classify_delete_ig).setOnClickListener(this);
        findViewById(R.id.left_classify_delete_ig).setOnClickListener(this);
        // The labels scroll as a single horizontal row of checkboxes.
        classify_rec.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        // Sent during view setup, so the dialog may not exist yet when the title checkbox is first
        // tapped.
        requsetTuKaFenLeiDialogData();
    }

    @Override
    public void initData() {
        // Uses dingji_title_cb and the layouts, so initView must already have bound them.
        sid = getIntent().getStringExtra("sid");
        pid = getIntent().getStringExtra("pid");
        id = getIntent().getStringExtra("id");
        lambName = getIntent().getStringExtra("lambName");
        pName = getIntent().getStringExtra("pName");
        patientId = getIntent().getStringExtra("patientId");
        imgUrl = getIntent().getStringExtra("imgUrl");
        picId = getIntent().getStringExtra("picId");
        // A null or empty pName gives the fixed title; pName "X" gives "X定级".
        if (TextUtils.isEmpty(pName)) {
            dingji_title_cb.setText("定级");
        } else {
            dingji_title_cb.setText(pName + "定级");
        }

        // A label passed in is shown before the list loads, with the left layout made visible.
        if (!TextUtils.isEmpty(lambName)) {
            left_classify_lay.setVisibility(View.VISIBLE);
            left_level_classify_tv.setText(lambName);
            right_level_classify_tv.setText(lambName);
        }

        // The presenter is handed this view and the ids; it is not kept in a field here.
        new AlopeciaLevelPresenter(this, getDoctorId(), sid, pid, patientId, picId, id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_tv:
                String di_ji_id = "";
                String labelName = "";
                boolean anyChecked = false;
                // Before any list has loaded there is no adapter, so the empty list leads to the
                // toast.
                List<ClassifyPicBean.Data> data = levelClassifyAdapter == null ? new ArrayList<ClassifyPicBean.Data>() : levelClassifyAdapter.getData();
                // If several items were checked, the last one in list order would be saved; row
                // clicks keep at most one checked.
                for (ClassifyPicBean.Data data1 : data) {
                    if (data1.isChecked) {
                        anyChecked = true;
                        di_ji_id = data1.getId();
                        labelName = data1.getLabelName();
                    }
                }
                if (!anyChecked) {
                    ToastUitl.showCenter("请选择标签后保存");
                } else {
                    // Sends the id and label name of the checked item.
                    mPresenter.saveDingJi(di_ji_id, labelName);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.dingji_title_cb:
                // The checkbox toggles itself when tapped; with no dialog it is unchecked again,
                // otherwise the dismiss listener unchecks it.
                if (igLevelDialog != null) {
                    igLevelDialog.show();
                } else {
                    dingji_title_cb.setChecked(false);
                }
                break;
            case R.id.right_level_classify_tv:
            case R.id.left_level_classify_tv:
                // Either label text swaps the layouts: left hidden shows left and hides right,
                // left visible hides left and shows right.
                if (left_classify_lay.getVisibility() != View.VISIBLE) {
                    left_classify_lay.setVisibility(View.VISIBLE);
                    right_classify_lay.setVisibility(View.GONE);
                } else {
                    left_classify_lay.setVisibility(View.GONE);
                    right_classify_lay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.right_classify_delete_ig:
            case R.id.left_classify_delete_ig:
                // Hides the left layout when it is visible, otherwise the right one.
                if (left_classify_lay.getVisibility() != View.VISIBLE) {
                    right_classify_lay.setVisibility(View.GONE);
                } else {
                    left_classify_lay.setVisibility(View.GONE);
                }
                if (levelClassifyAdapter == null) {
                    break;
                }
                List<ClassifyPicBean.Data> allData = levelClassifyAdapter.getData();
                // Clears every item's check, so after delete nothing is selected for save.
                for (ClassifyPicBean.Data datum : allData) {
                    datum.isChecked = false;
                }
                // Passing the same list back redraws the rows with their cleared checkboxes.
                levelClassifyAdapter.setNewData(allData);
                break;
        }
    }

    public void requsetTuKaFenLeiDialogData() {
        // Signed request parameters.
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign();
        OkGo.<BaseResponse<List<ClassifyBean>>>post("https://service.example/dermatologyInterface/appDoctor/queryScore.action")
                .params(paramsSign)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<List<ClassifyBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClassifyBean>>> response) {
                        List<ClassifyBean> data = response.body().data;
                        // The response data goes straight into a new dialog, replacing any earlier
                        // one.
                        creatIgLevelDialog(data);
                    }
                });
    }

    /**
     * Wires the level dialog: a choice reloads pictures and labels, and dismissal resets the title
     * checkbox.
     */
    public void creatIgLevelDialog(List<ClassifyBean> data) {
        igLevelDialog = new IgLevelDialog(this, data);
        igLevelDialog.setCallBackPidAddSid(new IgLevelDialog.CallBackPidAddSid() {
            @Override
            public void setOnClickItemListener(String sId, String pId, String id, String name, String levelName) {
                // Title becomes levelName followed by "分级"; both layouts are hidden because the
                // label list is about to change.
                dingji_title_cb.setText(levelName + "分级");
                left_classify_lay.setVisibility(View.GONE);
                right_classify_lay.setVisibility(View.GONE);
                // The result comes back through refreshPage.
                mPresenter.getClassifyPicData(sId, pId, id);

            }
        });
        igLevelDialog.callBackDimissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on any dismissal, so the title checkbox only shows checked while the dialog
                // is open.
                dingji_title_cb.setChecked(false);
            }
        });
    }

    @Override
    public void setPresenter(AlopeciaLevelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void refreshPage(ClassifyPicBean classifyPicBean) {
        // With an empty picture nothing on screen changes; the marked image is imgUrl from the
        // intent.
        if (!TextUtils.isEmpty(classifyPicBean.getPicture())) {
            Glide.with(this).load(classifyPicBean.getPicture()).into(duibitu_ig);
            Glide.with(this).load(imgUrl).into(dingji_ig);
            List<ClassifyPicBean.Data> list = classifyPicBean.getList();
            // An empty or null list keeps the labels already shown.
            if (list != null && list.size() > 0) {
                if (!TextUtils.isEmpty(lambName)) {
                    for (ClassifyPicBean.Data data : list) {
                        // Every item whose label name equals lambName is checked, not just the
                        // first.
                        if (data.getLabelName().equals(lambName)) {
                            data.isChecked = true;
                        }
                    }
                    // Cleared so later level choices do not check that label again.
                    lambName = "";
                }


                if (levelClassifyAdapter == null) {
                    levelClassifyAdapter = new LevelClassifyAdapter(list);
                    classify_rec.setAdapter(levelClassifyAdapter);

                } else {
                    // Reuses the adapter, swapping in the new level's labels.
                    levelClassifyAdapter.setNewData(list);

                }
            }
        }
    }

    @Override
    public void toFinish() {
        finish();
    }

    /**
     * Shows a message whose confirm button reopens the level dialog.
     */
    @Override
    public void showTingYongDialog(String content) {
        new ConfirmDialog.Builder()
                .rightBtnText("确定")
                .rightClickListener(new ConfirmDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        igLevelDialog.show();
                    }
                })
                .setContent(content)
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * Shows each label as a checkbox and keeps a single selection across the list.
     */
    class LevelClassifyAdapter extends BaseQuickAdapter<ClassifyPicBean.Data> {


        public LevelClassifyAdapter(List<ClassifyPicBean.Data> list) {
            super(R.layout.classify_cb_list_item, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClassifyPicBean.Data data) {
            // The checkbox reflects the item's isChecked flag on every bind.
            baseViewHolder.setText(R.id.level_classify_cb, data.getLabelName())
                    .setChecked(R.id.level_classify_cb, data.isChecked);
            // The listener covers the whole row and is set again on each bind, capturing that
            // bind's item.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If neither layout is showing, the left one is opened; otherwise the visible
                    // one stays and both texts update.
                    if (left_classify_lay.getVisibility() != View.VISIBLE && right_classify_lay.getVisibility() != View.VISIBLE) {
                        left_classify_lay.setVisibility(View.VISIBLE);
                    }
                    left_level_classify_tv.setText(data.getLabelName());
                    right_level_classify_tv.setText(data.getLabelName());
                    List<ClassifyPicBean.Data> data_s = LevelClassifyAdapter.this.getData();
                    // Single selection: clear all flags, then check the tapped item, so save
                    // always finds exactly this one.
                    for (ClassifyPicBean.Data datum : data_s) {
                        datum.isChecked = false;
                    }
                    data.isChecked = true;
                    // Redraws every row because an earlier checked row may be anywhere in the
                    // list.
                    LevelClassifyAdapter.this.notifyDataSetChanged();
                }
            });


        }
    }
}
