package com.mirolio.pda.util;

import android.media.MediaPlayer;

import com.mirolio.pda.R;
import com.mirolio.pda.global.Application;

public class BeepUtils {

    /**
     * Plays the beep sound (res/raw/beep) once, e.g. after a successful scan.
     */
    public static void beep() {
        MediaPlayer player = MediaPlayer.create(Application.getContext(), R.raw.beep);
        if (player == null) return;
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
