/*
 * Screen for creating or editing a shipping address. When launched with TAG equal to
 * ReceiveAddressAdapter it enters edit mode: the title changes, the stored address is fetched to
 * prefill the fields, and saving posts to the update endpoint with the address id. Otherwise
 * saving posts to the add endpoint. The region picker is filled from a server area list, and its
 * choice is written into one text view as three space-separated parts that addAddress later
 * splits. A successful save posts an add_address event and closes the screen.
 */
package hky.special.dermatology.goods.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.CommStringBean;
import hky.special.dermatology.goods.bean.DetailsAddressBean;
import hky.special.dermatology.goods.event.AddressEvent;
import hky.special.dermatology.goods.view.SelectCityView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货地址添加界面
 */
public class AddReceiveAddressActivity extends BaseActivity implements SelectCityView.SelectCityListener{

    @BindView(R.id.add_address_title_bar)
    NormalTitleBar addAddressTitleBar;
    @BindView(R.id.add_address_name)
    EditText addAddressName;
    @BindView(R.id.add_address_phone)
    EditText addAddressPhone;
    @BindView(R.id.add_address_address)
    TextView addAddressAddress;
    @BindView(R.id.details_address_edit)
    EditText detailsAddressEdit;
    SelectCityView cityView;
    private InputMethodManager imm;
    /**
     * TAG comes from the launch intent. shippingAddressId and isDefault are filled only in edit
     * mode and stay null and false otherwise.
     */
    String TAG,shippingAddressId;
    boolean isDefault;
    @Override
    public void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        cityView = new SelectCityView(mContext);
        cityView.setSelectCityListener(this);
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        TAG = (String) getIntent().getExtras().get("TAG");
        addAddressTitleBar.setTitleText("收货地址管理");
        if (TextUtils.equals(TAG,"ReceiveAddressAdapter")){
            addAddressTitleBar.setTitleText("编辑收货地址");
            shippingAddressId = getIntent().getStringExtra("shippingAddressId");
            isDefault = getIntent().getBooleanExtra("isDefault",false);
        }
        addAddressTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setEditTextInhibitInputSpeChat(addAddressName);

    }
    //禁止输入特殊字符
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // Returning an empty string discards the whole inserted chunk if any character in it
        // matches, and returning null keeps the input as typed. So pasting "Li!" inserts nothing,
        // while "Li" is accepted. setFilters replaces any filters already set on the field.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public void initData() {
        // The area list request is signed with no extra fields and is sent on every start, in both
        // modes.
        Map<String,String> params = ParamsSignUtils.getParamsSign();
        OkGo.<String>post("https://api.dermatology.example/dermatologyInterface/queryAreas.action").tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String jsonData = response.body();
                // Only the span from the first '[' to the last ']' is passed to the picker, so
                // {"data":[...]} becomes [...]. If the body has no such pair, setAddressJson is
                // not called.
                int start = jsonData.indexOf("[");
                int end = jsonData.lastIndexOf("]");
                if (start < 0 || end < start) {
                    return;
                }
                String cityData = jsonData.substring(start, end + 1);
                cityView.setAddressJson(cityData);
            }
        });
        // In edit mode the existing address is loaded, and its region is written in the same
        // three-part, space-separated form the picker produces. This lets a save made without
        // reopening the picker still split into its parts.
        if (TextUtils.equals(TAG,"ReceiveAddressAdapter")){
            Map<String,String> params1 = new HashMap<>();
            params1.put("shippingAddressId",shippingAddressId);
            params1 = ParamsSignUtils.getParamsSign(params1);
            OkGo.<BaseResponse<DetailsAddressBean>>post("https://api.dermatology.example/dermatologyInterface/shippingAddress/queryShippingAddressById.action").params(params1).tag(this).execute(new JsonCallback<BaseResponse<DetailsAddressBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<DetailsAddressBean>> response) {
                    DetailsAddressBean bean = response.body().data;
                    addAddressName.setText(bean.getConsignee());
                    addAddressPhone.setText(bean.getPhone());
                    addAddressAddress.setText( bean.getProvince()+" "+bean.getCity()+" "+bean.getArea());
                    detailsAddressEdit.setText(bean.getDetailedAddress());
                }
            });
        }
    }
    @OnClick({R.id.add_receive_address_layout, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_receive_address_layout:
                // Hides the keyboard before the picker opens, using the window token of the
                // focused view.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The picker opens only when cityView.isLoaded is true, and otherwise the tap does
                // nothing. The current region text is passed to the picker before it is shown.
                if (cityView.isLoaded) {
                    cityView.setIndexStr(addAddressAddress.getText().toString());
                    cityView.showPickerView();
                }
                break;
            case R.id.tv_ok: //新增地址
                addAddress();
                break;
        }
    }
    @Override
    public void onSelectCity(String[] cityStr) {
        // The picker result must hold at least three entries. Joining them with single spaces
        // produces the format addAddress splits apart.
        addAddressAddress.setText(cityStr[0] + " " + cityStr[1] + " " + cityStr[2]);
    }

    //添加收货地址
    private void addAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));
        String username = addAddressName.getText().toString();
        // Checks run in order and stop at the first failure with a toast: name present, name not
        // digits only ("123" is rejected, "Li3" passes), phone present, phone valid, region
        // present, detail present.
        if (TextUtils.isEmpty(username)) {
            ToastUitl.showShort("请输入收货人姓名");
            return;
        }
        if (TextUtils.isDigitsOnly(username)) {
            ToastUitl.showShort("收货人姓名输入有误");
            return;
        }
        params.put("consignee", username);
        String phone = addAddressPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.showShort("手机号输入有误");
            return;
        }
        if (!isMobile(phone)) {
            ToastUitl.showShort("请输入正确的手机号码");
            return;
        }
        params.put("phone", phone);
        String area = addAddressAddress.getText().toString();
        if (TextUtils.isEmpty(area)) {
            ToastUitl.showShort("请输入收货人所在地");
            return;
        }
        // Assumes at least three space-separated parts. An empty part, such as one produced by a
        // double space, just leaves that field out of the request.
        String[] areads = area.split(" ");
        if (!TextUtils.isEmpty(areads[0])) {
            params.put("province", areads[0]);
        }
        if (!TextUtils.isEmpty(areads[1])) {
            params.put("city", areads[1]);
        }
        if (!TextUtils.isEmpty(areads[2])) {
            params.put("area", areads[2]);
        }
        String detail = detailsAddressEdit.getText().toString();
        if (TextUtils.isEmpty(detail)) {
            ToastUitl.showShort("请输入收货人详细地址");
            return;
        }
        params.put("detailedAddress", detail);
        // New addresses are sent as non-default. Edit mode overwrites this with the flag received
        // from the list, so an edit keeps the current default status.
        params.put("isDefault", "false");
        String url = "https://api.dermatology.example/dermatologyInterface/shippingAddress/addShippingAddress.action";
        if (TextUtils.equals(TAG,"ReceiveAddressAdapter")){
            params.put("isDefault", isDefault+"");
            params.put("id", shippingAddressId);
            url = "https://api.dermatology.example/dermatologyInterface/shippingAddress/updateShippingAddress.action";
        }
        // Signing runs after every field is in place, and the map it returns is what gets posted.
        params = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(url).params(params).tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        if (TextUtils.equals(TAG,"ReceiveAddressAdapter")){
                            ToastUitl.showShort("修改地址成功");
                        }else {
                            ToastUitl.showShort("新增地址成功");
                        }
                        // Posted in both modes; this event carries no bean.
                        EventBus.getDefault().post(new AddressEvent("add_address"));
                        finish();
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_receive_address;
    }


    /**
     * Accepts exactly 11 digits starting with 1: "13800000000" passes, while "1380000000" (10
     * digits) or "23800000000" fails.
     */
    public static boolean isMobile(String mobile) { //判断电话号码符合格式
        Pattern p = Pattern.compile("^[1][0-9]{10}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }
}
