/*
 * Shows a doctor's patient evaluations as a paged, filterable list and lets the doctor reply to an
 * evaluation or ask for its deletion. initView reads the doctor id, sets up the adapter and
 * fetches the per-category counts, and initData loads page 1. The filter tags, swipe refresh,
 * load-more and the reply and delete actions all go back through getdata with the shared paystatus
 * and currentPage fields. After a successful reply or delete request, both the list and the tag
 * counts are reloaded.
 */
package hky.special.dermatology.hospital.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_Evaluate_List_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Evaluate_List_Bean;
import hky.special.dermatology.hospital.bean.Hospital_Evalueate_Title_Bean;
import hky.special.dermatology.hospital.bean.Hospital_Notice_Bean;
import hky.special.dermatology.hospital.decoration.PopupWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 *  查看评价界面
 */

public class Hospital_Evaluate_activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener , Hospital_Evaluate_List_Adapter.onckick {


    /**
     * Rows per page, sent as "row" in every list request. The list stops loading more only when a
     * load-more page comes back empty, not when it is shorter than this size.
     */
    private static int SIZE = 10;//查询每页个数
    @BindView(R.id.hospital_evaluate_titleBar)
    NormalTitleBar TitleBar;

    /**
     * The six filter checkboxes act as one single-choice group through changeTagStatus.
     * getTitleNum rewrites their labels to add a count.
     */
    @BindView(R.id.cb_all)
    CheckBox cb_all;

    @BindView(R.id.cb_good)
    CheckBox cb_good;

    @BindView(R.id.cb_medium)
    CheckBox cb_medium;

    @BindView(R.id.cb_negative)
    CheckBox cb_negative;

    @BindView(R.id.cb_no_reply)
    CheckBox cb_no_reply;

    @BindView(R.id.cb_gifts)
    CheckBox cb_gifts;

    @BindView(R.id.hospital_evaluate_refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.hospital_evaluate_recyclerView)
    RecyclerView recyclerView;

    /**
     * Created with no data in initRecycleriew; refreshList and the error path call it without a
     * null check, so initRecycleriew must run before any response arrives.
     */
    Hospital_Evaluate_List_Adapter adapter;
    /**
     * The filter is kept across load-more calls, so later pages use the same filter as page 1
     * until a tag is tapped again.
     */
    private String paystatus = "all";//筛选标签 all=全部  good=好评  middle=中评  low=差评  noReply=未回复 ,sxy=送心意
    /**
     * Read from shared preferences in initView and sent with the count, list and other requests
     * that identify the doctor.
     */
    String doctorId;

    /**
     * The last page shown. It is reset to 1 by onRefresh and advanced only after a load-more
     * returns at least one row.
     */
    private int currentPage=1;//页码
    /**
     * Holds the most recently shown popup, whichever of the two menus built it. Its listeners
     * dismiss this field, not a popup they captured themselves.
     */
    private PopupWindow mPopupWindow;//PopupWindow 展开

    @BindView(R.id.hospital_evaluate_activity)
    LinearLayout hospitalEvaluateActivity;
    /**
     * doctorId has to be read before getTitleNum sends it, and the adapter has to exist before
     * getTitleNum or any list response can come back.
     */
    @Override
    public void initView() {

        doctorId = SPUtils.getSharedStringData(mContext,  "id");

        //标题栏返回按钮
        TitleBar.setTitleText("查看评价");
        // The listener is on the whole title bar, so a tap anywhere on it closes the screen.
        TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initRecycleriew();
        getTitleNum();
    }

    @Override
    public void initData() {
           // Loads page 1 with the default "all" filter through the same path that swipe refresh
           // uses.
           onRefresh();
    }


