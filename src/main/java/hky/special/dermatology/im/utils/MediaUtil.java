package hky.special.dermatology.im.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays chat voice messages, one at a time, through a single MediaPlayer. voice and
 * playingAnimation name the message now playing and its animation, so another tap can stop it.
 */
public class MediaUtil {

    private static final String TAG = "MediaUtil";
    private static MediaUtil instance = new MediaUtil();

    /** Content (url or path) of the voice message last started. */
    public static String voice = "";
    /** Animation of the voice message last started. */
    public static AnimationDrawable playingAnimation;

    private MediaPlayer player;
    private EventListener eventListener;

    private MediaUtil() {
        player = new MediaPlayer();
    }

    public static MediaUtil getInstance() {
        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setEventListener(final EventListener eventListener) {
        this.eventListener = eventListener;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (eventListener != null) {
                    eventListener.onStop();
                }
            }
        });
    }

    /** Plays a local file. */
    public void play(FileInputStream inputStream) {
        try {
            player.reset();
            player.setDataSource(inputStream.getFD());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(TAG, "play error:" + e);
        }
    }

    /** Plays a local file by its path. */
    public void play(String path) {
        try {
            FileInputStream inputStream = new FileInputStream(path);
            try {
                play(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "play error:" + e);
        }
    }

    /** Plays a voice from the network. */
    public void playNetSource(Context context, String url) {
        try {
            player.reset();
            player.setDataSource(context, Uri.parse(url));
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "play error:" + e);
            if (eventListener != null) {
                eventListener.onStop();
            }
        }
    }

    /** Stops what is playing and tells the listener. */
    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (eventListener != null) {
            eventListener.onStop();
        }
    }

    public interface EventListener {
        void onStop();
    }
}
