package hky.special.dermatology.hospital;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import hky.special.dermatology.AppTestBase;

/**
 * Signs in doctor 1 and gives the hospital tests their look-ups into the screens and the server.
 */
public abstract class HospitalTestSupport extends AppTestBase {

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }


    /** The server's record of a collection whose field equals value, or null. */
    protected static Map<String, Object> stored(String collection, String field, Object value) {
        synchronized (server.store()) {
            return server.store().find(collection, field, value);
        }
    }

    /** Presses the button with this text in the latest dialog. */
    protected static void pressInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        button.performClick();
        idle(100);
    }

}
