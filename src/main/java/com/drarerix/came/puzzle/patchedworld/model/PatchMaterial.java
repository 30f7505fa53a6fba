/*
 * Describes one collage or frame material stored as an asset directory, and builds a PatchedWorld
 * from its config.json. createPatchedWorld reads the file, makes the world from width, height and
 * mode, then turns each entry of patches into a boundary, image or poster photo patch through its
 * builder and adds them in file order. prepare keeps one world for getWorld, so getWorld returns
 * null until prepare has succeeded. Any missing or malformed template makes the whole build log
 * the error and return null.
 */
package com.drarerix.came.puzzle.patchedworld.model;

import android.support.annotation.Nullable;

import com.drarerix.came.puzzle.patchedworld.BoundaryPatch;
import com.drarerix.came.puzzle.patchedworld.ImagePatch;
import com.drarerix.came.puzzle.patchedworld.PatchedWorld;
import com.drarerix.came.puzzle.patchedworld.PosterPhotoPatch;
import com.drarerix.came.puzzle.patchedworld.VisualPatch;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拼图 / 边框素材: assets 下的一个目录 (path), 内含模板 config.json 和缩略图 icon.png / icon_selected.png.
 * <pre>
 * config.json:
 * { "name": "...", "width": 1080, "height": 1080, "mode": 0,
 *   "patches": [ { "type": "photo" | "image" | "boundary",
 *                  "x", "y", "width", "height", "marginBottom",
 *                  "index", "attachTo", "offsetX", "offsetY",
 *                  "asset" (image, relative to path), "scaleType" (ImagePatch.ScaleType name),
 *                  "clipInset" (white backing around the image), "directDraw",
 *                  "transformable", "drag", "scale", "multiTouch", "fill", "snap", "draggable", "locked",
 *                  "selectionRequired", "hidden", "customMask", "edges": [top, right, bottom, left],
 *                  "encoded": [scale, translateX, translateY, rotation] (content transform; translation as a
 *                  fraction of the patch),
 *                  "boundaryType", "indexes", "startIndexes", "endIndexes" (boundary) } ] }
 * </pre>
 */
public class PatchMaterial {
    private static final String CONFIG = "config.json";

