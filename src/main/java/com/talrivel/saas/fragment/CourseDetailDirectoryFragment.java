/*
 * Lists the chapters of one course in the course detail directory tab and turns taps on them into
 * screen changes or EventBus messages. The sticky DirectoryMessage supplies the directory.
 * showCourse then picks which course of a package is listed and stores courseIndex, which the row
 * tap, exam, download and highlight paths all read. A row tap opens login when no user is stored,
 * or opens the exam screen for test rows. For other rows it posts a Message (what 24) and a
 * CourseMessage for other subscribers, and a Message with what 1103 brings the highlight back
 * here. The bottom buttons open download, question, feedback, advisory and share, and take their
 * share and order data from the sticky CourseDetailToOtherMessage.
 */
package com.talrivel.saas.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.CourseDetailActivity;
import com.talrivel.saas.activity.DownloadSelectActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.adapter.CourseDirectoryAdapter;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.CourseMessage;
import com.talrivel.saas.entity.DirectoryMessage;
import com.talrivel.saas.entity.ShowDownloadEvent;
import com.talrivel.saas.exam.acticity.ExamBeginAcitivity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 课程详情页的"目录"：一门课程的章节(套餐时可切换课程)，点一节播放，章节测试去做题；
 * 底部是下载、提问、评价、咨询、分享。
 */
public class CourseDetailDirectoryFragment extends Fragment {

