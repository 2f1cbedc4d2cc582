/*
 * Runs a patient-picking screen. It loads the doctor's patients twice, once grouped by initial and
 * once by disease group, and keeps check flags on the loaded beans themselves. Patients passed in
 * under "checkedPatients" are marked as unchangeable in both lists. View clicks update those flags
 * and a map, keyed by patient id, of the checked and changeable patients. The map's size drives
 * the "添加(n)" label, and its values go back to the calling activity when the user adds. Both
 * network callbacks return early once detachView has cleared the view.
 */
package com.example.patient_module.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.patient_module.R;
import com.example.patient_module.bean.NameGroup;
import com.example.patient_module.bean.NewqueryPatientListByIdBean;
import com.example.patient_module.bean.QueryGroupPatientBean;
import com.example.patient_module.contract.GroupChoosePatientContract;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.PatientBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组的选择患者页面的presenter
 */

public class GroupChoosePaitentsPresenter implements GroupChoosePatientContract.Presenter {
  private Context context;
  private GroupChoosePatientContract.View mAllPatientsView;
  private String doctorId;
  private List<PatientBean> preCheckedPatients;//之前已经选过的

  private List<NameGroup> orderByNameList;//按姓名排序的患者列表
  private QueryGroupPatientBean queryGroupPatientBean;//按病种分组的患者列表
  /**
   * Holds a radio button id (rb_order_by_ills or rb_order_by_name). It starts at 0, which matches
   * neither, until onCheckedOrderbyChange is called, so the choose-all refreshes are skipped until
   * then.
   */
  private int currentCheckedOrderBy;// 当前排序方式

  /**
   * Taken from the size of the name-ordered response, and shown in the save label when choose-all
   * is ticked.
   */
  private int allPatientCount;

  /**
   * Keyed by patient id, so a patient found in both lists or in several groups counts once.
   * addorRemoveCurrentCheckedPatientsMap puts in only patients that are both changeable and
   * checked.
   */
  private Map<String, PatientBean> currentCheckedPatientsMap = new HashMap<>();

  public GroupChoosePaitentsPresenter(GroupChoosePatientContract.View mAllPatientsView,
                                      Context context,
                                      String doctorId,
                                      Intent intent) {
    this.mAllPatientsView = mAllPatientsView;
    this.doctorId = doctorId;
    this.context = context;

    // This is an unchecked cast and may yield null when no extra was passed. getPreCheckedPatients
    // covers that case, but the two status-init methods also guard against it.
    this.preCheckedPatients = (List<PatientBean>) intent.getSerializableExtra("checkedPatients");

    // The presenter is handed to the view before start() fires the requests, so the view has it by
    // the time the callbacks run.
    mAllPatientsView.setPresenter(this);

    start();
  }

  @Override
  public void start() {
    getPatientByName();
    getPatientByIll();
  }

  @Override
  public List<PatientBean> getPreCheckedPatients() {
    // Returns a fresh empty list when no pre-checked patients were passed, so callers never get
    // null.
    return  preCheckedPatients == null ? new ArrayList<PatientBean>() : preCheckedPatients;
  }

  @Override
  public void detachView() {
    mAllPatientsView = null;
  }

  @Override
  public void onCheckedOrderbyChange(int id) {
    this.currentCheckedOrderBy = id;
    if (id == R.id.rb_order_by_ills) {
      // The disease list is ignored until its request has finished. The name branch below has no
      // such guard and passes orderByNameList, which is null before the name request returns.
      if (queryGroupPatientBean == null) return;
      mAllPatientsView.refreshOrderByIllList(queryGroupPatientBean.getGroup());
    } else if (id == R.id.rb_order_by_name) {
      mAllPatientsView.refreshOrderByNameList(orderByNameList);
    }
  }

