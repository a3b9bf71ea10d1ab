/*
 * Resolves video and audio codes into playable addresses through MediaServer's asynchronous
 * prepare calls and hands the result to a listener. Each public setter stores its listener in a
 * field of the shared singleton and then starts the request, and the anonymous callback reads that
 * field when the answer arrives. Each kind of request has a single field, so if a second request
 * of the same kind starts before the first answers, both answers go to the newer listener. Network
 * requests answer through the JSON overload of onPrepared, and local files through the string
 * overload.
 */
package com.talrivel.saas.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.koo96.sdk.MediaServer;
import com.orhanobut.logger.Logger;
import com.talrivel.saas.course96k.video.Const96k;
import com.talrivel.saas.entity.VideoData;

import org.json.JSONObject;

public class NSKUtils {

    /**
     * Created lazily by getInstance and kept for the life of the process. All listener fields live
     * on this one object and are shared by every caller.
     */
    private static NSKUtils instance;
    /**
     * Keys looked up in the JSON returned for a network code. getHDNetUrl reads VIDEO_HIGH_URL and
     * getAudioNetUrl reads MP3_AUDIO_URL.
     */
    public String VIDEO_LOW_URL = "96ke_low_url";
    public String VIDEO_HIGH_URL = "96ke_high_url";
    public String MP3_AUDIO_URL_ENCODE = "96ke_audio_url";
    public String MP3_AUDIO_URL = "mp3_audio_url";

    public static String DOWNLOAD96K_LOW_URL = "96k_low_url";
    public static String DOWNLOAD96K_HIGH_URL = "96k_high_url";
    public static String DOWNLOAD96K_AUDIO_URL = "96k_audio_url";

    public String DOWNLOAD_FILE_NAME = "/yzlvideodownload/";

    /**
     * Synchronized so that two threads on first use cannot create two instances with separate
     * listener fields.
     */
    public synchronized static NSKUtils getInstance() {
        if (instance == null) {
            instance = new NSKUtils();
        }
        return instance;
    }

    protected NskStandardResultUrlListener nskStandardResultUrlListener;

    public interface NskStandardResultUrlListener {
        void nskStandardResultUrl(String url);

        void nskStandardError(String url);
    }

    /**
     * The listener is stored before the request starts because the callback may read the field as
     * soon as MediaServer answers.
     */
    public void setNskStandardResultUrlListener(NskStandardResultUrlListener l, String videoCode) {
        this.nskStandardResultUrlListener = l;
        getStandardNetUrl(videoCode);
    }

