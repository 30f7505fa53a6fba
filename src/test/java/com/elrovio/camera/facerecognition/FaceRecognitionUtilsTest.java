/*
 * Builds synthetic 256-value face codes that point along chosen axes and wraps them in recognition
 * results. The tests then check how stored people match those results: codes are saved as a string
 * and rebuilt, several codes are matched together, and a short code is rejected. The last test
 * drives the greeting bubble controller on the main looper and counts its timeout callbacks.
 */
package com.elrovio.camera.facerecognition;

import android.app.Application;
import android.graphics.PointF;
import android.os.Looper;
import android.widget.FrameLayout;

import com.renvozo.face.detect.fr.bean.MTFaceRecognition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A known person is recognised when one of their stored face codes is alike enough to the face in the picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceRecognitionUtilsTest {

    /** A 256-value face code pointing mostly along axis a, partly along axis b. */
    private static float[] code(int a, int b, float share) {
        // Every other value stays 0, so two codes overlap only on axes both set; when a equals b,
        // share overwrites the 1.
        float[] code = new float[256];
        code[a] = 1f;
        code[b] = share;
        return code;
    }

    private static MTFaceRecognition face(float[] code) {
        MTFaceRecognition face = new MTFaceRecognition();
        face.faceCode = code;
        return face;
    }

    @Test
    public void storedCodesAreReadBackAndTheSamePersonIsRecognised() {
        FrEntity learned = new FrEntity();
        learned.addFaceCode(code(0, 1, 0f));
        learned.addFaceCode(code(2, 3, 0f));
        // The string saved from the addFaceCode calls goes into the constructor, which rebuilds
        // both codes from it.
        FrEntity stored = new FrEntity(1, 0, 0, "Ann", learned.getFaceVerbsString(), null);

        assertEquals(2, stored.getFaceCodeCount());
        assertArrayEquals(code(2, 3, 0f), stored.getFaceCodes().get(1).getFaceCode(), 0f);
        // code(2,3,0.5) leans toward the second stored code and matches. code(4,3,0.5) has no
        // nonzero axis in common with either stored code and is rejected.
        assertTrue(FaceRecognitionUtils.isSameUser(face(code(2, 3, 0.5f)), stored));
        assertFalse(FaceRecognitionUtils.isSameUser(face(code(4, 3, 0.5f)), stored));
    }

    @Test
    public void askingMatchNeedsEveryCodeInTheMiddleBandAndBadCodesNeverMatch() {
        FrEntity person = new FrEntity();
        person.addFaceCode(code(0, 1, 0f));
        person.addFaceCode(code(1, 0, 0f));
        // alike has 1 on axes 0, 1 and 2, so it is equally close to both stored codes, one along
        // axis 0 and one along axis 1.
        float[] alike = code(0, 1, 1f);
        alike[2] = 1f;

        FaceRecognitionUtils.FaceMatchResult between = FaceRecognitionUtils.matchFeatures(face(alike), person);
        // Each stored code gets a score, two in all, and the match holds.
        assertTrue(between.matched);
        assertEquals(2, between.scores.length);
        assertTrue(FaceRecognitionUtils.allFaceCodesMatch(face(alike), person));
        // code(0,1,0) equals the first stored code exactly and shares nothing with the second, yet
        // it does not match.
        assertFalse(FaceRecognitionUtils.matchFeatures(face(code(0, 1, 0f)), person).matched);
        // A 3-value code compared with a 256-value one gives -1 rather than a score.
        assertEquals(-1f, FaceRecognitionUtils.compareFaces(face(new float[3]), code(0, 1, 0f)), 0f);
        // The value of the item parameter is read from the command string's query.
        assertEquals("42", FaceRecognitionUtils.parseItemValue("mtcommand://open?item=42"));
    }

    @Test
    public void aSampleAddedToAStoredPersonKeepsTheStoredSamples() {
        FrEntity learned = new FrEntity();
        learned.addFaceCode(code(0, 1, 0f));
        FrEntity stored = new FrEntity(1, 0, 0, "Ann", learned.getFaceVerbsString(), null);
        // Adding to an entity rebuilt from a saved string appends to its stored codes rather than
        // replacing them.
        stored.addFaceCode(code(2, 3, 0f));

        // Saving and rebuilding a second time shows both codes, a count of 2.
        assertEquals(2, new FrEntity(1, 0, 0, "Ann", stored.getFaceVerbsString(), null).getFaceCodeCount());
    }

    @Test
    public void aGreetingBubbleShownAgainTimesOutOnceEachTime() {
        com.renvozo.library.application.BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        FrBubbleController bubbles = new FrBubbleController(new FrameLayout(RuntimeEnvironment.getApplication()));
        int[] timeouts = {0};
        bubbles.setListener(faceId -> timeouts[0]++);
        FrFaceInfo.FaceLabel label = new FrFaceInfo.FaceLabel();
        label.faceId = 7;
        label.forceShow = true;
        bubbles.updateBubbles(java.util.Collections.singletonList(label));
        for (int shown = 1; shown <= 2; shown++) {
            bubbles.showBubble(7, new PointF(50, 50));
            // Advancing the main looper by 3 seconds runs the bubble's delayed timeout. The count
            // must rise by exactly one each round, so a bubble shown a second time must time out
            // again, and only once.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            assertEquals(shown, timeouts[0]);
        }
    }
}
