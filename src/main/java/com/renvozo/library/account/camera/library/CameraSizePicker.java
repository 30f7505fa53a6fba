/*
 * Narrows a list of camera sizes through a chain of SizeFilter objects, then picks one survivor by
 * a 0–100 level. Callers register filters with addFilter. selectSize runs applyFilters, which
 * hands each filter's output to the next, and then pickSizeAt maps the level onto an index of what
 * is left. The nested filters keep sizes by aspect ratio, by area, or by width and height bounds.
 * Nothing here sorts, so the level indexes into whatever order the caller's list had.
 */
package com.renvozo.library.account.camera.library;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.renvozo.library.account.util.AccountSdkLog;

import java.util.ArrayList;
import java.util.List;

public class CameraSizePicker {
    private static final String LOG_TAG = "MTCameraSizePicker";

    /**
     * Mode flags for the area, screen and dimension filters. Those filters test only for
     * MODE_AT_LEAST, so any other value acts as an upper bound, not just MODE_AT_MOST.
     */
    public static final int MODE_AT_LEAST = 0;
    public static final int MODE_AT_MOST = 1;

    /**
     * Filters run in the order they were added, and each one sees only what the previous one kept.
     */
    private List<SizeFilter> filters;

    public CameraSizePicker() {
            this.filters = new ArrayList<>();
        }

    public void addFilter(SizeFilter filter) {
        this.filters.add(filter);
    }

    /**
     * Returns null rather than an empty list when the input or any intermediate result is empty,
     * so callers need only one null check. Once nothing remains, the remaining filters are
     * skipped.
     */
    @Nullable
    public <Size extends MTCamera.CameraSize> List<Size> applyFilters(List<Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }

        for (int i = 0; i < this.filters.size(); i++) {
            sizes = this.filters.get(i).filter(sizes);
            if (sizes == null || sizes.isEmpty()) {
                sizes = null;
                break;
            }
        }

