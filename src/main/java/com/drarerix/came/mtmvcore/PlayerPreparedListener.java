/*
 * Passes the player's prepared event on to the owning PlayerController through notifyPrepared,
 * after the Debug.b call.
 */
package com.drarerix.came.mtmvcore;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtmvcore.application.MTMVPlayer;

class PlayerPreparedListener implements MTMVPlayer.OnPreparedListener {
    final PlayerController controller;
    PlayerPreparedListener(PlayerController controller) {
        this.controller = controller;
    }
    @Override
    public void onPrepared(MTMVPlayer player) {
        Debug.b(PlayerController.TAG, "MTMVPlayer.onPrepared");
        controller.notifyPrepared();
    }
}
