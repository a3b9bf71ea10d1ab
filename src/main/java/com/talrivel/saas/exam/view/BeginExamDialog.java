/*
 * Dialog where the user picks an exam mode from a horizontal list of two cards and a question
 * count from a radio group, then reports both through OnBeginListener when the begin button is
 * pressed. The caller must call setPointExam, putTotalCount and setOnBeginListener before the view
 * is built, because initComponent reads pointExam and totalCount only once. pointExam decides
 * which title pair is shown, whether the tips text or the check box is visible, and how card
 * positions map to mode numbers. The click handlers write examMode and examCount, and the begin
 * handler reads them.
 */
package com.talrivel.saas.exam.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;
import com.talrivel.saas.exam.entity.ExamModeEntity;

import java.util.ArrayList;
import java.util.List;

public class BeginExamDialog extends BaseDialogFragment {

    @BindView(R.id.exam_mode_list_view)
    RecyclerView examModeListView;
    @BindView(R.id.exam_mode_close)
    TextView examModeClose;
    @BindView(R.id.exam_mode_begin)
    TextView examModeBegin;
    @BindView(R.id.exam_number)
    TextView examNumber;
    @BindView(R.id.exam_select_group)
    RadioGroup selectGroup;
    @BindView(R.id.exam_with_30)
    RadioButton with30;
    @BindView(R.id.exam_with_60)
    RadioButton with60;
    @BindView(R.id.exam_mode_tips)
    TextView examModeTips;
    @BindView(R.id.exam_mode_check)
    CheckBox examModeCheck;

