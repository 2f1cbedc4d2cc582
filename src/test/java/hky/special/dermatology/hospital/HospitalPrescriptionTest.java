package hky.special.dermatology.hospital;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.ui.ChufangDetailActivity;
import hky.special.dermatology.hospital.ui.Hospital_Doctor_Activity;

import static org.junit.Assert.assertEquals;

/**
 * Doctor 1's prescriptions: the tabs count all and unpaid ones, and a prescription opens with its
 * patient, state and schemes.
 */
public class HospitalPrescriptionTest extends HospitalTestSupport {

    @Test
    public void tabsCountPrescriptionsAndDetailOpens() throws Exception {
        Hospital_Doctor_Activity screen = launch(Hospital_Doctor_Activity.class);
        TextView all = screen.findViewById(R.id.jiuzhen_tab1);
        waitFor(() -> all.getText().toString().startsWith("全部("));
        assertEquals("全部(" + server.store().where("recipeOrders", "doctorId", "1").size() + ")", all.getText().toString());

        Intent intent = new Intent(screen, ChufangDetailActivity.class).putExtra("orderNo", "R202512020001");
        ChufangDetailActivity detail = (ChufangDetailActivity) launch(intent);
        TextView name = detail.findViewById(R.id.tv_name);
        waitFor(() -> name.length() > 0);
        assertEquals("王芳", name.getText().toString());
        assertEquals("未支付", ((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_kaifang)).getAdapter().getItemCount());
    }
}