  /**
   * 按姓名获取数据
   */
  private void getPatientByName() {
    Map<String, String> params = new HashMap<>();
    params.put("doctorId",doctorId);
    // The signed map replaces the plain one, and only the signed map is posted.
    params = ParamsSignUtils.getParamsSign(params);


    OkGo.<BaseResponse<NewqueryPatientListByIdBean>>post("https://app.example/dermatologyInterface/appDoctor/newqueryPatientListById.action")
      .params(params)
      .tag(this)
      .execute(new DialogCallback<BaseResponse<NewqueryPatientListByIdBean>>(context) {
        @Override
        public void onSuccess(Response<BaseResponse<NewqueryPatientListByIdBean>> response) {
          if (mAllPatientsView == null) return;
          NewqueryPatientListByIdBean bean = response.body().data;
          if (bean != null) {
            // orderByNameList must be built before the init call below, because that call returns
            // at once while the list is null.
            allPatientCount = bean.getPatients() == null ? 0 : bean.getPatients().size();
            orderByNameList = createPatientListByName(bean);
            patientsListByNameCheckedStatusInit(preCheckedPatients);
          }
        }
      });
  }

  /**
   * 将那些不能被选中的患者设置为不能被选中
   * @param list
   */
  private void patientsListByNameCheckedStatusInit(List<PatientBean> list) {
    if (orderByNameList == null) return;
    if (list == null) return;
    if (list.size() <= 0) return;


    for (PatientBean patientBean : list) {
      for (NameGroup nameGroup : orderByNameList) {
        // A patient is matched by initial first (ignoring case) and then by id inside that one
        // group. The outer break stops at the first group with that initial, whether or not the id
        // was found.
        if (patientBean.getInitialNum().equalsIgnoreCase(nameGroup.initial)) {
          for (PatientBean bean : nameGroup.patientList) {
            if (bean.getPatientId().equalsIgnoreCase(patientBean.getPatientId())) {
              bean.isCanChangeChecked = false;
              break;
            }
          }
          break;
        }
      }
    }
  }

  /**
   * 按就诊情况获取数据
   */
  private void getPatientByIll() {
    Map<String, String> params = new HashMap<>();
    params.put("doctorId",doctorId);
    params = ParamsSignUtils.getParamsSign(params);


    OkGo.<BaseResponse<QueryGroupPatientBean>>post("https://app.example/dermatologyInterface/appDoctor/queryGroupPatient.action")
      .params(params)
      .tag(this)
      .execute(new DialogCallback<BaseResponse<QueryGroupPatientBean>>(context) {
        @Override
        public void onSuccess(Response<BaseResponse<QueryGroupPatientBean>> response) {
          if (mAllPatientsView == null) return;
          queryGroupPatientBean = response.body().data;
          if (queryGroupPatientBean != null) {
            // The ungrouped patients are appended to the response's own group list as its last
            // entry. Every later loop, refresh and position index then treats them like any other
            // group.
            queryGroupPatientBean.getGroup().add(queryGroupPatientBean.getNoGroup());
            patientsListByIllCheckedStatusInit(queryGroupPatientBean.getGroup());
            // Once the disease data arrives, the view is switched to disease order.
            mAllPatientsView.switchToOrderByIll();
          }
        }
      });
  }

  /**
   * 将那些不能被选中的患者设置为不能被选中
   * @param list
   */
  private void patientsListByIllCheckedStatusInit(List<QueryGroupPatientBean.GroupBean> list) {
    if (list == null) return;
    if (preCheckedPatients == null) return;
    if (preCheckedPatients.size() <= 0) return;


    for (PatientBean patientBean : preCheckedPatients) {
      for (QueryGroupPatientBean.GroupBean groupBean : list) {
        // A group without a patient map is skipped; later groups are still scanned.
        if (groupBean.getPatientMap() == null) continue;
        List<PatientBean> listTemp = groupBean.getPatientMap().getPatients();
        for (PatientBean patientBeanTemp : listTemp) {
          // This break leaves only the current group, so a pre-checked patient who appears in
          // several groups is marked unchangeable in each of them.
          if (patientBean.getPatientId().equalsIgnoreCase(patientBeanTemp.getPatientId())) {
            patientBeanTemp.isCanChangeChecked = false;
            break;
          }
        }
      }
    }
  }

