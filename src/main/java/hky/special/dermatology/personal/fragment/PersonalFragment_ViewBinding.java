/*
 * Wires ten views in a fragment's inflated layout so that clicks on any of them go to the
 * fragment's single onViewClicked(View) handler. The constructor looks up each required view,
 * stores it in a field and attaches a click listener that ignores rapid repeat clicks. unbind()
 * later detaches every listener and clears all references, so it must run after construction and
 * only once.
 */
package hky.special.dermatology.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hky.special.dermatology.R;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(); a null value marks the bindings as already
     * released.
     */
    private PersonalFragment target;

    /**
     * Must run on the UI thread. The source is the fragment's inflated root view, and every id
     * looked up below has to exist in it.
     */
    @UiThread
    public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source; the quoted text names the binding in that error
        // message.
        view = Utils.findRequiredView(source, R.id.personl_fragment_relative_center, "method 'onViewClicked'");
        relativeCenter = view;
        // Each listener captures the constructor parameter rather than the field, so nulling the
        // field does not stop the callback; only removing the listener in unbind() does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten views share this handler, so the fragment must tell them apart by
                // v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personl_fragment_relative_set_up, "method 'onViewClicked'");
        relativeSetUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personl_fragment_relative_customer_service, "method 'onViewClicked'");
        relativeCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personl_fragment_relative_chest, "method 'onViewClicked'");
        relativeChest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personl_fragment_relative_problems, "method 'onViewClicked'");
        relativeProblems = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personl_fragment_relative_settlement, "method 'onViewClicked'");
        relativeSettlement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personl_fragment_relative_income, "method 'onViewClicked'");
        relativeIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personl_fragment_relative_check_update, "method 'onViewClicked'");
        relativeCheckUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_renzheng, "method 'onViewClicked'");
        rlRenzheng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite_doctor, "method 'onViewClicked'");
        tvInviteDoctor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses overriding this must call super so these listeners are still removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A second unbind() fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops its anonymous class, which still holds the fragment, so the
        // views no longer keep it alive.
        relativeCenter.setOnClickListener(null);
        relativeCenter = null;
        relativeSetUp.setOnClickListener(null);
        relativeSetUp = null;
        relativeCustomerService.setOnClickListener(null);
        relativeCustomerService = null;
        relativeChest.setOnClickListener(null);
        relativeChest = null;
        relativeProblems.setOnClickListener(null);
        relativeProblems = null;
        relativeSettlement.setOnClickListener(null);
        relativeSettlement = null;
        relativeIncome.setOnClickListener(null);
        relativeIncome = null;
        relativeCheckUpdate.setOnClickListener(null);
        relativeCheckUpdate = null;
        rlRenzheng.setOnClickListener(null);
        rlRenzheng = null;
        tvInviteDoctor.setOnClickListener(null);
        tvInviteDoctor = null;
    }

    /**
     * Stored only so unbind() can reach each view again to detach its listener.
     */
    private View relativeCenter;
    private View relativeSetUp;
    private View relativeCustomerService;
    private View relativeChest;
    private View relativeProblems;
    private View relativeSettlement;
    private View relativeIncome;
    private View relativeCheckUpdate;
    private View rlRenzheng;
    private View tvInviteDoctor;

}
