/*
 * Shows a reorderable list in a RecyclerView, starting with two row types, and lets the user move
 * on to Add_WenZhen3_Activity. typeList holds the row order, while mCheckedList and hideList hold
 * per-row flag strings read from an optional serialized MuBan_Details_Bean extra; all three are
 * handed to Template_SheZhao_Adapter, which calls back into this activity for move-up, move-down
 * and copy actions. The add dialog reads and writes flags on the shared WenZhenDanDataBen
 * singleton, so its changes outlive this screen. typeList is created in initView and must exist
 * before initRecycleriew passes it to the adapter.
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.adapter.Template_SheZhao_Adapter;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Details_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.WenZhenDanDataBen;
import hky.special.dermatology.hospital.SetTemplate.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's listener so that row buttons inside the list reach the move and copy
 * handlers below.
 */
public class Add_WenZhen2_Activity extends BaseActivity implements Template_SheZhao_Adapter.OnClickHotItemListener {

    @BindView(R.id.add_shezhao_titleBar)
    NormalTitleBar addShezhaoTitleBar;
    @BindView(R.id.yixuan1)
    TextView yixuan1;
    @BindView(R.id.shezhaos)
    ImageView shezhaos;
    @BindView(R.id.yixuan_shezhao)
    TextView yixuanShezhao;
    @BindView(R.id.yixuan3)
    TextView yixuan3;
    @BindView(R.id.add_wenzhendan_line1)
    RelativeLayout addWenzhendanLine1;
    @BindView(R.id.add_shezhao_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.line11)
    TextView line11;
    @BindView(R.id.shangyibu_shezhao)
    TextView shangyibuShezhao;
    @BindView(R.id.xiayibu_shezhao)
    TextView xiayibuShezhao;
    @BindView(R.id.line6)
    LinearLayout line6;
    @BindView(R.id.add_wen_zhen2_activity)
    RelativeLayout addWenZhen2Activity;
    @BindView(R.id.add_wenti1)
    TextView addWenti1;

    /**
     * Built in initRecycleriew over typeList; it is notified here whenever typeList or the flag
     * lists change.
     */
    Template_SheZhao_Adapter adapter;

    /**
     * Null when the launching intent carried no "MuBan_Details_Bean" extra, so every use of it is
     * guarded.
     */
    MuBan_Details_Bean muBan_details_bean;

    /**
     * Per-position flags kept in step with typeList; it stays empty when no bean was passed.
     */
    List<String> hideList;

    /**
     * Forwarded as the "wenzhen" extra to the next step and as the "type" extra to the copy
     * screen.
     */
    String wenzhen;

    /**
     * Only the exact value "know" lets the add dialog overwrite hideList entries.
     */
    String know;

    WenZhenDanDataBen wenZhenDanDataBen;

    /**
     * Row order shown by the adapter; the move handlers read and overwrite indexes 0 and 1.
     */
    List<Template_SheZhao_Adapter.ITEM_TYPE> typeList;

    /**
     * One flag per row, logged and checked when leaving for the next step.
     */
    List<String> mCheckedList;

    @Override
    public int getLayoutId() {
        return R.layout.add_wen_zhen2s_activity;
    }

    @Override
    public void initView() {
        // getIntent may return null here, so the extras are read only when it exists.
        Intent intent = getIntent();
        if (intent != null) {
            wenzhen = intent.getStringExtra("wenzhen");
            know = intent.getStringExtra("know");
        }
        wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
        addShezhaoTitleBar.setTitleText("问诊单");
        // The listener is set on the whole title bar, so a tap anywhere on it closes the screen.
        addShezhaoTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Default order is ITEM1 at 0 and ITEM2 at 1, which the move handlers assume.
        typeList = new ArrayList<>();
        hideList = new ArrayList<>();
        typeList.add(Template_SheZhao_Adapter.ITEM_TYPE.ITEM1);
        typeList.add(Template_SheZhao_Adapter.ITEM_TYPE.ITEM2);
    }

