/*
 * Shows the diagnoses recorded for one visit, identified by the foreignId extra, and lets the
 * doctor add, edit or delete them. startActivity passes the id in, initData reads it and calls
 * queryDia, and queryDia hands the response to refreshList. refreshList builds the list adapter on
 * the first response and only swaps its data after that. Deletion runs through the swipe menu: a
 * row's delete control opens the menu, the menu item posts deleteDia, and a success removes the
 * row locally. Returning from the add or edit screen with RESULT_OK reloads the whole list from
 * the server.
 */
package com.example.module_case_history.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.example.module_case_history.adapter.ZhenDuanAadapter;
import com.example.module_case_history.adapter.ZhenDuanListAdapter;
import com.example.module_case_history.bean.ZlMapBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ResultBaseBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简述:添加诊断
 */
public class ZhenDuanAddListActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvNothing;
    private TextView mTvAddZhenduan;
    private SwipeRecyclerView mRvZhenduanList;
    /**
     * Visit id read from the launching intent in initData; it is reused for every reload and
     * passed to the add and edit screens.
     */
    private String foreignId;

    /**
     * 添加诊断
     */
    public static void startActivity(Context context, String foreignId) {
        Intent intent = new Intent(context, ZhenDuanAddListActivity.class);
        // The key must match the one read in initData, or foreignId arrives null there.
        intent.putExtra("foreignId", foreignId);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhen_duan_add_list;
    }

    @Override
    public void initView() {
        NormalTitleBar normalTitleBar = findViewById(R.id.toolbar);
        // The title bar's left image reports to onClick, where the image_left id finishes the
        // screen.
        normalTitleBar.setOnLeftImagListener(this);
        mTvNothing = (TextView) findViewById(R.id.tv_nothing);

        mTvAddZhenduan = (TextView) findViewById(R.id.tv_add_zhenduan);
        mTvAddZhenduan.setOnClickListener(this);

        mRvZhenduanList = (SwipeRecyclerView) findViewById(R.id.rv_zhenduan_list);
        mRvZhenduanList.setLayoutManager(new LinearLayoutManager(this));
        //默认不允许侧滑
        mRvZhenduanList.setSwipeItemMenuEnabled(false);
        // Each row gets one red delete item on its right side, 70 dp wide and as tall as the row.
        // Because item swiping is disabled just above, the menu is opened through the delete
        // listener set up in refreshList, which calls smoothOpenRightMenu.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem close = new SwipeMenuItem(mContext)
                        .setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(17)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(Utils.dp2px(ZhenDuanAddListActivity.this, 70));

                rightMenu.addMenuItem(close);
            }
        };
        mRvZhenduanList.setSwipeMenuCreator(swipeMenuCreator);
        //菜单点击事件
        mRvZhenduanList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // Closes the menu before the request starts, so the row slides back whatever the
                // server answers.
                mRvZhenduanList.smoothCloseMenu();
                // adapterPosition indexes the adapter's current list, so the bean is looked up
                // before any removal can shift positions.
                ZlMapBean zlMapBean = zhenDuanListAdapter.getList().get(adapterPosition);
                deleteDia(zlMapBean);


            }
        });
    }

    private void deleteDia(ZlMapBean zlMapBean) {
        // The server deletes by the diagnosis id alone, and the map is signed before posting.
        Map<String, String> map = new HashMap<>();
        map.put("id", zlMapBean.getId());
        Map<String, String> params = ParamsSignUtils.getParamsSign(map);
        OkGo.<BaseResponse<ResultBaseBean<String>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/deleteDia.action").params(params).tag(this).execute(new DialogCallback<BaseResponse<ResultBaseBean<String>>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<ResultBaseBean<String>>> response) {
                // Skips all view updates if the screen is already closing when the response
                // arrives.
                if (isFinishing()) {
                    return;
                }
                // The row is removed locally only after the server reports success, so a failed
                // request leaves it in place. The list is then redrawn in full rather than queried
                // again.
                zhenDuanListAdapter.getList().remove(zlMapBean);
                zhenDuanListAdapter.notifyDataSetChanged();
                // Same empty-state switch as in refreshList: once the last row is gone, the
                // placeholder text replaces the list.
                if (zhenDuanListAdapter.getList().size() > 0) {
                    mRvZhenduanList.setVisibility(View.VISIBLE);
                    mTvNothing.setVisibility(View.GONE);
                } else {
                    mRvZhenduanList.setVisibility(View.GONE);
                    mTvNothing.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Read here so that queryDia and the reload in onActivityResult share the same value.
        foreignId = getIntent().getStringExtra("foreignId");
        queryDia(foreignId);
    }

    /**
     * 获取当前就诊的诊断集合
     */
    private void queryDia(final String foreignId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("foreignId", foreignId);
        Map<String, String> params = ParamsSignUtils.getParamsSign(paramsMap);
        OkGo.<BaseResponse<List<ZlMapBean>>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryDia.action").params(params).tag(this).execute(new DialogCallback<BaseResponse<List<ZlMapBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<List<ZlMapBean>>> response) {
                if (isFinishing()) {
                    return;
                }

                // data may be null; refreshList treats null like an empty list when it chooses
                // between the list and the placeholder.
                List<ZlMapBean> list = response.body().data;
                refreshList(foreignId, list);

            }
        });
    }

    private ZhenDuanListAdapter zhenDuanListAdapter;

    /**
     * foreignId is passed in so that the edit listener, which is created once together with the
     * adapter, captures it.
     */
    private void refreshList(final String foreignId, List<ZlMapBean> list) {
        // The adapter and its listeners are built only on the first response. Later reloads from
        // onActivityResult just replace its data, which keeps the listeners attached.
        if (zhenDuanListAdapter == null) {
            zhenDuanListAdapter = new ZhenDuanListAdapter(list, new ZhenDuanListAdapter.OnDelListener() {
                @Override
                public void onClickDel(int position) {
                    // The row's own delete control opens the swipe menu in code, because item
                    // swiping stays disabled.
                    mRvZhenduanList.smoothOpenRightMenu(position);
                }
            });
            zhenDuanListAdapter.setListener(new ZhenDuanAadapter.OnItemClickListener() {
                @Override
                public void onItemClick(ZlMapBean zlMapBean) {
                    // The edit screen is opened with request code 4901; onActivityResult reloads
                    // for it as well as for 2232, the add screen's code.
                    EditZhenDuanActivity.startActivityToEdit(ZhenDuanAddListActivity.this, foreignId, zlMapBean, 4901);
                }
            });

            mRvZhenduanList.setAdapter(zhenDuanListAdapter);
        } else {
            zhenDuanListAdapter.setData(list);
        }

        // Example: a response with three diagnoses shows the list and hides tv_nothing, while a
        // null or empty response does the opposite.
        if (null != list && list.size() > 0) {
            mRvZhenduanList.setVisibility(View.VISIBLE);
            mTvNothing.setVisibility(View.GONE);
        } else {
            mRvZhenduanList.setVisibility(View.GONE);
            mTvNothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_left) {
            finish();
        } else if (id == R.id.tv_add_zhenduan) {
            // 2232 is the request code that onActivityResult checks for a return from the add
            // screen.
            EditZhenDuanActivity.startActivityToAdd(this, foreignId, 2232);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the add or edit screen triggers a reload of the diagnosis list.
        if (resultCode == Activity.RESULT_OK && (requestCode == 2232 || requestCode == 4901)){
            queryDia(foreignId);
        }
    }
}
