/*
 * Shared base for the free and charged service-setting screens, where the user picks a message
 * count and a day count from server-supplied grids of options. onCreate copies the ChannelSetBean
 * argument into a working copy and reports it to the host activity, which must implement the
 * listener interface. The subclass initData calls queryChannelData, whose response goes to
 * refreshList to build the grid adapters with the stored values preselected. Each item click or
 * custom-value save runs onListItemDataChangeToRefreshTvNoteAndCachData, which updates the note
 * text and the working copy and notifies the host again. The subclass toSave then posts the
 * working copy through editDoctorSet, and instanceof checks on the subclass choose between the
 * free and the charged fields and texts throughout.
 */
package com.example.work_module.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.work_module.R;
import com.example.work_module.adapter.ServiceCostAdapter;
import com.example.work_module.bean.QueryChannelDataBean;
import com.example.work_module.bean.SearviceSetBean;
import com.example.work_module.bean.ServiecCostBean;
import com.example.work_module.dialog.ServiceCostSetDialog;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the layout, an initData that starts queryChannelData and a toSave; any
 * subclass other than the two checked by instanceof reads the charged fields but gets no note
 * prefix and no count updates to the working copy.
 */
public abstract class BaseServiceCostFragment extends BaseFragment {
    /**
     * Settings passed in as an argument; they are read to preselect grid items and to fill the
     * first note, and this class never writes to them.
     */
    protected SearviceSetBean.ChannelSetBean channelSetBean;
    /**
     * Working copy of the selection, created here so it is non-null even without arguments; it is
     * the object handed to the listener and read by the subclasses' toSave.
     */
    protected SearviceSetBean.ChannelSetBean cachChooseChannelSetBean = new SearviceSetBean.ChannelSetBean();
    protected String doctorId;
    private OnBaseServiceCostFragmentListener mListener;
    private TextView tv_note;//第一个列表上面的提示
    protected RecyclerView rv_messgae_count_list,rv_days_list;//消息条数列表，时间天数列表
    protected ServiceCostAdapter numberAdapter,daysAdapter;//消息条数、天数列表的适配器


    /**
     * onAttach runs before onCreate, so mListener is already set when cachChooseChannelSetBeanInit
     * sends the first notification.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBaseServiceCostFragmentListener) {
            mListener = (OnBaseServiceCostFragmentListener) context;
        } else {
            // A host that does not implement the listener fails immediately here, instead of later
            // when a selection changes.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelSetBean = (SearviceSetBean.ChannelSetBean) getArguments().getSerializable("ChannelSetBean");
            doctorId = getArguments().getString("doctorId");
            cachChooseChannelSetBeanInit(channelSetBean);
        }
    }

    /**
     * Field-by-field copy, so later selection changes never alter channelSetBean; with a null
     * argument the listener still receives the empty working copy.
     */
    private void cachChooseChannelSetBeanInit(SearviceSetBean.ChannelSetBean channelSetBean) {
        if (channelSetBean != null) {
            cachChooseChannelSetBean.setServiceState(channelSetBean.getServiceState());
            cachChooseChannelSetBean.setServiceType(channelSetBean.getServiceType());
            cachChooseChannelSetBean.setChargeType(channelSetBean.getChargeType());
            cachChooseChannelSetBean.setDaysCount(channelSetBean.getDaysCount());
            cachChooseChannelSetBean.setFreeDaysCount(channelSetBean.getFreeDaysCount());
            cachChooseChannelSetBean.setFreeNewsCount(channelSetBean.getFreeNewsCount());
            cachChooseChannelSetBean.setMoney(channelSetBean.getMoney());
            cachChooseChannelSetBean.setNewsCount(channelSetBean.getNewsCount());
        }
        //每次创建都将合适数据通知上层
        if (mListener != null) {
            mListener.onChooseCostChange(cachChooseChannelSetBean);
        }
    }

    public SearviceSetBean.ChannelSetBean getCachChooseChannelSetBean() {
        return cachChooseChannelSetBean;
    }

