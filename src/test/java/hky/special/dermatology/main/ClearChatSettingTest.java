/*
 * Checks the chat-clearing settings screen against the test server's store. The automatic setting
 * is read from the doctor's doctorBaseSets record and changed by tapping its radio buttons.
 * Clearing by hand needs a tap on 确定 in a confirm dialog and leaves chatClears records. A blank
 * doctor id shows that nothing is written when no doctor is signed in.
 */
package hky.special.dermatology.main;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RadioButton;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import hky.special.dermatology.R;
import hky.special.dermatology.main.ui.ClearMessageListSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Clearing the chat list: the stored automatic setting is shown and changed, and chats are
 * cleared by hand after confirming.
 */
public class ClearChatSettingTest extends MainTestSupport {

    private static RadioButton radio(ClearMessageListSettingActivity a, int id) {
        return (RadioButton) a.findViewById(id);
    }

    private static Object chatSetting() {
        // Reads the "chat" field of the doctorBaseSets record with doctorId "1". Tests pass it
        // through String.valueOf, so a stored number and a stored string compare alike.
        return stored("doctorBaseSets", "doctorId", "1").get("chat");
    }

    @Test
    public void automaticClearingShowsAndStoresTheSetting() throws Exception {
        final ClearMessageListSettingActivity a = launch(ClearMessageListSettingActivity.class);
        // The screen shows the stored setting once the server answers, so the test waits for the
        // radio to be checked instead of asserting at once.
        waitFor(() -> radio(a, R.id.rb_auto_seven_clear).isChecked());
        assertFalse(radio(a, R.id.rb_auto_fourteen_clear).isChecked());

        radio(a, R.id.rb_auto_fourteen_clear).performClick();
        // The tap is proved by the stored value turning "3"; the radios are then checked for
        // exclusivity.
        waitFor(() -> "3".equals(String.valueOf(chatSetting())));
        assertFalse(radio(a, R.id.rb_auto_seven_clear).isChecked());
        // the app takes the new setting when its request's loading dialog closes
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        idle(300);

        // Tapping the chosen setting again switches automatic clearing off.
        radio(a, R.id.rb_auto_fourteen_clear).performClick();
        // A second tap on the checked choice stores "1" and leaves that radio unchecked.
        waitFor(() -> "1".equals(String.valueOf(chatSetting())));
        assertFalse(radio(a, R.id.rb_auto_fourteen_clear).isChecked());
    }

    @Test
    public void repliedChatsAreClearedAfterConfirming() throws Exception {
        ClearMessageListSettingActivity a = launch(ClearMessageListSettingActivity.class);
        idle(300);
        a.findViewById(R.id.tv_clear_all_replied_list).performClick();
        idle(100);
        // The confirm dialog is taken as the last fragment the screen's fragment manager holds.
        DialogFragment ask = (DialogFragment) a.getSupportFragmentManager().getFragments().get(a.getSupportFragmentManager().getFragments().size() - 1);
        pressText(ask.getView(), "确定");
        // 王芳's chat ends with the doctor's answer and goes; 赵敏's question waits and stays.
        waitFor(() -> stored("chatClears", "patientId", "101") != null);
        // Only the chat that ends with the doctor's answer gets a clear record; the one waiting on
        // a question gets none.
        assertNull(stored("chatClears", "patientId", "103"));
    }

    @Test
    public void withoutSignedInDoctorNothingIsChanged() throws Exception {
        // An empty id stands for no signed-in doctor, so the setting is never loaded.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "");
        ClearMessageListSettingActivity a = launch(ClearMessageListSettingActivity.class);
        idle(500);
        // The setting could not be read, so tapping a choice sends nothing.
        radio(a, R.id.rb_auto_fourteen_clear).performClick();
        idle(500);
        // The stored value stays "2", the one the store already held, which proves that the tap
        // sent nothing.
        assertEquals("2", String.valueOf(chatSetting()));
    }

    /**
     * Walks the view tree depth first and clicks each TextView whose text equals the given text
     * exactly. The return stops only that branch, so every matching view in the tree is clicked.
     */
    private static void pressText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                pressText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
