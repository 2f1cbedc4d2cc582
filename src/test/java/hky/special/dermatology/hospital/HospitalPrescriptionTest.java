package hky.special.dermatology.hospital;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.TimeUtil;

import org.junit.Test;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.ui.ChufangDetailActivity;
import hky.special.dermatology.hospital.ui.Hospital_Doctor_Activity;

import static org.junit.Assert.assertEquals;

/**
 * Doctor 1's prescriptions: the tabs count all and unpaid ones, the list shows each one's state and
 * time, and a prescription opens with its patient, state (the seed's R202512020001 is paid, state 2)
 * and schemes.
 */
public class HospitalPrescriptionTest extends HospitalTestSupport {

    @Test
    public void tabsCountPrescriptionsAndDetailOpens() throws Exception {
        Hospital_Doctor_Activity screen = launch(Hospital_Doctor_Activity.class);
        TextView all = screen.findViewById(R.id.jiuzhen_tab1);
        waitFor(() -> all.getText().toString().startsWith("全部("));
        assertEquals("全部(" + server.store().where("recipeOrders", "doctorId", "1").size() + ")", all.getText().toString());
        // Both lists lead with R202512060002: unpaid (state 1), its time read as yyyy-MM-dd HH:mm.
        RecyclerView list = screen.findViewById(R.id.doctor_recyclerView1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("未支付", ((TextView) row.findViewById(R.id.jiuzhen_zhuangtai)).getText().toString());
        assertEquals(TimeUtil.getCustomTime(1764979200000L), ((TextView) row.findViewById(R.id.hospital_patient_doctor_time)).getText().toString());

        Intent intent = new Intent(screen, ChufangDetailActivity.class).putExtra("orderNo", "R202512020001");
        ChufangDetailActivity detail = (ChufangDetailActivity) launch(intent);
        TextView name = detail.findViewById(R.id.tv_name);
        waitFor(() -> name.length() > 0);
        assertEquals("王芳", name.getText().toString());
        assertEquals("已支付", ((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_kaifang)).getAdapter().getItemCount());
    }
}
