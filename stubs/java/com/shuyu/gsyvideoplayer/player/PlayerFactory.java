/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.PlayerFactory (GSYVideoPlayer is
 * not served): the process-wide choice of player kernel, a new instance of which serves each
 * prepared video. The only kernel here is the ExoPlayer one (tv.danmaku.ijk.media.exo2
 * .Exo2PlayerManager), so it is also what serves when none was chosen (the library would use its
 * native ijk kernel).
 */
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class PlayerFactory {

    private static Class<? extends IPlayerManager> sPlayerManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayerManager = playManager;
    }

    public static IPlayerManager getPlayManager() {
        Class<? extends IPlayerManager> playManager = sPlayerManager != null ? sPlayerManager : Exo2PlayerManager.class;
        try {
            return playManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create player kernel " + playManager.getName(), e);
        }
    }
}
