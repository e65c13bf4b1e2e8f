/*
 * A single shared MediaPlayer completion listener that releases each player once playback ends;
 * SlotActivity.playSound registers it.
 */
package app.torrilix;

import android.media.MediaPlayer;

public final class CompletionReleaser implements MediaPlayer.OnCompletionListener {
    public static final CompletionReleaser INSTANCE = new CompletionReleaser();

    @Override
    public final void onCompletion(MediaPlayer player) {
        player.release();
    }
}