    @BindView(R.id.course_detail_directory_advisory)
    public RadioButton consult;
    /**
     * showDownload only ever sets this button to VISIBLE; nothing in this class hides it again.
     */
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    public RadioButton feedback;
    @BindView(R.id.course_detail_directory_question_rbt)
    public RadioButton question;
    @BindView(R.id.course_detail_directory_recyclerView)
    RecyclerView courseDetailDirectoryRecyclerView;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.dir_courseName)
    TextView dirCourseName;
    /**
     * Holds the course name and the previous/next controls; shown only when the directory has more
     * than one course.
     */
    @BindView(R.id.directory_title)
    LinearLayout directoryTitle;

    private Unbinder unbinder;
    /**
     * Created with the fragment rather than the view, so onCreateView only has to attach it again
     * to each new RecyclerView.
     */
    private final CourseDirectoryAdapter adapter = new CourseDirectoryAdapter();
    /**
     * Null until an accepted DirectoryMessage arrives; showCourse and changeDirUI return early
     * while it is null.
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Last share message with what 120; also supplies the order number for the download screen,
     * and sharing does nothing while it is null.
     */
    private CourseDetailToOtherMessage shareMessage;
    /**
     * Index into directoryEntity.getEntity() of the course being listed; it starts at 0 and is
     * changed only by showCourse, which keeps it in range.
     */
    private int courseIndex;
    private int courseId;
    private String courseType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail_directory, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            // A missing course id falls back to Constant.DEFAULT_COURSEID, and courseType stays
            // null without arguments.
            courseId = args.getInt(Constant.COURSEID, Constant.DEFAULT_COURSEID);
            courseType = args.getString(Constant.COURSE_TYPE_KEY);
        }
        courseDetailDirectoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseDetailDirectoryRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> onRowClick(adapter.getItem(position)));
        // Registering after binding matters because the subscribers write to bound views. The
        // sticky directory and share messages posted earlier are delivered on registering. The
        // check avoids the EventBus error thrown on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding so that no event handler can reach views that have already
        // been released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The user counts as logged out exactly when the stored user id equals USERDEFAULTID.
     */
    private boolean loggedIn() {
        return PreferencesUtils.getLong(getContext(), Constant.USERIDKEY) != Constant.USERDEFAULTID;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage message) {
        // Other what values and a directory without its course list are ignored; every accepted
        // message resets the list to the first course.
        if (message.what == 21 && message.directoryEntity != null && message.directoryEntity.getEntity() != null) {
            directoryEntity = message.directoryEntity;
            showCourse(0);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage message) {
        if (message.what == 120) {
            shareMessage = message;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownload(ShowDownloadEvent event) {
        if (event.isShow()) {
            courseDetailDirectoryDownloadRbt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * what 1103：详情页当前选中的章节(obj 为目录坐标)，换到那门课程并高亮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void changeDirUI(Message message) {
        // Ignores other what values, a non-map obj, and any message that arrives before the
        // directory is loaded.
        if (message.what != 1103 || !(message.obj instanceof Map) || directoryEntity == null) {
            return;
        }
        Map<String, Integer> map = (Map<String, Integer>) message.obj;
        Integer level1 = map.get(Constant.DIR_LEVEL_1);
        Integer level2 = map.get(Constant.DIR_LEVEL_2);
        Integer level3 = map.get(Constant.DIR_LEVEL_3);
        Integer isCatalog = map.get(Constant.DIR_LEVEL_ISCATALOG);
        // Only the first two levels are required; level3 and isCatalog may be missing.
        if (level1 == null || level2 == null) {
            return;
        }
        // Reloads the adapter only when the course differs. For example, while course 0 is listed,
        // level1 1 loads course 1 before highlighting. An out-of-range level1 is ignored by
        // showCourse, and the highlight is still set.
        if (level1 != courseIndex) {
            showCourse(level1);
        }
        // A catalog-level position or a missing level3 gives -1 as the sub index. For example,
        // level2 3 with level3 2 gives setSelected(3, 2), but the same map with isCatalog equal to
        // ISCATALOG_YES gives setSelected(3, -1).
        adapter.setSelected(level2, isCatalog != null && isCatalog == Constant.ISCATALOG_YES ? -1 : (level3 == null ? -1 : level3));
    }

    /**
     * 显示第 index 门课程的目录；套餐有多门课时显示课程名与上一门、下一门
     */
    private void showCourse(int index) {
        // The range check is what stops previous/next at the ends: at index 0, previous asks for
        // -1 and nothing changes.
        if (directoryEntity == null || index < 0 || index >= directoryEntity.getEntity().size()) {
            return;
        }
        courseIndex = index;
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course = directoryEntity.getEntity().get(index).getCourse();
        directoryTitle.setVisibility(directoryEntity.getEntity().size() > 1 ? View.VISIBLE : View.GONE);
        // A null course shows an empty name and is still passed to the adapter.
        dirCourseName.setText(course == null ? "" : course.getCourseName());
        adapter.setCourse(course);
    }

    private void onRowClick(CourseDirectoryAdapter.Row row) {
        // Null when the adapter has no item at the tapped position.
        if (row == null) {
            return;
        }
        if (!loggedIn()) {
            startActivity(new android.content.Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (row.isExam()) {
            Bundle params = new Bundle();
            params.putInt(Constant.COURSEID, courseId);
            params.putInt(Constant.CATALOG_ID, row.id);
            // A package course sends the id of the course being listed as PACKCOURSE_ID; any other
            // course type sends 0.
            params.putInt(Constant.PACKCOURSE_ID, Constant.PACKAGE.equals(courseType)
                    ? directoryEntity.getEntity().get(courseIndex).getCourse().getId() : 0);
            params.putBoolean("Course", true);
            startActivity(new android.content.Intent(getActivity(), ExamBeginAcitivity.class).putExtras(params));
            return;
        }
        // A row with a material id of 0 or less only shows a toast and posts nothing.
        if (row.materialId <= 0) {
            Toast.makeText(getContext(), "该小节没有上传内容!", Toast.LENGTH_SHORT).show();
            return;
        }
        // arg2 holds the teacher id plus one when the row has a teacher question, and 0 otherwise.
        // So teacherId 0 becomes 1 and can be told apart from no teacher.
        Message selected = new Message();
        selected.what = 24;
        selected.obj = row.id;
        selected.arg1 = row.parentIndex;
        selected.arg2 = row.teacherQuestion ? row.teacherId + 1 : 0;
        EventBus.getDefault().post(selected);

        CourseMessage courseMessage = new CourseMessage();
        courseMessage.flag = 24;
        courseMessage.id = row.id;
        courseMessage.courseName = row.name;
        courseMessage.parentIndex = row.parentIndex;
        courseMessage.subIndex = row.subIndex;
        courseMessage.courseIndex = courseIndex;
        // isCatalog is true when the row has a negative subIndex.
        courseMessage.isCatalog = row.subIndex < 0;
        courseMessage.qusIds = row.questionIds;
        EventBus.getDefault().post(courseMessage);
    }

    @OnClick({R.id.dir_title_last, R.id.dir_title_last_tv, R.id.dir_title_next, R.id.dir_title_next_tv,
            R.id.course_detail_directory_download_rbt, R.id.course_detail_directory_question_rbt,
            R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_advisory,
            R.id.course_detail_directory_share_rbt})
    public void onViewClicked(View view) {
        // The question, feedback and advisory cases call methods on this cast host.
        CourseDetailActivity activity = (CourseDetailActivity) getActivity();
        switch (view.getId()) {
            case R.id.dir_title_last:
            case R.id.dir_title_last_tv:
                showCourse(courseIndex - 1);
                break;
            case R.id.dir_title_next:
            case R.id.dir_title_next_tv:
                showCourse(courseIndex + 1);
                break;
            case R.id.course_detail_directory_download_rbt:
                if (!loggedIn()) {
                    startActivity(new android.content.Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Passes the whole directory and the listed course index; the order number is null
                // until share info has arrived.
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.COURSEID, courseId);
                bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                bundle.putInt(Constant.COURSE_DIR_INDEX, courseIndex);
                bundle.putString(Constant.ORDER_NUM_KEY, shareMessage == null ? null : shareMessage.orderNo);
                startActivity(new android.content.Intent(getActivity(), DownloadSelectActivity.class).putExtras(bundle));
                break;
            case R.id.course_detail_directory_question_rbt:
                if (!loggedIn()) {
                    startActivity(new android.content.Intent(getActivity(), LoginActivity.class));
                    return;
                }
                activity.qaTeacher();
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (!loggedIn()) {
                    startActivity(new android.content.Intent(getActivity(), LoginActivity.class));
                    return;
                }
                activity.feedback();
                break;
            // Unlike question and feedback, advisory opens without a login check.
            case R.id.course_detail_directory_advisory:
                activity.openAdvisory();
                break;
            case R.id.course_detail_directory_share_rbt:
                // Sharing is ignored until the sticky share message has been received.
                if (shareMessage == null) {
                    return;
                }
                Bundle shareBundle = new Bundle();
                shareBundle.putInt("tag", 8);
                shareBundle.putString("shareUrl", shareMessage.shareUrl);
                shareBundle.putString("title", shareMessage.courseName);
                shareBundle.putString("info", shareMessage.courseDes);
                shareBundle.putString("shareImageUrl", shareMessage.courseImageUrl);
                // The poster page URL is built from the course image, a fixed invite text and the
                // share URL.
                shareBundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, shareMessage.courseImageUrl, "邀请您一起去看课", shareMessage.shareUrl, ""));
                startActivity(new android.content.Intent(getActivity(), H5Activity.class).putExtras(shareBundle));
                break;
        }
    }
}
