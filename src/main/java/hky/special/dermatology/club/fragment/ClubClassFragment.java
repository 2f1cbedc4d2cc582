/*
 * Shows the list of knowledge categories fetched from the server and opens a search-details screen
 * for the tapped one. initView builds the adapter, empty view and click handler, then requests the
 * list. The same request runs again on every resume and whenever the fragment turns visible after
 * being hidden. The list is hidden while a request is in flight and shown again in onFinish, so it
 * reappears whether the request succeeds or fails.
 */
package hky.special.dermatology.club.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubClassAdapter;
import hky.special.dermatology.club.bean.ClubClassBean;
import hky.special.dermatology.club.ui.ClubSerachDetailsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类别
 */
public class ClubClassFragment extends BaseFragment {

    @BindView(R.id.club_class_recycview)
    RecyclerView recyclerView;
    private ClubClassAdapter adapter;
    /**
     * Becomes true once a cached response has been rendered, so later requests from this fragment
     * instance show only their network result.
     */
    private boolean isInitCache=false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_class;
    }

    @Override
    public void initView() {
        initRecycleriew();

    }
    private void initRecycleriew() {
        // Starts with no rows; getClassListData fills it through setNewData.
        adapter = new ClubClassAdapter(R.layout.club_class_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);

        // Empty view the adapter shows while it holds no rows; its extra link is hidden because
        // this screen gives it no action.
        View view = inflater.inflate(R.layout.club_nodata_list_doctor_new, (ViewGroup) recyclerView.getParent(), false);
        ImageView  noImg = (ImageView) view.findViewById(R.id.club_list_no_doctor_img);
        TextView noTv = (TextView) view.findViewById(R.id.club_list_no_doctor_tv);
        TextView more = (TextView) view.findViewById(R.id.club_list_no_doctor);
        more.setVisibility(View.GONE);
        noImg.setImageResource(R.drawable.nodata_wu);
        noTv.setText("暂无数据");
        adapter.setEmptyView(view);


        adapter.setListener(new ClubClassAdapter.classItemOnClickListener() {
            @Override
            public void itemOnClickListener(View view, ClubClassBean bean) {

               // A tapped category sends its id and name with type 1, while the collection list's
               // tag clicks send type 2 with only a name.
               Intent intent= new Intent(mContext, ClubSerachDetailsActivity.class);
                intent.putExtra("searchdocId",bean.getId());
                intent.putExtra("searchdocName",bean.getTypeName());
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });

        getClassListData();

    }

    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a reload, not the change to hidden.
        if(!hidden){
            getClassListData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads on every resume, so returning from the search-details screen fetches the
        // categories again.
        getClassListData();
    }

    private void getClassListData() {

        // Hidden for the whole request; onFinish makes it visible again after success or failure.
        recyclerView.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        Map paramsSign = ParamsSignUtils.getParamsSign(map);
        //OkGo糖网络请求
        OkGo.<BaseResponse<List<ClubClassBean>>>post("https://api.skinclinic.example/dermatologyInterface/knowledgeCircle/queryKnowledgeType.action")
                .params(paramsSign)
                .execute(new DialogCallback<BaseResponse<List<ClubClassBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClubClassBean>>> response) {

                        // The body's data list replaces the adapter contents wholesale, since this
                        // list has no paging.
                        List<ClubClassBean> bean = response.body().data;
                        adapter.setNewData(bean);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<ClubClassBean>>> response) {
                        super.onCacheSuccess(response);
                        // Only the first cached response is rendered, through the same path as a
                        // network success.
                        if (!isInitCache) {
                            onSuccess(response);//缓存数据处理和网络请求成功处理方式
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure, so the list never stays hidden, and any
                        // footer views are cleared.
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.removeAllFooterView();
                    }
                });
    }
}
