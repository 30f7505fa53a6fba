/*
 * When the player reaches the end outside save mode, asks PlayerController to restart from the
 * beginning; during an export it does nothing beyond the Debug.b call.
 */
package com.drarerix.came.mtmvcore;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtmvcore.application.MTMVPlayer;

class PlayerCompletionListener implements MTMVPlayer.OnCompletionListener {
    final PlayerController controller;
    PlayerCompletionListener(PlayerController controller) {
        this.controller = controller;
    }
    @Override
    public void onCompletion(MTMVPlayer player) {
        Debug.b(PlayerController.TAG, "MTMVPlayer.onCompletion");
        if (!player.getSaveMode()) {
            controller.restartAtBeginning(player);
        }
    }
}
