package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Intent;
import android.os.Looper;

import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.ActivitySetting;
import com.elrovio.camera.ActivityCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {

    private ActivityHome home;

    @Before
    public void openHome() throws ReflectiveOperationException {
        // the double-tap guard drops a tap within half a second of the last one; the test clock starts near zero
        java.lang.reflect.Field last = com.drarerix.came.util.common.ClickFilter.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000L);
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what the start itself opened
        }
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started", started);
        return started;
    }

    @Test
    public void cameraButtonOpensTheCamera() {
        assertEquals(ActivityCamera.class.getName(), click(R.id.iv_camera).getComponent().getClassName());
    }

    @Test
    public void myPageButtonOpensTheAlbum() {
        Intent album = click(R.id.rl_my_page);
        assertEquals(MyPageActivityAlbum.class.getName(), album.getComponent().getClassName());
        assertEquals(4, album.getIntExtra("EXTRA_FROM", 0));
    }

    @Test
    public void settingButtonOpensTheSettings() {
        assertEquals(ActivitySetting.class.getName(), click(R.id.iv_home_setting).getComponent().getClassName());
    }
}
