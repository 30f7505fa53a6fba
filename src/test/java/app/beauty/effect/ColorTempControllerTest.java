/*
 * Robolectric test that reads the enhance chain the way the app does and gives the controller a
 * tune group that records the effect name of every uniform it receives. It then moves three
 * sliders and checks that each one landed on its own effect.
 */
package app.beauty.effect;

import android.content.Context;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.ColorTempTuneGroup;
import com.drarerix.came.beautymain.tune.UniformParamGroup;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The colour-temperature page's sliders each drive their own effect of the enhance chain. */
@RunWith(RobolectricTestRunner.class)
public class ColorTempControllerTest {

    /** The chain of the bundled plist, noting which of its effects each value is sent to. */
    static class NotedChain extends ColorTempTuneGroup {
        /**
         * Names are kept in call order. Three entries are expected, so each setter must add
         * exactly one uniform.
         */
        final List<String> effects = new ArrayList<>();

        NotedChain(Context context, MteDict setting) {
            super(context, setting);
        }

        @Override
        public void addUniform(UniformParamGroup.FloatUniform uniform, String effectName, int mode) {
            effects.add(effectName);
            // The call goes on to the real group, so the chain still behaves as it does in the
            // app.
            super.addUniform(uniform, effectName, mode);
        }
    }

    @Test
    public void colourTemperatureShadowAndFadeGoToTheirOwnEffects() {
        Context context = RuntimeEnvironment.getApplication();
        // as CompensationLoadTask reads the chain
        MteDict setting = (MteDict) ((MteDict) new MtePlistParser().parse("glEffectParams.plist", context.getAssets())
            .objectForIndex(0)).objectForKey("增强");
        ColorTempController controller = new ColorTempController(context, setting, new MTGLSurfaceView(context), null);
        NotedChain chain = new NotedChain(context, setting);
        // The group is swapped in after construction, and the setters reach this field rather than
        // whatever the constructor set up.
        controller.colorTempTuneGroup = chain;

        controller.setColorTemp(0.4f);
        // A negative shadow value is expected to arrive too, so the setter must not drop values
        // below zero.
        controller.setShadow(-0.2f);
        controller.setFade(0.3f);

        // One name per setter, in the order the setters were called.
        assertEquals(Arrays.asList("色温", "暗部改善", "褪色"), chain.effects);
    }
}
