package hky.special.dermatology.hospital.decoration;

import android.support.v7.widget.RecyclerView;

/**
 * Group-title decoration of the indexed drug lists (held by the drug fragments).
 */
public class Hospital_Drug_Title extends RecyclerView.ItemDecoration {
}
