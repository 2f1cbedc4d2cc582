/*
 * Finds the refresh layout and the list by id for the fragment, failing at once if either is
 * missing or of the wrong type. unbind nulls both fields again, and a second unbind throws
 * IllegalStateException because the first call clears the target.
 */
package hky.special.dermatology.hospital.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class Hospital_Paitent_File_Fragment_ViewBinding implements Unbinder {
    private Hospital_Paitent_File_Fragment target;

    @UiThread
    public Hospital_Paitent_File_Fragment_ViewBinding(Hospital_Paitent_File_Fragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.paitent_recyclerView_file, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.paitent_refreshlayout_file, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Hospital_Paitent_File_Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