    private String id;
    private String path;
    private String label;
    private String name;
    private int category;
    private boolean selectable;
    private PatchedWorld world;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** 模板里的名字, 没有时用标签 */
    public String getName() {
        // name is only filled in by createPatchedWorld, so before the template is read, or when it
        // has no "name" key, the label is returned.
        return name != null ? name : label;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** 选中时的缩略图 */
    public String e() {
        return path + "/icon_selected.png";
    }

    /** 未选中时的缩略图 */
    public String f() {
        return path + "/icon.png";
    }

    /** 可选颜色 */
    public boolean g() {
        return selectable;
    }

    /** 读入模板, 之后由 {@link #getWorld()} 取得 */
    public void prepare() {
        // A failed build leaves world null, so the next call to prepare tries the template again.
        if (world == null) {
            world = createPatchedWorld();
        }
    }

    @Nullable
    public PatchedWorld getWorld() {
        return world;
    }

    /** 按模板新建一个世界; 模板缺失或有误时返回 null */
    @Nullable
    public PatchedWorld createPatchedWorld() {
        try {
            // Also sets name as a side effect, so calling this for a fresh copy refreshes getName
            // too.
            JSONObject config = new JSONObject(readAsset(path + "/" + CONFIG));
            name = config.optString("name", null);
            PatchedWorld world = new PatchedWorld.PatchedWorldBuilder()
                    .setWidth(config.getInt("width"))
                    .setHeight(config.getInt("height"))
                    .setMode(config.optInt("mode", PatchedWorld.MODE_NONE))
                    .build();
            JSONArray patches = config.optJSONArray("patches");
            // A template without a patches array yields an empty world of the given size.
            for (int i = 0; patches != null && i < patches.length(); i++) {
                world.addPatch(createPatch(patches.getJSONObject(i)));
            }
            return world;
        } catch (IOException | JSONException | IllegalArgumentException e) {
            Debug.b(e);
            return null;
        }
    }

    private VisualPatch createPatch(JSONObject p) throws JSONException {
        // Each patch must give width and height; every other key is optional.
        int width = p.getInt("width");
        int height = p.getInt("height");
        // Any type other than "boundary" or "image", including a misspelled one, builds a
        // PosterPhotoPatch.
        String type = p.optString("type", "photo");
        VisualPatch.Builder builder;
        if ("boundary".equals(type)) {
            // Missing index arrays reach the builder as null through ints, not as empty arrays.
            builder = new BoundaryPatch.BoundaryPatchBuilder(width, height)
                    .setType(p.optInt("boundaryType", BoundaryPatch.TYPE_SINGLE))
                    .setIndexes(ints(p.optJSONArray("indexes")))
                    .setStartIndexes(ints(p.optJSONArray("startIndexes")))
                    .setEndIndexes(ints(p.optJSONArray("endIndexes")));
        } else {
            ImagePatch.ImagePatchBuilder image = "image".equals(type)
                    ? new ImagePatch.ImagePatchBuilder(width, height)
                    : new PosterPhotoPatch.PosterPhotoPatchBuilder(width, height);
            // The name must match the enum constant exactly; "center_crop" would throw and fail
            // the template.
            image.setScaleType(ImagePatch.ScaleType.valueOf(p.optString("scaleType", "CENTER_CROP")))
                    .setClipped(p.has("clipInset"), p.optInt("clipInset"))
                    .setDirectDraw(p.optBoolean("directDraw"));
            builder = image;
        }
        // Missing numbers default to 0 and missing flags to false; only index falls back to
        // NO_INDEX instead of 0.
        builder.setPosition(p.optInt("x"), p.optInt("y"))
                .setMarginBottom(p.optInt("marginBottom"))
                .setIndex(p.optInt("index", PatchedWorld.NO_INDEX))
                .setContentTransformable(p.optBoolean("transformable"), p.optBoolean("drag"),
                        p.optBoolean("scale"), p.optBoolean("multiTouch"))
                .setFillContent(p.optBoolean("fill"))
                .setSnapEnabled(p.optBoolean("snap"))
                .setViewDraggable(p.optBoolean("draggable"))
                .setPositionLocked(p.optBoolean("locked"))
                .setSelectionRequired(p.optBoolean("selectionRequired"))
                .setHidden(p.optBoolean("hidden"));
        // Offsets default to 0, so "attachTo" alone places the patch at the attached patch's
        // position offset by nothing.
        if (p.has("attachTo")) {
            builder.attachTo(p.getInt("attachTo"), p.optInt("offsetX"), p.optInt("offsetY"));
        }
        JSONArray encoded = p.optJSONArray("encoded");
        // An array of any other length is ignored silently. The rotation is read with getInt, so a
        // value such as 12.7 becomes 12.
        if (encoded != null && encoded.length() == 4) {
            builder.setEncodedTransform((float) encoded.getDouble(0), (float) encoded.getDouble(1),
                    (float) encoded.getDouble(2), encoded.getInt(3));
        }
        builder.setCustomMask(p.optBoolean("customMask"), null);
        JSONArray edges = p.optJSONArray("edges");
        // As with encoded, only a four-element array is used.
        if (edges != null && edges.length() == 4) {
            builder.setEdgeFlags(edges.getBoolean(0), edges.getBoolean(1), edges.getBoolean(2), edges.getBoolean(3));
        }
        if (p.has("asset")) {
            // The asset path is resolved inside this material's directory, e.g. path "frames/a"
            // and asset "bg.png" give "frames/a/bg.png".
            builder.setAssetPath(path + "/" + p.getString("asset"));
        }
        return builder.build();
    }

    @Nullable
    private static int[] ints(@Nullable JSONArray array) throws JSONException {
        // Returning null keeps "key absent" distinct from an empty array for the boundary builder.
        if (array == null) {
            return null;
        }
        // Each element goes through getInt; a non-numeric element throws JSONException and fails
        // the template.
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getInt(i);
        }
        return values;
    }

    private static String readAsset(String assetPath) throws IOException {
        // try-with-resources closes the asset stream even when reading fails.
        try (InputStream in = BaseApplication.getApplication().getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all chunks are collected keeps a multi-byte UTF-8 character that
            // spans two 4096-byte reads intact.
            return out.toString("UTF-8");
        }
    }
}
