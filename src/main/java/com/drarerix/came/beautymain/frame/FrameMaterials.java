/*
 * Supplies the built-in frame list: four selectable materials with ids 1000 to 1003, each pointing
 * at the frame directory entry named by its id, all in category 1009. The list position equals the
 * id's last digit, which FrameFragment relies on when it turns a frame id into frameIndex.
 */
package com.drarerix.came.beautymain.frame;

import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FrameMaterials {
    private static final String FRAME_DIR = "frame";
    public static final String DEFAULT_ID = "1000";

    public static List<PatchMaterial> loadFrames() {
        PatchMaterial flipped1000 = new PatchMaterial();
        flipped1000.setId(DEFAULT_ID);
        // The path is the frame directory, the platform separator and the id, for example
        // frame/1000 on Android.
        flipped1000.setPath(FRAME_DIR + File.separator + DEFAULT_ID);
        flipped1000.setSelectable(true);
        flipped1000.setCategory(1009);

        PatchMaterial flipped1001 = new PatchMaterial();
        flipped1001.setId("1001");
        flipped1001.setPath(FRAME_DIR + File.separator + "1001");
        flipped1001.setSelectable(true);
        flipped1001.setCategory(1009);

        PatchMaterial flipped1002 = new PatchMaterial();
        flipped1002.setId("1002");
        flipped1002.setPath(FRAME_DIR + File.separator + "1002");
        flipped1002.setSelectable(true);
        flipped1002.setCategory(1009);

        PatchMaterial flipped1003 = new PatchMaterial();
        flipped1003.setId("1003");
        flipped1003.setPath(FRAME_DIR + File.separator + "1003");
        flipped1003.setSelectable(true);
        flipped1003.setCategory(1009);

        // Added in id order; reordering them would break the mapping from id to position.
        List<PatchMaterial> frames = new ArrayList<>();
        frames.add(flipped1000);
        frames.add(flipped1001);
        frames.add(flipped1002);
        frames.add(flipped1003);
        return frames;
    }
}
