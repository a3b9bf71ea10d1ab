/*
 * Looks up the fragment's views inside a root view, stores them in the fragment's fields, and
 * sends clicks on six views to the fragment's single onViewClicked method. onViewClicked has to
 * tell those six views apart by the view it receives. The constructor does every lookup at once,
 * so a layout that lacks any required id fails when binding starts rather than on first use. Each
 * clickable view is also kept in a field of this class so that unbind can detach its listener.
 * unbind may run only once; after it, the fragment's bound fields are null and must not be read.
 */
package com.talrivel.saas.exam.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;
import com.talrivel.saas.R;

public class ExamMainFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only from construction until unbind; a null value marks a binding that
     * has already been cleared.
     */
    private ExamMainFragment target;

    /**
     * These six fields keep the clickable views only so that unbind can remove their listeners.
     * Two of them (exam_dir and exam_time) are also stored on the fragment; the other four are
     * not.
     */
    private View view2131297037;
    private View view2131297130;
    private View view2131299328;
    private View view2131299746;
    private View view2131297270;
    private View view2131298822;

    @UiThread
    public ExamMainFragment_ViewBinding(final ExamMainFragment target, View source) {
        this.target = target;

        // The same local is reused for each clickable view in turn, so its value must be copied
        // into the matching field before the next lookup overwrites it.
        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the field from the
        // description string, if the id is missing or the view is not a WaveView.
        target.circleWaveview = Utils.findRequiredViewAsType(source, R.id.circle_waveview, "field 'circleWaveview'", WaveView.class);
        view = Utils.findRequiredView(source, R.id.exam_dir, "field 'examDir' and method 'onViewClicked'");
        target.examDir = Utils.castView(view, R.id.exam_dir, "field 'examDir'", ImageView.class);
        view2131297037 = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a posted
        // reset runs, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exam_time, "field 'examTime' and method 'onViewClicked'");
        target.examTime = Utils.castView(view, R.id.exam_time, "field 'examTime'", ImageView.class);
        view2131297130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.examTotalNum = Utils.findRequiredViewAsType(source, R.id.exam_totalNum, "field 'examTotalNum'", TextView.class);
        target.examPaperNum = Utils.findRequiredViewAsType(source, R.id.exam_paperNum, "field 'examPaperNum'", TextView.class);
        target.examRank = Utils.findRequiredViewAsType(source, R.id.exam_rank, "field 'examRank'", TextView.class);
        target.examRightPercent = Utils.findRequiredViewAsType(source, R.id.exam_right_percent, "field 'examRightPercent'", TextView.class);
        target.examScore = Utils.findRequiredViewAsType(source, R.id.exam_score, "field 'examScore'", TextView.class);
        // test_sites has no fragment field; it is looked up only to attach the listener, and this
        // class keeps the reference needed to detach it later.
        view = Utils.findRequiredView(source, R.id.test_sites, "method 'onViewClicked'");
        view2131299328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wrong_test, "method 'onViewClicked'");
        view2131299746 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.free_group, "method 'onViewClicked'");
        view2131297270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.real_test, "method 'onViewClicked'");
        view2131298822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamMainFragment target = this.target;
        // A second call fails here instead of running on, because the listener fields below would
        // already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later unbind fail at the check above.
        this.target = null;

        target.circleWaveview = null;
        target.examDir = null;
        target.examTime = null;
        target.examTotalNum = null;
        target.examPaperNum = null;
        target.examRank = null;
        target.examRightPercent = null;
        target.examScore = null;

        // Removing each listener drops the anonymous class's reference to the fragment, so a view
        // that outlives the fragment does not keep it reachable.
        view2131297037.setOnClickListener(null);
        view2131297037 = null;
        view2131297130.setOnClickListener(null);
        view2131297130 = null;
        view2131299328.setOnClickListener(null);
        view2131299328 = null;
        view2131299746.setOnClickListener(null);
        view2131299746 = null;
        view2131297270.setOnClickListener(null);
        view2131297270 = null;
        view2131298822.setOnClickListener(null);
        view2131298822 = null;
    }
}