    @Override
    public void initView() {
        // tv_note must be looked up before setNoteMsgToTvNote writes to it; the stored counts let
        // the note appear before the grids load.
        tv_note = rootView.findViewById(R.id.tv_note);
        //设置提示文字
        setNoteMsgToTvNote(getNewsCount(channelSetBean), getDaysCount(channelSetBean));

        rv_messgae_count_list = rootView.findViewById(R.id.rv_messgae_count_list);
        rv_days_list = rootView.findViewById(R.id.rv_days_list);

        // Both grids use three columns; their adapters are only attached later in refreshList.
        rv_messgae_count_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_days_list.setLayoutManager(new GridLayoutManager(getContext(), 3));

    }

    //查询通道数据
    protected void queryChannelData(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The signed map returned here, not the raw params, is what gets posted.
        Map map = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse<QueryChannelDataBean>>post("https://api.clinic.example/dermatologyInterface/appDoctor/queryChannelData.action")
                .params(map);
        // Tagging with the fragment groups this request under the fragment as its OkGo tag.
        request.tag(this).execute(new JsonCallback<BaseResponse<QueryChannelDataBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<QueryChannelDataBean>> response) {
                // The response can arrive after the host activity started finishing, so the UI is
                // not touched then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                QueryChannelDataBean queryChannelDataBean = response.body().data;
                refreshList(queryChannelDataBean);
            }
        });
    }

    //刷新界面数据
    public void refreshList(QueryChannelDataBean queryChannelDataBean) {
        // Adapters are rebuilt on every call; type 1 matches options against the message count and
        // type 2 against the day count.
        numberAdapter = new ServiceCostAdapter(creatServiecCostBeanList(queryChannelDataBean.getNumber(), 1, channelSetBean), "条", new ServiceCostAdapter.ServiceCostListener() {
            @Override
            public void onCostOtherEditClick(ServiecCostBean serviecCostBean) {
                new ServiceCostSetDialog.Builder()
                        .setTitle("消息条数")
                        .setUnit("条")
                        .setHint("输入消息条数")
                        .rightBtnText("保存")
                        .rightClickListener(new ServiceCostSetDialog.OnRightClickListener() {
                            @Override
                            public void onClick(String msgCount) {
                                // The last entry is the trailing "其他" item added by
                                // creatServiecCostBeanList; the typed value replaces its cost and
                                // only that row is redrawn before the note and cache refresh.
                                numberAdapter.getDataList().get(numberAdapter.getDataList().size() - 1).setCost(msgCount);
                                numberAdapter.notifyItemChanged(numberAdapter.getDataList().size() - 1);
                                //刷新提示
                                onListItemDataChangeToRefreshTvNoteAndCachData();
                            }
                        })
                        .build()
                        .show(getChildFragmentManager());
            }

            @Override
            public void onItemClick(ServiecCostBean serviecCostBean) {
                onListItemDataChangeToRefreshTvNoteAndCachData();
            }
        });
        daysAdapter = new ServiceCostAdapter(creatServiecCostBeanList(queryChannelDataBean.getDay(), 2, channelSetBean), "天", new ServiceCostAdapter.ServiceCostListener() {
            @Override
            public void onCostOtherEditClick(ServiecCostBean serviecCostBean) {
                new ServiceCostSetDialog.Builder()
                        .setTitle(BaseServiceCostFragment.this instanceof ServiceCostFreeSetFragment ?"免费天数":"服务时间上线")
                        .setUnit("天")
                        .setHint(BaseServiceCostFragment.this instanceof ServiceCostFreeSetFragment ?"输入免费天数":"输入服务时间上线")
                        .rightBtnText("保存")
                        .rightClickListener(new ServiceCostSetDialog.OnRightClickListener() {
                            @Override
                            public void onClick(String msgCount) {
                                daysAdapter.getDataList().get(daysAdapter.getDataList().size() - 1).setCost(msgCount);
                                daysAdapter.notifyItemChanged(daysAdapter.getDataList().size() - 1);
                                //刷新提示
                                onListItemDataChangeToRefreshTvNoteAndCachData();
                            }
                        })
                        .build()
                        .show(getChildFragmentManager());
            }

            @Override
            public void onItemClick(ServiecCostBean serviecCostBean) {
                onListItemDataChangeToRefreshTvNoteAndCachData();
            }
        });
        rv_messgae_count_list.setAdapter(numberAdapter);
        rv_days_list.setAdapter(daysAdapter);
    }

    //创建tvNote的文案
    protected CharSequence createTvNote(String msgCount, String days) {
        String textEnd = "";
        if (this instanceof ServiceCostFreeSetFragment) {
            textEnd = "患者可免费";
        } else if (this instanceof ServiceCostChargeSetFragment) {
            textEnd = "患者可向您";
        }
        CharSequence charSequence = "";
        // An unreplaced "其他" label means no concrete value was chosen, so it is treated like an
        // empty string.
        if (!TextUtils.isEmpty(msgCount) && !TextUtils.isEmpty(days) && !"其他".equalsIgnoreCase(msgCount) && !"其他".equalsIgnoreCase(days)) {
            charSequence = Html.fromHtml(textEnd + "发送<font color='#73A0F8'>" + msgCount + "条</font>消息，<font color='#73A0F8'>" + days + "天</font>有效");
        } else if (!TextUtils.isEmpty(msgCount) && !"其他".equalsIgnoreCase(msgCount)) {
            charSequence = Html.fromHtml(textEnd + "发送<font color='#73A0F8'>" + msgCount + "条</font>消息");

        } else if (!TextUtils.isEmpty(days) && !"其他".equalsIgnoreCase(days)) {
            // The days-only text uses a fixed prefix, whichever subclass is showing.
            charSequence = Html.fromHtml("患者可与您保持沟通，<font color='#73A0F8'>" + days + "天</font>有效");
        }
        return charSequence;
    }

    //用户点击保存，将数据保存至服务器
    //免费 参数type=0 ，freeNewsCount免消息条数  freeDaysCount免时间
    //收费 参数type=1，money服务费用，newsCount msg数，daysCount天
    protected void editDoctorSet(@NonNull String serviceType, @NonNull String type, String freeNewsCount, String freeDaysCount, String money, String msgCount, String days) {
        Map<String, String> params = new HashMap<>();
        // doctorId is always put, with whatever value the arguments held.
        params.put("doctorId", doctorId);
        if (!TextUtils.isEmpty(serviceType)) {
            params.put("serviceType", serviceType);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("chargeType", type);
        }
        // chargeType "0" sends the free counts and "1" sends money, newsCount and daysCount; any
        // other value sends only doctorId, serviceType and chargeType.
        if (TextUtils.equals("0", type)) {
            params.put("freeNewsCount", freeNewsCount);
            params.put("freeDaysCount", freeDaysCount);
        } else if (TextUtils.equals("1", type)) {
            params.put("money", money);
            params.put("newsCount", msgCount);
            params.put("daysCount", days);
        }
        Map map = ParamsSignUtils.getParamsSign(params);
        PostRequest request = OkGo.<BaseResponse>post("https://api.clinic.example/dermatologyInterface/appDoctor/editDoctorSet.action")
                .params(map);
        request.tag(this).execute(new DialogCallback<BaseResponse>(getContext()) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // On success the host gets RESULT_OK and is closed, so the screen that opened it
                // can see that the settings changed.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }


    //把列表数据组合成ServiecCostBean的集合，有设置数据时在末尾加上"其他"项
    //type 1消息数量，2 天数，3费用列表
    protected List<ServiecCostBean> creatServiecCostBeanList(List<String> serviceCostPriceList, int type, SearviceSetBean.ChannelSetBean channelSetBean) {
        // A null or empty option list yields null rather than an empty list, and that null is
        // passed straight to the adapter.
        if (serviceCostPriceList == null || serviceCostPriceList.size() <= 0)
            return null;
        List<ServiecCostBean> dataList = new ArrayList<>();
        for (String priceString : serviceCostPriceList) {
            ServiecCostBean bean = new ServiecCostBean();
            bean.setChecked(false);
            // Without stored settings nothing is preselected; otherwise an option is checked when
            // its string equals the stored value for this list type.
            if (channelSetBean != null) {
                if (type == 1) {
                    if (TextUtils.equals(priceString, getNewsCount(channelSetBean))) {
                        bean.setChecked(true);
                    }
                } else if (type == 2) {
                    if (TextUtils.equals(priceString, getDaysCount(channelSetBean))) {
                        bean.setChecked(true);
                    }
                } else if (type == 3) {
                    if (TextUtils.equals(priceString, channelSetBean.getMoney())) {
                        bean.setChecked(true);
                    }
                }
            }
            bean.setCost(priceString);
            dataList.add(bean);
        }
        // The trailing "其他" entry is only appended when settings exist. Example: options 10, 20,
        // 30 with a stored count of 25 give four items, and since none matches, the last one
        // becomes 25 and is checked.
        if (channelSetBean != null) {
            ServiecCostBean otherServiceCost = new ServiecCostBean();
            otherServiceCost.setCost("其他");
            otherServiceCost.setChecked(false);
            dataList.add(otherServiceCost);
            boolean isHaveCheck = false;
            for (ServiecCostBean serviecCostBean : dataList) {
                if (serviecCostBean.isChecked()) {
                    isHaveCheck = true;
                    break;
                }
            }
            //没有默认选中项时，若已有设置值，则填入最后的"其他"项并选中
            if (!isHaveCheck) {
                if (type == 1 && !TextUtils.isEmpty(getNewsCount(channelSetBean))) {
                    otherServiceCost.setCost(getNewsCount(channelSetBean));
                    otherServiceCost.setChecked(true);
                } else if (type == 2 && !TextUtils.isEmpty(getDaysCount(channelSetBean))) {
                    otherServiceCost.setCost(getDaysCount(channelSetBean));
                    otherServiceCost.setChecked(true);
                } else if (type == 3 && !TextUtils.isEmpty(channelSetBean.getMoney())) {
                    otherServiceCost.setCost(channelSetBean.getMoney());
                    otherServiceCost.setChecked(true);
                }
            }
        }
        return dataList;
    }

    /**
     * The free subclass reads the free fields and every other subclass reads the charged ones;
     * this also decides which stored value is preselected.
     */
    private String getNewsCount(SearviceSetBean.ChannelSetBean channelSetBean) {
        return this instanceof ServiceCostFreeSetFragment ? channelSetBean.getFreeNewsCount() : channelSetBean.getNewsCount();
    }
    private String getDaysCount(SearviceSetBean.ChannelSetBean channelSetBean) {
      return  this instanceof ServiceCostFreeSetFragment ? channelSetBean.getFreeDaysCount() : channelSetBean.getDaysCount();
    }

    /**
     * Needs refreshList to have run, because both adapters are read; a list with no checked item
     * contributes "". The listener is notified after the working copy is updated.
     */
    protected void onListItemDataChangeToRefreshTvNoteAndCachData() {
        ServiecCostBean ServiecCostBeanNewsCount = numberAdapter.getCheckItem();
        String newsCount = ServiecCostBeanNewsCount == null ? "" : ServiecCostBeanNewsCount.getCost();
        ServiecCostBean ServiecCostBeanDays = daysAdapter.getCheckItem();
        String days = ServiecCostBeanDays == null ? "" : ServiecCostBeanDays.getCost();
        setNoteMsgToTvNote(newsCount, days);
        if (this instanceof ServiceCostFreeSetFragment) {
            cachChooseChannelSetBean.setFreeNewsCount(newsCount);
            cachChooseChannelSetBean.setFreeDaysCount(days);
        } else if (this instanceof ServiceCostChargeSetFragment) {
            cachChooseChannelSetBean.setNewsCount(newsCount);
            cachChooseChannelSetBean.setDaysCount(days);
        }
        if (mListener != null) {
            mListener.onChooseCostChange(cachChooseChannelSetBean);
        }
    }

    /**
     * 当当前fragment  显示的时候需要刷新下数据，通知activit数据改变了
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Notifying again when the fragment is shown keeps the host's copy in step with the
        // fragment now on screen.
        if (!hidden && mListener != null) {
            mListener.onChooseCostChange(cachChooseChannelSetBean);
        }
    }

    private void setNoteMsgToTvNote(String msgCount, String days) {
        CharSequence charSequence = createTvNote(msgCount,days);
        // An empty note hides the view, so no blank space is left above the first grid.
        if (TextUtils.isEmpty(charSequence)) {
            tv_note.setVisibility(View.GONE);
        } else {
            tv_note.setText(charSequence);
            tv_note.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnBaseServiceCostFragmentListener {
        /**
         * Receives the working copy itself, so the host sees later changes made to the same
         * object.
         */
        void onChooseCostChange(SearviceSetBean.ChannelSetBean channelSetBean);//用户选服务费用用消息数量改变
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is cleared, and later item changes no longer reach the old
        // activity.
        mListener = null;
    }
}
