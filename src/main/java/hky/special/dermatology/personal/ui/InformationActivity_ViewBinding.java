/*
 * Connects InformationActivity's five clickable views to its onViewClicked method. The constructor
 * finds each required view in the source view, which defaults to the window's decor view. It sets
 * a DebouncingOnClickListener on each one that forwards the click, and keeps a reference to each
 * view. unbind uses those references to remove the listeners and drop the views. This class binds
 * no fields, because the activity looks up its other views itself with findViewById.
 */
package hky.special.dermatology.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class InformationActivity_ViewBinding implements Unbinder {
    private InformationActivity target;
    private View profileView;
    private View informationView;
    @UiThread
    public InformationActivity_ViewBinding(InformationActivity target) {
        // Uses the activity's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public InformationActivity_ViewBinding(final InformationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.personl_fragment_relati_profile, "method 'onViewClicked'");
        profileView = view;
        // The debouncing listener ignores clicks that come too quickly after one another, so a
        // fast double tap does not open two screens or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personl_fragment_relative_information, "method 'onViewClicked'");
        informationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_base_info, "method 'onViewClicked'");
        baseInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pic_info, "method 'onViewClicked'");
        picInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_doctorInsurance, "method 'onViewClicked'");
        doctorInsuranceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    private View baseInfoView;
    private View picInfoView;
    private View doctorInsuranceView;

    @Override
    @CallSuper
    public void unbind() {
        // A second call to unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        profileView.setOnClickListener(null);
        profileView = null;
        informationView.setOnClickListener(null);
        informationView = null;
        baseInfoView.setOnClickListener(null);
        baseInfoView = null;
        picInfoView.setOnClickListener(null);
        picInfoView = null;
        doctorInsuranceView.setOnClickListener(null);
        doctorInsuranceView = null;
    }
}
