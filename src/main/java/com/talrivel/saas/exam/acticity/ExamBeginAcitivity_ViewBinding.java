/*
 * Binds an ExamBeginAcitivity to its layout. It fills seventeen view fields on the activity and
 * attaches click listeners to eight views that all forward to onViewClicked. Four of these are
 * also activity fields: the settings icon, both answer-time text views and the change-answer row.
 * The back, question-card, put-question and collection views are tracked only here. unbind clears
 * the fields and then detaches all eight listeners, and it throws if called a second time.
 */
package com.talrivel.saas.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class ExamBeginAcitivity_ViewBinding implements Unbinder {
  private ExamBeginAcitivity target;

  /**
   * Private handles to the clickable views, one each, kept only so unbind can remove the listeners
   * set in the constructor.
   */
  private View view2131297120;

  private View view2131297027;

  private View view2131297137;

  private View view2131297033;

  private View view2131297028;

  private View view2131297089;

  private View view2131297088;

  private View view2131297090;

  @UiThread
  public ExamBeginAcitivity_ViewBinding(ExamBeginAcitivity target) {
    // Uses the window's decor view as the root, so the activity must have set its content view
    // before this runs or a lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamBeginAcitivity_ViewBinding(final ExamBeginAcitivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required. A missing id or a wrong widget type throws
    // IllegalStateException, and the quoted string names the field in that message.
    target.examTitleName = Utils.findRequiredViewAsType(source, R.id.exam_titleName, "field 'examTitleName'", TextView.class);
    // Found once as a plain View. It is then cast to ImageView for the activity field, and the
    // uncast reference goes to the listener.
    view = Utils.findRequiredView(source, R.id.exam_setting, "field 'examSetting' and method 'onViewClicked'");
    target.examSetting = Utils.castView(view, R.id.exam_setting, "field 'examSetting'", ImageView.class);
    view2131297120 = view;
    // The debouncing listener ignores a tap while an earlier one is still pending, so rapid taps
    // produce a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collectionIcon = Utils.findRequiredViewAsType(source, R.id.exam_question_collection_icon, "field 'collectionIcon'", ImageView.class);
    target.examViewpager = Utils.findRequiredViewAsType(source, R.id.exam_viewpager, "field 'examViewpager'", ViewPager.class);
    // The answer-time TextView is both stored and clickable, so the activity can update its text
    // and also react to taps on it.
    view = Utils.findRequiredView(source, R.id.exam_answer_time, "field 'examAnswerTime' and method 'onViewClicked'");
    target.examAnswerTime = Utils.castView(view, R.id.exam_answer_time, "field 'examAnswerTime'", TextView.class);
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_true_answer_time, "field 'examTrueAnswerTime' and method 'onViewClicked'");
    target.examTrueAnswerTime = Utils.castView(view, R.id.exam_true_answer_time, "field 'examTrueAnswerTime'", TextView.class);
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound to exam_bottom_btn under the field name bottomBtn, unlike the analysis binding, which
    // stores the same id as examBottomBtn.
    target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.exam_bottom_btn, "field 'bottomBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exam_change_answer, "field 'examChangeAnswer' and method 'onViewClicked'");
    target.examChangeAnswer = Utils.castView(view, R.id.exam_change_answer, "field 'examChangeAnswer'", LinearLayout.class);
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The video-player views from here to controllerContent are only stored; none of them gets a
    // listener from this binding.
    target.examSurfaceView = Utils.findRequiredViewAsType(source, R.id.examSurfaceView, "field 'examSurfaceView'", SurfaceView.class);
    target.examVideoPlay = Utils.findRequiredViewAsType(source, R.id.examVideoPlay, "field 'examVideoPlay'", ImageView.class);
    target.examVideoPosition = Utils.findRequiredViewAsType(source, R.id.examVideoPosition, "field 'examVideoPosition'", TextView.class);
    target.examVideoDuration = Utils.findRequiredViewAsType(source, R.id.examVideoDuration, "field 'examVideoDuration'", TextView.class);
    target.examVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.examVideoSeekBar, "field 'examVideoSeekBar'", SeekBar.class);
    target.examVideoFull = Utils.findRequiredViewAsType(source, R.id.examVideoFull, "field 'examVideoFull'", ImageView.class);
    target.examVideoContent = Utils.findRequiredViewAsType(source, R.id.examVideoContent, "field 'examVideoContent'", FrameLayout.class);
    target.examVideoProgress = Utils.findRequiredViewAsType(source, R.id.examVideoProgress, "field 'examVideoProgress'", ProgressBar.class);
    target.controllerContent = Utils.findRequiredViewAsType(source, R.id.controllerContent, "field 'controllerContent'", LinearLayout.class);
    // These four views have no activity field, so the binding's own references are the only way
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.exam_back, "method 'onViewClicked'");
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_question_card, "method 'onViewClicked'");
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_put_question, "method 'onViewClicked'");
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_question_collection, "method 'onViewClicked'");
    view2131297090 = view;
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
    // Local copy taken because this.target is nulled next, while the activity's own fields still
    // have to be cleared through it.
    ExamBeginAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examTitleName = null;
    target.examSetting = null;
    target.collectionIcon = null;
    target.examViewpager = null;
    target.examAnswerTime = null;
    target.examTrueAnswerTime = null;
    target.bottomBtn = null;
    target.examChangeAnswer = null;
    target.examSurfaceView = null;
    target.examVideoPlay = null;
    target.examVideoPosition = null;
    target.examVideoDuration = null;
    target.examVideoSeekBar = null;
    target.examVideoFull = null;
    target.examVideoContent = null;
    target.examVideoProgress = null;
    target.controllerContent = null;

    // Detaching listeners releases the anonymous classes that captured the activity and stops taps
    // once the activity's view fields are null.
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
  }
}
