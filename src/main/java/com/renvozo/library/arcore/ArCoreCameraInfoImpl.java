/*
 * Builds camera info from an ARCore Session. update() reads the session's facing, its supported
 * configs and the current texture size, and collects the distinct texture sizes as preview sizes.
 * findConfig later maps a chosen size back to a supported config with the same facing, so update()
 * must run first or findConfig finds nothing.
 */
package com.renvozo.library.arcore;

import android.annotation.TargetApi;
import android.os.Build;

import com.google.ar.core.CameraConfig;
import com.google.ar.core.CameraConfig.FacingDirection;
import com.google.ar.core.Session;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;
import java.util.List;

/**
 * ArCoreCameraInfoImpl 提供AR相机的朝向和预览尺寸信息。
 * */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ArCoreCameraInfoImpl implements ArCoreCamera.CameraInfo {

    /**
     * Holds FRONT_FACING or BACK_FACING once update() has seen a session with that direction; it
     * is null before then.
     */
    private String facing = null;

    private List<CameraConfig> configs;

    /**
     * Never cleared, so sizes from several update() calls accumulate, with each width and height
     * pair stored once.
     */
    private List<MTCamera.PreviewSize> previewSizes = new ArrayList<>();

    private MTCamera.PreviewSize previewSize;

    private MTCamera.AspectRatio callback;

    public static final FacingDirection DEFAULT_FACING = FacingDirection.FRONT;

    /**
     * Linear scan on exact width and height. It keeps front and back configs that share, say,
     * 1280x720 down to one entry.
     */
    private boolean containsPreviewSize(int width, int height) {
        for (int i = 0; i < previewSizes.size(); i++) {
            MTCamera.PreviewSize size = previewSizes.get(i);
            if (size.height == height && size.width == width) {
                return true;
            }
        }
        return false;
    }
    
    private void updateFacing(Session session) {
        FacingDirection facing = session.getCameraConfig().getFacingDirection();
        if (facing == FacingDirection.BACK) {
            this.facing = "BACK_FACING";
        } else {
            if (facing == FacingDirection.FRONT) {
                this.facing = "FRONT_FACING";
            }  else {
                // For any other direction the previous facing value is kept.
                return;
            }
        }
    }

    private void updateConfigs(Session session) {

        // configs is replaced on each update, while previewSizes only grows.
        configs = session.getSupportedCameraConfigs();
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                int width = configs.get(i).getTextureSize().getWidth();
                int height = configs.get(i).getTextureSize().getHeight();
                if (!containsPreviewSize(width, height)) {
                    previewSizes.add(new MTCamera.PreviewSize(width, height));
                }
            }
        }
    }

    private void updatePreviewSize(Session session) {
        previewSize = new MTCamera.PreviewSize(session.getCameraConfig().getTextureSize().getWidth(), session.getCameraConfig().getTextureSize().getHeight());
    }

    CameraConfig findConfig(MTCamera.PreviewSize chosen) {
        // The chosen size becomes current even when no matching config is found.
        previewSize = chosen;
        if (configs != null) {
            // If facing is still null, the lookup falls back to DEFAULT_FACING, the front camera.
            FacingDirection facing = DEFAULT_FACING;
            if ("FRONT_FACING".equals(this.facing)) {
                facing = FacingDirection.FRONT;
            } else if ("BACK_FACING".equals(this.facing)) {
                facing = FacingDirection.BACK;
            }

            for (int i = 0; i < configs.size(); i++) {
                CameraConfig config = configs.get(i);
                // Returns the first config whose facing and texture size both match exactly. For
                // 640x480 with BACK_FACING, only a back-facing 640x480 config qualifies.
                if (config.getFacingDirection() == facing
                        && config.getTextureSize().getWidth() == chosen.width
                        && config.getTextureSize().getHeight() == chosen.height) {
                    return config;
                }
            }
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.e("ArCoreCameraInfoImpl", "setCurrentPreviewSize mCameraConfigList is null");
            }
        }
        return null;
    }

    void update(Session session) {
        updateFacing(session);
        updateConfigs(session);
        updatePreviewSize(session);
    }

    public void setCallback(MTCamera.AspectRatio callback) {
        this.callback = callback;
    }

    @Override
    public String getName() {
        return this.facing;
    }

    @Override
    public MTCamera.PreviewSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public List<MTCamera.PreviewSize> getPreviewSizes() {
        return previewSizes;
    }

    @Override
    public MTCamera.AspectRatio getCallback() {
        return callback;
    }
}