    /**
     * Titles and subtitles are paired by index. The arrays without the 2 suffix are used when
     * pointExam is false, and the ones ending in 2 when it is true.
     */
    private String[] modeTitle = {"随机练习", "顺序练习"};
    private String[] modeTitle2 = {"考试模式", "练习模式"};
    private String[] modeSubTitle = {"做题打乱顺序进行练习", "按做题时间来进行练习"};
    private String[] modeSubTitle2 = {"答案与解析交卷后查看", "答案与解析答题时查看"};
    /**
     * Starts at 2 to match card 0 of the non-point list. setPointExam changes it to 1 for the
     * point list, so the preselected card and the value agree before any tap.
     */
    private int examMode = 2; //默认随机练
    /**
     * It changes only when the radio selection changes, so it stays "1" if the user never touches
     * the group.
     */
    private String examCount = "1";  //1表示30道,2表示60道,3表示全部
    private int totalCount;
    private boolean pointExam;

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_begin_exam;
    }

    @Override
    protected void initComponent(View rootView, Bundle savedInstanceState) {
        // Point exams show the check box and hide the tips, and other exams do the reverse. The
        // check box state is still sent on begin even while it is hidden.
        if (pointExam) {
            examModeTips.setVisibility(View.GONE);
        } else {
            examModeCheck.setVisibility(View.GONE);
        }

        examModeClose.setOnClickListener((v) -> cancel());
        examModeBegin.setOnClickListener((v) -> cancel());

        examModeListView.setLayoutManager(
            new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
        ModeAdapter modeAdapter = new ModeAdapter();
        examModeListView.setAdapter(modeAdapter);
        List<ExamModeEntity> examModeList = new ArrayList<>();
        if (pointExam) {
            for (int i = 0, len = modeTitle2.length; i < len; i++) {
                ExamModeEntity examModel = new ExamModeEntity();
                examModel.setModeTitle(modeTitle2[i]);
                examModel.setModeSubTitle(modeSubTitle2[i]);
                if (i == 0) {
                    examModel.setChecked(true);
                }
                examModeList.add(examModel);
            }
        } else {
            for (int i = 0, len = modeTitle.length; i < len; i++) {
                ExamModeEntity examModel = new ExamModeEntity();
                examModel.setModeTitle(modeTitle[i]);
                examModel.setModeSubTitle(modeSubTitle[i]);
                if (i == 0) {
                    examModel.setChecked(true);
                }
                examModeList.add(examModel);
            }
        }
        modeAdapter.setNewData(examModeList);
        // Maps the tapped position to a mode number for each variant: non-point 0→2 and 1→2→1,
        // point 0→1 and 1→2. For example, tapping the second card in a point exam sets examMode to
        // 2.
        modeAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExamModeEntity item = modeAdapter.getItem(position);
            if (item != null) {
                switch (position) {
                    case 0:
                        if (pointExam) {
                            examMode = 1;
                        } else {
                            examMode = 2;
                        }
                        break;
                    case 1:
                        if (pointExam) {
                            examMode = 2;
                        } else {
                            examMode = 1;
                        }
                        break;
                    // Reached only if the list holds more than two items.
                    default:
                        examMode = 0;
                        break;
                }
                // Clearing every card before checking the tapped one keeps exactly one card
                // checked. notifyDataSetChanged rebinds all rows, so convert repaints both the old
                // and the new selection.
                for (ExamModeEntity examModel : modeAdapter.getData()) {
                    examModel.setChecked(false);
                }
                item.setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });

        // Replaces the close-only listener set above. It sends the mode, the check box state as
        // "true" or "false", and the count code, then closes. With no listener set, the dialog
        // just closes.
        examModeBegin.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onBegin(examMode, String.valueOf(examModeCheck.isChecked()), examCount);
            }
            cancel();
        });

        examNumber.setText("当前选择试题量为：" + totalCount + "道");
        // Together these disable and grey the 60 option whenever fewer than 60 questions exist.
        // For example, 45 takes the first branch and 20 takes the second. The 30 option is never
        // disabled here.
        if (totalCount < 60 && totalCount >= 30) {
            with60.setEnabled(false);
            with60.setTextColor(
                ContextCompat.getColor(requireActivity(), R.color.col_999999));
        }
        if (totalCount < 30) {
            with60.setEnabled(false);
            with60.setTextColor(
                ContextCompat.getColor(requireActivity(), R.color.col_999999));
        }

        // Turns the checked radio id into the count code. Any other id leaves examCount unchanged.
        selectGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.exam_with_30:
                    examCount = "1";
                    break;
                case R.id.exam_with_60:
                    examCount = "2";
                    break;
                case R.id.exam_with_all:
                    examCount = "3";
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Besides storing the flag, it resets examMode to the number that card 0 has in that variant.
     */
    public void setPointExam(boolean pointExam) {
        this.pointExam = pointExam;
        examMode = pointExam ? 1 : 2;
    }

    public void putTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private OnBeginListener listener;

    public void setOnBeginListener(OnBeginListener listener) {
        this.listener = listener;
    }

    @Override
    protected int setAnimation() {
        return 2;
    }

    public interface OnBeginListener {

        /**
         * mode is the number chosen through the cards, examModeCheck is the check box state as a
         * string, and count is "1", "2" or "3".
         */
        void onBegin(int mode, String examModeCheck, String count);
    }

    /**
     * The checked flag picks the highlighted background and title colour, so selection is changed
     * by updating the flags and refreshing the adapter.
     */
    static class ModeAdapter extends BaseQuickAdapter<ExamModeEntity, BaseViewHolder> {

        public ModeAdapter() {
            super(R.layout.exam_mode_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamModeEntity item) {
            helper.setText(R.id.mode_title, item.getModeTitle());
            helper.setText(R.id.mode_sub_title, item.getModeSubTitle());
            if (item.isChecked()) {
                helper.setBackgroundRes(R.id.mode_layout, R.drawable.solid_exam_mode_checked);
                helper.setTextColor(R.id.mode_title,
                    mContext.getResources().getColor(R.color.main_color));
            } else {
                helper.setBackgroundRes(R.id.mode_layout, R.drawable.solid_exam_mode_check);
                helper.setTextColor(R.id.mode_title,
                    mContext.getResources().getColor(R.color.col_121212));
            }
        }
    }
}
