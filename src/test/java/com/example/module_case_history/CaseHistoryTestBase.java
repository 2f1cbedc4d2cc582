package com.example.module_case_history;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import clinicserver.ClinicServer;
import hky.special.dermatology.AppTestBase;

import static org.junit.Assert.assertTrue;

/**
 * Doctor 1 signed in, against a clinic server with fresh seed data for every test: 王芳 (101, case
 * 2101, level 3, group 湿疹随访, treatment 外用激素, one diagnosis, three treatment records), 陈强
 * (102, level 1), 赵敏 (103, level 5), 刘洋 (104, no case yet).
 */
public abstract class CaseHistoryTestBase extends AppTestBase {

    @Before
    public void freshServerAndSignIn() {
        server.stop();
        server = ClinicServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    /** Lets the app run until the condition holds (at most 5 s). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 50 && !condition.call(); i++) idle(100);
        assertTrue("timed out", condition.call());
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

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The dialog fragment the activity shows now, or null. */
    protected static DialogFragment dialog(Activity a) {
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) return (DialogFragment) f;
        }
        return null;
    }

    protected static Map<String, Object> find(String collection, String field, Object value) {
        return server.store().find(collection, field, value);
    }
}
