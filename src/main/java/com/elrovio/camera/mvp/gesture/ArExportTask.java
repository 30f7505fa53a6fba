/*
 * Named task that sends the last AR recording to the video confirm screen. With no recording, or
 * when its video file is missing, it only refreshes the view. Otherwise it flags the session when
 * the active material's group is unlocked, copies the recording's segment, music and orientation
 * onto the AR session, and sets the AR filter for the current camera facing. It then launches the
 * confirm screen, refreshes the view, and hands the same video info to
 * CameraPresenter.saveArVideo.
 */
package com.elrovio.camera.mvp.gesture;

import com.elrovio.camera.ArRecordManager;
import com.elrovio.camera.ArVideoConfirmActivity;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.renvozo.library.log.FileUtils;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.materialmanager.PaidMaterialManager;
import com.drarerix.came.util.task.NamedTask;

/**
 * Opens the AR video confirm page for the last recorded AR video.
 */
class ArExportTask extends NamedTask {
    final CameraPresenter presenter;

    ArExportTask(CameraPresenter presenter, String name) {
        super(name);
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        ArRecordManager.RecordItem lastRecord = presenter.arSession.getLastRecord();
        if (lastRecord == null || !FileUtils.isFileExist(lastRecord.getVideoPath())) {
            presenter.view.refreshView();
            return;
        }
        // Mark the session when the current material is unlocked
        if (presenter.arController != null && presenter.arController.getArMaterialEntity() != null) {
            ArMaterial material = presenter.arController.getArMaterialEntity();
            // A group id of 0 skips the unlock check; the flag is only ever set to true here,
            // never cleared.
            int localId = CameraArMaterialManager.getInstance().getGroupId(material.getNumber());
            if (localId != 0 && PaidMaterialManager.getInstance().isUnlocked(localId)) {
                presenter.arSession.setMaterialUnlocked(true);
            }
        }
        // Update data
        presenter.arSession.setSegmentInfo(lastRecord.getSegmentInfo());
        presenter.arSession.setMusicInfo(lastRecord.getMusicInfo());
        presenter.arSession.setRecordOrientation(lastRecord.getRecordOrientation());
        presenter.arController.setArFilter(presenter.isFrontCamera());
        // Enter preview page
        ArAnalyAgent.ArVideoInfo videoInfo = ArAnalyAgent.ArVideoInfo.createArVideoInfo(presenter.arSession,
                presenter.cameraModel, presenter.arController);
        // The session is updated before the video info is built from it, and that one info object
        // is shared by the confirm screen and the later save.
        ArVideoConfirmActivity.start2(presenter.activity, lastRecord.getVideoPath(), lastRecord.getVideoWidth(), lastRecord.getVideoHeight(), videoInfo, true, presenter.cameraModel.getOtherPageJump());
        presenter.view.refreshView();

        CameraPresenter.saveArVideo(presenter, videoInfo, true);
    }
}
