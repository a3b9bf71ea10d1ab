/*
 * Shows the chapters of one course at a time, and lets the user step between the courses of a
 * package, play a lesson, start a chapter exam or open the download picker. All its data arrives
 * through EventBus: a sticky DirectoryMessage supplies the directory, a sticky share message
 * supplies the order number, a sticky OpenDownloadEvent opens downloads, and a Message with what
 * 1103 moves the highlight. courseIndex is the shared cursor: showCourse sets it, and downloads,
 * exams and play requests read it. A lesson is played by posting a CourseMessage; it is not
 * handled here.
 */
package com.talrivel.saas.v2.coursedetail.coursefragment;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.DownloadSelectActivity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.adapter.CourseDirectoryAdapter;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.CourseMessage;
import com.talrivel.saas.entity.DirectoryMessage;
import com.talrivel.saas.entity.OpenDownloadEvent;
import com.talrivel.saas.exam.acticity.ExamBeginAcitivity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 新版课程详情的"目录"：一门课程的章节(套餐可切换课程)，点一节播放，章节测试去做题；
 * 页面底部的"下载"由这里打开下载选择页。
 */
public class CourseDetailDirectoryV2Fragment extends Fragment {

    /**
     * Holds the rows of the course at courseIndex; showCourse swaps its course and changeDirUI its
     * highlighted row.
     */
    private final CourseDirectoryAdapter adapter = new CourseDirectoryAdapter();
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    private CourseDetailToOtherMessage shareMessage;
    private View title;
    private TextView courseName;
    /**
     * Position in directoryEntity's list of the course on screen; it starts at 0 and changes only
     * through showCourse, which keeps it in range.
     */
    private int courseIndex;
    private int courseId;
    private String courseType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_directory_v2, container, false);
        Bundle args = getArguments();
        // Without arguments, courseId keeps its default of 0 and courseType stays null.
        if (args != null) {
            courseId = args.getInt(Constant.COURSEID, Constant.DEFAULT_COURSEID);
            courseType = args.getString(Constant.COURSE_TYPE_KEY);
        }
        title = view.findViewById(R.id.directory_v2_title);
        courseName = view.findViewById(R.id.directory_v2_course);
        // The previous and next buttons rely on showCourse to ignore out-of-range indexes, so a
        // tap at the first or last course does nothing.
        view.findViewById(R.id.directory_v2_last).setOnClickListener(v -> showCourse(courseIndex - 1));
        view.findViewById(R.id.directory_v2_next).setOnClickListener(v -> showCourse(courseIndex + 1));
        RecyclerView list = view.findViewById(R.id.directory_v2_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> onRowClick(adapter.getItem(position)));
        // Registration happens after the views exist because sticky events are delivered during
        // register and their handlers write to title, courseName and adapter; the isRegistered
        // check avoids EventBus throwing on a second register when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters together with the view so no handler touches destroyed views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private boolean loggedIn() {
        // The user counts as logged in when the stored user id differs from USERDEFAULTID.
        return PreferencesUtils.getLong(getContext(), Constant.USERIDKEY) != Constant.USERDEFAULTID;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage message) {
        // Takes only what 21 with a directory and a non-null course list; each accepted delivery
        // resets the display to the first course.
        if (message.what == 21 && message.directoryEntity != null && message.directoryEntity.getEntity() != null) {
            directoryEntity = message.directoryEntity;
            showCourse(0);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage message) {
        // Keeps the latest message with what 120; only its orderNo is read, when the download page
        // is opened.
        if (message.what == 120) {
            shareMessage = message;
        }
    }

    /**
     * 页面底部点了"下载"：打开下载选择页(当前显示的课程)
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOpenDownload(OpenDownloadEvent event) {
        // Removes the sticky event first so one tap is handled once; if the directory has not
        // loaded, the request is consumed and only a toast is shown.
        EventBus.getDefault().removeStickyEvent(event);
        if (directoryEntity == null) {
            Toast.makeText(getContext(), "目录还没有加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.COURSEID, courseId);
        bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
        bundle.putInt(Constant.COURSE_DIR_INDEX, courseIndex);
        // orderNo is null when no share message has arrived yet.
        bundle.putString(Constant.ORDER_NUM_KEY, shareMessage == null ? null : shareMessage.orderNo);
        startActivity(new Intent(getActivity(), DownloadSelectActivity.class).putExtras(bundle));
    }

    /**
     * what 1103：当前播放的章节，换到那门课程并高亮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void changeDirUI(Message message) {
        // Ignores other what codes, payloads that are not a Map, and any update that arrives
        // before the directory has loaded.
        if (message.what != 1103 || !(message.obj instanceof Map) || directoryEntity == null) {
            return;
        }
        Map<String, Integer> map = (Map<String, Integer>) message.obj;
        Integer level1 = map.get(Constant.DIR_LEVEL_1);
        Integer level2 = map.get(Constant.DIR_LEVEL_2);
        Integer level3 = map.get(Constant.DIR_LEVEL_3);
        Integer isCatalog = map.get(Constant.DIR_LEVEL_ISCATALOG);
        // level1 and level2 are required; level3 and isCatalog may be absent.
        if (level1 == null || level2 == null) {
            return;
        }
        // Switches course only when the playing item belongs to another course, so an update
        // within the same course just moves the highlight.
        if (level1 != courseIndex) {
            showCourse(level1);
        }
        // The second argument is -1 for a catalog-level item or when level3 is missing; for
        // example level1 0, level2 3, level3 2 and no catalog flag highlights sub-row 2 of chapter
        // 3 in course 0.
        adapter.setSelected(level2, isCatalog != null && isCatalog == Constant.ISCATALOG_YES ? -1 : (level3 == null ? -1 : level3));
    }

    private void showCourse(int index) {
        // With three courses, an index of -1 or 3 returns here and leaves courseIndex and the list
        // unchanged.
        if (directoryEntity == null || index < 0 || index >= directoryEntity.getEntity().size()) {
            return;
        }
        courseIndex = index;
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course = directoryEntity.getEntity().get(index).getCourse();
        // The course switcher header shows only when the directory holds more than one course.
        title.setVisibility(directoryEntity.getEntity().size() > 1 ? View.VISIBLE : View.GONE);
        courseName.setText(course == null ? "" : course.getCourseName());
        adapter.setCourse(course);
    }

    private void onRowClick(CourseDirectoryAdapter.Row row) {
        if (row == null) {
            return;
        }
        // Login is checked before both exams and playback, so neither starts for a logged-out
        // user.
        if (!loggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if (row.isExam()) {
            Bundle params = new Bundle();
            params.putInt(Constant.COURSEID, courseId);
            params.putInt(Constant.CATALOG_ID, row.id);
            // A package course passes the id of the course now on screen; otherwise -1 is passed.
            params.putInt(Constant.PACKCOURSE_ID, Constant.PACKAGE.equals(courseType)
                    ? directoryEntity.getEntity().get(courseIndex).getCourse().getId() : -1);
            params.putBoolean("Course", true);
            startActivity(new Intent(getActivity(), ExamBeginAcitivity.class).putExtras(params));
            return;
        }
        // A lesson row whose materialId is not positive only shows a toast.
        if (row.materialId <= 0) {
            Toast.makeText(getContext(), "该小节没有上传内容!", Toast.LENGTH_SHORT).show();
            return;
        }
        CourseMessage courseMessage = new CourseMessage();
        courseMessage.flag = 24;
        courseMessage.id = row.id;
        courseMessage.courseName = row.name;
        courseMessage.parentIndex = row.parentIndex;
        courseMessage.subIndex = row.subIndex;
        courseMessage.courseIndex = courseIndex;
        // A row whose subIndex is below 0 is sent as a chapter-level entry.
        courseMessage.isCatalog = row.subIndex < 0;
        courseMessage.qusIds = row.questionIds;
        EventBus.getDefault().post(courseMessage);
    }
}