        return sizes;
    }

    /**
     * Returns defaultSize, which may itself be null, when the filters leave nothing.
     */
    @Nullable
    public <Size extends MTCamera.CameraSize> Size selectSize(List<Size> sizes, int level, @Nullable Size defaultSize) {
        List<Size> appliedSizes = applyFilters(sizes);
        if (appliedSizes == null || appliedSizes.isEmpty()) {
            return defaultSize;
        }

        Size size = pickSizeAt(appliedSizes, level);
        return size == null ? defaultSize : size;
    }

    /**
     * With four survivors, level 0 or 1 gives index 0, level 50 gives ceil(2.0)-1 = 1, level 51
     * gives ceil(2.04)-1 = 2, and level 100 gives 3, the last entry.
     */
    private <Size extends MTCamera.CameraSize> Size pickSizeAt(List<Size> sizes, int level) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }

        if (sizes.size() == 1) {
            return sizes.get(0);
        }

        // Clamping keeps the index in 0..size-1, since a level above 100 would index past the end.
        if (level > 100) {
            level = 100;
        } else if (level < 0) {
            level = 0;
        }

        int size = sizes.size();
        // Level 0 is handled separately because ceil(0)-1 would be -1.
        int newIndex = level == 0 ? 0 : (int) Math.ceil(level * size / 100.0f) - 1;
        return sizes.get(newIndex);
    }

    public static interface SizeFilter {
        <Size extends MTCamera.CameraSize> List<Size> filter(List<Size> sizes);
    }

    /**
     * Compares each size's width/height with the screen's height/width and keeps those strictly
     * within 0.05. For a screen reporting 1080 wide and 1920 high the target is about 1.78, so
     * 1280x720 passes and 640x480 (1.33) does not.
     */
    public static class ScreenAspectFilter implements SizeFilter {
        private float aspectRatio;

        public ScreenAspectFilter(Context context) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            this.aspectRatio = (float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels;
        }

        @Override
        public <Size extends MTCamera.CameraSize> List<Size> filter(List<Size> sizes) {
            List<Size> filteredSizes = new ArrayList<>();
            for (Size size : sizes) {
                float aspectRatio = ((float) size.width) / size.height;
                if (isClose(aspectRatio, this.aspectRatio)) {
                    filteredSizes.add(size);
                }
            }
            return filteredSizes;
        }

        private boolean isClose(float aspectRatio1, float aspectRatio2) {
            float delta = Math.abs(aspectRatio1 - aspectRatio2);
            return delta < 0.05f;
        }
    }

    /**
     * Compares the pixel count width*height with area. For an area of 1000000, a 1280x720 size
     * (921600 pixels) passes only the at-most test.
     */
    public static class AreaSizeFilter implements SizeFilter {
        private int area;
        private int mode;

        public AreaSizeFilter(int area, int mode) {
            this.area = area;
            this.mode = mode;
        }

        @Override
        public <Size extends MTCamera.CameraSize> List<Size> filter(List<Size> sizes) {
            List<Size> filteredSizes = new ArrayList<>();
            for (Size size : sizes) {
                if (this.mode == MODE_AT_LEAST) {
                    if (size.width * size.height >= area) {
                        filteredSizes.add(size);
                    }
                } else {
                    if (size.width * size.height <= area) {
                        filteredSizes.add(size);
                    }
                }
            }
            return filteredSizes;
        }
    }

    /**
     * Checks each size's width against the screen height and its height against the screen width.
     * A 1920x1080 size therefore passes MODE_AT_LEAST on a screen reporting 1080 wide and 1920
     * high.
     */
    public static class ScreenSizeFilter implements SizeFilter {
        private int screenWidth;
        private int screenHeight;
        private int mode;

        public ScreenSizeFilter(Context context, int mode) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            this.screenWidth = displayMetrics.widthPixels;
            this.screenHeight = displayMetrics.heightPixels;
            this.mode = mode;
        }

        @Override
        public <Size extends MTCamera.CameraSize> List<Size> filter(List<Size> sizes) {
            List<Size> filteredSizes = new ArrayList<>();
            for (Size size : sizes) {
                if (this.mode == MODE_AT_LEAST) {
                    if (size.width >= screenHeight && size.height >= screenWidth) {
                        filteredSizes.add(size);
                    }
                } else {
                    if (size.width <= screenHeight && size.height <= screenWidth) {
                        filteredSizes.add(size);
                    }
                }
            }
            return filteredSizes;
        }
    }

    /**
     * Like ScreenSizeFilter, this checks the size's width against minHeight and its height against
     * minWidth. Both bounds are inclusive.
     */
    public static class DimensionFilter implements SizeFilter {
        private int minWidth;
        private int minHeight;
        private int mode;

        public DimensionFilter(int minWidth, int minHeight, int mode) {
            this.minWidth = minWidth;
            this.minHeight = minHeight;
            this.mode = mode;
        }

        @Override
        public <Size extends MTCamera.CameraSize> List<Size> filter(List<Size> sizes) {
            List<Size> filteredSizes = new ArrayList<>();
            for (Size size : sizes) {
                if (this.mode == MODE_AT_LEAST) {
                    if (size.width >= minHeight && size.height >= minWidth) {
                        filteredSizes.add(size);
                    }
                } else {
                    if (size.width <= minHeight && size.height <= minWidth) {
                        filteredSizes.add(size);
                    }
                }
            }
            return filteredSizes;
        }
    }

    /**
     * Tries the target ratios in the order given and returns the matches for the first ratio that
     * yields any, so earlier ratios take priority.
     */
    public static class AspectRatioFilter implements SizeFilter {
        private float[] aspectRatios;

        public AspectRatioFilter(float... aspectRatios) {
            this.aspectRatios = aspectRatios;
        }

        @Override
        public <Size extends MTCamera.CameraSize> List<Size> filter(List<Size> sizes) {
            List<Size> filtered = new ArrayList<>();

            // A null array leaves the result empty, which makes applyFilters return null.
            if (this.aspectRatios != null) {

                for (float aspectRatio : this.aspectRatios) {

                    // First time we try to match exact aspect ratio
                    for (Size size : sizes) {
                        float ratio = ((float) size.width) / size.height;
                        // A tolerance of 0 demands float equality, so a target such as 4f/3
                        // matches only sizes whose own division rounds to the same float.
                        if (isWithinTolerance(ratio, aspectRatio, 0)) {
                            filtered.add(size);
                        }
                    }

                    AccountSdkLog.logDebug("Filter exact sizes by aspect ratio: " + filtered);

                    // Second time we try to relax matching a bit
                    if (filtered.isEmpty()) {
                        // This relaxed pass runs only while filtered is still empty, so it never
                        // mixes with exact matches. Its 0.05 bound is inclusive.
                        for (Size size : sizes) {
                            float ratio = ((float) size.width) / size.height;
                            if (isWithinTolerance(ratio, aspectRatio, 0.05f)) {
                                filtered.add(size);
                            }
                        }

                        AccountSdkLog.logDebug("Filter near sizes by aspect ratio: " + filtered);
                    }

                    // When neither pass matched, filtered is still empty and the next ratio starts
                    // clean.
                    if (!filtered.isEmpty()) {
                        return filtered;
                    }
                }
            }

            return filtered;
        }

        private boolean isWithinTolerance(float aspectRatio, float targetRatio, float tolerance) {
            return Math.abs(aspectRatio - targetRatio) <= tolerance;
        }
    }
}
