/*
 * Tests PersonalCenterPresenter with a ViewRecorder proxy for its View and a user from
 * ViewRecorder.loginNewUser, whose Store.User object the assertions read directly to see what the
 * server saved. One test sets the birthday three times to check the date rules; the other writes a
 * small temp file, uploads it, downloads it again from the returned URL and saves that URL as the
 * avatar.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.contract.PersonalCenterContract;
import com.talrivel.saas.entity.ImgEntity;
import com.talrivel.saas.entity.PublicEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import standin.server.Store;

import static org.junit.Assert.assertEquals;

/**
 * The profile against the stand-in server: the birthday is set once and before today; a new
 * avatar is uploaded, kept and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterPresenterTest {

    private final Context context = RuntimeEnvironment.application;
    private final ViewRecorder view = new ViewRecorder();
    private PersonalCenterPresenter presenter;
    private Store.User user;

    @Before
    public void setUp() {
        StandIn.server();
        user = ViewRecorder.loginNewUser();
        presenter = new PersonalCenterPresenter(context);
        presenter.attachView(ViewRecorder.of(PersonalCenterContract.View.class, view), context);
    }

    @Test
    public void theBirthdayIsSetOnceAndBeforeToday() {
        // Only the third argument, the birthday, is given; a date after today is refused, while a
        // past one is saved zero-padded, so "2001-3-5" becomes "2001-03-05".
        presenter.updateUserInfo(null, null, "2999-1-1");
        assertEquals("生日时间应在当前时间之前", view.first("showDataError"));

        presenter.updateUserInfo(null, null, "2001-3-5");
        view.await("applyResult");
        assertEquals("2001-03-05", user.birthday);

        // Once a birthday is set, changing it is refused even to a valid date.
        presenter.updateUserInfo(null, null, "2002-3-5");
        assertEquals("生日不可二次修改", view.first("showDataError"));
    }

    @Test
    public void anAvatarIsUploadedKeptAndSaved() throws Exception {
        // These five bytes are the file's whole content, so reading it back from the server yields
        // 5 bytes into the 16-byte buffer.
        File picture = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        presenter.updateImg(Collections.singletonList(picture));
        // The upload answer maps each file's name to its URL, so the temp file's own name finds
        // its address.
        String url = ((ImgEntity) view.first("updateImg")).getEntity().get(picture.getName());
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(5, in.read(new byte[16]));
        }

        // Saving the uploaded URL as the avatar sets the stored user's avatar to exactly that URL.
        presenter.updataUserAvatar(url);
        assertEquals("头像保存成功", ((PublicEntity) view.first("showDataSuccess")).getMessage());
        assertEquals(url, user.avatar);
    }
}
