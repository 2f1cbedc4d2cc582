/*
 * Fragment built by getInstance that shows its title centered in a bare TextView created in code.
 */
package hky.special.dermatology.hospital.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A page that only shows its tab title.
 */
public class SimpleCardFragment extends Fragment {

    private static final String ARG_TITLE = "title";

    private String mTitle;

    public static SimpleCardFragment getInstance(String title) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        // Set directly for immediate use; the argument bundle below is what survives when the
        // system recreates the fragment through its no-arg constructor.
        fragment.mTitle = title;
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // After recreation mTitle is null again, so the title is read back from the arguments.
        if (mTitle == null && getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
        }
        textView.setText(mTitle);
        return textView;
    }
}
