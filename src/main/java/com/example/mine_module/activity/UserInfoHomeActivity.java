/*
 * Shows the signed-in user's profile home: the avatar, basic info and certification state from one
 * request, and the latest introduction and honor, with their audit states, from a second request.
 * initData reads doctorId from shared preferences once, and onResume re-runs both requests every
 * time the screen returns, so edits made on the screens opened from here show up on return.
 * Changing the avatar runs as a chain: head click, permission check, pick dialog,
 * ImageGridActivity, onActivityResult, BitmapCompress, successListener, then upLoadHeadImg. The
 * field queryOneDoctorBean is filled by getDocInfo and read by the click handlers, which ignore
 * certification clicks until it has arrived.
 */
package com.example.mine_module.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.mine_module.R;
import com.example.mine_module.adapter.UserInfoHomeIllsAdapter;
import com.example.mine_module.bean.CommStringBean;
import com.example.mine_module.bean.QueryLastHonorAndAbstract;
import com.example.mine_module.bean.QueryOneDoctorBean;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.baseview.ProgressUtils;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import hky.special.dermatology.order.view.BitmapCompress;
import com.cydavio.mylibrary.commonutils.DisplayUtil;
import com.cydavio.mylibrary.commonutils.GlideImageLoader;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.AutoLineLayoutManager;
import com.cydavio.mylibrary.dialog.PickImageDialog;
import com.cydavio.mylibrary.view.CircleImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every clickable view wired in initView and as the callback target
 * of BitmapCompress when the avatar is changed.
 */
