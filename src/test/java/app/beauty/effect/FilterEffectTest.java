/*
 * Robolectric test that gives FilterEffect a pipeline recording the mode flag of each intensity
 * call. It sets the same intensity under two filters that differ only in needNewMode, and expects
 * new mode for the "YES" filter and not for the other.
 */
package app.beauty.effect;

import android.content.Context;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.EffectRenderPipeline;
import com.renvozo.template.bean.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The filter page's intensity slider blends in new mode exactly for the filters that ask for it. */
@RunWith(RobolectricTestRunner.class)
public class FilterEffectTest {

    /** The render pipeline, noting the blend mode of each intensity it is given. */
    static class NotedPipeline extends EffectRenderPipeline {
        /**
         * One entry per setIntensityWithMode call, so the list also shows that each
         * setFilterIntensity reaches the pipeline exactly once.
         */
        final List<Boolean> modes = new ArrayList<>();

        NotedPipeline(Context context) {
            super(context);
        }

        @Override
        public void setIntensityWithMode(float strength, boolean newMode) {
            modes.add(newMode);
            super.setIntensityWithMode(strength, newMode);
        }
    }

    @Test
    public void onlyAFilterFlaggedForNewModeBlendsInNewMode() {
        Context context = RuntimeEnvironment.getApplication();
        FilterEffect effect = new FilterEffect(context, new MTGLSurfaceView(context), null);
        NotedPipeline pipeline = new NotedPipeline(context);
        effect.makeupTuneGroup = pipeline;

        effect.setFilter(filter("YES"));
        effect.setFilterIntensity(0.6f);
        // Changing the filter between the two calls checks that the mode follows the current
        // filter, not the first one set.
        effect.setFilter(filter(""));
        effect.setFilterIntensity(0.6f);

        assertEquals(Arrays.asList(true, false), pipeline.modes);
    }

    private static Filter filter(String needNewMode) {
        Filter filter = new Filter();
        // Id and group are fixed, so the two filters differ only in the needNewMode string.
        filter.setFilterId(5025001);
        filter.setGroupNumber(5025);
        filter.setNeedNewMode(needNewMode);
        return filter;
    }
}