    //获取标签数量
    public void getTitleNum(){
        // Only the doctor id is sent, signed by ParamsSignUtils. On success each tag label gets
        // its count, so a total of 12 becomes "全部(12)".
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        Map bodyMap = ParamsSignUtils.getParamsSign(map);

        OkGo.<BaseResponse<Hospital_Evalueate_Title_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryDoctorEvaCensus.action")
                .params(bodyMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<Hospital_Evalueate_Title_Bean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Hospital_Evalueate_Title_Bean>> response) {
                        Hospital_Evalueate_Title_Bean response1 = response.body().data;
                        // If the response has no data, the labels keep their current text.
                        if (response1!=null){
                            cb_all.setText("全部("+response1.getTotalEvaCnt()+")");
                            cb_good.setText("好评("+response1.getGoodEvaCnt()+")");
                            cb_medium.setText("中评("+response1.getMiddleEvaCnt()+")");
                            cb_negative.setText("差评("+response1.getLowEvaCnt()+")");
                            cb_no_reply.setText("未回复("+response1.getNoReplyCnt()+")");
                            cb_gifts.setText("送心意("+response1.getSxyCount()+")");
                        }

                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.hospital_evaluate_activity;
    }

    /**
     * A CheckBox flips its own checked state before this handler runs. Reasserting the group keeps
     * the tapped tag checked even when it was already selected, and then the list reloads from
     * page 1 under the new filter.
     */
    @OnClick({R.id.cb_all, R.id.cb_good, R.id.cb_medium, R.id.cb_negative, R.id.cb_no_reply, R.id.cb_gifts})
    public void onFilterTagClick(View view) {

        changeTagStatus(view.getId());

        switch (view.getId()) {
            case R.id.cb_all:
                //全部
                paystatus = "all";
                break;
            case R.id.cb_good:
                //好评
                paystatus = "good";
                break;
            case R.id.cb_medium:
                //中评
                paystatus = "middle";
                break;
            case R.id.cb_negative:
                //差评
                paystatus = "low";
                break;
            case R.id.cb_no_reply:
                //未回复
                paystatus = "noReply";
                break;
            case R.id.cb_gifts:
                //送心意
                paystatus = "sxy";
                break;
        }
        onRefresh();
    }

    /**
     * Checks only the box whose id matches and unchecks the other five. For example, passing
     * cb_good's id leaves only cb_good checked.
     */
    private void changeTagStatus(int id) {
        cb_all.setChecked(cb_all.getId() == id);
        cb_good.setChecked(cb_good.getId() == id);
        cb_medium.setChecked(cb_medium.getId() == id);
        cb_negative.setChecked(cb_negative.getId() == id);
        cb_no_reply.setChecked(cb_no_reply.getId() == id);
        cb_gifts.setChecked(cb_gifts.getId() == id);
    }

    /**
     * Also called by SwipeRefreshLayout, by the filter tags and after a reply or delete. The list
     * is always replaced, not appended to.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        getdata(currentPage,false);
    }



    //设置刷新状态
    public void setRefreshing(final boolean ishow){
        // Posting puts the change on the layout's message queue, so it runs on the UI thread. The
        // inner null check covers the case where the view is gone by the time the runnable runs.
        try {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout!=null){
                        refreshLayout.setRefreshing(ishow);
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page without touching currentPage. If the request fails or returns
        // nothing, the next attempt asks for the same page again. For example, with currentPage 2
        // this asks for page 3, and currentPage becomes 3 only if page 3 has rows.
        getdata(currentPage+1,true);
    }

    //请求数据
    private void getdata(int page , final boolean isAddMore){

        // Request parameters: the doctor id, the filter value under "_sign", the page number and
        // the page size. The whole map is then signed.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("_sign", paystatus);
        map.put("page", page+"");
        map.put("row", SIZE+"");
        Map bodyMap = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<List<Hospital_Evaluate_List_Bean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryDoctorEvaList.action")
                .params(bodyMap)
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<Hospital_Evaluate_List_Bean>>>() {
                    @Override
                    public void onSuccess(final Response<BaseResponse<List<Hospital_Evaluate_List_Bean>>> response) {

                           // The page counter moves only for a non-empty load-more. A refresh
                           // already set it to 1 before sending, and an empty or null list leaves
                           // it unchanged. The list is passed on either way so the adapter can
                           // show its empty or end state.
                           List<Hospital_Evaluate_List_Bean> response1 = response.body().data;
                           if (response1!= null && response1.size() > 0) {
                               if (isAddMore) {
                                   currentPage++;
                               }
                           }
                           refreshList(response1,isAddMore);

                    }

                    // A failed load-more shows the adapter's retry footer. A failed refresh only
                    // stops the spinner and keeps the old rows.
                    @Override
                    public void onError(Response<BaseResponse<List<Hospital_Evaluate_List_Bean>>> response) {
                        super.onError(response);
                        if (isAddMore) {
                            adapter.showLoadMoreFailedView();
                        } else {
                            setRefreshing(false);
                        }
                    }
                });
    }


    /**
     * Appends rows for load-more and replaces them for a refresh. A null refresh list clears the
     * rows, so the empty view set in initRecycleriew appears.
     */
    private void refreshList(List<Hospital_Evaluate_List_Bean> response1,boolean isAddMore){

        if (adapter != null) {
            if (isAddMore) {
                // A null list adds no rows.
                adapter.addData(response1 != null ? response1 : new ArrayList<Hospital_Evaluate_List_Bean>());
            } else {
                adapter.setNewData(response1);
            }
        }
        // The end of the list is marked only when a load-more returns a non-null empty list. A
        // null load-more list adds nothing and does not end loading.
        if (isAddMore) {
            if (response1 != null && response1.size() <= 0) {
                adapter.loadComplete();
            }
        }else{
            // On refresh, any footer left from an earlier load-more state is removed and the
            // spinner is stopped.
            adapter.removeAllFooterView();
            setRefreshing(false);
        }
    }

    /**
     * Wires the adapter's item and load-more callbacks to this activity. It also builds the empty
     * view shown when the list has no rows.
     */
    private void initRecycleriew(){
        adapter = new Hospital_Evaluate_List_Adapter(null);
        adapter.setOnClickItemListener(this);
        adapter.setOnLoadMoreListener(this);

        // The list's parent is passed only so the empty view gets matching layout parameters;
        // attachToRoot is false, so the adapter decides where the view goes.
        View view = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) recyclerView.getParent(), false);

