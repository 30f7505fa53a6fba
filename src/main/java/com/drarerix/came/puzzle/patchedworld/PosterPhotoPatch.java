/*
 * An ImagePatch whose display state, such as bitmap, hue index, flip, rotation and opacity, can be
 * captured into a PatchSnapshot and written back. copyFrom uses this to duplicate another patch,
 * and applySnapshot returns the prior state so the change can be undone. The two hash methods
 * combine a base hash with a digest of the current snapshot for the dimension named in their
 * DimensionHash annotation. The nested builder adds a layer index to the ImagePatch builder.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.support.annotation.NonNull;

import com.drarerix.came.puzzle.patchedworld.codingUtil.DigestUtil;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DigestedDimensions;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DimensionHash;
import com.drarerix.came.puzzle.patchedworld.codingUtil.DimensionMark;

import java.lang.ref.WeakReference;

@DigestedDimensions(
        customizedDigestDimensions = {"content", "image_hue"},
        dimensions = {"content", "image_hue"}
)
public class PosterPhotoPatch extends ImagePatch {
    // Stays -1 until it is set by setHueIndex or by an applied snapshot.
    protected int hueIndex = -1;

    public PosterPhotoPatch(VisualPatch parent) {
        super(parent);
    }

    public PosterPhotoPatch(PosterPhotoPatchBuilder builder) {
        super(builder);
    }

    protected PosterPhotoPatch(Parcel in) {
        super(in);
    }

    // Copies other's state into this patch; other keeps its state.
    public void copyFrom(@NonNull PosterPhotoPatch other) {
        applySnapshot(other.takeSnapshot());

    }

    @Override
    @DimensionHash(dimension = "content")
    public int contentHash() {
        // The super hash and the content digest are joined as text and that string is hashed
        // again, so a change in either part usually changes the result.
        return (super.contentHash() + "" + DigestUtil.getDigester(PatchSnapshot.class,
                "content").digest(takeSnapshot(), false)).hashCode();
    }

    public PatchSnapshot applySnapshot(@NonNull PatchSnapshot snapshot) {
        // The current state is captured before any setter runs, so passing the returned snapshot
        // back to applySnapshot restores it.
        PatchSnapshot oldSnap = takeSnapshot();

        // The setters write the same fields that takeSnapshot reads; mirror and rotation are
        // applied together through one call.
        setImage(snapshot.bitmap);
        setBitmapRef(snapshot.bitmapRef);
        setHueIndex(snapshot.hueIndex);
        setCacheKey(snapshot.cacheKey);
        setContentLabel(snapshot.contentLabel);
        setFlipped(snapshot.flipped);
        setTinted(snapshot.tinted);
        setMirrorAndRotation(snapshot.mirrored, snapshot.rotation);
        setOpacity(snapshot.opacity);
        setVisible(snapshot.visible);
        setVersion(snapshot.version);

        return oldSnap;
    }

    public PatchSnapshot takeSnapshot() {
        PatchSnapshot snapshot = new PatchSnapshot();

        snapshot.bitmap = getBitmap();
        snapshot.bitmapRef = getBitmapRef();
        snapshot.hueIndex = getHueIndex();
        snapshot.cacheKey = getCacheKey();
        snapshot.contentLabel = getContentLabel();
        snapshot.flipped = isFlipped();
        snapshot.tinted = isTinted();
        snapshot.mirrored = isMirrored();
        snapshot.rotation = getRotation();
        snapshot.opacity = getOpacity();
        snapshot.visible = isVisible();
        snapshot.version = getVersion();

        return snapshot;
    }

    public void setBitmap(Bitmap bitmap) {
        storeBitmap(bitmap);
        recordBitmap(bitmap);
    }

    @DimensionHash(dimension = "image_hue")
    public int imageHueHash() {
        // Built like contentHash, but it starts from this object's hashCode instead of the
        // superclass content hash and digests the image_hue dimension.
        return (hashCode() + "" + DigestUtil.getDigester(PatchSnapshot.class, "image_hue")
                .digest(takeSnapshot(), false)).hashCode();
    }

    public int getHueIndex() {
        return hueIndex;
    }

    public void setHueIndex(int hueIndex) {
        this.hueIndex = hueIndex;
    }

    // A plain field holder. The DimensionMark tags put hueIndex, flipped, tinted, mirrored and
    // rotation in content, and cacheKey, contentLabel, opacity and visible in image_hue. version
    // and both bitmap fields are in neither.
    @DigestedDimensions(
            dimensions = {"content", "image_hue"}
    )
    public static class PatchSnapshot {
        @DimensionMark(dimensions = "content")
        public int hueIndex;
        @DimensionMark(dimensions = "image_hue")
        public long cacheKey;
        @DimensionMark(dimensions = "image_hue")
        public String contentLabel;
        @DimensionMark(dimensions = "content")
        boolean flipped;
        @DimensionMark(dimensions = "content")
        boolean tinted;
        @DimensionMark(dimensions = "content")
        boolean mirrored;
        @DimensionMark(dimensions = "content")
        int rotation;
        @DimensionMark(dimensions = "image_hue")
        public float opacity;
        public long version;
        public Bitmap bitmap;
        public WeakReference<Bitmap> bitmapRef;
        @DimensionMark(dimensions = "image_hue")
        public boolean visible = true;

    }

    public static class PosterPhotoPatchBuilder extends ImagePatch.ImagePatchBuilder {
        /**
         * -1 means no layer index was given; withLayerIndex returns the builder so calls can be
         * chained before build.
         */
        protected int layerIndex = -1;

        public PosterPhotoPatchBuilder() {

        }

        public int getLayerIndex() {
            return layerIndex;
        }

        public PosterPhotoPatchBuilder withLayerIndex(int index) {
            this.layerIndex = index;
            return this;
        }

        public PosterPhotoPatchBuilder(int width, int height) {
            super(width, height);
        }

        public PosterPhotoPatchBuilder(int imageWidth, int imageHeight, int patchWidth, int patchHeight) {
            super(imageWidth, imageHeight, patchWidth, patchHeight);
        }

        @Override
        public PosterPhotoPatch build() {
            return new PosterPhotoPatch(this);
        }
    }
}
