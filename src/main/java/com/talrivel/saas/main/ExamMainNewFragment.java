/*
 * Shows an exam dashboard with the user's subject/major label, summary statistics, shortcuts to
 * exam screens, and a chart of question counts and accuracy over a day, week or month period.
 * initData sets up the chart and its axes once, then makes three presenter requests. The presenter
 * answers through onMajorTvSuccess, onExamDataSuccess, setExamCount and showDataError, which fill
 * the views. The same three requests run again after a subject is picked and when a LoginEvent
 * arrives. The period field is shared by the tab clicks and every refresh, and
 * lastSelectSubjectIds, filled from the exam data, decides whether the collection, error-book and
 * practice shortcuts open or send the user to subject selection.
 */
package com.talrivel.saas.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.ExamMainNewContract;
import com.talrivel.saas.entity.ExamMajorTvEntity;
import com.talrivel.saas.entity.LoginEvent;
import com.talrivel.saas.exam.acticity.ErrorAndCollectionActivity;
import com.talrivel.saas.exam.acticity.ExamFreeTestPaperActivity;
import com.talrivel.saas.exam.acticity.ExamMyHistoryActivity;
import com.talrivel.saas.exam.acticity.ExamPracticeActivity;
import com.talrivel.saas.exam.acticity.ExamRealTopicTestActivity;
import com.talrivel.saas.exam.acticity.ExamSubjectNewAct;
import com.talrivel.saas.exam.entity.ExamCountEntity;
import com.talrivel.saas.exam.entity.MyExamCountEntity;
import com.talrivel.saas.exam.view.ExamChartMarkView;
import com.talrivel.saas.presenter.ExamMainNewPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.ToastUtil;
import com.talrivel.saas.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamMainNewFragment extends BaseFragment<ExamMainNewPresenter, ExamMajorTvEntity> implements ExamMainNewContract.View {
    /**
     * Request code for the subject selection screen; onActivityResult matches it to decide whether
     * to reload the data.
     */
    private static final int MAJOR = 1;
    /**
     * Set only in getPresenter, so getPresenter must run before initView, initData,
     * onActivityResult or onLoginRefresh use this field.
     */
    private ExamMainNewPresenter examMainNewPresenter;

    @BindView(R.id.exam_chart)
    LineChart examChart;
    @BindView(R.id.exam_chart_empty)
    TextView examChartEmpty;

    @BindView(R.id.free_group)
    LinearLayout free_group;
    @BindView(R.id.real_test)
    LinearLayout real_test;
    @BindView(R.id.wrong_test)
    LinearLayout wrong_test;
    @BindView(R.id.test_sites)
    LinearLayout test_sites;

    @BindView(R.id.chart_day_tv)
    TextView chartDayTv;
    @BindView(R.id.chart_day_view)
    View chartDayView;
    @BindView(R.id.chart_week_tv)
    TextView chartWeekTv;
    @BindView(R.id.chart_week_view)
    View chartWeekView;
    @BindView(R.id.chart_month_tv)
    TextView chartMonthTv;
    @BindView(R.id.chart_month_view)
    View chartMonthView;
    @BindView(R.id.exam_totalNum)
    TextView examTotalNum;
    @BindView(R.id.exam_paperNum)
    TextView examPaperNum;
    @BindView(R.id.exam_score)
    TextView examScore;
    @BindView(R.id.exam_right_percent)
    TextView examRightPercent;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.exam_scroll_view)
    ObservableScrollView examScrollView;
    @BindView(R.id.exam_title_layout)
    LinearLayout examTitleLayout;
    @BindView(R.id.exam_time)
    LinearLayout exam_time;
    @BindView(R.id.to_subject_major)
    TextView toSubjectMajor;

    private int mBorderColor = Color.parseColor("#ffffff");
    private int mBorderWidth = 5;
    /**
     * Id of the first child subject from the last onMajorTvSuccess; stays 0 until a logged-in user
     * gets a non-empty subject list.
     */
    private int childSubjectId = 0;
    /**
     * Chart period sent with each getExamCount call: the tabs set 1 for day, 2 for week and 3 for
     * month. It starts at 2, the week value.
     */
    private int period = 2;
    private XAxis xAxis;
    private YAxis leftYAxis;
    /**
     * Null until exam data arrives and reset to "" on error; TextUtils.isEmpty treats both as
     * empty, so the gated shortcuts redirect to subject selection.
     */
    private String lastSelectSubjectIds;
    /**
     * Value from the exam data that is handed as-is to the free test paper screen; it stays null
     * if that data has not loaded yet.
     */
    private String custom;
    private YAxis rightYAxis;

    @Override
    public void showDataError(String errorReason) {
        // Clearing the subject ids makes the collection, error-book and practice shortcuts ask for
        // a subject again. The error text itself is not shown, and every statistic resets to zero.
        lastSelectSubjectIds = "";
        examTotalNum.setText("0");
        examPaperNum.setText("0");
        examScore.setText("0.0");
        examRightPercent.setText("0.0");
        num.setText("0");
    }

    @Override
    protected void showFragment() {
        super.showFragment();
        // A user id equal to the default id means no one is logged in, so the label falls back to
        // the placeholder.
        if (localUserId == Constant.USERDEFAULTID) {
            toSubjectMajor.setText("科目/专业");
        }
    }

    @Override
    protected void initView() {
        // The view is attached before the scroll listener is set, so the presenter is bound before
        // any request is made.
        examMainNewPresenter.attachView(this, getActivity());
        examScrollView.setOnScrollListener((view, x, y, oldX, oldY) -> {
            // The title bar and status bar turn white once the scroll position y exceeds
            // 45, and revert at 45 or below.
            if (y > 45) {
                StatusBarCompat.setStatusBarColor(requireActivity(), Color.parseColor("#FFFFFF"));
                examTitleLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            } else {
                StatusBarCompat.setStatusBarColor(requireActivity(), Color.parseColor("#EDF0F3"));
                examTitleLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.transparent));
            }
        });
    }

    @Override
    public ExamMainNewPresenter getPresenter() {
        // Builds a new presenter on each call and keeps it in examMainNewPresenter for the rest of
        // the fragment.
        examMainNewPresenter = new ExamMainNewPresenter(getActivity());
        return examMainNewPresenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The chart and all three axes are set up before any request goes out, so data that
        // arrives later is drawn on a prepared chart.
        initChart(examChart);
        xAxis = initChartXAxis(examChart);
        leftYAxis = initChartLYAxis(examChart);
        rightYAxis = initChartRYAxis(examChart);

        examMainNewPresenter.getMajorTv();
        examMainNewPresenter.getExamData();
        // The user id is read fresh from preferences, together with the current period, which is 2
        // (week) on first load.
        examMainNewPresenter.getExamCount(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY), period);
    }

    @OnClick({R.id.to_subject_major, R.id.chart_day, R.id.chart_week, R.id.chart_month, R.id.exam_time,
            R.id.real_test, R.id.test_sites, R.id.wrong_test, R.id.open_collection, R.id.open_error, R.id.free_group})
    public void onViewClicked(View view) {
        // The id is read again on every click, so a login or logout made elsewhere takes effect. A
        // guest is sent to login whichever button was pressed.
        localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.to_subject_major://科目选择
                // Started for a result with MAJOR, so a confirmed choice reloads all three data
                // sets in onActivityResult.
                startActivityForResult(new Intent(getActivity(), ExamSubjectNewAct.class), MAJOR);
                break;
            case R.id.chart_day:
                // Each tab follows the same steps: store the period, clear every tab's highlight,
                // highlight this one, then ask for counts for the new period.
                period = 1;
                resetChatTab();
                chartDayTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_color));
                chartDayView.setVisibility(View.VISIBLE);
                mPresenter.getExamCount(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY), period);
                break;
            case R.id.chart_week:
                period = 2;
                resetChatTab();
                chartWeekTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_color));
                chartWeekView.setVisibility(View.VISIBLE);
                mPresenter.getExamCount(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY), period);
                break;
            case R.id.chart_month:
                period = 3;
                resetChatTab();
                chartMonthTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_color));
                chartMonthView.setVisibility(View.VISIBLE);
                mPresenter.getExamCount(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY), period);
                break;
            case R.id.exam_time://考试记录
                startActivity(ExamMyHistoryActivity.class);
                break;
            case R.id.free_group://智能组卷
                Bundle bundle = new Bundle();
                // Passes whatever custom value the last exam data held, which may be null.
                bundle.putString("custom", custom);
                startActivity(ExamFreeTestPaperActivity.class, bundle);
                break;
            case R.id.open_collection://收藏夹
                // With no subject chosen, the selection screen opens with plain startActivity and
                // no request code, so coming back from it does not reload the data.
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    ToastUtil.show("需选择对应科目", Toast.LENGTH_SHORT);
                    startActivity(ExamSubjectNewAct.class);
                } else {
                    bundle = new Bundle();
                    // The collection flag is what sets this screen apart from the error book,
                    // which opens the same activity without it.
                    bundle.putBoolean("collection", true);
                    bundle.putString("lastSelectSubjectIds", lastSelectSubjectIds);
                    startActivity(ErrorAndCollectionActivity.class, bundle);
                }
                break;
            case R.id.open_error://错题本
            // The error-book link and the wrong-test tile share this branch and behave the same.
            case R.id.wrong_test:
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    ToastUtil.show("需选择对应科目", Toast.LENGTH_SHORT);
                    startActivity(ExamSubjectNewAct.class);
                } else {
                    bundle = new Bundle();
                    bundle.putString("lastSelectSubjectIds", lastSelectSubjectIds);
                    startActivity(ErrorAndCollectionActivity.class, bundle);
                }
                break;
            case R.id.real_test://真题模考
                startActivity(ExamRealTopicTestActivity.class);
                break;
            case R.id.test_sites://考点练习
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    ToastUtil.show("需选择科目后进行考点练习", Toast.LENGTH_SHORT);
                    startActivity(ExamSubjectNewAct.class);
                } else {
                    // The practice screen gets the last selected subject ids directly, without a
                    // Bundle.
                    ExamPracticeActivity.start(getActivity(), lastSelectSubjectIds);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a MAJOR result with RESULT_OK reloads the data; a cancelled selection keeps what is
        // on screen.
        switch (requestCode) {
            case MAJOR:
                if (resultCode == Activity.RESULT_OK) {
                    examMainNewPresenter.getMajorTv();
                    examMainNewPresenter.getExamData();
                    examMainNewPresenter.getExamCount(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY), period);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(ExamMajorTvEntity data) {

    }

    @Override
    public void onMajorTvSuccess(ExamMajorTvEntity examMajorTvEntity) {
        // Re-reads the login state, because a guest gets the placeholder even when the response
        // contains subjects.
        localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        if (examMajorTvEntity.getEntity() != null && !examMajorTvEntity.getEntity().isEmpty()
                && examMajorTvEntity.getEntity().get(0).getChildSubjectList() != null
                && !examMajorTvEntity.getEntity().get(0).getChildSubjectList().isEmpty()) {
            if (localUserId == Constant.USERDEFAULTID) {
                toSubjectMajor.setText("科目/专业");
            } else {
                // This expects at least one subject that has at least one child subject. Empty
                // lists show the placeholder instead. Only the first subject and its first
                // child are used.
                toSubjectMajor.setText(examMajorTvEntity.getEntity().get(0).getSubjectName() + "/" + examMajorTvEntity.getEntity().get(0).getChildSubjectList().get(0).getSubjectName());
                // Keeps the id of the same first child subject whose name was just shown.
                childSubjectId = examMajorTvEntity.getEntity().get(0).getChildSubjectList().get(0).getId();
            }
        } else {
            toSubjectMajor.setText("科目/专业");
        }

    }

    @Override
    public void onExamDataSuccess(MyExamCountEntity myExamCountEntity) {
        // Every value comes from the same entity, and the subject ids and custom value are kept
        // for later clicks.
        lastSelectSubjectIds = myExamCountEntity.getEntity().getLastSelectSubjectIds();
        examTotalNum.setText(myExamCountEntity.getEntity().getTotalCount());
        examPaperNum.setText(myExamCountEntity.getEntity().getExamCount());
        examScore.setText(myExamCountEntity.getEntity().getAverageScore());
        examRightPercent.setText(myExamCountEntity.getEntity().getAveragePrecision());
        num.setText(myExamCountEntity.getEntity().getRank());
        custom = myExamCountEntity.getEntity().getCustom();
    }


    @Override
    public void unRegisterSomething() {

    }

    @Override
    public void applyResult() {

    }

    private void initChart(LineChart chart) {
        // The description is hidden and vertical zoom and double-tap zoom are turned off, so only
        // horizontal pinch zoom is left. The no-data text shows until setData is called.
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setScaleYEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setNoDataText("没有相关数据");
    }

    private XAxis initChartXAxis(LineChart chart) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        // Forcing exactly 10 labels spaces them evenly, so a label can fall between two entries.
        // The formatter in setExamCount truncates such values to an index.
        xAxis.setLabelCount(10, true);
        xAxis.setTextSize(8);
        xAxis.setLabelRotationAngle(45f);
        return xAxis;
    }

    public void setChartMarkerView(LineChart chart, List<String> count, List<String> accuracy) {
        ExamChartMarkView mv = new ExamChartMarkView(requireActivity(), R.layout.exam_chart_markview, count, accuracy);
        // Gives the marker the chart so it can keep itself inside the chart's bounds when drawn.
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        chart.invalidate();
    }

    private YAxis initChartLYAxis(LineChart chart) {
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(8);
        // The count axis starts at 0 and its top is left to the data.
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawGridLines(true);
        return yAxis;
    }

    private YAxis initChartRYAxis(LineChart chart) {
        YAxis yAxis = chart.getAxisRight();
        yAxis.setLabelCount(5, true);
        yAxis.setDrawGridLines(true);
        yAxis.setAxisMinimum(0f);
        // The right axis is fixed at 0–100 for percentages. The formatter truncates, so 62.9 shows
        // as "62%".
        yAxis.setAxisMaximum(100f);
        yAxis.setTextSize(8);
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "%";
            }
        });
        return yAxis;
    }

    private void setXAxisValueFormatter(final XAxis xAxis, final Map<Integer, String> xMap) {

    }

    private void setRightYAxisValueFormatter(YAxis yAxis, final Map<Integer, String> yMap) {

    }

    private void setChartLine(LineChart chart, ExamCountEntity.EntityBean data) {
        // Replaces the chart's data and animates along the x axis for 500 ms, which also redraws
        // it.
        chart.setData(generateDataLine(data));
        chart.animateX(500);
    }

    @Override
    public void setExamCount(boolean success, String message, ExamCountEntity.EntityBean examCountEntity) {
        if (success) {
            // The chart is shown before the null check, so a successful but incomplete response
            // returns with the chart visible and its old data untouched.
            examChartEmpty.setVisibility(View.INVISIBLE);
            examChart.setVisibility(View.VISIBLE);
            if (examCountEntity == null || examCountEntity.getCount() == null
                    || examCountEntity.getAccuracy() == null || examCountEntity.getxTagList() == null) {
                return;
            }
            final List<String> xTagList = examCountEntity.getxTagList();
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The x value is cast to an int, then wrapped by the tag count. With 7 tags,
                    // 8.4 becomes 8, then index 1, so even with 10 forced labels the lookup stays
                    // within the list.
                    return xTagList.get((int) value % xTagList.size());
                }
            });

            setChartLine(examChart, examCountEntity);
        } else {
            // On failure the empty-state text replaces the chart.
            examChartEmpty.setVisibility(View.VISIBLE);
            examChart.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRefresh(LoginEvent loginEvent) {
        examMainNewPresenter.getMajorTv();
        examMainNewPresenter.getExamData();
        examMainNewPresenter.getExamCount(PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY), period);
    }

    /**
     * Each string count becomes an integer whose list position is its x value: ["3","0","5"] gives
     * points (0,3), (1,0) and (2,5). Integer.parseInt throws on text that is not an integer.
     */
    private LineData generateDataLine(ExamCountEntity.EntityBean data) {
        List<Integer> countList = new ArrayList<>();
        for (String count : data.getCount()) {
            countList.add(Integer.parseInt(count));
        }
        ArrayList<Entry> vCountList = new ArrayList<>();
        for (int index = 0, cnt = countList.size(); index < cnt; index++) {
            vCountList.add(new Entry(index, countList.get(index)));
        }
        LineDataSet countLineDataSet = new LineDataSet(vCountList, "做题量");
        countLineDataSet.setLineWidth(2.0f);
        countLineDataSet.setDrawCircles(true);
        countLineDataSet.setDrawCircleHole(false);
        countLineDataSet.setCircleRadius(3f);
        // A transparent highlight means a tap draws no highlight line, and the marker view shows
        // the values instead.
        countLineDataSet.setHighLightColor(Color.TRANSPARENT);
        countLineDataSet.setColor(ContextCompat.getColor(requireActivity(), R.color.col_efd681));
        countLineDataSet.setCircleColor(ContextCompat.getColor(requireActivity(), R.color.col_efd681));
        countLineDataSet.setDrawFilled(true);
        countLineDataSet.setFillColor(ContextCompat.getColor(requireActivity(), R.color.col_efd681));
        countLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        countLineDataSet.setDrawValues(true);

        List<Float> accuracyList = new ArrayList<>();
        // Accuracy strings are parsed as floats and given the same index-based x values as the
        // counts, so points at the same index line up.
        for (String accuracy : data.getAccuracy()) {
            accuracyList.add(Float.parseFloat(accuracy));
        }
        ArrayList<Entry> vAccuracyList = new ArrayList<>();
        for (int index = 0, cnt = accuracyList.size(); index < cnt; index++) {
            vAccuracyList.add(new Entry(index, accuracyList.get(index)));
        }
        LineDataSet accuracyLineDataSet = new LineDataSet(vAccuracyList, "正确率");
        accuracyLineDataSet.setLineWidth(2.0f);
        accuracyLineDataSet.setDrawCircles(true);
        accuracyLineDataSet.setDrawCircleHole(false);
        accuracyLineDataSet.setCircleRadius(3f);
        accuracyLineDataSet.setHighLightColor(Color.TRANSPARENT);
        accuracyLineDataSet.setColor(ContextCompat.getColor(requireActivity(), R.color.col_70e0b3));
        accuracyLineDataSet.setCircleColor(ContextCompat.getColor(requireActivity(), R.color.col_70e0b3));
        accuracyLineDataSet.setDrawFilled(true);
        accuracyLineDataSet.setFillColor(ContextCompat.getColor(requireActivity(), R.color.col_70e0b3));
        accuracyLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        accuracyLineDataSet.setDrawValues(true);

        // Sets the marker as a side effect, using the raw string lists so the marker shows the
        // server's own text, not the parsed numbers.
        setChartMarkerView(examChart, data.getCount(), data.getAccuracy());

        // Counts are added first and accuracy second, which sets the order of the two data sets in
        // the returned LineData.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(countLineDataSet);
        dataSets.add(accuracyLineDataSet);
        return new LineData(dataSets);
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    private void resetChatTab() {
        // Puts all three tabs back to the default text colour and hides their underlines, before
        // the caller highlights one of them.
        chartDayTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.col_333333));
        chartWeekTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.col_333333));
        chartMonthTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.col_333333));
        chartDayView.setVisibility(View.INVISIBLE);
        chartWeekView.setVisibility(View.INVISIBLE);
        chartMonthView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutResource() {
        // Layout that holds every view bound by the BindView fields above.
        return R.layout.frg_exam_main_new;
    }

    @Override
    protected void doRetry() {

    }
}