public class UserInfoHomeActivity extends BaseActivity implements View.OnClickListener
	,BitmapCompress.OnCompressSuccessListener {



	@Override
	public int getLayoutId() {
		return R.layout.activity_user_info_home;
	}
	/**
	 * Loaded from the "id" preference in initData and sent as the doctorId parameter of all four
	 * requests.
	 */
	private String doctorId;

	private NestedScrollView mNsvScrollview;
	private RecyclerView mRvShanchangIllsList;
	private RelativeLayout mRlTopBar;
	@Override
	public void initView() {
		// Configures the shared ImagePicker singleton before any picker screen can be opened from
		// the avatar click.
		initImagePicker();
		iv_head = findViewById(R.id.iv_head);
		iv_head.setOnClickListener(this);
		mNsvScrollview = findViewById(R.id.nsv_scrollview);
		mNsvScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

			}
		});
		//我的基本信息
		mLlUserBaseInfoContainer = findViewById(R.id.ll_user_base_info_container);
		mLlUserBaseInfoContainer.setOnClickListener(this);
		mIvShowRengzhengStatus = findViewById(R.id.iv_show_rengzheng_status);
		mTvName = findViewById(R.id.tv_name);
		mTvGender = findViewById(R.id.tv_gender);
		mTvPosition = findViewById(R.id.tv_position);
		mTvKeshi = findViewById(R.id.tv_keshi);
		mTvCorporation = findViewById(R.id.tv_corporation);
		mTvRengzhengStatus = findViewById(R.id.tv_rengzheng_status);
		mTvRengzhengStatus.setOnClickListener(this);
		mIvRenzhengZhongRightArrow = findViewById(R.id.iv_renzheng_zhong_right_arrow);
		//擅长的疾病
		findViewById(R.id.tv_shanchang_ills).setOnClickListener(this);


		// Shown only while the illness list overflows its allowed lines, as reported by the layout
		// manager below.
		iv_diandiandian = findViewById(R.id.iv_diandiandian);
		mRvShanchangIllsList = findViewById(R.id.rv_shanchang_ills_list);
		// The listener also forces the icon hidden whenever the list itself is GONE, because
		// refreshView hides the list when there are no illness names.
		mRvShanchangIllsList.setLayoutManager(new AutoLineLayoutManager(3,new AutoLineLayoutManager.AutoLineLayoutListener() {

			@Override
			public void onLinsOverstepStatusChange(boolean isOverstep) {
				iv_diandiandian.setVisibility(isOverstep?View.VISIBLE:View.GONE);
				if(mRvShanchangIllsList.getVisibility()== View.GONE){
					iv_diandiandian.setVisibility(View.GONE);
				}
			}
		}));
		//个人简介
		findViewById(R.id.tv_person_introduction).setOnClickListener(this);
		mTvPersonIntroductionAuditStatus = findViewById(R.id.tv_person_introduction_audit_status);
		mTvPersonIntroductionContent = findViewById(R.id.tv_person_introduction_content);
		//个人荣誉
		findViewById(R.id.tv_person_honor).setOnClickListener(this);
		mTvPersonHonorAuditStatus = findViewById(R.id.tv_person_honor_audit_status);
		mTvPersonHonorContent = findViewById(R.id.tv_person_honor_content);
		mRlTopBar = findViewById(R.id.rl_top_bar);
		mIvBack = findViewById(R.id.iv_back);
		mIvBack.setOnClickListener(this);
	}
	@Override
	public void initData() {
		doctorId = SPUtils.getSharedStringData(this,"id");
	}
	@Override
	protected void onResume() {
		super.onResume();
		getDocInfo();
		queryLastHonorAndAbstract(doctorId);
	}
	private ImageView mIvBack;
	//个人简介
	private TextView mTvPersonIntroductionAuditStatus;
	private TextView mTvPersonIntroductionContent;
	//个人荣誉
	private TextView mTvPersonHonorAuditStatus;
	private TextView mTvPersonHonorContent;
	//基本信息
	private TextView mTvName;
	private TextView mTvGender;
	private TextView mTvPosition;
	private TextView mTvKeshi;
	private TextView mTvCorporation;
	private TextView mTvRengzhengStatus;
	private LinearLayout mLlUserBaseInfoContainer;
	private ImageView mIvShowRengzhengStatus;
	private ImageView mIvRenzhengZhongRightArrow;
	private ImageView iv_diandiandian;

	@Override
	public void onClick(View v) {
		// Routes every registered click by view id; ids not listed here are ignored.
		int id = v.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.iv_head) {// 头像编辑
			onClickHeadImage();
		} else if (id == R.id.ll_user_base_info_container) { // 点击我的基本信息容器
			// Clicks before getDocInfo has returned data do nothing, because the certification
			// type is still unknown.
			if(queryOneDoctorBean==null){
				return;
			}
			// Only type "-1" or "0" opens the certification page; for "1" and "2" a click on the
			// container has no effect.
			if("-1".equalsIgnoreCase(queryOneDoctorBean.getType())
					|| "0".equalsIgnoreCase(queryOneDoctorBean.getType())){ //去认证
				//去认证页
				ARouter.getInstance()
						.build("/personal/CertificationActivity")
						.navigation();
			}
		} else if (id == R.id.tv_rengzheng_status) {
			if(queryOneDoctorBean==null){
				return;
			}
			// For type "1" the tag holds getDoctorSrId, set by refreshView only when srCount is
			// non-zero, which is also the only case where this view is visible. Example: type "1",
			// srCount 2 sends helpRenzheng and opens the chat with that id. Any type other than
			// "1" opens the certification page instead.
			if ("1".equalsIgnoreCase(queryOneDoctorBean.getType())){
				//联系助理修改
				if (queryOneDoctorBean.getSrCount() != 0) {
					helpRenzheng();
				}
				String patientId = (String) v.getTag();
				Bundle bundle = new Bundle();
				bundle.putString("patientId", patientId);
				bundle.putString("name", "我的助理");
				bundle.putString("type", "1");
				ARouter.getInstance()
						.build("/im/IMChatActivity")
						.with(bundle)
						.navigation();
			}else{
				//去认证页
				ARouter.getInstance()
						.build("/personal/CertificationActivity")
						.navigation();
			}
		} else if (id == R.id.tv_shanchang_ills) {
			startActivity(DocSelectIllActivity.class);
		} else if (id == R.id.tv_person_introduction) {
			IntroductionAndHonourActivity.startActivity(this,1);
		} else if (id == R.id.tv_person_honor) {
			IntroductionAndHonourActivity.startActivity(this,2);
		}

	}
	//点击头像
	private CircleImageView iv_head;

	private void onClickHeadImage() {
		// Both camera and storage must be granted; if either is refused, only the toast is shown
		// and no dialog opens.
		Permissions permissions = Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		SoulPermission.getInstance().checkAndRequestPermissions(permissions, new CheckRequestPermissionsListener() {
			@Override
			public void onAllPermissionOk(Permission[] allPermissions) {
				showPickImageDialog();
			}
			@Override
			public void onPermissionDenied(Permission[] refusedPermissions) {
				ToastUitl.showCenter("授权失败");
			}
		});
	}

	/**
	 * Each pick path passes its own code to startActivityForResult, but onActivityResult tests
	 * only resultCode, so both paths end in the same handling.
	 */
	private static final int REQUEST_TAKE_PHOTO_CODE = 3992;
	private static final int REQUEST_GALLERY_CODE = 3993;
	/**
	 * Sets up a single-image circular crop whose frame is screen-width square; on a 1080 px wide
	 * screen the frame is 1080 by 1080, and the result is saved as a rectangle.
	 */
	private void initImagePicker() {
		//获取屏幕宽
		int screenWidth = DisplayUtil.getScreenWidth(this);
		ImagePicker imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
		imagePicker.setShowCamera(false);  //是否显示拍照按钮
		imagePicker.setCrop(true);        //允许裁剪（单选才有效）
		imagePicker.setMultiMode(false);//是否多选
		imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
		imagePicker.setSaveRectangle(true); //是否按矩形区域保存
		imagePicker.setFocusWidth(screenWidth);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
		imagePicker.setFocusHeight(screenWidth);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
	}

	private void showPickImageDialog() {
		new PickImageDialog(this, new PickImageDialog.PickImageListener() {
			@Override
			public void onClickCamera() {
				// The only difference from the gallery path is the "TAKE" extra set to true.
				Intent intent = new Intent(UserInfoHomeActivity.this, ImageGridActivity.class);
				intent.putExtra("TAKE", true);
				startActivityForResult(intent, REQUEST_TAKE_PHOTO_CODE);
			}
			
			@Override
			public void onClickGallery() {
				Intent intent = new Intent(UserInfoHomeActivity.this, ImageGridActivity.class);
				startActivityForResult(intent, REQUEST_GALLERY_CODE);
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker's item result is handled, and only the first image is used, because
		// multi mode is off.
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			//添加图片返回
			if (data != null) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
				if (images.size() > 0) {
					BitmapCompress bc=new BitmapCompress();
					bc.setOnCompressSuccessListener(this);
					// Compression finishes in successListener, which then starts the upload.
					bc.compressFile(images.get(0).getPath());
				}
			}
		}
		
	}

	@Override
	public void successListener(String path) {
		File file=new File(path);
		upLoadHeadImg(file);
	}
	private void upLoadHeadImg(File file) {
		// The progress dialog opened here is closed in onFinish, so it closes whether the upload
		// succeeds or fails.
		ProgressUtils.show(this,"上传头像中...");
		// Non-cancelable so the upload dialog cannot be dismissed while the request runs; onFinish
		// closes it.
		ProgressUtils.setCancelable(false);
		List<File> files = new ArrayList<>();
		files.add(file);
		// The signed parameters carry doctorId and the target folder "docUrl"; the image goes as
		// the multipart field "multipartFiles".
		Map<String, String> params = new HashMap<>(2);
		params.put("doctorId",doctorId);
		params.put("dirName","docUrl");
		params = ParamsSignUtils.getParamsSign(params);
		OkGo.<BaseResponse<CommStringBean>>post("https://api.dermclinic.example/dermatologyInterface/appDoctor/uploadImgs.action")
				.params(params)//
				.addFileParams("multipartFiles", files) //
				.tag(this)//
				.execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
					@Override
					public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
						// The returned result is the new image address: it is saved under
						// "headicon", shown at once in the head view, and "to_obtain" is set to
						// "4".
						CommStringBean bean = response.body().data;
						SPUtils.setSharedStringData(UserInfoHomeActivity.this,"headicon",bean.getResult());
						ImageLoaderUtils.display(UserInfoHomeActivity.this,iv_head,
								bean.getResult(), R.mipmap.icon_default_doctor);
						SPUtils.setSharedStringData(UserInfoHomeActivity.this,"to_obtain","4");
						ToastUitl.showShort("保存成功");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						ProgressUtils.close();
					}
				});
	}
	private void getDocInfo() {
		// The bean is stored in the field used by onClick, and the views are redrawn only when the
		// server returned data.
		Map<String, String> params = new HashMap<>(1);
		params.put("doctorId",doctorId);
		params = ParamsSignUtils.getParamsSign(params);
		OkGo.<BaseResponse<QueryOneDoctorBean>>post("https://api.dermclinic.example/dermatologyInterface/appDoctor/queryAppDoctor.action")
				.params(params)//
				.tag(this)//
				.execute(new DialogCallback<BaseResponse<QueryOneDoctorBean>>(mContext) {
					@Override
					public void onSuccess(Response<BaseResponse<QueryOneDoctorBean>> response) {
						// Skips the result if the screen is closing, so no views are updated on a
						// finishing activity.
						if(isFinishing()){
							return ;
						}
						queryOneDoctorBean = response.body().data;
						if(queryOneDoctorBean!=null){
							refreshView(queryOneDoctorBean);
						}
					}
				});
	}
	private QueryOneDoctorBean queryOneDoctorBean;

	private void helpRenzheng(){
		// Sends doctorId and the salesId stored under "zhuli_id"; the response content is not
		// used.
		Map<String, String> params = new HashMap<>();
		params.put("doctorId", doctorId);
		params.put("salesId", SPUtils.getSharedStringData( UserInfoHomeActivity.this, "zhuli_id"));

		params = ParamsSignUtils.getParamsSign(params);
		OkGo.<BaseResponse<Object>>post("https://api.dermclinic.example/dermatologyInterface/appDoctor/helpAttest.action")
				.params(params)
				.tag(this)
				.execute(new DialogCallback<BaseResponse<Object>>(mContext) {
					@Override
					public void onSuccess(Response<BaseResponse<Object>> response) {
						if (isFinishing()) {
							return;
						}

					}
				});
	};


	//刷新视图
	private void refreshView(QueryOneDoctorBean queryOneDoctorBean) {
		//隐藏之前的,需要显示的在业务逻辑中步骤显示
		mIvRenzhengZhongRightArrow.setVisibility(View.GONE);
		// Type "-1" updates only the status button and arrow; the avatar, basic info and illness
		// list stay as they were. Other types update those as well.
		if("-1".equalsIgnoreCase(queryOneDoctorBean.getType())){ //未认证
			mIvRenzhengZhongRightArrow.setVisibility(View.VISIBLE);
			mTvRengzhengStatus.setText("去认证");
			mTvRengzhengStatus.setTextColor(Color.parseColor("#F88537"));
			mTvRengzhengStatus.setVisibility(View.VISIBLE);
		}else {
			//头像
			ImageLoaderUtils.display(this,iv_head, queryOneDoctorBean.getDocUrl(),R.drawable.default_head_image);
			// Type "0" shows the in-progress badge and arrow and hides the status button, so
			// onClick for the status view cannot fire in this state.
			if("0".equalsIgnoreCase(queryOneDoctorBean.getType())){ //认证中
				mIvShowRengzhengStatus.setImageResource(R.mipmap.icon_bg_rengzheng_zhong);
				mIvRenzhengZhongRightArrow.setVisibility(View.VISIBLE);
				mIvShowRengzhengStatus.setVisibility(View.VISIBLE);

				mTvRengzhengStatus.setVisibility(View.GONE);
			}else if("1".equalsIgnoreCase(queryOneDoctorBean.getType())){ //认证通过
				mIvShowRengzhengStatus.setImageResource(R.mipmap.icon_bg_rengzheng_successfull);
				mIvShowRengzhengStatus.setVisibility(View.VISIBLE);
				// With srCount 0 there is no assistant to contact, so the button is hidden;
				// otherwise it is tagged with getDoctorSrId for the chat opened in onClick.
				if (queryOneDoctorBean.getSrCount() == 0) {
					mTvRengzhengStatus.setVisibility(View.GONE);
				} else {
					mTvRengzhengStatus.setTag(queryOneDoctorBean.getDoctorSrId());
					mTvRengzhengStatus.setText("联系助理修改");
					mTvRengzhengStatus.setTextColor(Color.parseColor("#73A0F8"));
					mTvRengzhengStatus.setVisibility(View.VISIBLE);
				}

			}else if("2".equalsIgnoreCase(queryOneDoctorBean.getType())){ //认证失败
				// Type "2" shows the failed badge and a re-certify button, whose click falls into
				// the certification branch of onClick.
				mIvShowRengzhengStatus.setImageResource(R.mipmap.icon_bg_rengzheng_failed);
				mTvRengzhengStatus.setText("重新认证");
				mTvRengzhengStatus.setTextColor(Color.parseColor("#73A0F8"));
				mTvRengzhengStatus.setVisibility(View.VISIBLE);
			}

			//我的基本信息
			mTvName.setText(queryOneDoctorBean.getDocName());
			// A sex value of "0" shows 男; any other value, including null, shows 女.
			mTvGender.setText("0".equalsIgnoreCase(queryOneDoctorBean.getDocSex())?"男":"女");
			mTvPosition.setText(queryOneDoctorBean.getPositionName());
			mTvKeshi.setText(queryOneDoctorBean.getDepartNames());
			mTvCorporation.setText(queryOneDoctorBean.getInfirmaryName());
			//我擅长的疾病
			if(!TextUtils.isEmpty(queryOneDoctorBean.getIllClassNames())){
				mRvShanchangIllsList.setAdapter(new UserInfoHomeIllsAdapter(Arrays.asList(queryOneDoctorBean.getIllClassNames().split(","))));
				mRvShanchangIllsList.setVisibility(View.VISIBLE);
			}else{
				mRvShanchangIllsList.setVisibility(View.GONE);
				// The icon is hidden here directly, because the overflow listener may not report a
				// change when the list is hidden.
				iv_diandiandian.setVisibility(View.GONE);
			}
		}
	}
	//查询最新的简介和荣誉
	private void queryLastHonorAndAbstract(String doctorId) {
		// Uses JsonCallback rather than DialogCallback, so this request runs without the progress
		// dialog the other three requests use.
		Map<String, String> params = new HashMap<>(1);
		params.put("doctorId",doctorId);
		params = ParamsSignUtils.getParamsSign(params);
		OkGo.<BaseResponse<QueryLastHonorAndAbstract>>post("https://api.dermclinic.example/dermatologyInterface/appDoctor/queryLastHonorAndAbstract.action")
				.params(params)//
				.tag(this)//
				.execute(new JsonCallback<BaseResponse<QueryLastHonorAndAbstract>>() {
					@Override
					public void onSuccess(Response<BaseResponse<QueryLastHonorAndAbstract>> response) {
						if(isFinishing()){
							return ;
						}
						QueryLastHonorAndAbstract queryLastHonorAndAbstract = response.body().data;
						//简介
						String content = queryLastHonorAndAbstract.getAbstractX().getDocAbstract();
						// Each content view is shown with its text only when the text is
						// non-empty, and hidden otherwise.
						if(!TextUtils.isEmpty(content)){
							mTvPersonIntroductionContent.setText(content);
							mTvPersonIntroductionContent.setVisibility(View.VISIBLE);
						}else{
							mTvPersonIntroductionContent.setVisibility(View.GONE);
						}
						//荣誉
						String docHonor = queryLastHonorAndAbstract.getHonor().getDocHonor();
						if(!TextUtils.isEmpty(docHonor)){
							mTvPersonHonorContent.setText(docHonor);
							mTvPersonHonorContent.setVisibility(View.VISIBLE);
						}else{
							mTvPersonHonorContent.setVisibility(View.GONE);
						}
						//审核状态;0、待审核;2 审核失败
						if("0".equalsIgnoreCase(queryLastHonorAndAbstract.getAbstractX().getState())){
							mTvPersonIntroductionAuditStatus.setText("审核中");
							mTvPersonIntroductionAuditStatus.setVisibility(View.VISIBLE);
							mTvPersonIntroductionAuditStatus.setTextColor(Color.parseColor("#58585C"));
						}else if("2".equalsIgnoreCase(queryLastHonorAndAbstract.getAbstractX().getState())){
							mTvPersonIntroductionAuditStatus.setText("审核失败");
							mTvPersonIntroductionAuditStatus.setVisibility(View.VISIBLE);
							mTvPersonIntroductionAuditStatus.setTextColor(Color.parseColor("#FF695C"));
						}else{
							mTvPersonIntroductionAuditStatus.setVisibility(View.GONE);
						}
						//荣誉状态
						if("0".equalsIgnoreCase(queryLastHonorAndAbstract.getHonor().getState())){
							mTvPersonHonorAuditStatus.setText("审核中");
							mTvPersonHonorAuditStatus.setVisibility(View.VISIBLE);
							mTvPersonHonorAuditStatus.setTextColor(Color.parseColor("#58585C"));
						}else if("2".equalsIgnoreCase(queryLastHonorAndAbstract.getHonor().getState())){
							mTvPersonHonorAuditStatus.setText("审核失败");
							mTvPersonHonorAuditStatus.setVisibility(View.VISIBLE);
							mTvPersonHonorAuditStatus.setTextColor(Color.parseColor("#FF695C"));
						}else{
							mTvPersonHonorAuditStatus.setVisibility(View.GONE);
						}
					}
				});
	}

}