  /**
   * 创建按名字排序的数据
   * @param bean
   * @return
   */
  private List<NameGroup> createPatientListByName(NewqueryPatientListByIdBean bean) {
    List<NameGroup> mList = new ArrayList<>();
    if (bean == null ||
      bean.getPatients() == null ||
      bean.getPatients().size() <= 0) return mList;

    // SortByName is used here only to test for equal initials, so patients are grouped and not
    // sorted.
    mList = divider(bean.getPatients(), new SortByName());

    return mList;
  }

  class SortByName implements Comparator<PatientBean> {

    @Override
    public int compare(PatientBean patientBean, PatientBean t1) {
      // Compares the initials as strings; divider uses only whether the result is 0.
      return patientBean.getInitialNum().compareTo(t1.getInitialNum());
    }
  }

  /**
   * 按比较结果分组
   * @param data
   * @param comparator
   */
  public List<NameGroup> divider(Collection<PatientBean> data, Comparator<PatientBean> comparator) {
    // Groups appear in the order their first patient appears. For example, initials B, A, B give
    // [B: 2 patients, A: 1]. The first patient of each group is the reference that every later
    // patient is compared against.
    List<NameGroup> nameGroups = new ArrayList<>();
    for (PatientBean patientBean : data) {
      boolean isAdd = false;
      for (int i = 0; i < nameGroups.size(); i++) {
        if (comparator.compare(patientBean, nameGroups.get(i).patientList.get(0)) == 0) {
          nameGroups.get(i).patientList.add(patientBean);
          isAdd = true;
          break;
        }
      }
      if (!isAdd) {
        NameGroup nameGroup = new NameGroup();
        List<PatientBean> personList = new ArrayList<>();
        nameGroup.initial = (patientBean.getInitialNum());
        nameGroup.patientList = (personList);
        nameGroups.add(nameGroup);
        personList.add(patientBean);
      }
    }

    return nameGroups;
  }

