package com.drarerix.came.mypage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drarerix.came.album.provider.ImageInfo;
import com.drarerix.came.beautymain.activity.MainActivityBeauty;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture opened from my page loads into the editor, which shows it with its tool tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyPageOpensEditorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void dropEditor() {
        BeautyImageManager.reset();
    }

    @Test
    public void aJpegFromMyPageShowsInTheEditorWithItsToolTabs() throws Exception {
        File photo = folder.newFile("IMG_1.jpg");
        ImageIO.write(new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ImageInfo image = new ImageInfo();
        image.setImagePath(photo.getAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        new MyPageDetailHelper().openPhoto(album, CAImageInfo.transform(Collections.singletonList(image)).get(0));
        Intent intent = shadowOf(album).getNextStartedActivity();

        MainActivityBeauty editor = Robolectric.buildActivity(MainActivityBeauty.class, intent).setup().get();
        BeautyImageManager picture = BeautyImageManager.getInstance();
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertFalse("loaded", loading.isShowing());
        assertFalse(editor.isFinishing());
        assertEquals(200, picture.getRealBitmap().getWidth());
        assertNotNull(picture.getShowBitmap().getImage());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rg_beauty_tab_menu).getVisibility());
        assertTrue(editor.findViewById(R.id.rbtn_beauty_advance_edit).isShown());
    }
}
