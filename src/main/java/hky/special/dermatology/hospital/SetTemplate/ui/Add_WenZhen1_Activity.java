/*
 * Lets a doctor add and edit the questions of a questionnaire template, then validates them and
 * moves on to Add_WenZhen2_Activity. The "wenzhen" extra picks the title and the mode passed to
 * WenZhenDanListAdapter, and the serializable MuBan_Details_Bean extra supplies the starting
 * questions. New questions come from the dialog built in getDialog and are appended by
 * addSchemeCard. Before moving on, getData stores the question list in the shared
 * WenZhenDanDataBen instance. Those contents are then checked and carried to the next screen along
 * with "wenzhen" and "know".
 */
package hky.special.dermatology.hospital.SetTemplate.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.adapter.WenZhenDanListAdapter;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Details_Bean;
import hky.special.dermatology.hospital.SetTemplate.bean.WenZhenDanDataBen;
import hky.special.dermatology.hospital.SetTemplate.fragment.FullyLinearLayoutManager;
import hky.special.dermatology.hospital.SetTemplate.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

public class Add_WenZhen1_Activity extends BaseActivity {


    @BindView(R.id.add_wenzhendan1_titleBar)
    NormalTitleBar addWenzhendan1TitleBar;
    @BindView(R.id.yixuan1)
    TextView yixuan1;
    @BindView(R.id.yixuan2)
    TextView yixuan2;
    @BindView(R.id.yixuan3)
    TextView yixuan3;
    @BindView(R.id.add_wenzhendan_line1)
    RelativeLayout addWenzhendanLine1;
    @BindView(R.id.add_wenzhendan_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.line7)
    TextView line7;
    @BindView(R.id.shangyibu)
    TextView shangyibu;
    @BindView(R.id.add_wenti)
    TextView addWenti;
    @BindView(R.id.xiayibu)
    TextView xiayibu;
    @BindView(R.id.line6)
    LinearLayout line6;
    @BindView(R.id.add_wen_zhen1_activity)
    RelativeLayout addWenZhen1Activity;
    WenZhenDanListAdapter adapter;
    /**
     * Questions shown by the adapter. They come from the template's getTestOption, or from a new
     * empty list when no template was passed.
     */
    List<MuBan_Details_Bean.TestOptionBean> bean;
    List<MuBan_Details_Bean.TestOptionBean> list = new ArrayList<>();
    List<MuBan_Details_Bean.TestOptionBean.OptionsBean> optionsBeen;
    MuBan_Details_Bean muBan_details_bean;
    WenZhenDanDataBen wenZhenDanDataBen;
    /**
     * Mode string from the intent; "1" and "2" select different titles and adapter modes.
     */
    String wenzhen;
    /**
     * Passed through unchanged to the next screen.
     */
    String know;


    @Override
    public int getLayoutId() {
        return R.layout.add_wen_zhen1_activity;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            wenzhen = intent.getStringExtra("wenzhen");
            know = intent.getStringExtra("know");
        }
        // Case "2" gets its own title. The check below then sets the case "1" title for every
        // other value, so only "2" keeps the second title.
        switch (wenzhen) {
            case "1":
                addWenzhendan1TitleBar.setTitleText("问诊单");
                break;
            case "2":
                addWenzhendan1TitleBar.setTitleText("复诊单");
                break;
        }
        if (!"2".equals(wenzhen)) {
            addWenzhendan1TitleBar.setTitleText("问诊单");
        }
        addWenzhendan1TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shared holder that carries the question list to later screens.
        wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras, no adapter or layout manager is set and the list stays empty.
        if (null != extras) {
            muBan_details_bean = (MuBan_Details_Bean) extras.getSerializable("MuBan_Details_Bean");
            if (muBan_details_bean != null) {
                bean = muBan_details_bean.getTestOption();
            } else {
                bean = new ArrayList<>();
            }
            // The adapter is created only for "1" or "2". Any other value leaves adapter null,
            // which getData checks for.
            if ("1".equals(wenzhen)) {
                adapter = new WenZhenDanListAdapter(R.layout.wenzhendan_list_item, bean, Add_WenZhen1_Activity.this, "1");

            } else if ("2".equals(wenzhen)) {
                adapter = new WenZhenDanListAdapter(R.layout.wenzhendan_list_item, bean, Add_WenZhen1_Activity.this, "2");

            }
            recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry that the next-step click adds to ActivityCollector.
        ActivityCollector.removeActivity(this);
    }

