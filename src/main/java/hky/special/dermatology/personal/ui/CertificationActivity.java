/*
 * Lets a doctor fill in or correct certification details (name, gender, title, department and
 * hospital) and then continue to CertificateActivity. initData starts two requests. getDocType
 * loads the saved application and passes it to initType, which prefills the form and sets the
 * buttons for the review status held in docIsOn. getData loads the option lists and then turns on
 * the title and department pickers. Picker results come back through onActivityResult and replace
 * the ids that EditDocInfo posts. Commit and next clicks go through entryNextCheck, which posts
 * changes, asks first, or opens CertificateActivity directly.
 */
package hky.special.dermatology.personal.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.personal.bean.CertiDataBean;
import hky.special.dermatology.personal.bean.CertiProDataBean;
import hky.special.dermatology.personal.bean.DoctorTypeBean;
import hky.special.dermatology.personal.bean.InfirmaryBean;
import hky.special.dermatology.utils.NameInputFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认证界面
 */
@Route(path = "/personal/CertificationActivity")
public class CertificationActivity extends BaseActivity {


  private TextView certification_skip;
  private TextView tvXinxi;
  private EditText certification_name_edit;
  private RelativeLayout certification_physician_title;
  private TextView certification_physician_title_text;
  private RelativeLayout hospital;
  private TextView certification_hospital_edit;
  private RelativeLayout certification_department;
  private TextView certification_department_text;
  private TextView tvCommit;
  private TextView tvNext;
  private RadioGroup rg_gender;
  private RadioButton rb_woman;
  private RadioButton rb_man;


  /**
   * Filled by getData according to each entry's _sign. Each successful call appends to these lists
   * and does not clear them.
   */
  List<CertiDataBean> infirmaryBean = new ArrayList<>();
  List<CertiDataBean> positionBean = new ArrayList<>();
  List<CertiDataBean> departBean = new ArrayList<>();
  /**
   * Illness classes grouped under their department name. A department with no matching class gets
   * no group.
   */
  ArrayList<CertiProDataBean> illClassBean = new ArrayList<>();
  List<CertiDataBean> illClassBeans = new ArrayList<>();

  /**
   * Request code for the hospital picker, which returns its choice through shared preferences and
   * not through the result intent.
   */
  public static final int YI_YUAN = 20001;
  public final int SHAN_CHANG = 20002;

  /**
   * Read from shared preferences under "id" in initData and posted with every update.
   */
  private String doctorId;
  private String applyId;

  /**
   * Review status from the server. The code's own comments mark "0" as under review and "2" as
   * failed. The values "-1", "0", "1" and "2" each choose a different layout in initType and a
   * different path in entryNextCheck.
   */
  private String docIsOn;
  private String picIsOn;
  private Object followId;
  /**
   * Set in initType to "1" when the server has no followId and to "2" otherwise.
   */
  private String sale;
  private String saleType;
  private String recordFailNote;

  private String illClassName;
  /**
   * Hospital id posted as infirmaryId. A hospital chosen in the picker takes priority, because
   * initType fills it only when it is empty.
   */
  private String infirmaryId;
  private ArrayList<InfirmaryBean> infirmarys;
  private DoctorTypeBean doctorTypeBean;
  /**
   * Selected position, whose id is posted as docPositionId. initType seeds it from the server only
   * when nothing is set, and the position picker replaces it.
   */
  private CertiDataBean certiDataBeanChecked;
  /**
   * Selected department, whose id is posted as infirDepartIds. It is seeded and replaced the same
   * way, through the department picker.
   */
  private CertiDataBean certiDataBean;

  @Override
  public int getLayoutId() {
    return R.layout.activity_certification;
  }

