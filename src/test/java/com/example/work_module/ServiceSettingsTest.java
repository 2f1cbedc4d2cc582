/*
 * Drives Hospital_service_set and the ServiecSetForCostActivity it starts for a result, checking
 * both the text on screen and what the clinic server stored under doctorSets for doctor 1. open
 * waits until the first cost label is filled, which means the settings have loaded. channel picks
 * the entry from the stored channelSet list with the given serviceType; here 1 is the 图文 channel
 * and 2 the 复诊 channel. freshServerAndSignIn restarts the server before each test, so values such
 * as isAccpetAsk 1 and freeDaysCount 7 are the seed's.
 */
package com.example.work_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doctor 1's service settings (seed: receiving, consulting; 图文 paid 20元/10条/3天, 复诊 free 5条/7天,
 * 报道 free 3条): the screen shows them, toggles are stored, stopping needs confirming, and each
 * channel's price is chosen on the cost screen.
 */
public class ServiceSettingsTest extends WorkAreaTestBase {

    private static Hospital_service_set open() throws Exception {
        Hospital_service_set set = launch(Hospital_service_set.class);
        // The 图文 cost label stays empty until the settings arrive, so a non-zero length means the
        // screen has been filled.
        waitFor(() -> ((TextView) set.findViewById(R.id.tv_tu_wen_zixun_cost_set)).length() > 0);
        return set;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> channel(int serviceType) {
        // channelSet is read as a list of maps, which is why the unchecked warning is suppressed.
        for (Map<String, Object> c : (List<Map<String, Object>>) stored("doctorSets", "doctorId", "1").get("channelSet")) {
            if (String.valueOf(serviceType).equals(String.valueOf(c.get("serviceType")))) return c;
        }
        return null;
    }

    @Test
    public void showsStoredSettingsAndStoresToggles() throws Exception {
        Hospital_service_set set = open();
        // Paid 图文 shows only its price, while free 复诊 shows 免费 with its message and day counts.
        assertEquals("20元/次", text(set.getWindow().getDecorView(), R.id.tv_tu_wen_zixun_cost_set));
        assertEquals("免费/5条/7天", text(set.getWindow().getDecorView(), R.id.tv_online_fuzhen_cost_set));
        assertEquals("接收中", text(set.getWindow().getDecorView(), R.id.tv_receive_status));

        // Each toggle is checked on the stored record as well as on screen; not receiving stores
        // isHide as 1.
        set.findViewById(R.id.cb_is_receive_patient).performClick();
        waitFor(() -> "不接收".equals(text(set.getWindow().getDecorView(), R.id.tv_receive_status)));
        assertEquals("1", String.valueOf(stored("doctorSets", "doctorId", "1").get("isHide")));

        set.findViewById(R.id.cb_is_open_text_image_zixun).performClick();
        // The test waits on the stored serviceState, since the checkbox itself flips on any click.
        waitFor(() -> "0".equals(String.valueOf(channel(1).get("serviceState"))));
        assertFalse(((CheckBox) set.findViewById(R.id.cb_is_open_text_image_zixun)).isChecked());

        set.findViewById(R.id.cb_gone_drug_num).performClick();
        waitFor(() -> "1".equals(String.valueOf(stored("doctorSets", "doctorId", "1").get("isHideGram"))));
        // The gram option is also expected in shared preferences under isHideGram.
        assertTrue(SPUtils.getSharedBooleanData(RuntimeEnvironment.getApplication(), "isHideGram"));

        // Another toggle redraws the screen; the gram option stays as it was stored.
        set.findViewById(R.id.cb_is_receive_patient).performClick();
        waitFor(() -> "接收中".equals(text(set.getWindow().getDecorView(), R.id.tv_receive_status)));
        assertTrue(((CheckBox) set.findViewById(R.id.cb_gone_drug_num)).isChecked());
    }

    @Test
    public void stoppingConsultationsNeedsConfirming() throws Exception {
        Hospital_service_set set = open();
        // The stop checkbox starts checked; cancelling must return it to that state.
        CheckBox stop = set.findViewById(R.id.cb_online_stop_zhenduan);

        // Cancelling puts the switch back and stores nothing.
        stop.performClick();
        // pressInDialog finds the button by its text in the latest dialog's decor view and idles
        // before and after the click.
        pressInDialog("取消");
        assertTrue(stop.isChecked());
        assertEquals("1", String.valueOf(stored("doctorSets", "doctorId", "1").get("isAccpetAsk")));

        stop.performClick();
        pressInDialog("确定");
        // After 确定, the status reads 已停诊, the stored isAccpetAsk becomes 0, and the stop note is
        // shown.
        waitFor(() -> "已停诊".equals(text(set.getWindow().getDecorView(), R.id.tv_jiezheng_status)));
        assertEquals("0", String.valueOf(stored("doctorSets", "doctorId", "1").get("isAccpetAsk")));
        assertTrue(set.findViewById(R.id.tv_ting_zhen_note).isShown());
    }

    @Test
    public void freeCostIsChosenAndStored() throws Exception {
        Hospital_service_set set = open();
        set.findViewById(R.id.tv_online_fuzhen_cost_set).performClick();
        // The cost screen is started for a result. The recorded intent is launched by hand, and
        // its result code is read at the end.
        Intent started = shadowOf(set).getNextStartedActivityForResult().intent;
        ServiecSetForCostActivity cost = (ServiecSetForCostActivity) launch(started);
        RecyclerView days = cost.findViewById(R.id.rv_days_list);
        // The days adapter appears only once the cost screen has its data, so row lookups wait for
        // it.
        waitFor(() -> days.getAdapter() != null);

        // Options for free 复诊 days are 3, 7, 15 and "other"; 7 (the stored one) is checked. Pick 15.
        row(days, 2).findViewById(R.id.cb_cost).performClick();
        // The note combines the stored 5 messages with the newly picked 15 days.
        assertEquals("患者可免费发送5条消息，15天有效", text(cost.getWindow().getDecorView(), R.id.tv_note));
        cost.findViewById(R.id.tv_right).performClick();
        waitFor(cost::isFinishing);

        // Both counts are stored as strings, hence the direct comparison without String.valueOf.
        assertEquals("15", channel(2).get("freeDaysCount"));
        assertEquals("5", channel(2).get("freeNewsCount"));
        // The cost screen also reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(cost).getResultCode());
    }

    @Test
    public void paidCostNeedsAPrice() throws Exception {
        Hospital_service_set set = open();
        set.findViewById(R.id.tv_online_fuzhen_cost_set).performClick();
        ServiecSetForCostActivity cost = (ServiecSetForCostActivity) launch(shadowOf(set).getNextStartedActivityForResult().intent);
        // The price list may not exist right after switching to rb_charge, so the wait checks the
        // view before its adapter.
        cost.findViewById(R.id.rb_charge).performClick();
        waitFor(() -> cost.findViewById(R.id.rv_cost_list) != null
                && ((RecyclerView) cost.findViewById(R.id.rv_cost_list)).getAdapter() != null);
        RecyclerView prices = cost.findViewById(R.id.rv_cost_list);

        // Saving without a price is refused with a toast: the screen stays open and chargeType
        // stays 0.
        cost.findViewById(R.id.tv_right).performClick();
        idle(300);
        assertEquals("请选择服务费用", ShadowToast.getTextOfLatestToast());
        assertFalse(cost.isFinishing());
        assertEquals("0", String.valueOf(channel(2).get("chargeType")));

        // Picking price row 1 and message-count row 0 stores money 30 and newsCount 5 with
        // chargeType 1.
        row(prices, 1).findViewById(R.id.cb_cost).performClick();
        View charge = cost.getSupportFragmentManager().findFragmentByTag("ServiceCostChargeSetFra").getView();
        // The message-count list belongs to the ServiceCostChargeSetFra fragment's view, so it is
        // found through that fragment's tag.
        row(charge.findViewById(R.id.rv_messgae_count_list), 0).findViewById(R.id.cb_cost).performClick();
        cost.findViewById(R.id.tv_right).performClick();
        waitFor(cost::isFinishing);
        assertEquals("1", String.valueOf(channel(2).get("chargeType")));
        assertEquals("30", channel(2).get("money"));
        assertEquals("5", channel(2).get("newsCount"));
    }

    @Test
    public void otherAmountIsTypedInTheDialog() throws Exception {
        Hospital_service_set set = open();
        // This opens the cost screen for the 报道 channel, whose note mentions messages only.
        set.findViewById(R.id.tv_patient_coming_cost_set).performClick();
        ServiecSetForCostActivity cost = (ServiecSetForCostActivity) launch(shadowOf(set).getNextStartedActivityForResult().intent);
        RecyclerView counts = cost.findViewById(R.id.rv_messgae_count_list);
        waitFor(() -> counts.getAdapter() != null);

        // The last item is "other": its pencil opens the dialog; "0" is not taken, 12 is.
        int last = counts.getAdapter().getItemCount() - 1;
        // last comes from the adapter count, so the test does not depend on how many preset counts
        // come before 其他.
        row(counts, last).findViewById(R.id.iv_edit).performClick();
        idle(100);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_data)).setText("0");
        pressInDialog("保存");
        // 0 is rejected, and the item still reads 其他.
        assertEquals("其他", text(row(counts, last), R.id.cb_cost));

