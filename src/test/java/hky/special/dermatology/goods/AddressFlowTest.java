/*
 * Drives the add and edit address screen and the address list against the test server's store,
 * then reads back member 1's shippingAddresses records to check what each screen saved or refused.
 * Each test first writes id 1 into shared preferences, which is the memberId that addresses()
 * filters on. The tests open screens with explicit intents. They wait on requests with the polling
 * helper until, and assert only after the wait returns.
 */
package hky.special.dermatology.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.goods.ui.AddReceiveAddressActivity;
import hky.special.dermatology.goods.ui.ReceiveAddressActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Shipping addresses: a new one is picked from the area list and stored, a saved one is loaded
 * and changed, and a wrong name or phone is refused before anything is sent.
 */
public class AddressFlowTest extends AppTestBase {

    @Before
    public void signIn() throws Exception {
        // Stores the signed-in member's id before any screen is launched, so requests go out for
        // member 1.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    /**
     * The tests pass ConfrimOrderActivity with a null id for a new address, and
     * ReceiveAddressAdapter with id 901 for a saved one. isDefault is always true in these
     * intents.
     */
    private static Activity open(String tag, String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReceiveAddressActivity.class);
        intent.putExtra("TAG", tag);
        intent.putExtra("shippingAddressId", id);
        intent.putExtra("isDefault", true);
        return launch(intent);
    }

    /**
     * Checks the condition up to 60 times with idle(50) between tries. On timeout it returns
     * without failing, so the assertion that follows reports the problem.
     */
    private static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
    }


    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns member 1's records in store order. The tests compare its size before and after a
     * save, and index by the old size to reach the newest record.
     */
    private static List<Map<String, Object>> addresses() {
        return server.store().where("shippingAddresses", "memberId", "1");
    }

    @Test
    public void aNewAddressIsPickedAndStored() throws Exception {
        Activity a = open("ConfrimOrderActivity", null);
        View root = a.getWindow().getDecorView();
        // Clicks the address row again on every poll while no 确定 button is on screen, so a click
        // made before the picker can open is retried.
        until(() -> {
            if (find(root, "确定") == null) a.findViewById(R.id.add_receive_address_layout).performClick();
            return find(root, "确定") != null;
        });
        idle(10);
        // Confirms the picker's default selection, which the next assertion expects to be 浙江省 杭州市
        // 西湖区.
        find(root, "确定").performClick();
        assertEquals("浙江省 杭州市 西湖区", ((TextView) a.findViewById(R.id.add_address_address)).getText().toString());
        type(a, R.id.add_address_name, "李静");
        type(a, R.id.add_address_phone, "13800000002");
        type(a, R.id.details_address_edit, "天目山路 8 号");
        int before = addresses().size();
        a.findViewById(R.id.tv_ok).performClick();
        until(a::isFinishing);
        assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());
        // Index before is the first record past the old count, so this assumes the new address was
        // appended.
        Map<String, Object> added = addresses().get(before);
        assertEquals("李静", added.get("consignee"));
        assertEquals("西湖区", added.get("area"));
        // The intent carried isDefault true, yet a new address is expected to be stored as not
        // default.
        assertEquals(false, added.get("isDefault"));
    }

    @Test
    public void aSavedAddressIsLoadedAndChanged() throws Exception {
        Activity a = open("ReceiveAddressAdapter", "901");
        EditText detail = a.findViewById(R.id.details_address_edit);
        // A non-empty detail field is the sign that record 901 has been fetched and shown.
        until(() -> detail.getText().length() > 0);
        assertEquals("张明", ((EditText) a.findViewById(R.id.add_address_name)).getText().toString());
        assertEquals("浙江省 杭州市 西湖区", ((TextView) a.findViewById(R.id.add_address_address)).getText().toString());
        detail.setText("文三路 200 号");
        a.findViewById(R.id.tv_ok).performClick();
        until(a::isFinishing);
        Map<String, Object> saved = server.store().find("shippingAddresses", "id", "901");
        assertEquals("文三路 200 号", saved.get("detailedAddress"));
        assertEquals(true, saved.get("isDefault"));
    }

    @Test
    public void aNameOfDigitsOrAWrongPhoneIsRefused() throws Exception {
        Activity a = open("ConfrimOrderActivity", null);
        int before = addresses().size();
        // A name made only of digits must be refused on the client.
        type(a, R.id.add_address_name, "12345");
        a.findViewById(R.id.tv_ok).performClick();
        idle(10);
        assertEquals("收货人姓名输入有误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.add_address_name, "王芳");
        // Ten digits starting with 2 is not accepted as a mobile number.
        type(a, R.id.add_address_phone, "2380000000");
        a.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to land before the count is compared, so an unchanged size
        // means nothing was stored.
        idle(300);
        assertEquals(before, addresses().size());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void theListSetsADefaultAndHandsTheChosenAddressOn() throws Exception {
        // A second address for member 1 that is not the default. The poll further down reads this
        // same map object.
        Map<String, Object> second = new java.util.LinkedHashMap<>();
        second.put("memberId", "1");
        second.put("consignee", "王芳");
        second.put("phone", "13800000003");
        second.put("province", "上海市");
        second.put("city", "上海市");
        second.put("area", "徐汇区");
        second.put("detailedAddress", "漕溪北路 1 号");
        second.put("isDefault", false);
        server.store().insert("shippingAddresses", second, "id");
        Activity a = launch(ReceiveAddressActivity.class);
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.receive_address_recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?>) rv.getAdapter();
        // Waits until the list shows every stored address, including the one just inserted.
        until(() -> adapter.getData().size() == addresses().size());
        // RecyclerView creates no child views until it is measured and laid out. Without this,
        // getChildAt would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // The inserted address is expected as the last row.
        int last = adapter.getData().size() - 1;
        View row = rv.getChildAt(last);
        assertEquals("设置为默认地址", ((TextView) row.findViewById(R.id.receive_address_item_select1)).getText().toString());
        row.findViewById(R.id.ll_default).performClick();
        until(() -> Boolean.TRUE.equals(second.get("isDefault")));
        // Setting the new default must clear the flag on address 901.
        assertEquals(false, server.store().find("shippingAddresses", "id", "901").get("isDefault"));

        // Registers before the click so the event is caught. The finally block unregisters even if
        // the click throws, so the default bus keeps no stale subscriber for later tests.
        Chosen listener = new Chosen();
        org.greenrobot.eventbus.EventBus.getDefault().register(listener);
        try {
            rv.getChildAt(0).performClick();
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(listener);
        }
        assertTrue(listener.bean != null);
        // Choosing an address hands it on and closes the list.
        assertTrue(a.isFinishing());
    }

    /** Stands for the order being confirmed, which takes the address the list hands on. */
    public static class Chosen {
        /**
         * Left null until a matching event arrives. The test asserts on it afterwards.
         */
        Object bean;

        /**
         * Events whose msg is not send_address are ignored.
         */
        @org.greenrobot.eventbus.Subscribe
        public void on(hky.special.dermatology.goods.event.AddressEvent e) {
            if ("send_address".equals(e.getMsg())) bean = e.getBean();
        }
    }
}