  /**
   * Opens the shared chooser in department mode (type 2) with request code 456. getData attaches
   * this listener only after its request succeeds.
   */
  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("certiDataBeanList", (Serializable) departBean);
      bundle.putInt("type", 2);//科室处理
      startActivityForResult(PositionAndDepartmentChooseActivity.class, bundle, 456);
    }
  };
  /**
   * Opens the same chooser in position mode (type 1) with request code 123.
   */
  private View.OnClickListener physician_onClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("certiDataBeanList", (Serializable) positionBean);
      bundle.putInt("type", 1);//职位处理
      startActivityForResult(PositionAndDepartmentChooseActivity.class, bundle, 123);
    }
  };

  @Override
  public void initView() {
    // The views must be looked up before the filter can be installed on the name field.
    initId();
    InputFilter[] contentFilters = new InputFilter[]{
        new NameInputFilter(16)
    };
    certification_name_edit.setFilters(contentFilters);
  }

  private void initId() {
    certification_skip = (TextView) findViewById(R.id.certification_skip);
    tvXinxi = (TextView) findViewById(R.id.xinxi);
    certification_name_edit = (EditText) findViewById(R.id.certification_name_edit);
    certification_physician_title = (RelativeLayout) findViewById(
        R.id.certification_physician_title);
    certification_physician_title_text = (TextView) findViewById(
        R.id.certification_physician_title_text);
    hospital = (RelativeLayout) findViewById(R.id.hospital);
    certification_hospital_edit = (TextView) findViewById(R.id.certification_hospital_edit);
    certification_department = (RelativeLayout) findViewById(R.id.certification_department);
    certification_department_text = (TextView) findViewById(R.id.certification_department_text);
    tvCommit = (TextView) findViewById(R.id.tv_commit);
    tvNext = (TextView) findViewById(R.id.tv_next);
    rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
    rb_woman = (RadioButton) findViewById(R.id.rb_woman);
    rb_man = (RadioButton) findViewById(R.id.rb_man);

  }

  @Override
  public void initData() {
    // doctorId has to be known first because the flag key includes it, so the id "42" gives the
    // key "Is_InTo_CertificationActivity42".
    doctorId = SPUtils.getSharedStringData(this, "id");
    SPUtils.setSharedBooleanDataNotDel("Is_InTo_CertificationActivity" + doctorId, true);
    // Both requests are started at once and may finish in either order. Only getDocType shows a
    // progress dialog, through DialogCallback.
    getDocType();
    getData();
  }

  private void getDocType() {
    Map<String, String> stringMap = new HashMap<>();
    stringMap.put("doctorId", SPUtils.getSharedStringData(mContext, "id"));
    Map<String, String> map = ParamsSignUtils.getParamsSign(stringMap);
    PostRequest<BaseResponse<DoctorTypeBean>> request = OkGo
        .<BaseResponse<DoctorTypeBean>>post(
            "https://api.example/dermatologyInterface/appDoctor/queryDoctorApplyData.action").params(map);
    request.execute(new DialogCallback<BaseResponse<DoctorTypeBean>>(mContext) {
      @Override
      public void onSuccess(Response<BaseResponse<DoctorTypeBean>> response) {
        // When data is null the form stays blank and doctorTypeBean stays null, so the
        // failed-status branch of entryNextCheck then returns without doing anything.
        if (response.body().data != null) {
          doctorTypeBean = response.body().data;
          initType(doctorTypeBean);

        }
      }
    });
  }

  private void initType(DoctorTypeBean doctorTypeBean) {
    // The null checks keep a picker choice that was made earlier, for example when getDocType runs
    // again after a successful update.
    if (certiDataBeanChecked == null) {
      certiDataBeanChecked = new CertiDataBean();
      certiDataBeanChecked.setId(doctorTypeBean.getDocPositionId());
    }

    if (certiDataBean == null) {
      certiDataBean = new CertiDataBean();
      certiDataBean.setId(doctorTypeBean.getInfirDepartId());
    }
    if (TextUtils.isEmpty(infirmaryId)) {
      infirmaryId = doctorTypeBean.getInfirmaryId();
    }
    applyId = doctorTypeBean.getApplyId();

    // applyId is stored for other screens only when it is non-empty. The field itself is
    // overwritten on every call.
    if (!TextUtils.isEmpty(applyId)) {
      SPUtils.setSharedStringData(CertificationActivity.this, "applyId", applyId);
    }
    docIsOn = doctorTypeBean.getDocIsOn();
    picIsOn = doctorTypeBean.getPicIsOn();
    followId = doctorTypeBean.getFollowId();
    if (followId == null) {
      sale = "1";
    } else {
      sale = "2";

    }
    saleType = doctorTypeBean.getSaleTj();

    String docName = doctorTypeBean.getDocName();
    String docSex = doctorTypeBean.getDocSex();
    String infirmaryName = doctorTypeBean.getInfirmaryName();
    String departName = doctorTypeBean.getDepartName();
    String positionName = doctorTypeBean.getPositionName();
    illClassName = doctorTypeBean.getIllClassName();
    recordFailNote = doctorTypeBean.getRecordFailNote();
    // With a saved name, every non-empty field is copied, and sex is read as "0" for man and "1"
    // for woman. Without a name, fields are filled only for status "-1", and there sex is matched
    // against the characters for male and female. Other statuses leave the form as it is.
    if (!TextUtils.isEmpty(docName)) {
      certification_name_edit.setText(docName);
      if ("0".equals(docSex)) {
        rg_gender.check(R.id.rb_man);
      } else if ("1".equals(docSex)) {
        rg_gender.check(R.id.rb_woman);
      }
      if (!TextUtils.isEmpty(infirmaryName)) {
        certification_hospital_edit.setText(infirmaryName);
      }
      if (!TextUtils.isEmpty(departName)) {
        certification_department_text.setText(departName);
      }
      if (!TextUtils.isEmpty(positionName)) {
        certification_physician_title_text.setText(positionName);
      }
    } else {
      if ("-1".equals(docIsOn)) {
        certification_name_edit.setText(docName);

        if ("男".equalsIgnoreCase(docSex)) {
          rg_gender.check(R.id.rb_man);
        } else if ("女".equalsIgnoreCase(docSex)) {
          rg_gender.check(R.id.rb_woman);
        }
        if (!TextUtils.isEmpty(infirmaryName)) {
          certification_hospital_edit.setText(infirmaryName);
        }
        if (!TextUtils.isEmpty(departName)) {
          certification_department_text.setText(departName);
        }
        if (!TextUtils.isEmpty(positionName)) {
          certification_physician_title_text.setText(positionName);
        }
      }
    }

    // Statuses "0" and "1" show Next and swap the skip text for an arrow icon. Status "0" also
    // locks every input unless picIsOn is "-1". Statuses "2" and "-1" show Commit with the skip
    // text, and "2" relabels Commit as next step. Any other status leaves the buttons as the
    // layout defines them.
    if ("0".equals(docIsOn)) {
      //审核中
      if (!"-1".equalsIgnoreCase(doctorTypeBean.getPicIsOn())) {
        rg_gender.setEnabled(false);
        rb_woman.setEnabled(false);
        rb_man.setEnabled(false);
        certification_name_edit.setEnabled(false);
        hospital.setEnabled(false);
        certification_hospital_edit.setEnabled(false);
        certification_department.setEnabled(false);
        certification_physician_title.setEnabled(false);
      }
      tvCommit.setVisibility(View.GONE);//提交
      tvNext.setVisibility(View.VISIBLE);//下一步
      certification_skip.setText("");//跳过
      Drawable drawable = getResources().getDrawable(R.drawable.back_image);
      // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its own
      // minimum size first.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      certification_skip.setCompoundDrawables(null, null, drawable, null);
      certification_skip.setPadding(30, 0, 30, 0);
    } else if ("1".equals(docIsOn)) {
      tvCommit.setVisibility(View.GONE);//提交
      tvNext.setVisibility(View.VISIBLE);//下一步
      certification_skip.setText("");//跳过
      Drawable drawable = getResources().getDrawable(R.drawable.back_image);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      certification_skip.setCompoundDrawables(null, null, drawable, null);
      certification_skip.setPadding(30, 0, 30, 0);
    } else if ("2".equals(docIsOn)) {
      //审核失败
      tvCommit.setText("下一步");
      tvCommit.setVisibility(View.VISIBLE);//提交
      tvNext.setVisibility(View.GONE);//下一步
      certification_skip.setText("暂不认证");//跳过
      certification_skip.setCompoundDrawables(null, null, null, null);
      certification_skip.setPadding(0, 0, 0, 0);
    } else if ("-1".equals(docIsOn)) {
      tvCommit.setVisibility(View.VISIBLE);//提交
      tvNext.setVisibility(View.GONE);//下一步
      certification_skip.setText("暂不认证");//跳过
      certification_skip.setCompoundDrawables(null, null, null, null);
      certification_skip.setPadding(0, 0, 0, 0);
    }
    // While under review a fixed waiting message is shown. Otherwise recordFailNote is shown, with
    // a failure-reason prefix for status "2", and the line is hidden when the note is empty.
    if ("0".equals(docIsOn)) {
      //审核中
      tvXinxi.setText("平台审核中，请耐心等待");
      tvXinxi.setVisibility(View.VISIBLE);
    } else {
      if (!TextUtils.isEmpty(recordFailNote)) {
        //审核失败时加上原因前缀
        tvXinxi.setText("2".equals(docIsOn) ? "认证失败原因：" + recordFailNote : recordFailNote);
        tvXinxi.setVisibility(View.VISIBLE);
      } else {
        tvXinxi.setVisibility(View.GONE);
      }
    }

  }

  /**
   * The hospital row opens the picker with type "1", and skip just closes the screen. Commit
   * passes 1 to entryNextCheck and Next passes 2, so entryNextCheck can tell them apart.
   */
  @OnClick({R.id.hospital, R.id.certification_skip, R.id.tv_commit, R.id.tv_next})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.hospital:
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        startActivityForResult(SelectHospitalActivityForSb.class, bundle, YI_YUAN);
        break;

      case R.id.certification_skip:

        finish();
        break;
      case R.id.tv_commit:
        entryNextCheck(1);
        break;
      case R.id.tv_next:
        entryNextCheck(2);
        break;
    }
  }

  /**
   * For status "-1" every click submits. For status "2" the form is compared field by field with
   * the server copy: any difference submits, and if nothing changed CertificateActivity opens. For
   * any other status, Commit asks first and Next opens CertificateActivity.
   */
  private void entryNextCheck(int i) {
    if ("-1".equals(docIsOn)) {
      EditDocInfo();
    } else if ("2".equals(docIsOn)) {
      //审核失败
      if (doctorTypeBean == null) {
        return;
      }
      if (!TextUtils.equals(doctorTypeBean.getDocName(), certification_name_edit.getText()
          .toString()
          .trim())) {
        EditDocInfo();
        return;
      }
      // && binds tighter than ||, so this is true when no gender is checked, or when man is
      // checked and the server sex is not "0", or when woman is checked and it is not "1". For
      // example, a server value of "1" with man checked gives true, which submits.
      if (rg_gender.getCheckedRadioButtonId() == -1 || rg_gender.getCheckedRadioButtonId()
          == R.id.rb_man
          && !"0".equalsIgnoreCase(doctorTypeBean.getDocSex()) || rg_gender.getCheckedRadioButtonId()
          == R.id.rb_woman
          && !"1".equalsIgnoreCase(doctorTypeBean.getDocSex())) {
        EditDocInfo();
        return;
      }

      // TextUtils.equals compares characters, so the server String matches the displayed text when
      // the contents are the same. A null server name never matches a label.
      if (!TextUtils.equals(doctorTypeBean.getPositionName(), certification_physician_title_text
          .getText())) {
        EditDocInfo();
        return;
      }
      if (!TextUtils.equals(doctorTypeBean.getDepartName(), certification_department_text
          .getText())) {
        EditDocInfo();
        return;
      }
      if (!TextUtils.equals(doctorTypeBean.getInfirmaryName(), certification_hospital_edit
          .getText())) {
        EditDocInfo();
        return;
      }

      startActivity(CertificateActivity.class, new Bundle());
    } else {
      if (i == 1) {
        showPromptDialog();
      } else if (i == 2) {
        startActivity(CertificateActivity.class, new Bundle());
      }

    }
  }

  /**
   * The first button closes the screen without saving, and the second submits the current form.
   */
  private void showPromptDialog() {
    //新建一个dialog，传入上下文
    final NormalDialog dialog = DialogUtils
        .showDialog(mContext, " ",
            "更新认证信息？");
    //按钮点击监听
    dialog.setOnBtnClickL(
        new OnBtnClickL() {
          @Override
          public void onBtnClick() {
            dialog.dismiss();
            finish();
          }
        },
        new OnBtnClickL() {
          @Override
          public void onBtnClick() {
            dialog.dismiss();

            EditDocInfo();

          }
        }

    );
  }

  private void EditDocInfo() {
    // Checks run in the order name, gender, title, department, hospital. The first empty one shows
    // a toast and stops before any request is sent.
    if (TextUtils.isEmpty(certification_name_edit.getText().toString().trim())) {
      ToastUitl.showCenter("请填写姓名");
      return;
    }
    int radioButtonId = rg_gender.getCheckedRadioButtonId();
    if (radioButtonId == -1) {
      ToastUitl.showCenter("请填写性别");
      return;
    }
    if (TextUtils.isEmpty(certification_physician_title_text.getText())) {
      ToastUitl.showCenter("请填写职称");
      return;
    }
    if (TextUtils.isEmpty(certification_department_text.getText())) {
      ToastUitl.showCenter("请填写科室");
      return;
    }

    if (TextUtils.isEmpty(certification_hospital_edit.getText())) {
      ToastUitl.showCenter("请填写单位");
      return;
    }
    Map<String, String> stringMap = new HashMap<>();
    stringMap.put("doctorId", doctorId);
    stringMap.put("applyId", applyId);
    stringMap.put("type", "1");

    stringMap.put("docName", certification_name_edit.getText().toString().trim());
    // Any checked button other than man is sent as "1". An empty choice cannot reach this point
    // because of the check above.
    if (rg_gender.getCheckedRadioButtonId() == R.id.rb_man) {
      stringMap.put("docSex", "0");
    } else {
      stringMap.put("docSex", "1");
    }
    // These ids come from initType or from the pickers, so they match what the labels show only
    // when the labels were set by those same paths.
    stringMap.put("docPositionId", certiDataBeanChecked.getId());
    stringMap.put("infirDepartIds", certiDataBean.getId());
    stringMap.put("infirmaryId", infirmaryId);

    Map<String, String> map = ParamsSignUtils.getParamsSign(stringMap);
    PostRequest<BaseResponse<CommStringBean>> request = OkGo
        .<BaseResponse<CommStringBean>>post(
            "https://api.example/dermatologyInterface/appDoctor/updateApplyDoc.action").params(map);
    request.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
      @Override
      public void onSuccess(Response<BaseResponse<CommStringBean>> response) {

        // Only respCode 1001 counts as success, and other codes do nothing here. For status "-1"
        // or "2" it opens CertificateActivity and fetches the application again so the status and
        // fields refresh. For any other status it shows a waiting toast and closes.
        if (response.body().respCode == 1001) {
          if ("-1".equals(docIsOn)
              || "2".equals(docIsOn)) {
            Bundle bundle = new Bundle();
            startActivity(CertificateActivity.class, bundle);
            getDocType();
          } else {
            ToastUitl.showShort("审核中，请耐心等待");
            finish();
          }


        }
      }
    });

  }

  public void getData() {
    Map<String, String> params = ParamsSignUtils.getParamsSign();
    PostRequest<BaseResponse<List<CertiDataBean>>> request = OkGo
        .<BaseResponse<List<CertiDataBean>>>post(
            "https://api.example/dermatologyInterface/appDoctor/queryDoctorAuthData.action").params(params);
    request.execute(new JsonCallback<BaseResponse<List<CertiDataBean>>>() {
      @Override
      public void onSuccess(Response<BaseResponse<List<CertiDataBean>>> response) {
        // Entries are sorted by _sign into the hospital, illness class, position and department
        // lists. infirmarys is rebuilt on each call, while the other lists keep growing.
        if (response.body().data != null && response.body().data.size() > 0) {
          List<CertiDataBean> data = response.body().data;
          infirmarys = new ArrayList<>();
          for (int i = 0; i < data.size(); i++) {
            CertiDataBean certiDataBean = response.body().data.get(i);
            if (certiDataBean.get_sign().equals("infirmary")) {
              infirmaryBean.add(certiDataBean);

              InfirmaryBean infirmaryBean1 = new InfirmaryBean();
              infirmaryBean1.setName(certiDataBean.getName());
              infirmaryBean1.setId(certiDataBean.getId());
              infirmarys.add(infirmaryBean1);
            }
            if (certiDataBean.get_sign().equals("illClass")) {
              illClassBeans.add(certiDataBean);
            }

            if (certiDataBean.get_sign().equals("position")) {
              positionBean.add(certiDataBean);
            }

            if (certiDataBean.get_sign().equals("depart")) {
              departBean.add(certiDataBean);
            }
          }
          // Each department collects the illness classes with the same department name. For
          // example, departments A and B with classes X(A) and Y(A) give one group A holding [X,
          // Y], and B is left out.
          for (int i = 0; i < departBean.size(); i++) {
            CertiProDataBean certiProDataBean = new CertiProDataBean();
            List<CertiDataBean> certiDataBeans = new ArrayList<>();
            for (int j = 0; j < illClassBeans.size(); j++) {

              if (departBean.get(i).getDepartName().equals(
                  illClassBeans.get(j).getDepartName())) {
                certiDataBeans.add(illClassBeans.get(j));
              }
            }
            if (certiDataBeans.size() > 0) {
              certiProDataBean.setDepartName(departBean.get(i).getDepartName());
              certiProDataBean.setList(certiDataBeans);
              illClassBean.add(certiProDataBean);
            }
          }
        }

        // The pickers are turned on only here, so they cannot open with empty lists before the
        // options have loaded.
        if (certification_department != null) {
          certification_department.setOnClickListener(onClickListener);
        }
        if (certification_physician_title != null) {
          certification_physician_title.setOnClickListener(physician_onClickListener);
        }

      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 123:

        // Cancelling keeps the earlier position. A successful result replaces it, and the label
        // changes only when the returned object is non-null.
        if (resultCode != RESULT_OK) {
          //点击返回键
          break;
        }
        certiDataBeanChecked = (CertiDataBean) data.getSerializableExtra("certiDataBeanChecked");
        if(certiDataBeanChecked != null){
          certification_physician_title_text.setText(certiDataBeanChecked.getName());
        }
        break;
      case 456:

        // The department result follows the same rule as the position result above.
        if (resultCode != RESULT_OK) {
          //点击返回键
          break;
        }
        certiDataBean = (CertiDataBean) data.getSerializableExtra("certiDataBeanChecked");
        if(certiDataBean != null){
          certification_department_text.setText(certiDataBean.getName());
        }
        break;
      case YI_YUAN:
        // The hospital picker's choice is read from shared preferences whatever the result code
        // is, and empty values keep the current name and id.
        String cer = SPUtils.getSharedStringData(this, "cerinfirmary");
        if (!TextUtils.isEmpty(cer)) {
          certification_hospital_edit.setText(cer);
        }
        String cerinfirmaryid = SPUtils.getSharedStringData(this, "cerinfirmaryid");

        if (!TextUtils.isEmpty(cerinfirmaryid)) {
          infirmaryId = cerinfirmaryid;

        }
        break;


    }
  }

  @Override
  public void onBackPressed() {
    // Back closes the screen unless the preference "is_entry_certification" holds "jump". In that
    // case back does nothing.
    if (!"jump".equals(SPUtils
        .getSharedStringData(mContext, "is_entry_certification"))) {
      finish();
    }
  }
}
