package com.example.patient_module;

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

import clinicserver.ClinicServer;
import hky.special.dermatology.AppTestBase;

import static org.junit.Assert.assertTrue;

/**
 * Doctor 1 signed in, against a clinic server with fresh seed data for every test (groups 201
 * "湿疹随访" with 101 王芳 and 103 赵敏, 202 "痤疮" with 102 陈强; 104 刘洋 on the blacklist).
 */
public abstract class PatientAreaTestBase extends AppTestBase {

    @Before
    public void freshServerAndSignIn() {
        server.stop();
        server = ClinicServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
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

    protected static Map<String, Object> group(String groupId) {
        return server.store().find("patientGroups", "groupId", groupId);
    }
}
