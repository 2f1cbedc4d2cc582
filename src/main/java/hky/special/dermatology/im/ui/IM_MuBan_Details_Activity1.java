/*
 * Shows the details of one test record as a scrolling list. The static launcher packs the title,
 * test id and type into the Intent. initView reads them back, sets the title bar and builds the
 * empty list. initData posts the signed test id to the server and fills the list from the reply.
 * The adapter is created in initView and filled only in the network callback, so initRecycleriew
 * has to have run before a response can arrive. The send button is hidden from the start.
 */
package hky.special.dermatology.im.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.im.adapters.IM_WenZhenDanListPlusAdapter;
import hky.special.dermatology.im.bean.IM_MuBan_Details_List_Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IM_MuBan_Details_Activity1 extends BaseActivity {


    @BindView(R.id.im_muban_titleBar)
    NormalTitleBar imMubanTitleBar;
    @BindView(R.id.image_recyclerView)
    RecyclerView imageRecyclerView;
    @BindView(R.id.im_muban_details_activity)
    RelativeLayout imMubanDetailsActivity;
    @BindView(R.id.send_hospital)
    Button sendHospital;


    /**
     * Defaults to "1", but initView replaces it with the "type" extra whenever an Intent is
     * present, so it becomes null if the launcher put no such extra.
     */
    String type = "1";
    Intent intent;
    String title;//病例名称，用作标题显示
    String testid;//测试id
    //适配器
    IM_WenZhenDanListPlusAdapter adapter;


    /**
     * The extra keys written here, "title", "testId" and "type", must match the ones initView
     * reads back.
     */
    public static void startActivity(Context context, String title, String id, String type) {
        Intent intent = new Intent(context, IM_MuBan_Details_Activity1.class);
        intent.putExtra("title", title);
        intent.putExtra("testId", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.im_muban_details_activity;
    }


    @Override
    public void initView() {

        sendHospital.setVisibility(View.GONE);
        intent = getIntent();
        if (intent != null) {
            testid = intent.getStringExtra("testId");
            title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");


        }
        // A null or empty title gives an empty title bar rather than the text "null".
        if (!TextUtils.isEmpty(title)) {
            imMubanTitleBar.setTitleText(title + "");
        } else {
            imMubanTitleBar.setTitleText("");
        }
        //点击事件

        imMubanTitleBar.setLeftImagSrc(R.drawable.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initRecycleriew();

    }

    @Override
    public void initData() {

        // Without a test id no request is sent and the list stays empty.
        if (testid != null) {

            Map<String, String> map = new HashMap<>();
            map.put("testId", testid + "");
            // The parameters are passed through ParamsSignUtils, and the returned signed map, not
            // the raw one, is what gets posted.
            final Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
            OkGo.<BaseResponse<IM_MuBan_Details_List_Bean>>post("https://api.example/dermatologyInterface/im/querySpecialTestDetailHistory.action").params(paramsSign)
                    .execute(new DialogCallback<BaseResponse<IM_MuBan_Details_List_Bean>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseResponse<IM_MuBan_Details_List_Bean>> response) {
                            IM_MuBan_Details_List_Bean data = response.body().data;
                            // A reply with no data leaves the list as it was.
                            if (data == null) {
                                return;
                            }
                            // Rows go in a fixed order: every test option first, then the tongue,
                            // surface and other entries, each appended only when its flag equals
                            // 1. For example, 3 options with isTongue=1, isSurface=0 and isOther=1
                            // give 5 rows: the 3 options, the tongue entry, then the other entry.
                            List<Object> dataList = new ArrayList<>();

                            //皮肤症状
                            dataList.addAll(data.getTestOption());


                            if (data.getIsTongue() == 1) {
                                //需要舌象照片
                                dataList.add(data.getTongue());

                            }
                            if (data.getIsSurface() == 1) {
                                dataList.add(data.getSurface());

                            }
                            if (data.getIsOther() == 1) {
                                dataList.add(data.getOther());

                            }

                            adapter.setNewData(dataList);
                        }
                    });
        }


    }

    //初始化recyclerview，列表
    private void initRecycleriew() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is turned off so the list does not consume nested scroll events itself.
        imageRecyclerView.setNestedScrollingEnabled(false);
        imageRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; rows arrive later through setNewData in initData's callback.
        adapter = new IM_WenZhenDanListPlusAdapter(IM_MuBan_Details_Activity1.this, null);
        imageRecyclerView.setAdapter(adapter);


    }


}
