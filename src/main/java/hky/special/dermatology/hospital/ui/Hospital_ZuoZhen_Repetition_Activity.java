/*
 * Lets the user choose how a clinic session repeats: never, daily, workdays, weekly, or a custom
 * set of days, and returns the choice to the caller with result code 1002 in the shared intent
 * field. The four fixed options finish at once with "repeatWay" "0" to "3". The custom option
 * opens a dialog, fetches the doctor's weekly data and a 14-day status list, and lets the user
 * toggle days no earlier than the incoming "zzDate". Toggles live in isCheckedList, indexed by
 * grid position. Confirming, back, or a title-bar tap turns the checked days into a
 * comma-terminated "day" extra with "repeatWay" "4".
 */
package hky.special.dermatology.hospital.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_14Day_Bean;
import hky.special.dermatology.hospital.bean.Hospital_ZuoZhen_Bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//重复方式

public class Hospital_ZuoZhen_Repetition_Activity  extends BaseActivity {

    @BindView(R.id.zuozhen_repetition_titlebar)
    NormalTitleBar         titleBar;
    //不重复
    @BindView(R.id.zuozhen_buchongfu)
    TextView               zuozhenBuchongfu;
    //    每天
    @BindView(R.id.zuozhen_meitian)
    TextView               zuozhenMeitian;
    //    工作日
    @BindView(R.id.zuozhen_gongzuori)
    TextView               zuozhenGongzuori;
    //    每周
    @BindView(R.id.zuozhen_meizhou)
    TextView               zuozhenMeizhou;
    //    自定义
    @BindView(R.id.zuozhen_zidingyi)
    RelativeLayout         zuozhenZidingyi;
    //    整体布局
    @BindView(R.id.hospital_zuo_zhen_repetition_activity)
    LinearLayout           hospitalZuoZhenRepetitionActivity;


    /**
     * Shared check view that LableAdapter2.convert reassigns on every row it renders, so it ends
     * up holding the last row drawn.
     */
    CheckedTextView textView;

    //自定义天数
    @BindView(R.id.zuozhen_zidingyi_day)
    TextView               zuozhenZidingyiDay;
    /**
     * The dialog widgets are not bound with the other views; getDialog looks them up each time the
     * dialog opens, so they stay null until then.
     */
    FillGridView           zuozhen_gridView4;
    FillGridView           zuozhen_gridView3;
    TextView               zuozhen_dialog_nianyueri;
    String doctorId;
    /**
     * One intent reused for every setResult call, so extras such as "day" that were put earlier
     * stay on it when a later option is chosen.
     */
    Intent                 intent = new Intent();
    private int  indexArea = -1;
    /**
     * Checked state per custom-day position, filled with 14 false entries when the 14-day response
     * arrives and read in position order to build the "day" string.
     */
    List<Boolean> isCheckedList = new ArrayList<>();
    /**
     * Comma-separated days passed in by the caller, used to show the current custom choice and to
     * pre-check matching rows.
     */
    String Dates;
    String zzDate;
    String day;


