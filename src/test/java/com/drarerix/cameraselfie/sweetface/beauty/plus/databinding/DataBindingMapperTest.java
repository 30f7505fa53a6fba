/*
 * Checks the data binding mapper. Two layouts inflate into bindings that their root views map back
 * to, and bound variables reach their views. getDataBinder rejects a dialog tip root whose tag is
 * wrong or absent.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.DataBinderMapperImpl;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The plain platform Application is configured, so Robolectric does not create the application
 * class named in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingMapperTest {

    @Test
    public void layoutTaggedWithItsNameInflatesToItsImplWithBoundViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        DialogTipBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_tip, null, false);
        binding.setTitle("Title");
        binding.setCancelText("Later");
        // Bound values normally reach the views on a later frame; executePendingBindings applies
        // them now, so the text checks below see them.
        binding.executePendingBindings();

        assertTrue(binding instanceof DialogTipBindingImpl);
        assertEquals("Title", binding.titleView.getText().toString());
        assertEquals("Later", binding.cancelView.getText().toString());
        assertSame(binding.getRoot(), binding.titleView.getRootView());
        // getBinding on the root returning this same object shows that the binding is registered
        // with its root view.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void theGroupBHomeLayoutInflatesToABindingHoldingItsRoot() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        HomeActivityGroupBBinding binding = HomeActivityGroupBBinding.inflate(inflater);

        assertTrue(binding.getRoot() != null);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void mapperRefusesARootWhoseTagIsNotTheLayoutsOwn() {
        View root = new View(RuntimeEnvironment.getApplication());
        root.setTag("layout/dialog_tip_1");
        try {
            // A null component is passed; the layout id is registered, so the mapper reads the
            // root's tag and refuses the mismatch with a message that names the tag it found.
            new DataBinderMapperImpl().getDataBinder(null, root, R.layout.dialog_tip);
            fail("a wrong tag was accepted");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("layout/dialog_tip_1"));
        }
    }

    @Test
    public void mapperRefusesARegisteredLayoutWithoutATag() {
        try {
            // The same layout with a bare view, whose tag is null, fails with a plain runtime
            // exception instead.
            new DataBinderMapperImpl().getDataBinder(null, new View(RuntimeEnvironment.getApplication()), R.layout.dialog_tip);
            fail("an untagged root was accepted");
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
    }
}
