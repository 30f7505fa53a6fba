package com.drarerix.came.mtmvcore;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtmvcore.application.MTMVPlayer;

/**
 * Forwards the player's prepared event to the controller.
 */
class PlayerPreparedListener implements MTMVPlayer.g_2 {
    final PlayerController controller;
    PlayerPreparedListener(PlayerController controller) {
        this.controller = controller;
    }
    @Override
    public void a(MTMVPlayer player) {
        Debug.b(PlayerController.TAG, "MTMVPlayer.onPrepared");
        controller.notifyPrepared();
    }
}