    @Override
    public int getLayoutId() {
        return R.layout.hospital_zuo_zhen_repetition_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Reads the selected clinic date and any previous custom days before they are used for the
        // label, the date header and the pre-checks.
        Intent intent = getIntent();
        if (intent != null) {
            zzDate = intent.getStringExtra("zzDate");
            Dates = intent.getStringExtra("Dates");
        }
        // Signs the two dialog requests with this value from shared preferences.
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        if (!TextUtils.isEmpty(Dates)&& !Dates.equals("null")&& Dates!=null) {
            zuozhenZidingyiDay.setText(Dates);
        }
        titleBar.setTitleText("重复方式");
        // A title-bar tap behaves like back: it saves any custom selection as the result before
        // closing.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seResultForTag();

                finish();
            }
        });
    }

    @OnClick({R.id.zuozhen_buchongfu, R.id.zuozhen_meitian, R.id.zuozhen_gongzuori, R.id.zuozhen_meizhou, R.id.zuozhen_zidingyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //不重复
            case R.id.zuozhen_buchongfu:
                // Each fixed option puts its code as a string, "0" here up to "3" for weekly, then
                // closes the screen.
                intent.putExtra("repeatWay", 0+"");
                setResult(1002, intent);
                finish();
                break;
            //每日
            case R.id.zuozhen_meitian:
                intent.putExtra("repeatWay", 1+"");
                setResult(1002, intent);
                finish();
                break;
            //工作日
            case R.id.zuozhen_gongzuori:
                intent.putExtra("repeatWay", 2+"");
                setResult(1002, intent);

                finish();
                break;
            //每周
            case R.id.zuozhen_meizhou:
                intent.putExtra("repeatWay", 3+"");
                setResult(1002, intent);

                finish();
                break;
            //自定义
            case R.id.zuozhen_zidingyi:
                // The custom option does not set a result here; the dialog's confirm button or a
                // later back or title-bar tap does.
                getDialog();
                break;
        }
    }

    //弹出窗
    public void getDialog() {
        // Both requests start before the dialog is built; their callbacks fill zuozhen_gridView4
        // and zuozhen_gridView3, which this method assigns further down.
        getWeekday();
        get14day();
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog)
                .create();
        //获取弹出窗布局文件，设置大小
        View root = LayoutInflater.from(mContext).inflate(R.layout.hospital_zuozhen_dialog, null);
        //点击外部是否消失
        dialog.setCanceledOnTouchOutside(true);
        //点击返回是否消失
        dialog.setCancelable(true);
        //弹出
        dialog.show();
        // The content view is set after show(), on the dialog's window, in place of the style's
        // default content.
        dialog.getWindow().setContentView(root);
        ImageButton zuozhen_quxiao = (ImageButton) root.findViewById(R.id.zuozhen_quxiao);
        TextView zuozhen_queding = (TextView) root.findViewById(R.id.zuozhen_queding);
        zuozhen_dialog_nianyueri = (TextView) root.findViewById(R.id.zuozhen_dialog_nianyueri);
        zuozhen_gridView4 = (FillGridView) root.findViewById(R.id.zuozhen_gridView4);
        zuozhen_gridView3 = (FillGridView) root.findViewById(R.id.zuozhen_gridView3);
        zuozhen_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        zuozhen_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks isCheckedList in position order and appends each checked row's date plus a
                // comma; with rows 0 and 2 checked and dates A and B, str is "A,B,".
                LableAdapter2 adpater = (LableAdapter2) zuozhen_gridView3.getAdapter();
                StringBuffer tag = new StringBuffer();
                for (int i = 0; i < isCheckedList.size(); i++) {
                    // 如果该项是选中状态
                    if(isCheckedList.get(i)){
                        tag.append(adpater.getItem(i).getTdate());
                        tag.append(",");
                    }
                }
                String str = tag.toString();
                // With at least one day checked it shows the list, returns it as "day" with
                // repeatWay "4" and closes only the dialog; with none it keeps the dialog open and
                // shows a toast asking for at least one day.
                if (str.length() > 0) {
                    zuozhenZidingyiDay.setText("");
                    zuozhenZidingyiDay.setText(str);
                    intent.putExtra("repeatWay", 4+"");
                    intent.putExtra("day", str);
                    setResult(1002, intent);
                    String substring = str.substring(0, str.length() - 1);

                    dialog.dismiss();
                }else {
                    ToastUitl.showShort("请至少选择一天");
                }
            }
        });
        Window window = dialog.getWindow();
        // Clearing these flags lets the dialog window take focus and input, and the soft keyboard
        // is asked to show.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    //每周
    public void getWeekday() {
        // The doctor id is passed through ParamsSignUtils, and the returned map is posted as the
        // request parameters.
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<Hospital_ZuoZhen_Bean>>>post("https://clinic.example/dermatologyInterface/appDoctor/queryWeekData.action")
                .params(paramsSign).execute(new DialogCallback <BaseResponse<List<Hospital_ZuoZhen_Bean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_Bean>>> response) {
                // Each weekly entry is shown by its getWeeks() text in the four-column-named grid.
                List<Hospital_ZuoZhen_Bean> data = response.body().data;
                LableAdapter1 adapter = new LableAdapter1(Hospital_ZuoZhen_Repetition_Activity.this, data, R.layout.hospital_zuozhen_text_item);
                zuozhen_gridView4.setAdapter(adapter);
            }

        });
    }

    //14天自定义
    public void get14day() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);
        Map paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>>post("https://clinic.example/dermatologyInterface/appDoctor/queryFourTeenZzStatus.action")
                .params(paramsSign).execute(new DialogCallback<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseResponse<List<Hospital_ZuoZhen_14Day_Bean>>> response) {
                // Resets to exactly 14 unchecked entries before the adapter renders, because
                // convert and the click handler set entries by grid position, so the list must
                // cover every position shown.
                isCheckedList.clear();
                for (int i = 0; i <14; i++) {
                    isCheckedList.add(false);
                }
                List<Hospital_ZuoZhen_14Day_Bean> bean = response.body().data;
                LableAdapter2 adapter1 = new LableAdapter2(Hospital_ZuoZhen_Repetition_Activity.this, bean, R.layout.hospital_zuozhen_text_item2);
                zuozhen_gridView3.setAdapter(adapter1);
                String tDate = bean.get(0).getTdate();
                // Formats the incoming zzDate for the dialog header; when zzDate is null or fails
                // to parse, the header is left unchanged.
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy年mm月dd日");
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-mm-dd");
                try {
                    if (zzDate!=null) {
                         Date dd = sdf1.parse(zzDate);
                        String date = simpleFormat.format(dd);
                        zuozhen_dialog_nianyueri.setText(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }



                zuozhen_gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The clicked row's own check view is toggled, not the shared textView
                        // field.
                        CheckedTextView ctv = view.findViewById(R.id.zuozhen_text_day_item);
                        //日期格式
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        //所点击的日期
                        String format = bean.get(position).getTdate().toString();
                        Date date = null;
                        Date date1 = null;
                        if(zzDate!=null){
                            try {
                                 date = sdf.parse(zzDate);
                                 date1 = sdf.parse(format);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // A day may be toggled if either date is missing or unparsable, or if it
                        // is not before zzDate; with zzDate on day 10 of a month, day 10 or 11
                        // toggles and day 9 only shows the toast.
                        if (date == null || date1 == null || date.getTime()<=date1.getTime()){
                            // Checked rows get white text and unchecked rows black, and
                            // isCheckedList is kept in step so that confirm and back read the same
                            // state.
                            if (ctv.isChecked()){
                                ctv.setChecked(false);
                                ctv.setTextColor(Color.BLACK);
                                isCheckedList.set(position,false);
                            }else {
                                ctv.setChecked(true);
                                ctv.setTextColor(Color.WHITE);
                                isCheckedList.set(position,true);
                            }
                        }else {
                            ToastUitl.showShort("不能低于选择日期");
                        }
                    }
                });


            }


        });
    }


    /**
     * Back saves any custom selection as the result before closing, the same as the title bar.
     */
    @Override
    public void onBackPressed() {
        seResultForTag();
        finish();
    }

    /**
     * Repeats the confirm-button logic without the toast: if the dialog was opened and any day is
     * checked, the result becomes repeatWay "4" with the day list; otherwise the result already
     * set, if any, stays.
     */
    private void seResultForTag() {

        if (zuozhen_gridView3!=null){
            LableAdapter2 adpater = (LableAdapter2) zuozhen_gridView3.getAdapter();
        StringBuffer tag = new StringBuffer();
        for (int i = 0; i < isCheckedList.size(); i++) {
            // 如果该项是选中状态
            if(isCheckedList.get(i)){
                tag.append(adpater.getItem(i).getTdate());
                tag.append(",");
            }
        }
        String str = tag.toString();
        if (str.length() > 0) {
            zuozhenZidingyiDay.setText("");
            zuozhenZidingyiDay.setText(str);
            intent.putExtra("repeatWay", 4+"");
            intent.putExtra("day", str);
            setResult(1002, intent);
        }
        }
    }

    //适配器1
    class LableAdapter1 extends CommonAdaper<Hospital_ZuoZhen_Bean> {

        /**
         * Grid adapter for the weekly data, one text cell per entry.
         */
        public LableAdapter1(Context context, List<Hospital_ZuoZhen_Bean> mData, int itemLayoutId) {
            super(context, mData, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, Hospital_ZuoZhen_Bean bean) {
            TextView view = holder.getView(R.id.zuozhen_text_item);
            view.setText(""+bean.getWeeks());


        }
    }

    //适配器2
    class LableAdapter2 extends CommonAdaper<Hospital_ZuoZhen_14Day_Bean> {

        /**
         * Grid adapter for the 14-day list, which marks rows whose date appears in Dates and
         * labels the first row.
         */
        public LableAdapter2(Context context, List<Hospital_ZuoZhen_14Day_Bean> mData, int itemLayoutId) {
            super(context, mData, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, Hospital_ZuoZhen_14Day_Bean bean) {
        textView = holder.getView(R.id.zuozhen_text_day_item);
        TextView text_start = holder.getView(R.id.zuozhen_text_start);
        RelativeLayout relativelayout = holder.getView(R.id.zuozhen_relativelayout);
            // Strips spaces and splits Dates on commas, so "A, B" matches rows dated A and B, then
            // marks each match checked in both the view and isCheckedList.
            if (!TextUtils.isEmpty(Dates)) {
                String replace = Dates.replace(" ", "");
                List<String> list = Arrays.asList(replace.split(","));
                for (int i = 0; i < list.size(); i++) {
                    String s = list.get(i);
                    if (bean.getTdate().equals(s)) {
                        textView.setChecked(true);
                        textView.setTextColor(Color.WHITE);
                        isCheckedList.set(holder.getPosition(), true);
                    }
                }
            }
            textView.setText(bean.getTday());
            // Clears the label first so a reused row view does not keep the first row's label;
            // position 0 then gets the red "今日" label.
            text_start.setText("");
            if (holder.getPosition()==0){
                textView.setText(bean.getTday());
                text_start.setTextColor(Color.parseColor("#be2626"));
                text_start.setText("今日");
            }

        }

    }


}
