// Stand-in for the koo96 media SDK's com.koo96.sdk.MediaServer (proprietary, not served): a plain
// media service. A play code becomes the stand-in server's stream addresses (under
// Address.API_URL, which tests point at 127.0.0.1), a downloaded file its local file address;
// answers come through the OnPreparedListener on the main looper. Nothing is decoded or relayed.
package com.koo96.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talrivel.saas.constant.Address;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class MediaServer {

    /** a network stream answers with onPrepared(JSONObject), a local file with onPrepared(String) */
    public interface OnPreparedListener {
        void onPrepared(JSONObject jsonData);

        void onPrepared(String result);

        void onError();
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MediaServer() {
    }

    /**
     * Turns a play code into its stream addresses: video_low_url / 96ke_low_url (standard),
     * 96ke_high_url (HD), 96ke_audio_url / mp3_audio_url (audio). An empty code answers onError.
     *
     * @param cache keep what is played (the stand-in keeps nothing)
     */
    public static void prepareNetworkStreamAsync(final String playCode, boolean cache, final OnPreparedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(playCode)) {
                    listener.onError();
                    return;
                }
                JSONObject urls;
                try {
                    String media = mediaBase() + Uri.encode(playCode) + "/";
                    urls = new JSONObject();
                    urls.put("video_low_url", media + "low.m3u8");
                    urls.put("96ke_low_url", media + "low.m3u8");
                    urls.put("96ke_high_url", media + "high.m3u8");
                    urls.put("96ke_audio_url", media + "audio.mp3");
                    urls.put("mp3_audio_url", media + "audio.mp3");
                } catch (JSONException e) {
                    listener.onError();
                    return;
                }
                listener.onPrepared(urls);
            }
        });
    }

    /**
     * The address a player opens for a stream address; the stand-in's streams need no local relay,
     * so it is the stream address itself.
     */
    public static String preparePlay(String url) {
        return url;
    }

    /**
     * Answers onPrepared with the file address of a downloaded file (null for a download folder
     * without its index), or onError when it is not there.
     *
     * @param type           2 video, 3 audio
     * @param timeoutSeconds how long preparing may take
     */
    public static void prepareLocalFileAsync(final String path, int type, int timeoutSeconds, final OnPreparedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                File file = path == null ? null : new File(path);
                if (file == null || !file.exists()) {
                    listener.onError();
                    return;
                }
                // a download folder that lost its index can't be resolved: the answer is null
                boolean damaged = file.isDirectory() && !new File(file, "index").isFile();
                listener.onPrepared(damaged ? null : Uri.fromFile(file).toString());
            }
        });
    }

    private static String mediaBase() {
        String base = Address.API_URL;
        return (base.endsWith("/") ? base : base + "/") + "media/";
    }
}