    private void getStandardNetUrl(final String videoCode) {
        MediaServer.prepareNetworkStreamAsync(videoCode, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonData) {
                try {
                    Log.i("zqnsk", "解析视频在线地址:" + jsonData);
                    JSONObject obj = jsonData;
                    String resultStr = obj.toString();
                    Gson gson = new Gson();
                    // The whole JSON object is mapped onto VideoData and only its low-quality
                    // address is used. Unlike the HD and audio paths, this address is handed over
                    // without passing through MediaServer.preparePlay.
                    VideoData videoData = gson.fromJson(resultStr, VideoData.class);
                    String result = videoData.getVideo_low_url();
                    // A null or empty address is reported as an error message instead of being
                    // delivered, so nskStandardResultUrl never receives an empty address from this
                    // path.
                    if (TextUtils.isEmpty(result)) {
                        nskStandardResultUrlListener.nskStandardError("没有找到视频源，请联系管理员");
                    } else {
                        nskStandardResultUrlListener.nskStandardResultUrl(result);
                    }
                } catch (Exception e) {
                    // Any failure while parsing, including JSON that Gson cannot map, ends here,
                    // and the exception's message goes to nskStandardError. That message can be
                    // null.
                    Log.i("zqnsk", "视频码:" + videoCode);
                    Log.i("zqnsk", "解析视频在线地址异常:" + e.getMessage());
                    nskStandardResultUrlListener.nskStandardError(e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onPrepared(String s) {

            }

            @Override
            public void onError() {
                // This path logs and reports the failure through nskStandardError.
                Log.i("zqnsk", "解析视频在线地址错误");
                nskStandardResultUrlListener.nskStandardError("解析视频在线地址错误");
            }
        });
    }

    protected NskHDResultUrlListener nskHDResultUrlListener;

    public interface NskHDResultUrlListener {
        void nskHDResultUrl(String url);
    }

    public void setNskHDResultUrlListener(NskHDResultUrlListener l, String videoCode) {
        this.nskHDResultUrlListener = l;
        getHDNetUrl(videoCode);
    }

    private void getHDNetUrl(String videoCode) {
        MediaServer.prepareNetworkStreamAsync(videoCode, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonData) {
                try {
                    // getString throws if the key is absent. The raw value is passed through
                    // MediaServer.preparePlay, and that result is what the listener receives.
                    String result = jsonData.getString(VIDEO_HIGH_URL);
                    String video_high_url = MediaServer.preparePlay(result);
                    nskHDResultUrlListener.nskHDResultUrl(video_high_url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepared(String s) {

            }

            @Override
            public void onError() {

            }
        });
    }


    protected NskAudioResultUrlListener nskAudioResultUrlListener;

    public interface NskAudioResultUrlListener {
        void nskAudioResultUrl(String url);

        void nskAudioResultError();
    }

    public void setNskAudioResultUrlListener(NskAudioResultUrlListener l, String videoCode) {
        this.nskAudioResultUrlListener = l;
        getAudioNetUrl(videoCode);
    }

    private void getAudioNetUrl(String videoCode) {
        Logger.i(videoCode);
        MediaServer.prepareNetworkStreamAsync(videoCode, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonData) {
                try {
                    // Reads the mp3 key, not MP3_AUDIO_URL_ENCODE. A missing key or a preparePlay
                    // failure is reported through nskAudioResultError.
                    String result = jsonData.getString(MP3_AUDIO_URL);
                    String video_high_url = MediaServer.preparePlay(result);
                    nskAudioResultUrlListener.nskAudioResultUrl(video_high_url);
                } catch (Exception e) {
                    Log.i("zqnsk", "解析音频在线地址异常:" + e.getMessage());
                    nskAudioResultUrlListener.nskAudioResultError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepared(String s) {

            }

            @Override
            public void onError() {
                Log.i("zqnsk", "解析音频在线地址错误");
                nskAudioResultUrlListener.nskAudioResultError();
            }
        });
    }


    public interface NskLocalAudioResultUrlListener {
        void nskLocalAudioResultUrl(String url);
    }

    protected NskLocalAudioResultUrlListener nskLocalAudioResultUrlListener;

    public void setNskLocalAudioResultUrlListener(NskLocalAudioResultUrlListener l, String videoCode) {
        this.nskLocalAudioResultUrlListener = l;
        getAudioLocalUrl(videoCode);
    }

    /**
     * The file path is Const96k.DOWNLOAD_PATH, a slash, and then the code, so videoCode is a file
     * name relative to that folder. The prepared address arrives through the string overload of
     * onPrepared.
     */
    private void getAudioLocalUrl(String videoCode) {
        // 3: 本地音频文件
        MediaServer.prepareLocalFileAsync(Const96k.DOWNLOAD_PATH + "/" + videoCode, 3, 10, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonData) {

            }

            @Override
            public void onPrepared(String result) {
                try {
                    nskLocalAudioResultUrlListener.nskLocalAudioResultUrl(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    public interface NskLocalVideoResultUrlListener {
        void nskLocalVideoResultUrl(String url);
    }

    private NskLocalVideoResultUrlListener nskLocalVideoResultUrlListener;

    public void setNskLocalVideoResultUrlListener(NskLocalVideoResultUrlListener l, String videoCode) {
        this.nskLocalVideoResultUrlListener = l;
        getLocalVideoUrl(videoCode);
    }

    /**
     * Follows the same steps as the local audio path, but passes type 2 instead of 3 and reports
     * to the local video listener.
     */
    private void getLocalVideoUrl(String videoCode) {
        Log.i("zq", "传递到工具类类中的url" + videoCode);
        // 2: 本地视频文件
        MediaServer.prepareLocalFileAsync(Const96k.DOWNLOAD_PATH + "/" + videoCode, 2, 10, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonData) {

            }

            @Override
            public void onPrepared(String result) {
                try {
                    Log.i("zq", "解析后的m3u8地址----" + result);
                    nskLocalVideoResultUrlListener.nskLocalVideoResultUrl(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private static String getStandardDownloadUrl(String videoCode) {
        return null;
    }

    private static String getHDDownloadUrl(String hdUrl) {
        return null;
    }

    private static String getAudioDownloadUrl(String audioUrl) {
        return null;
    }

}
