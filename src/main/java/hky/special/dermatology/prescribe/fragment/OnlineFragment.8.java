package hky.special.dermatology.prescribe.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import com.example.login_module.LoginActivity;
import com.google.gson.Gson;
import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.ShareBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import hky.special.dermatology.R;
import hky.special.dermatology.club.adapter.ClubLableGoodsAdapter;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.hospital.bean.PtysItemBean;
import hky.special.dermatology.hospital.ui.Hospital_Patient_Activity;
import hky.special.dermatology.hospital.ui.PlatformAssistantMessageActivity;
import hky.special.dermatology.im.bean.PreViewTonningSolutionsBean;
import hky.special.dermatology.prescribe.bean.OnlineSaveBean;
import hky.special.dermatology.prescribe.bean.PreViewOnLineBean;
import hky.special.dermatology.prescribe.ui.PrescribeModeActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * Order screen that builds one prescription request from yulanBeans and the patient fields, then
 * either posts it to addRecipeOrder.action or hands it to Hospital_Patient_Activity as JSON.
 */
public class OnlineFragment extends BaseFragment implements ClubLableGoodsAdapter.SumListener{
	private String orderNO = "";
	 private String type;
	 public PreViewTonningSolutionsBean solutionsBean;
	 private String receipeOrderNo;
	 private String doctorId;
	 private String patientId;
	 private String receipeOrderNoPtys;
	 private double price;
	 public PreViewOnLineBean yulanBeans=new PreViewOnLineBean();
	 public OnlineSaveBean saveBeans=new OnlineSaveBean();
	 private String memberId;
	 private PtysItemBean ptysItemBean;
	 private boolean flag=false;
	 private String dialogType="-1";
	 private String fromType;
	 private boolean isNeedShowInputPatientInfoView;
	 private String phoneNum;
	@BindView(R.id.et_huanzhe_name) EditText et_huanzhe_name;
	@BindView(R.id.et_huanzhe_age) EditText et_huanzhe_age;
	@BindView(R.id.rg_sex) RadioGroup rg_sex;
	@BindView(R.id.cb_is_need_fuzhen) CheckBox cb_is_need_fuzhen;
	@BindView(R.id.online_yulan_btn) Button onlineYulanBtn;
	
	
	/**
	 * Below API 23 the permission is granted at install, so the picker opens directly. When it is
	 * missing, only the request (code 1) is made and the picker (request code 0) is not opened in
	 * this call.
	 */
	private void requestPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
			//判断是否具有权限
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
				//请求授权
				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 1);

			} else {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI), 0);
			}

		} else {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI), 0);
		}
	}
	 /**
	  * Builds and submits the order. Type "3" never calls the server here; every other type posts
	  * the map and branches on type after success.
	  */
	 private void upData() {
		// Disabled until the request ends, so repeated taps cannot create duplicate orders. Every
		// exit path turns it back on.
		onlineYulanBtn.setEnabled(false);
		  Map<String,String> map=new HashMap<>();
		  map.put("doctorId",doctorId );
		  if(cb_is_need_fuzhen.isChecked()) {//是需要复诊
			  map.put("followManage","1");
			}else {
				map.put("followManage","0");
			}
		  createFirstCreateWay(map);
		  // patientId is sent only when flag is set or the type is "6"; other types leave it out.
		  if(flag || "6".equals(type)) {
			map.put("patientId", patientId);
		}
		if (yulanBeans.getWzPrice().length()>0) {
			map.put("wzPrice",""+yulanBeans.getWzPrice());
		}
		map.put("diagnostics", ""+yulanBeans.getZhengXing());
			if (!TextUtils.isEmpty(yulanBeans.getRemarks())) {
				map.put("remarks", yulanBeans.getRemarks());
			}
		  // The order of these puts matters: the map keeps the last orderNo, so types "4" and "6"
		  // override receipeOrderNoPtys with receipeOrderNo.
		  if(ptysItemBean!=null){
			  map.put("orderNo", ""+receipeOrderNoPtys);
		  }
		if("4".equals(type)){
			map.put("orderNo", ""+receipeOrderNo);
		}
		if("6".equals(type)){
			map.put("orderNo", ""+receipeOrderNo);
		}
		if(!TextUtils.isEmpty(memberId)){
			map.put("openId", memberId);
		}
		  createUpdataGoodsData(map);
		  createUpdataTiaoLiFangAnData(map);
		  createUpdataCustomDrugData(map);
		map.put("visitTime", ""+yulanBeans.getFuZhenTime());
		  String s =new Gson().toJson(map);
		  // Type "3" passes the unsigned map as JSON, without "isOld". Patient fields travel as
		  // extras, not map entries.
		  if("3".equals(type)) {
			  Intent intent=new Intent(mContext,Hospital_Patient_Activity.class);
			  intent.putExtra("orderNo", "zhijiekaifang");
			  intent.putExtra("price", price);
			  intent.putExtra("map", s);
			  if(isNeedShowInputPatientInfoView) {
				  intent.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
				  intent.putExtra("patientName", et_huanzhe_name.getText().toString().trim());
				  // "0" when rb_nan is checked, "1" for any other selection, including none.
				  intent.putExtra("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
				  intent.putExtra("patientAge", et_huanzhe_age.getText().toString().trim());
			  }
			  startActivity(intent);
			  // orderNO is briefly set to "saveDataOnline" so the saved draft under that key is
			  // cleared, then reset to "". A non-empty orderNO keeps its own key.
			  if("".equals(orderNO)) {
				  orderNO="saveDataOnline";
			  }
			  SPUtils.setSharedStringData(mContext,((("".equals(orderNO))?"saveDataOnline":orderNO)+""),"");
			  if("saveDataOnline".equals(orderNO)) {
				  orderNO="";
			 }
			  onlineYulanBtn.setEnabled(true);
		  }else {
			  // Patient name, sex and age go into the map only when the input view is shown.
			  // Otherwise the server receives none of them.
			  map.put("isOld","new");
			  if(isNeedShowInputPatientInfoView) {
				  map.put("patientName", et_huanzhe_name.getText().toString().trim());
				  map.put("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
				  map.put("patientAge", et_huanzhe_age.getText().toString().trim());
				  
			  }
			  // Signing covers only what is in the map now, so every field must be put before this
			  // line.
			  Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
			  OkGo.<BaseResponse<CommStringBean>>post("https://server.example/dermatologyInterface/appDoctor/addRecipeOrder.action").params(paramsSign).tag(this)
					  .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
				  @Override
				  public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
					  // 1001 is the only code treated as success. Any other code shows the server
					  // message and leaves the screen open.
					  if (1001 == response.body().respCode) {
						  AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
						  // The draft is dropped and its stored copy cleared under the same key
						  // rule as the type "3" path.
						  saveBeans=null;
						  SPUtils.setSharedStringData(mContext,((("".equals(orderNO))?"saveDataOnline":orderNO)+""),"");
						  if("1".equals(type)) {
							  onlineYulanBtn.setEnabled(true);
							  getActivity().finish();
						  }else if("2".equals(type)) {
							  // RESULT_OK is set only when a ptysItemBean was supplied; otherwise
							  // the caller gets the default result.
							  if(ptysItemBean!=null){
								  getActivity().setResult(Activity.RESULT_OK);
							  }
							  ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
							  getActivity().finish();
						  }else if("4".equals(type)) {
							  onlineYulanBtn.setEnabled(true);
							  // The SMS goes out only for firstCreateWay 4 with a non-empty phone.
							  // It reuses receipeOrderNoPtys, not the new order number.
							  if (solutionsBean.getFirstCreateWay() == 4) {
								  if (!TextUtils.isEmpty(solutionsBean.getSendPhone())) {
									  sendDuanxin(solutionsBean.getSendPhone(), receipeOrderNoPtys);
								  }
							  }
							  ToastUitl.show("修改成功", Toast.LENGTH_SHORT);
							  // 1002 tells the caller the order was modified.
							  getActivity().setResult(1002);
							  getActivity().finish();
						  }else if("5".equals(type)) {
							  
						  	  AppManager.getAppManager().finishActivity(PlatformAssistantMessageActivity.class);
							  ToastUitl.show("发送成功", Toast.LENGTH_SHORT);
							  getActivity().finish();
						  }else if("6".equals(type)) {
							  onlineYulanBtn.setEnabled(true);
							  getActivity().finish();
						  }
					  } else {
						  ToastUitl.show(response.message(), Toast.LENGTH_SHORT);
					  }
				  }
				  @Override
				  public void onError(Response<BaseResponse<CommStringBean>> response) {
					  super.onError(response);
					  onlineYulanBtn.setEnabled(true);
				  }
				  @Override
				  public void onFinish() {
					  super.onFinish();
					  onlineYulanBtn.setEnabled(true);
				  }
			  });
		  }
	}
	 /**
	  * Type "5" takes upData5; every other type goes to upData3.
	  */
	 private void upPhoneNum() {
		 if("5".equals(type)) {
			 upData5();
		 }else {
			 upData3();
		 }
	}
	 /**
	  * Variant for type "5". What happens after a successful post depends on dialogType: "0"
	  * shares a link, "1" sends by phone, "2" opens Hospital_Patient_Activity.
	  */
	 private void upData5() {
			onlineYulanBtn.setEnabled(false);
			  Map<String,String> map=new HashMap<>();
			  map.put("doctorId",doctorId );
				if(cb_is_need_fuzhen.isChecked()) {//是需要复诊
				  map.put("followManage","1");
				}else {
					map.put("followManage","0");
				}
			  createFirstCreateWay(map);
			if (yulanBeans.getWzPrice().length()>0) {
				map.put("wzPrice",""+yulanBeans.getWzPrice());
			}
			map.put("diagnostics", ""+yulanBeans.getZhengXing());
				if (!TextUtils.isEmpty(yulanBeans.getRemarks())) {
					map.put("remarks", yulanBeans.getRemarks());
				}
			  if("5".equals(type)){
				  map.put("orderNo", ""+orderNO);
			  }
			  // When a ptysItemBean is set, its order number replaces orderNO.
			  if(ptysItemBean!=null ){
				  map.put("orderNo", ""+receipeOrderNoPtys);
			  } 
			  createUpdataGoodsData(map);
			  createUpdataTiaoLiFangAnData(map);
			  createUpdataCustomDrugData(map);
			map.put("visitTime", ""+yulanBeans.getFuZhenTime());
			  String s =new Gson().toJson(map);
			  // For type "5" with dialogType "2", the server is skipped and the local map is
			  // handed over. That combination therefore never reaches the dialogType "2" branch in
			  // onSuccess.
			  if("5".equals(type)) {
				  if("2".equals(dialogType)) {
					  Intent intent=new Intent(mContext,Hospital_Patient_Activity.class);
					  intent.putExtra("orderNo", "zhijiekaifang");
					  intent.putExtra("price", price);
					  intent.putExtra("map", s);
					  if(isNeedShowInputPatientInfoView) {
						  intent.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
						  intent.putExtra("patientName", et_huanzhe_name.getText().toString().trim());
						  intent.putExtra("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
						  intent.putExtra("patientAge", et_huanzhe_age.getText().toString().trim());
					  }
					  startActivity(intent);
					  onlineYulanBtn.setEnabled(true);
					  return;
				  }
			  }
			  map.put("isOld","new");
			  if(isNeedShowInputPatientInfoView) {
				  map.put("patientName", et_huanzhe_name.getText().toString().trim());
				  map.put("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
				  map.put("patientAge", et_huanzhe_age.getText().toString().trim());
				  
			  }
			  Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
			  OkGo.<BaseResponse<CommStringBean>>post("https://server.example/dermatologyInterface/appDoctor/addRecipeOrder.action").params(paramsSign).tag(this)
					  .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
				  @Override
				  public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
					  if (1001 == response.body().respCode) {
						  AppManager.getAppManager().finishActivity(PrescribeModeActivity.class);
					CommStringBean data = response.body().data;
						  // The share link carries the order number returned by the server, so it
						  // can only be built after success.
						  if("0".equals(dialogType)) {
							  ShareBean bean=new ShareBean();
							  bean.setTitle(SPUtils.getSharedStringData(mContext, "userName") +"医生为您开据的调理方案-示例诊所");
							  bean.setContent("点击查看"+SPUtils.getSharedStringData(mContext, "userName")
							  +"医生为您定制的调理方案");
							  bean.setImageUrl("");
							  bean.setUrl("https://server.example/dermatologyInterface/weixin/hospital/tlf.html?orderNo="+response.body().data.getResult());
							  bean.setDrawable(R.drawable.im_message_kaifang_white);
							  showShare(bean);
						  }else if("1".equals(dialogType)) {
							  if("1".equalsIgnoreCase(fromType)) {
								  String phone=phoneNum;
								  // By this point the order already exists on the server. An
								  // invalid number only stops the SMS and skips clearing the
								  // draft.
								  if(!LoginActivity.isMobile(phone)) {
									  ToastUitl.show("请输入正确手机号", Toast.LENGTH_SHORT);
								  return;
								  }
								  //这里去发短信
								  fasongPr(phone,data.getResult());
								  SPUtils.setSharedStringData(mContext,((("".equals(orderNO))?"saveDataOnline":orderNO)+""),"");
									  return;
							  }
							  // Without fromType "1", the phone number is asked for in a dialog
							  // for the created order.
							  showSendPhoneDialog(data);
						  }else if("2".equals(dialogType)) {
							  Intent intent=new Intent(mContext,Hospital_Patient_Activity.class);
							  intent.putExtra("orderNo", "zhijiekaifang");
							  intent.putExtra("price", price);
							  intent.putExtra("type", type);
							  // Here "map" holds the server's result string, not the request JSON
							  // used on the other paths.
							  intent.putExtra("map", response.body().data.getResult());
							  if(isNeedShowInputPatientInfoView) {
								  intent.putExtra("isNeedPatientInfo", isNeedShowInputPatientInfoView);
								  intent.putExtra("patientName", et_huanzhe_name.getText().toString().trim());
								  intent.putExtra("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
								  intent.putExtra("patientAge", et_huanzhe_age.getText().toString().trim());
							  }
							  startActivity(intent);
						  }
					  } else {
						  ToastUitl.show(response.message(), Toast.LENGTH_SHORT);
					  }
					  onlineYulanBtn.setEnabled(true);
				  }
				  @Override
				  public void onError(Response<BaseResponse<CommStringBean>> response) {
					  super.onError(response);
					  onlineYulanBtn.setEnabled(true);
				  }
				  @Override
				  public void onFinish() {
					  super.onFinish();
					  onlineYulanBtn.setEnabled(true);
				  }
			  });
		}
	 /**
	  * Always posts and, on success, offers the order as a share link. The screen stays open.
	  */
	 private void upData2() {
		 onlineYulanBtn.setEnabled(false);
		 Map<String,String> map=new HashMap<>();
		 map.put("doctorId",doctorId );
		 if(cb_is_need_fuzhen.isChecked()) {//是需要复诊
			 map.put("followManage","1");
		 }else {
			 map.put("followManage","0");
		 }
		 createFirstCreateWay(map);
		 if(flag) {
			 map.put("patientId", patientId);
		 }
		 if (yulanBeans.getWzPrice().length()>0) {
			 map.put("wzPrice",""+yulanBeans.getWzPrice());
		 }
		 if(ptysItemBean!=null ){
			 map.put("orderNo", ""+receipeOrderNoPtys);
		 }
		 if (!TextUtils.isEmpty(yulanBeans.getRemarks())) {
				map.put("remarks", yulanBeans.getRemarks());
			}
		 map.put("diagnostics", ""+yulanBeans.getZhengXing());
		 createUpdataGoodsData(map);
		 createUpdataTiaoLiFangAnData(map);
		 createUpdataCustomDrugData(map);
		 map.put("visitTime", ""+yulanBeans.getFuZhenTime());
		 map.put("isOld","new");
		 if(isNeedShowInputPatientInfoView) {
			 map.put("patientName", et_huanzhe_name.getText().toString().trim());
			 map.put("patientSex", (rg_sex.getCheckedRadioButtonId()==R.id.rb_nan)?"0":"1");
			 map.put("patientAge", et_huanzhe_age.getText().toString().trim());
		 }
		 Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(map);
		 OkGo.<BaseResponse<CommStringBean>>post("https://server.example/dermatologyInterface/appDoctor/addRecipeOrder.action").params(paramsSign).tag(this)
				 .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
					 @Override
					 public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
						 if (1001 == response.body().respCode) {
							 CommStringBean data = response.body().data;
							   ShareBean bean=new ShareBean();
							   bean.setTitle(SPUtils.getSharedStringData(mContext, "userName") +"医生为您开据的调理方案-示例诊所");
							   bean.setContent("点击查看"+SPUtils.getSharedStringData(mContext, "userName")
							   +"医生为您定制的调理方案");
							   bean.setImageUrl("");
							   bean.setUrl("https://server.example/dermatologyInterface/weixin/hospital/tlf.html?orderNo="+data.getResult());
							   bean.setDrawable(R.drawable.im_message_kaifang_white);
							   showShare(bean);
						 } else {
							 ToastUitl.show(response.message(), Toast.LENGTH_SHORT);
						 }
						 onlineYulanBtn.setEnabled(true);
					 }
					 @Override
					 public void onError(Response<BaseResponse<CommStringBean>> response) {
						 super.onError(response);
						 onlineYulanBtn.setEnabled(true);
					 }
					 @Override
					 public void onFinish() {
						 super.onFinish();
						 onlineYulanBtn.setEnabled(true);
					 }
				 });
	 }
}
