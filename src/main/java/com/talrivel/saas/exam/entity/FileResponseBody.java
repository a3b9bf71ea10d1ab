/*
 * Wraps an OkHttp response body so that reading a download also logs its progress. Content type
 * and length are passed through from the original body. source() lazily wraps the original source
 * in a ForwardingSource that counts bytes as the consumer reads them. It logs whenever the
 * whole-number percentage changes, or logs one completion line at end of stream when the length is
 * unknown.
 */
package com.talrivel.saas.exam.entity;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载用的响应体：包住原响应的 body，边读边统计已读字节，按整百分比报告下载进度。
 */
public class FileResponseBody extends ResponseBody {

    private static final String TAG = "FileDownload";

    private final Response originalResponse;
    private BufferedSource bufferedSource;

    public FileResponseBody(Response originalResponse) {
        this.originalResponse = originalResponse;
    }

    @Override
    public MediaType contentType() {
        return originalResponse.body().contentType();
    }

    @Override
    public long contentLength() {
        return originalResponse.body().contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one byte counter and one
        // underlying stream.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(progressSource(originalResponse.body().source()));
        }
        return bufferedSource;
    }

    private Source progressSource(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = 0;
            // Starts at -1 so the first read is logged even when it still rounds to 0%.
            int lastPercent = -1;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                long total = contentLength();
                // -1 marks end of stream and must not be added to the count.
                if (read != -1) {
                    bytesRead += read;
                }
                // A percentage needs a known positive length: 250 of 1000 bytes gives 25%. A
                // length of -1 or 0 only logs at end of stream.
                if (total > 0) {
                    int percent = (int) (bytesRead * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        Log.i(TAG, "下载进度：" + percent + "%（" + bytesRead + "/" + total + "）");
                    }
                } else if (read == -1) {
                    Log.i(TAG, "下载完成：" + bytesRead + " 字节");
                }
                return read;
            }
        };
    }
}
