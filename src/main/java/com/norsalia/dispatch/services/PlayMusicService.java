package com.norsalia.dispatch.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.norsalia.dispatch.tools.SPreUtils;

/**
 * desc  : 推送提示音. The push receivers start it with the int extra "relId"; it plays the system's
 * notification sound when that kind of push is switched on in VoiceSetAct, then stops.
 */
public class PlayMusicService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String key = getSwitchKey(intent.getIntExtra("relId", -1));
        // The switches default to on, as VoiceSetAct shows them.
        if (key != null && (boolean) SPreUtils.getParam(getApplicationContext(), key, true)) {
            play(startId);
        } else {
            stopSelf(startId);
        }
        // Not sticky: a killed service is not restarted, so a sound is never replayed later.
        return START_NOT_STICKY;
    }

    /**
     * The VoiceSetAct switch for a push's relId, or null for a relId that has no sound.
     */
    private String getSwitchKey(int relId) {
        switch (relId) {
            case 5://人工指派
                return "rengong";
            case 6://系统分派
                return "xitong";
            case 7://订单关闭
                return "close";
            case 9://订单超时改派
                return "gaipai";
            case 10://订单退款
                return "tuikuan";
            case 31://大厅新订单、转单
                return "dating";
            default:
                return null;
        }
    }

    private void play(final int startId) {
        MediaPlayer player = MediaPlayer.create(getApplicationContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // create returns null when the device's sound cannot be opened.
        if (player == null) {
            stopSelf(startId);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                stopSelf(startId);
            }
        });
        player.start();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
