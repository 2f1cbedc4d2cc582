/*
 * Searchable, paged list of classical prescriptions with pull-to-refresh. A refresh always
 * requests page 1 with 10 rows, and load-more requests currentPage with the same size, so
 * currentPage is the only link between the two. The text from the search box is stored in name and
 * reused by both requests until the next search. An input filter rejects any insertion that
 * contains a character in the listed symbol ranges. initRecycleriew sets up the list and empty
 * view, then immediately starts the first refresh.
 */
package hky.special.dermatology.hospital.ui;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.mylibrary.view.SearchInputView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.ClassicalPrescriptionAdapter;
import hky.special.dermatology.hospital.bean.PrescriptionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClassicalPrescriptionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.classical_prescription_bar)
    NormalTitleBar classicalPrescriptionBar;
    @BindView(R.id.classical_prescription_recycview)
    RecyclerView classicalPrescriptionRecycview;
    @BindView(R.id.classical_prescription_refreshLayout)
    SwipeRefreshLayout classicalPrescriptionRefreshLayout;


    private ClassicalPrescriptionAdapter adapter;
    /**
     * Next page for load-more. A refresh that returns a list resets it to 2, and each non-empty
     * load-more adds 1. For example, a refresh followed by two loads requests pages 2 and 3 and
     * leaves 4.
     */
    private int currentPage = 1;
    private boolean isInitCache = false;   //判断是否已处理过初始的cache数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_classical_prescription;
    }

    /**
     * Looked up by hand in initView rather than bound by ButterKnife, so it is null before
     * initView runs.
     */
    SearchInputView searchInputView;


    @Override
    public void initView() {
        searchInputView = (SearchInputView) findViewById(R.id.siv_search);
        // A click anywhere on the title bar closes the screen.
        classicalPrescriptionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        classicalPrescriptionBar.setTitleText("经典处方");

        initRecycleriew();
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // If any character in the inserted text matches, the whole insertion is replaced
                // by an empty string and a toast is shown; returning null keeps the input as
                // typed.
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入表情", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the whole filter array, so any filters already on the input view are
        // dropped.
        searchInputView.getInputView().setFilters(new InputFilter[]{emojiFilter});

        searchInputView.setSearchInputViewListener(new SearchInputView.SearchInputViewListener() {
            @Override
            public void onSearchViewDoSearch(String searchText) {
                // Store the query before refreshing, so this refresh and every later load-more
                // page use it. An empty search text leaves the name parameter out.
                name = searchText;
                onRefresh();
            }

            @Override
            public void onSearchViewCancelInput() {

            }
        });
    }

    private void initRecycleriew() {
        // The adapter starts with null data; rows first arrive from the refresh at the end of this
        // method.
        adapter = new ClassicalPrescriptionAdapter(R.layout.classical_prescription_item, null);
        classicalPrescriptionRecycview.setAdapter(adapter);
        classicalPrescriptionRecycview.setLayoutManager(new LinearLayoutManager(mContext));
        classicalPrescriptionRefreshLayout.setOnRefreshListener(this);

        adapter.setOnLoadMoreListener(this);
        adapter.isFirstOnly(false);
        classicalPrescriptionRecycview.setAdapter(adapter);
        classicalPrescriptionRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        // The parent is passed only for layout parameters and the view is not attached, because
        // the adapter shows it when the list is empty.
        View view = inflater.inflate(R.layout.club_nodata_list, (ViewGroup) classicalPrescriptionRecycview.getParent(), false);
        ImageView nodatadoctorLisPeopleImg = view.findViewById(R.id.club_list_no_doctor_img);
        TextView nodatadoctorLisPeopleTv = view.findViewById(R.id.club_list_no_doctor_tv);
        TextView club_list_no_doctor = view.findViewById(R.id.club_list_no_doctor);
        club_list_no_doctor.setVisibility(View.GONE);
        nodatadoctorLisPeopleImg.setImageResource(R.drawable.nodata_wu);
        nodatadoctorLisPeopleTv.setText("没有经典方");
        adapter.setEmptyView(view);
        // The spinner is shown first, and onFinish of the refresh request turns it off.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * Refresh always asks for page 1 with the current name filter and uses the default cache mode.
     * A list, even an empty one, replaces the rows; a null result keeps the old rows and currentPage.
     */
    private void getDetailsClubByName() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        // The page size of 10 matches load-more, so page numbers line up between the two requests.
        params.put("row", "10");
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<PrescriptionBean>>>post("https://dermatology-api.example/dermatologyInterface/appDoctor/querySpecialTestClassic.action")
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<List<PrescriptionBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PrescriptionBean>>> response) {
                        List<PrescriptionBean> dataList = response.body().data;
                        if (dataList != null) {
                            // Page 1 is now loaded, so the next load-more asks for page 2.
                            currentPage = 2;
                            adapter.setNewData(dataList);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseResponse<List<PrescriptionBean>>> response) {
                        super.onCacheSuccess(response);
                        if (!isInitCache) {    //只在第一次拿到缓存数据时展示
                            onSuccess(response);
                            // The flag stays set for the activity's lifetime, so cached results
                            // from later refreshes are not shown and only network results replace
                            // the rows.
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the spinner always stops and
                        // footers are cleared.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });
    }

    public void setRefreshing(final boolean refreshing) {
        try {
            // Posting to the layout's queue defers the change until the view can process it; any
            // exception is only printed.
            classicalPrescriptionRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    classicalPrescriptionRefreshLayout.setRefreshing(refreshing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        getDetailsClubByName();
    }

    /**
     * Null until the first search. It is shared by refresh and load-more.
     */
    private String name;

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        params.put("page", "" + currentPage);
        params.put("row", "10");

        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<List<PrescriptionBean>>>post("https://dermatology-api.example/dermatologyInterface/appDoctor/querySpecialTestClassic.action")
                .cacheMode(CacheMode.NO_CACHE)
                .params(paramsSign)
                .execute(new JsonCallback<BaseResponse<List<PrescriptionBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PrescriptionBean>>> response) {
                        List<PrescriptionBean> club_list = response.body().data;
                        // A null or empty page ends paging through loadComplete and leaves
                        // currentPage unchanged.
                        if (club_list != null && club_list.size() > 0) {
                            currentPage++;
                            adapter.addData(club_list);
                        } else {
                            adapter.loadComplete();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<PrescriptionBean>>> response) {
                        super.onError(response);
                        // currentPage is not advanced on error, so a retry requests the same page
                        // again.
                        adapter.showLoadMoreFailedView();
                    }
                });
    }
}
