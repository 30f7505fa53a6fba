/*
 * Loads a generated 120x80 JPEG into the shared image manager, adds an acne tool page with the
 * seek bar tip argument switched on, and checks two things. The size label must carry its resource
 * colour, and starting a seek bar touch must put the tool's name in the tip. The manager singleton
 * is reset after each test.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An editor tool page builds its layout with its size label coloured, and its seek bar tip names
 * the tool. The page sits in a plain activity: the editor's own first layout waits on other
 * modules' titles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.renvozo.face.bean", "com.renvozo.mtlab.beautyplus"})
public class ToolPageLabelsTest {

    // Holds the generated photo and is deleted after each test.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void dropEditor() {
        // Resets the singleton so the loaded picture does not carry over into other tests.
        BeautyImageManager.reset();
    }

    @Test
    public void acnePageShowsItsSizeLabelAndNamesItsStrength() throws Exception {
        File photo = new File(folder.getRoot(), "photo.jpg");
        // The picture is written and loaded before the page is added, so it is already in the
        // editor when the page is built.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        BeautyImageManager.getInstance().loadImage(photo.getAbsolutePath(), null);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        AcneFragment page = new AcneFragment();
        Bundle args = new Bundle();
        // Switches on the tip view that the final assertion reads.
        args.putBoolean("EXTRA_SUPPORT_SEEKBAR_TIPS_VIEW", true);
        page.setArguments(args);
        // Adding into android.R.id.content gives the page's view a parent, and commitNow attaches
        // it synchronously.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Runs the messages posted to the main looper during creation before any view is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView size = page.getView().findViewById(R.id.tv_size);
        assertEquals(activity.getResources().getColor(R.color.color333333), size.getCurrentTextColor());
        // Calling the listener method directly stands for the start of a drag; the tip then shows
        // the tool's name.
        page.onStartTrackingTouch((SeekBar) page.getView().findViewById(R.id.sb_beauty_auto));
        TextView tip = page.getView().findViewById(R.id.tv_beauty_adjust_name);
        assertEquals(activity.getString(R.string.beauty_main_acne), tip.getText().toString());
    }
}