    @OnClick({R.id.shangyibu, R.id.add_wenti, R.id.xiayibu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shangyibu:
                finish();
                break;
            case R.id.add_wenti:
                getDialog();
                break;
            case R.id.xiayibu:
                // Registers this screen with ActivityCollector before moving on; onDestroy removes
                // it.
                ActivityCollector.addActivity(this);
                getData();
                // Checks the stored list in order and stops at the first problem. An empty title,
                // a question of any type other than 3 with no options, or an option with an empty
                // name each show a toast and keep the user on this screen.
                List<MuBan_Details_Bean.TestOptionBean> options = wenZhenDanDataBen.getTestOption();
                MuBan_Details_Bean.TestOptionBean beans;
                boolean isComplete = true;
                for (int i = 0; i < options.size(); i++) {
                    beans = options.get(i);
                    if (TextUtils.isEmpty(beans.getTitleName())) {
                        isComplete = false;
                        Toast.makeText(Add_WenZhen1_Activity.this, "您还有未输入的题目", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    int optionType = beans.getOptionType();
                    if (optionType != 3) {
                        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> optionsBean = beans.getOptions();
                        if (optionsBean.size() < 1) {
                            isComplete = false;
                            Toast.makeText(Add_WenZhen1_Activity.this, "请至少添加一个选项", Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            for (int i1 = 0; i1 < optionsBean.size(); i1++) {
                                if (TextUtils.isEmpty(optionsBean.get(i1).getOptionName())) {
                                    Toast.makeText(Add_WenZhen1_Activity.this, "您还有未输入的选项", Toast.LENGTH_SHORT).show();
                                    // Returning here has the same effect as the isComplete check
                                    // below: no intent is started.
                                    return;
                                }
                            }
                        }
                    }
                }
                if (!isComplete) {
                    return;
                }
                Intent intent = new Intent(Add_WenZhen1_Activity.this, Add_WenZhen2_Activity.class);
                // When a template exists, the shared holder is set to the template's question list
                // before the template itself is sent on as an extra.
                if (null != muBan_details_bean) {
                    wenZhenDanDataBen.setTestOption(muBan_details_bean.getTestOption());
                }
                intent.putExtra("MuBan_Details_Bean", muBan_details_bean);
                Bundle bundle = new Bundle();
                bundle.putString("wenzhen", wenzhen);
                bundle.putString("know", know);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    public void getDialog() {
        // Dialog offering three question types; a tap on the outer hospital_service_set layout
        // only dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_wenzhen_item_dialog, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        TextView wenzhen_jianshu = (TextView) view.findViewById(R.id.wenzhen_jianshu);
        TextView wenzhen_duoxuan = (TextView) view.findViewById(R.id.wenzhen_duoxuan);
        TextView wenzhen_danxuan = (TextView) view.findViewById(R.id.wenzhen_danxuan);
        RelativeLayout hospital_service_set = (RelativeLayout) view.findViewById(R.id.hospital_service_set_activity);
        hospital_service_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        wenzhen_jianshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wenzhen_jianshu choice adds type 3, the type that validation does not
                // require options for. wenzhen_duoxuan adds 2 and wenzhen_danxuan adds 1.
                addSchemeCard(3);
                dialog.dismiss();
            }
        });
        wenzhen_duoxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSchemeCard(2);
                dialog.dismiss();
            }
        });
        wenzhen_danxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSchemeCard(1);
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // Clearing these flags and asking for a visible soft input state lets the keyboard show
        // while the dialog is open.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // MATCH_PARENT on both axes stretches the dialog window over the whole screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    void addSchemeCard(int cardType) {
        // Scrolls to the index the new question will take. With 3 questions it scrolls to 3, then
        // the question is added at index 3 and notifyItemInserted(3) shows it.
        recyclerView.scrollToPosition(bean.size() + 1 - 1);
        // The new question carries only its type at this point.
        MuBan_Details_Bean.TestOptionBean beans = new MuBan_Details_Bean.TestOptionBean();
        beans.setOptionType(cardType);
        bean.add(beans);
        list.add(beans);
        adapter.notifyItemInserted(bean.size() - 1);
    }

    private void getData() {
        // When no adapter exists this is skipped and the holder keeps whatever it held before.
        // Otherwise the holder is given the bean list that the adapter was built with.
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                optionsBeen = bean.get(i).getOptions();
                wenZhenDanDataBen.setTestOption(bean);
            }
            Log.d("aa", "wenZhenDanDataBen.getTestOption(): " + wenZhenDanDataBen.getTestOption());
        }
    }
}
