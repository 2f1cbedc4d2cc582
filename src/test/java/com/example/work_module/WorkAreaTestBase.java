package com.example.work_module;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import clinicserver.ClinicServer;
import hky.special.dermatology.AppTestBase;

import static org.junit.Assert.assertTrue;

/**
 * Doctor 1 signed in, against a clinic server with fresh seed data for every test.
 */
public abstract class WorkAreaTestBase extends AppTestBase {

    @Before
    public void freshServerAndSignIn() {
        server.stop();
        server = ClinicServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }


    /** The server's record of a collection whose field equals value, or null. */
    protected static Map<String, Object> stored(String collection, String field, Object value) {
        synchronized (server.store()) {
            return server.store().find(collection, field, value);
        }
    }

    /** The row at the position, laid out as on a tall screen. */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Presses the view with this text in the latest dialog. */
    protected static void pressInDialog(String text) {
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle(100);
    }

}