    @Override
    public void initData() {

        initRecycleriew();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @OnClick({R.id.shangyibu_shezhao, R.id.add_wenti1, R.id.xiayibu_shezhao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shangyibu_shezhao:
                finish();
                break;
            case R.id.add_wenti1:
                getDialog1();
                break;
            case R.id.xiayibu_shezhao:
                // Registered only on the way forward; onDestroy removes it again.
                ActivityCollector.addActivity(this);
                for (int i = 0; i < mCheckedList.size(); i++) {
                    Log.d("aa", "mCheckedList" + i + mCheckedList.get(i));
                }
                Intent intent1 = new Intent(this, Add_WenZhen3_Activity.class);
                intent1.putExtra("muBan_details_bean", muBan_details_bean);
                Bundle bundles = new Bundle();
                bundles.putString("wenzhen", wenzhen);
                intent1.putExtras(bundles);
                startActivity(intent1);
                break;

        }

    }

    /**
     * Builds the adapter and fills mCheckedList from the extras, defaulting each of the two rows
     * to "1" when no bean is available.
     */
    private void initRecycleriew() {
        adapter = new Template_SheZhao_Adapter(this, this, typeList);
        adapter = new Template_SheZhao_Adapter(this, this, typeList);

        adapter.setOnClickItemListener(this);
        Bundle extras = getIntent().getExtras();
        mCheckedList = new ArrayList<>();
        // Three cases: a bean gives its isTongue and isSurface flags; extras without a bean give
        // "1","1" and an empty hideList; no extras give "1","1" and skip setHideList.
        if (extras != null) {
            muBan_details_bean = (MuBan_Details_Bean) extras.getSerializable("MuBan_Details_Bean");
            if (muBan_details_bean != null) {
                mCheckedList.add(muBan_details_bean.getIsTongue());
                mCheckedList.add(muBan_details_bean.getIsSurface());
            } else {
                mCheckedList.add("1");
                mCheckedList.add("1");
            }
            // Replaced rather than cleared, so the adapter receives this new list instance.
            hideList = new ArrayList<>();
            if (muBan_details_bean != null) {
                hideList.add(muBan_details_bean.getIsTongue());
                hideList.add(muBan_details_bean.getIsSurface());
            }
            adapter.setHideList(hideList);
        } else {
            mCheckedList.add("1");
            mCheckedList.add("1");
        }
        adapter.setIsCheckedList(mCheckedList);
        recyclerView.setAdapter(adapter);
        // A vertical LinearLayoutManager stacks the rows in typeList order.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int pos) {
    }

    @Override
    public void onShareClick(View view, int pos) {
    }

    /**
     * Moving up only has an effect on an ITEM2 row; an ITEM1 row is already treated as the top
     * row.
     */
    @Override
    public void MianZhaoShang(View view, int pos) {
        ToastUitl.showShort("点击了上移");
        Template_SheZhao_Adapter.ITEM_TYPE itemType = typeList.get(pos);
        switch (itemType) {
            case ITEM1:
                break;
            case ITEM2:
                // Writes the fixed order [ITEM2, ITEM1] whatever pos was; from [ITEM1, ITEM2],
                // tapping up on pos 1 yields [ITEM2, ITEM1] and hideList [isSurface, isTongue].
                typeList.set(1, Template_SheZhao_Adapter.ITEM_TYPE.ITEM1);
                typeList.set(0, Template_SheZhao_Adapter.ITEM_TYPE.ITEM2);
                // hideList is empty without a bean, and set on an empty list would throw
                // IndexOutOfBoundsException.
                if (muBan_details_bean != null) {
                    hideList.set(1, muBan_details_bean.getIsTongue());
                    hideList.set(0, muBan_details_bean.getIsSurface());
                }
                adapter.notifyItemMoved(1, 0);
                break;
        }
    }

    /**
     * Mirror of MianZhaoShang: only an ITEM1 row moves, restoring the order [ITEM1, ITEM2].
     */
    @Override
    public void MianZhaoXia(View view, int pos) {
        ToastUitl.showShort("点击了下移");
        Template_SheZhao_Adapter.ITEM_TYPE itemType = typeList.get(pos);

        switch (itemType) {
            case ITEM1:
                typeList.set(1, Template_SheZhao_Adapter.ITEM_TYPE.ITEM2);
                typeList.set(0, Template_SheZhao_Adapter.ITEM_TYPE.ITEM1);
                if (muBan_details_bean != null) {
                    hideList.set(1, muBan_details_bean.getIsSurface());
                    hideList.set(0, muBan_details_bean.getIsTongue());
                }
                adapter.notifyItemMoved(0, 1);
                break;
            case ITEM2:
                break;
        }
    }

    @Override
    public void SheZhaoFuZhi(View view) {
        Intent intent = new Intent(this, FuZhiWenZhenDan_Activity.class);
        intent.putExtra("isTongue", "1");
        intent.putExtra("type", wenzhen);
        startActivity(intent);
    }

    @Override
    public void MianZhaoFuZhi(View view) {
        Intent intent = new Intent(this, FuZhiWenZhenDan_Activity.class);
        intent.putExtra("isSurface", "1");
        intent.putExtra("type", wenzhen);
        startActivity(intent);
    }

    /**
     * Full-screen chooser for adding a row. An option is active only while its singleton flag
     * equals "2"; tapping it appends the row and sets the flag to "1", so the next dialog greys
     * that option out and it only dismisses.
     */
    public void getDialog1() {
        final AlertDialog diaNoTip1 = new AlertDialog.Builder(mContext, R.style.dialog).create();

        final View view = LayoutInflater.from(mContext).inflate(R.layout.add_wenzhen_item_dialog1, null);
        diaNoTip1.setCanceledOnTouchOutside(true);
        diaNoTip1.setCancelable(true);

        // The dialog must be shown before its window content and size are replaced below.
        diaNoTip1.show();

        diaNoTip1.getWindow().setContentView(view);
        final TextView shezhaoView = (TextView) view.findViewById(R.id.wenzhen_shezhao);
        final TextView mianzhaoView = (TextView) view.findViewById(R.id.wenzhen_mianzhao);

        // Tapping the dialog's background layout closes it.
        RelativeLayout hospital_service_set_activity = (RelativeLayout) view.findViewById(R.id.hospital_service_set_activity1s);
        hospital_service_set_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diaNoTip1.dismiss();
            }
        });

        // The singleton flags must be non-null here, otherwise equals throws NullPointerException.
        if (wenZhenDanDataBen.getIsTongue().equals("2")) {
            shezhaoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeList.add(Template_SheZhao_Adapter.ITEM_TYPE.ITEM1);
                    wenZhenDanDataBen.setIsTongue("1");
                    // Inserted at index 0, while hideList.set(0, ...) needs an existing element at
                    // index 0.
                    mCheckedList.add(0, "1");
                    if (know != null && "know".equals(know)){
                        hideList.set(0,"1");
                    }
                    adapter.notifyDataSetChanged();
                    diaNoTip1.dismiss();
                }
            });
        } else {
            shezhaoView.setTextColor(Color.parseColor("#cccccc"));
            shezhaoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    diaNoTip1.dismiss();
                }
            });
        }
        if (wenZhenDanDataBen.getIsSurface().equals("2")) {
            mianzhaoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeList.add(Template_SheZhao_Adapter.ITEM_TYPE.ITEM2);
                    wenZhenDanDataBen.setIsSurface("1");
                    // add(1, ...) requires mCheckedList to hold at least one element already.
                    mCheckedList.add(1, "1");
                    if (know != null && "know".equals(know)){
                        hideList.set(1,"1");
                    }
                    adapter.notifyDataSetChanged();
                    diaNoTip1.dismiss();
                }
            });
        } else {
            mianzhaoView.setTextColor(Color.parseColor("#cccccc"));
            mianzhaoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    diaNoTip1.dismiss();
                }
            });
        }

        /** 设置宽度全屏，要设置在show的后面 */
        Window dialogWindow = diaNoTip1.getWindow();
        // Clearing these flags lets the dialog window take focus and accept the soft keyboard.
        diaNoTip1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        diaNoTip1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }


}
