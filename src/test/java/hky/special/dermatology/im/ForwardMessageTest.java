/*
 * Tests forwarding a chat message from doctor 1 to another patient through the patient list
 * screen. The list is opened with a "msgId" extra, either built by hand or taken from the intent
 * the chat starts. forwardToChenQiang() then picks patient 102, waits for the list to finish and
 * reads 102's newest stored message. A separate test checks that a patient stored without a sex
 * field still gets a row.
 */
package hky.special.dermatology.im;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.tencent.imsdk.TIMMessageStatus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.hospital.ui.Hospital_Patient_Activity;
import hky.special.dermatology.im.adapters.ChatAdapter;
import hky.special.dermatology.im.bean.MessageBean;
import hky.special.dermatology.im.ui.IMChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forwarding a chat message of doctor 1 to another patient (the chat's "转发" opens the patient
 * list with the message id).
 */
public class ForwardMessageTest extends AppTestBase {

    @Before
    public void signIn() {
        // Stores "1" as the signed-in doctor, which the forwarded message must carry as its
        // sender.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    @Test
    public void pickedPatientGetsForwardedMessage() throws Exception {
        // As IMChatActivity.transferMessage opens it for the message im2 (to patient 101).
        assertEquals("最近有没有接触洗涤剂？", forwardToChenQiang(new Intent(RuntimeEnvironment.getApplication(), Hospital_Patient_Activity.class).putExtra("msgId", "im2")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void messageSentInTheChatIsForwarded() throws Exception {
        // The chat can send only after the IM sign-in that signInToIm performs.
        signInToIm();
        IMChatActivity chat = openChatWith("101");
        chat.chatInput.setText("请按时复诊");
        chat.findViewById(R.id.im_chat_send_btn).performClick();
        // The message just sent is taken from position 0 of the adapter's list, and its id is the
        // one forwarded below.
        MessageBean row = ((ChatAdapter<MessageBean>) ((RecyclerView) chat.findViewById(R.id.im_chat_list)).getAdapter()).getListData().get(0);
        // Forwarding needs a message the IM SDK reports as sent, so the test waits for SendSucc
        // before calling transferMessage.
        waitFor(() -> row.getTimMessage().status() == TIMMessageStatus.SendSucc);

        chat.transferMessage(row.getId());
        // transferMessage must start the patient list, and that started intent is used as is, with
        // its message id.
        assertEquals("请按时复诊", forwardToChenQiang(shadowOf(chat).getNextStartedActivity()));
    }

    @Test
    public void patientWithoutSexIsListed() throws Exception {
        Map<String, Object> noSex = new java.util.LinkedHashMap<>();
        noSex.put("patientId", "106");
        noSex.put("doctorId", "1");
        noSex.put("name", "孙悦");
        noSex.put("age", "30");
        noSex.put("initialNum", "S");
        noSex.put("createTime", "1763000000000");
        synchronized (server.store()) {
            // The record has no "sex" key at all, which is the case the list must tolerate.
            server.store().insert("patients", noSex, null);
        }
        Hospital_Patient_Activity list = launch(Hospital_Patient_Activity.class);
        RecyclerView rows = list.findViewById(R.id.hospital_patient_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() > 5);
        // Laying out the list creates the child views that find searches.
        layout(rows);
        assertNotNull(find(rows, "孙悦"));
    }

    /** Picks 陈强 (102) in the patient list the intent opens; returns the text of 102's newest message. */
    private String forwardToChenQiang(Intent intent) throws Exception {
        Hospital_Patient_Activity list = (Hospital_Patient_Activity) launch(intent);
        RecyclerView rows = list.findViewById(R.id.hospital_patient_recyclerview);
        View row = null;
        // Polls for 陈强's row up to 50 times at 100 ms, about five seconds, while the list loads.
        for (int i = 0; i < 50 && row == null; i++) {
            idle(100);
            row = find(rows, "陈强");
        }
        assertNotNull(row);
        while (rows.findContainingItemView(row) != row) row = (View) row.getParent();
        // The click goes to the item view found by climbing the loop above, not to the inner text
        // view.
        row.performClick();
        // Waits up to about five seconds more for the list to finish after the forward.
        for (int i = 0; i < 50 && !list.isFinishing(); i++) idle(100);

        assertEquals("消息转发成功", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
        List<Map<String, Object>> got = server.store().where("imMessages", "patientId", "102");
        assertEquals("1", got.get(got.size() - 1).get("from_account"));
        // The newest message for 102 is the last record that where returns, and it must come from
        // account "1" with the forwarded text.
        return (String) got.get(got.size() - 1).get("content");
    }
}
