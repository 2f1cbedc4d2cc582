package hky.special.dermatology.hospital.decoration;

import android.support.v7.widget.RecyclerView;

/**
 * Group-title decoration of the indexed patient list (held by Hospital_Patient_Fragment1).
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
}