        ImageView sms_img = view.findViewById(R.id.club_list_no_doctor_img);
        TextView club_list_no_tv1 = view.findViewById(R.id.club_list_no_doctor_tv);
        TextView club_list_no_tv2 = view.findViewById(R.id.club_list_no_doctor);
        // The shared no-data layout has a second text line that this screen hides. Only the image
        // and the "暂无评论" text stay visible.
        club_list_no_tv2.setVisibility(View.GONE);
        sms_img.setImageResource(R.drawable.nodata_wu);
        club_list_no_tv1.setText("暂无评论");

        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);
        //给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setOnRefreshListener(this);

    }


    /**
     * Adapter callback that opens the popup built by getPopupWindowContentView1, which has only a
     * delete option, next to the tapped row view.
     */
    @Override
    public void OnckickDelete(View view, Hospital_Evaluate_List_Bean item) {
        showPopupWindow1(view,item);

    }

    /**
     * Adapter callback that opens the popup built by getPopupWindowContentView, which has both
     * reply and delete options.
     */
    @Override
    public void OnckickDelete1(View view, Hospital_Evaluate_List_Bean item) {
        showPopupWindow(view,item);
    }


    /**
     * The popup is focusable, so it takes touches and the back key. A background drawable is set
     * because older platform versions need one before a touch outside dismisses the window. The
     * computed x position is moved 20 pixels toward the start.
     */
    private void showPopupWindow(View v ,Hospital_Evaluate_List_Bean item) {
        //设置contentView
        View contentView = getPopupWindowContentView(item);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        int[] location = PopupWindowUtil.calculatePopWindowPos(v, contentView);
        location[0] = location[0] - 20;
        mPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    /**
     * Same placement as showPopupWindow, but with the delete-only content view.
     */
    private void showPopupWindow1(View v ,Hospital_Evaluate_List_Bean item) {
        //设置contentView
        View contentView1 = getPopupWindowContentView1(item);
        mPopupWindow = new PopupWindow(contentView1,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        int[] location = PopupWindowUtil.calculatePopWindowPos(v, contentView1);
        location[0] = location[0] - 20;
        mPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, location[0], location[1]);
    }


    /**
     * The delete action opens a confirmation dialog. The first button closes the dialog and the
     * popup. The second posts the evaluation id to the state-update endpoint and closes both at
     * once, without waiting for the reply; on success it reloads the list and the counts.
     */
    private View getPopupWindowContentView1(final Hospital_Evaluate_List_Bean item) {
        // 加载布局
        LayoutInflater lif = LayoutInflater.from(this);
        View contentView1 = lif.inflate(R.layout.popup_content_layout1, null);
        //删除
        View.OnClickListener delete = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mPopupWindow is always set before this view is shown, so the check only matters
                // if the field has been cleared.
                if (mPopupWindow != null) {

                    final NormalDialog dialog1 = DialogUtils.showDialog(mContext," ","删除申请将提交到后台由客服人员处理，请确认是否删除");
                    dialog1.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            mPopupWindow.dismiss();
                            dialog1.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", item.getId());
                            Map bodyMap = ParamsSignUtils.getParamsSign(map);

                            PostRequest<BaseResponse<Hospital_Evaluate_List_Bean>> post = OkGo.<BaseResponse<Hospital_Evaluate_List_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/updateEvaState.action")
                                    .params(bodyMap)
                                    .tag(this);
                            post.execute(new DialogCallback<BaseResponse<Hospital_Evaluate_List_Bean>>(mContext) {
                                @Override
                                public void onSuccess(Response<BaseResponse<Hospital_Evaluate_List_Bean>> response) {
                                    // The list and the counts are fetched again so the removed or
                                    // changed item and the per-tag numbers match the server.
                                    onRefresh();
                                    getTitleNum();
                                }
                            });
                            mPopupWindow.dismiss();
                            dialog1.dismiss();
                        }
                    });
                }
            }
        };
        contentView1.findViewById(R.id.pingjia_delete1).setOnClickListener(delete);
        return contentView1;
    }

    /**
     * Builds the two-option menu. Reply closes the popup and opens the reply dialog. Delete
     * follows the same confirm-then-post flow as getPopupWindowContentView1.
     */
    private View getPopupWindowContentView(final Hospital_Evaluate_List_Bean item) {

        // 加载布局
        LayoutInflater lif = LayoutInflater.from(this);
        View contentView = lif.inflate(R.layout.popup_content_layout, null);

        //回复
        View.OnClickListener reply = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    // The dialog only needs the item, so the popup can be dismissed right after
                    // the dialog is shown.
                    showNormalDialog(item);
                    mPopupWindow.dismiss();
                }
            }
        };
        //删除
        View.OnClickListener  delete = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    final NormalDialog dialog1 = DialogUtils.showDialog(mContext," ","删除申请将提交到后台由客服人员处理，请确认是否删除");
                    dialog1.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            mPopupWindow.dismiss();
                            dialog1.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", item.getId());
                            Map bodyMap = ParamsSignUtils.getParamsSign(map);

                            PostRequest<BaseResponse<Hospital_Evaluate_List_Bean>> post = OkGo.<BaseResponse<Hospital_Evaluate_List_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/updateEvaState.action")
                                    .params(bodyMap)
                                    .tag(this);
                            post.execute(new DialogCallback<BaseResponse<Hospital_Evaluate_List_Bean>>(mContext) {
                                @Override
                                public void onSuccess(Response<BaseResponse<Hospital_Evaluate_List_Bean>> response) {
                                    onRefresh();
                                    getTitleNum();
                                }
                            });
                            mPopupWindow.dismiss();
                            dialog1.dismiss();
                        }
                    });
                }
            }
        };

        contentView.findViewById(R.id.pingjia_huifu).setOnClickListener(reply);
        contentView.findViewById(R.id.pingjia_delete).setOnClickListener(delete);

        return contentView;
    }

    /**
     * Builds a full-screen reply dialog for one evaluation. The custom view is put into the window
     * after show(), and input passes through inputFilter and then a 200-character length filter.
     * Back and the outer area only hide the dialog. Send posts the text and, on success, reloads
     * the list and counts and hides the dialog.
     */
    private void showNormalDialog(final Hospital_Evaluate_List_Bean item) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext,R.style.dialog).create();
        View view =  LayoutInflater.from(mContext).inflate(R.layout.evaluate_dialog_details, null);
        dialog.setCanceledOnTouchOutside(true);// 点击屏幕外Dialog消失
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);

        //弹框控件
        TextView evaluate_dialog_back = view.findViewById(R.id.evaluate_dialog_back);
        RelativeLayout evaluate_dialog_relativeLayout = view.findViewById(R.id.evaluate_dialog_relativeLayout);
        TextView evaluate_dialog_fasong = view.findViewById(R.id.evaluate_dialog_fasong);
        final EditText evaluate_dialog_edittext = view.findViewById(R.id.evaluate_dialog_edittext);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This call comes before the field is focused. The Timer below tries again 200 ms later
        // with focus requested first.
        imm.showSoftInput(evaluate_dialog_edittext, 0);

        evaluate_dialog_edittext.setFocusable(true);
        evaluate_dialog_edittext.setFocusableInTouchMode(true);
        evaluate_dialog_edittext.requestFocus();

        // inputFilter runs before the 200-character limit, so rejected characters never count
        // toward the limit.
        evaluate_dialog_edittext.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(200) });
        evaluate_dialog_edittext.addTextChangedListener(new TextWatcher() {

            private int selectionEnd;
            private CharSequence temp;
            private int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, with 203 characters and the cursor at 203, temSelection is 200, so
                // characters 200 to 203 are removed and the cursor is placed at 200.
                selectionStart =evaluate_dialog_edittext.getSelectionStart();
                selectionEnd = evaluate_dialog_edittext.getSelectionEnd();
                if(editable.length() > 200){//控制字数
                    Toast.makeText(mContext, "最多只能输入200字哦~", Toast.LENGTH_SHORT).show();
                    // Deletes the characters past 200 just before the cursor and puts the cursor
                    // where the deleted run began.
                    int temSelection = selectionEnd - (editable.length() - 200);
                    editable.delete(temSelection, selectionEnd);
                    evaluate_dialog_edittext.setText(editable);
                    evaluate_dialog_edittext.setSelection(temSelection);
                }
            }
        });
         dialog.show();

        // Calls showKeyboard 200 ms after the dialog is shown, so focus and the keyboard request
        // come after the window is up.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                showKeyboard(evaluate_dialog_edittext);
            }
        }, 200);

        evaluate_dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
            }
        });

        evaluate_dialog_relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
            }
        });

        evaluate_dialog_fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 // The trimmed text decides whether there is anything to send, but the untrimmed
                 // text is what gets sent. For example, " ok " is sent with its spaces, and a text
                 // of only spaces shows the toast.
                 if (!TextUtils.isEmpty(evaluate_dialog_edittext.getText().toString().trim())){
                     String contentText = evaluate_dialog_edittext.getText().toString();

                     Map<String, String> map = new HashMap<>();
                     map.put("id", item.getId());
                     map.put("repalyContent", contentText);
                     Map bodyMap = ParamsSignUtils.getParamsSign(map);

                     PostRequest<BaseResponse<Hospital_Notice_Bean>> post = OkGo.<BaseResponse<Hospital_Notice_Bean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/replyMemberEva.action")
                             .params(bodyMap)
                             .tag(this);
                     post.execute(new DialogCallback<BaseResponse<Hospital_Notice_Bean>>(mContext) {
                         @Override
                         public void onSuccess(Response<BaseResponse<Hospital_Notice_Bean>> response) {
                             onRefresh();
                             getTitleNum();
                             dialog.hide();
                         }
                     });

                 }else {
                     ToastUitl.showShort("请输入评论内容");
                 }
            }
        });

        // The window is sized to fill the screen after show(). Clearing the focus flags lets the
        // EditText in the dialog receive the soft keyboard.
        Window window = dialog.getWindow();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许弹框内输入框获取焦点并弹出软键盘
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//弹出软键盘
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }

    /**
     * Focuses the field and asks the input method to show the keyboard. A null field is ignored.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    //定义输入过滤器（表情和特殊符号）
    InputFilter inputFilter = new InputFilter() {
        // One bracket class of ASCII and full-width punctuation, plus the listed
        // supplementary-symbol and symbol ranges, matched anywhere in the inserted text.
        Pattern emoji = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]" +
                "|[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {

            // The whole inserted text is tested, not just the i to i1 range. One match rejects all
            // of it by returning an empty string. For example, pasting "hi!" inserts nothing. A
            // lone space is rejected, but "a b" passes because only an insert that is exactly " "
            // is checked. Returning null keeps the input unchanged.
            if(emoji.matcher(charSequence).find()||charSequence.equals(" ")){
                ToastUitl.showShort("不支持输入特殊字符");
                return "";
            }
            return null;
        }

    };


}
