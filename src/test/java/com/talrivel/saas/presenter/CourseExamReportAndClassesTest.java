/*
 * Tests two presenters whose views share one results list and one errors list: ReportView and
 * ClassesView are inner classes that append into the test's fields, so each test waits on list
 * sizes instead of typed fields. The report test reads results[0] as a SelfEvaluationEntity and
 * the classes test reads each entry as a list of classes; the casts hold because each test
 * attaches only one of the views.
 */
package com.talrivel.saas.presenter;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.contract.CourseExamReportContract;
import com.talrivel.saas.contract.LiveInteractiveContract;
import com.talrivel.saas.entity.LiveInteractiveEntity;
import com.talrivel.saas.exam.entity.SelfEvaluationEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A chapter practice's result (accuracy from the answer card, knowledge points) and a course's
 * linked classes, through their presenters against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseExamReportAndClassesTest {

    /**
     * JUnit makes a new instance for each test method, so entries added in one test never reach
     * another.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void practiceResult() {
        CourseExamReportPresenter presenter = new CourseExamReportPresenter(RuntimeEnvironment.application);
        presenter.attachView(new ReportView(), RuntimeEnvironment.application);
        // Practice record 9001 comes back as one SelfEvaluationEntity with an answer card of three
        // entries, and 4 of 8 points gives 4 / 8 = 50 percent.
        presenter.getExamReport("9001");
        StandIn.await(() -> !results.isEmpty());
        SelfEvaluationEntity report = (SelfEvaluationEntity) results.get(0);
        // 4 of 8 points
        assertEquals(50, report.getEntity().getExamRecord().getAccuracy());
        assertEquals(3, report.getEntity().getCardData().getCardDataList().size());
        // The knowledge-point map is keyed by point id as a string, here "11".
        assertEquals("变量的命名规则", report.getEntity().getExamRecord().getAllPointMap().get("11"));

        // An unknown record id answers through showDataError, so the wait moves from results to
        // errors.
        presenter.getExamReport("nope");
        StandIn.await(() -> !errors.isEmpty());
        assertEquals("练习记录不存在", errors.get(0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void linkedClasses() {
        LiveInteractivePresenter presenter = new LiveInteractivePresenter();
        presenter.attachView(new ClassesView(), RuntimeEnvironment.application);
        // Course 102 is linked to one class, id 302; course 103 to none, which still reaches
        // setClassBindingCourse with an empty list, hence the second wait on results.size() == 2.
        presenter.getClassBindingCourse("102");
        StandIn.await(() -> !results.isEmpty());
        List<LiveInteractiveEntity.EntityBean> classes = (List<LiveInteractiveEntity.EntityBean>) results.get(0);
        assertEquals(1, classes.size());
        assertEquals("302", classes.get(0).getId());

        presenter.getClassBindingCourse("103");
        StandIn.await(() -> results.size() == 2);
        assertTrue(((List<?>) results.get(1)).isEmpty());
    }

    /**
     * Supplies the view callbacks both contracts share, so each subclass only adds its own.
     * showRetryView records "retry", so a retry also ends a wait on errors and then shows up in
     * the message assertion.
     */
    private abstract class Base<E> {
        public void showDataError(String message) {
            errors.add(message);
        }

        public void showLoadingView() {
        }

        public void showContentView() {
        }

        public void showRetryView() {
            errors.add("retry");
        }

        public void showEmptyView(String message) {
        }

        public void applyResult() {
        }

        public void setAdapter() {
        }
    }

    /**
     * setExamReport does nothing; the report reaches the test only through showDataSuccess.
     */
    private class ReportView extends Base<SelfEvaluationEntity> implements CourseExamReportContract.View {
        @Override
        public void showDataSuccess(SelfEvaluationEntity data) {
            results.add(data);
        }

        @Override
        public void setExamReport() {
        }
    }

    /**
     * The classes arrive only through setClassBindingCourse; showDataSuccess is left empty.
     */
    private class ClassesView extends Base<LiveInteractiveEntity> implements LiveInteractiveContract.View {
        @Override
        public void showDataSuccess(LiveInteractiveEntity data) {
        }

        @Override
        public void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> entityBeanList) {
            results.add(entityBeanList);
        }
    }
}