  @Override
  public void onClickChooseAll(final boolean ischecked, final int currentCheckedOrderBy) {
    // Both lists are updated in a task posted to the UI thread, as are the refreshes, while the
    // labels below change at once.
    BaseApplication.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        checkedAllPatientsByIll(ischecked);
        checkAllPatientsByName(ischecked);

      }
    });

    // The labels change at once, while the flag updates and refreshes run later in the posted
    // task.
    if (ischecked) {
      mAllPatientsView.setTvSaveText("添加(" +  allPatientCount+ ")");
      mAllPatientsView.setTvAddText("取消全选");
    } else {
      mAllPatientsView.setTvSaveText("添加(0)");
      mAllPatientsView.setTvAddText("全选");
    }
  }

  private void checkAllPatientsByName(boolean ischecked) {
    if (orderByNameList != null && orderByNameList.size() > 0) {
      for (NameGroup nameGroup : orderByNameList) {

        // Every patient's flag is set, but addorRemoveCurrentCheckedPatientsMap keeps unchangeable
        // patients out of the map.
        if (nameGroup.patientList == null) continue;
        for (PatientBean patientBean : nameGroup.patientList) {
          patientBean.isChecked_p = ischecked;
          addorRemoveCurrentCheckedPatientsMap(patientBean);
        }
      }
    }

    // This reads the field, not the currentCheckedOrderBy argument passed to onClickChooseAll.
    if (currentCheckedOrderBy == R.id.rb_order_by_name) {
      BaseApplication.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mAllPatientsView.refreshOrderByNameList(orderByNameList);
        }
      });
    }
  }

  private void checkedAllPatientsByIll(boolean ischecked) {
    if (queryGroupPatientBean == null || queryGroupPatientBean.getGroup() == null || queryGroupPatientBean.getGroup().size() <= 0) return;
    for (QueryGroupPatientBean.GroupBean groupBean : queryGroupPatientBean.getGroup()) {
      // The group flag follows the click even when all of the group's patients are unchangeable.
      groupBean.isChecked_p = ischecked;
      if (groupBean.getPatientMap() != null &&
        groupBean.getPatientMap().getPatients() != null &&
        groupBean.getPatientMap().getPatients().size() > 0) {
        for (PatientBean patientBean : groupBean.getPatientMap().getPatients()) {
          patientBean.isChecked_p = ischecked;
          addorRemoveCurrentCheckedPatientsMap(patientBean);
        }
      }
    }

    if (currentCheckedOrderBy == R.id.rb_order_by_ills) {
      BaseApplication.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mAllPatientsView.refreshOrderByIllList(queryGroupPatientBean.getGroup());
        }
      });
    }
  }

  private void addorRemoveCurrentCheckedPatientsMap(PatientBean patientBean) {
    // For example, a pre-checked patient with isCanChangeChecked false is removed even if
    // isChecked_p is true. A removal of an id that is absent does nothing.
    if (patientBean.isCanChangeChecked && patientBean.isChecked_p) {
      currentCheckedPatientsMap.put(patientBean.getPatientId(), patientBean);
    } else {
      currentCheckedPatientsMap.remove(patientBean.getPatientId());
    }
  }

  @Override
  public void onClickItemCheckPatientsChange(boolean ischecked, List<PatientBean> list) {

    // Each patient's own isChecked_p, already set by the view, decides whether it enters or leaves
    // the map. The ischecked argument is used only below.
    for (PatientBean patientBean : list) {
      addorRemoveCurrentCheckedPatientsMap(patientBean);
    }

    // 有患者取消选中时，全选按钮取消选中
    if (list != null) {
      // Unchecking any patient clears choose-all and every disease group that contains that
      // patient.
      if (!ischecked) {
        mAllPatientsView.setCbCheckAllBtStatus(ischecked);
        uncheckGroupsContaining(list);
      }
    }

    // Recomputes choose-all from the group flags, then the label shows how many patients are in
    // the map.
    checkedAllIsNeedChecked();

    mAllPatientsView.setTvSaveText("添加(" + currentCheckedPatientsMap.size() + ")");

  }

  private void uncheckGroupsContaining(List<PatientBean> list) {
    if (queryGroupPatientBean == null || queryGroupPatientBean.getGroup() == null) return;
    for (QueryGroupPatientBean.GroupBean groupBean : queryGroupPatientBean.getGroup()) {
      if (groupBean == null || groupBean.getPatientMap() == null ||
        groupBean.getPatientMap().getPatients() == null) continue;
      for (PatientBean groupPatient : groupBean.getPatientMap().getPatients()) {
        for (PatientBean patientBean : list) {
          // TextUtils.equals is null-safe. The loop keeps scanning after a match, so a group is
          // cleared if any listed patient is in it.
          if (TextUtils.equals(groupPatient.getPatientId(), patientBean.getPatientId())) {
            groupBean.isChecked_p = false;
          }
        }
      }
    }
  }

  @Override
  public void checkedParentIsNeedChecked(int position) {
    // Only nulls are guarded, so position must be a valid index into the group list.
    if (queryGroupPatientBean == null ||
      queryGroupPatientBean.getGroup() == null ||
      queryGroupPatientBean.getGroup().get(position) == null ||
      queryGroupPatientBean.getGroup().get(position).getPatientMap() == null) return;

    QueryGroupPatientBean.GroupBean groupBean = queryGroupPatientBean.getGroup().get(position);
    List<PatientBean> list = groupBean.getPatientMap().getPatients();
    // A group is checked only when every changeable patient in it is checked. For example,
    // pre-checked A plus checked B gives a checked group, while an unchecked B returns early with
    // the group cleared.
    for (PatientBean patientBean : list) {
      if (patientBean.isCanChangeChecked && !patientBean.isChecked_p) {
        groupBean.isChecked_p = false;
        mAllPatientsView.refreshOrderByIllListItem(position);
        return;
      }
    }
    groupBean.isChecked_p = true;
    mAllPatientsView.refreshOrderByIllListItem(position);
    // Choose-all is rechecked only when this group becomes checked, since a cleared group was
    // already handled through onClickItemCheckPatientsChange.
    checkedAllIsNeedChecked();
  }

  @Override
  public void onActivityResult(int requstCode, int resultCode, Intent data) {
    // data must be non-null. Returned patients are matched to list rows by id.
    List<PatientBean> list = (List<PatientBean>) data.getSerializableExtra("patients");
    if (list != null && list.size() > 0) {
      // The returned beans go through as checked, and their own flags decide whether they enter
      // the map.
      onClickItemCheckPatientsChange(true , list);
    }

    /**
     * 更新单个组的checkbox状态
     */
    if (currentCheckedOrderBy == R.id.rb_order_by_ills) {
      // In disease order, matching patients are marked checked. Each group's flag is then
      // recomputed with the same rule as checkedParentIsNeedChecked, so unchangeable patients are
      // ignored.
      List<QueryGroupPatientBean.GroupBean> groupBeanList = queryGroupPatientBean.getGroup();
      for (QueryGroupPatientBean.GroupBean groupBean : groupBeanList) {
        if (groupBean == null) continue;
        if (groupBean.getPatientMap() == null) continue;
        if (groupBean.getPatientMap().getPatients() == null) continue;

        boolean checkedAllChildren = true;
        for (PatientBean patientBeanTemp : groupBean.getPatientMap().getPatients()) {
          for (PatientBean patientBean : list) {
            if (TextUtils.equals(patientBeanTemp.getPatientId(), patientBean.getPatientId())) {
              patientBeanTemp.isChecked_p = true;
            }
          }
          if (patientBeanTemp.isCanChangeChecked && !patientBeanTemp.isChecked_p) {
            checkedAllChildren = false;
          }
        }

        groupBean.isChecked_p = checkedAllChildren;
      }

      mAllPatientsView.refreshOrderByIllList(groupBeanList);
    } else {
      // In name order, only the patient flags are set, because name groups have no flag of their
      // own.
      for (NameGroup nameGroup : orderByNameList) {
        List<PatientBean> patientBeans = nameGroup.patientList;
        for (PatientBean pListTemp : patientBeans) {
          for (PatientBean pListSelected : list) {
            if (TextUtils.equals(pListTemp.getPatientId(), pListSelected.getPatientId())) {
              pListTemp.isChecked_p = true;
            }
          }
        }
      }

      mAllPatientsView.refreshOrderByNameList(orderByNameList);
    }
  }

  /**
   * 检查是否需要将全选按钮选中
   */
  public void checkedAllIsNeedChecked() {

    // 获得所有的组列表是不是都已经选中
    boolean ischecked = false;
    // Choose-all is ticked only when every group is checked; an empty group list leaves it
    // unticked, as does a queryGroupPatientBean that is not loaded yet.
    if (queryGroupPatientBean != null && queryGroupPatientBean.getGroup() != null) {
      for (QueryGroupPatientBean.GroupBean groupBeanTemp : queryGroupPatientBean.getGroup()) {
        if (groupBeanTemp.isChecked_p) {
          ischecked = true;
        } else {
          ischecked = false;
          break;
        }
      }
    }


    // 将全选项选中
    mAllPatientsView.setCbCheckAllBtStatus(ischecked);
    // The button text follows the same result as the choose-all checkbox.
    if (ischecked) {
      mAllPatientsView.setTvAddText("取消全选");
    } else {
      mAllPatientsView.setTvAddText("全选");
    }
  }

  @Override
  public void onClickToAddBt(Activity activity) {
    if (currentCheckedPatientsMap.size() > 0) {
      // The order of the returned list follows HashMap iteration, so it is unspecified.
      List<PatientBean> patientBeanList = new ArrayList<>(
        currentCheckedPatientsMap.values()
      );

      Intent data = new Intent();
      // The key "patients" is the same one onActivityResult reads back.
      data.putExtra("patients", (Serializable) patientBeanList);

      activity.setResult(Activity.RESULT_OK, data);
      activity.finish();
    } else {
      ToastUitl.showCenter("请选择患者");
    }
  }
}
