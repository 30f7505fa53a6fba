package com.elrovio.camera.facerecognition;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * The emoji kinds a face-recognition bubble can show, with their pictures.
 */
public final class FrBubbleConfig {

    public static final int EMOJI_SMILE = 1;
    public static final int EMOJI_LOVE = 2;
    public static final int EMOJI_COOL = 3;

    public static final int[] emojiTypes = {EMOJI_SMILE, EMOJI_LOVE, EMOJI_COOL};

    public static final int[] emojiImageRes = {R.drawable.fr_emoji_smile, R.drawable.fr_emoji_love, R.drawable.fr_emoji_cool};

    private FrBubbleConfig() {
    }
}