        row(counts, last).findViewById(R.id.iv_edit).performClick();
        idle(100);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_data)).setText("12");
        pressInDialog("保存");
        // 12 is accepted: the item and the note both show it.
        assertEquals("12条", text(row(counts, last), R.id.cb_cost));
        assertEquals("患者可免费发送12条消息", text(cost.getWindow().getDecorView(), R.id.tv_note));
    }

    @Test
    public void leavingAChangedPriceAsksToSave() throws Exception {
        Hospital_service_set set = open();
        set.findViewById(R.id.tv_online_fuzhen_cost_set).performClick();
        ServiecSetForCostActivity cost = (ServiecSetForCostActivity) launch(shadowOf(set).getNextStartedActivityForResult().intent);
        RecyclerView days = cost.findViewById(R.id.rv_days_list);
        waitFor(() -> days.getAdapter() != null);

        // Unchanged: back just closes.
        cost.findViewById(R.id.image_left).performClick();
        // Nothing changed, so back finishes at once without any dialog.
        assertTrue(cost.isFinishing());

        // Relaunching from a copy of the same intent gives a fresh, unchanged cost screen.
        cost = (ServiecSetForCostActivity) launch(new Intent(cost.getIntent()));
        RecyclerView days2 = cost.findViewById(R.id.rv_days_list);
        waitFor(() -> days2.getAdapter() != null);
        // Row 0 is 3 days, unlike the stored 7, which marks the screen as changed.
        row(days2, 0).findViewById(R.id.cb_cost).performClick();
        cost.findViewById(R.id.image_left).performClick();
        assertFalse(cost.isFinishing());
        // 不保存 closes without storing, so freeDaysCount is still the seeded 7.
        pressInDialog("不保存");
        assertTrue(cost.isFinishing());
        assertEquals("7", channel(2).get("freeDaysCount"));
    }
}
