package com.lorlerix.bst.utils;

import com.lorlerix.common.Global;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file as a multipart form and hands back the server's answer. It blocks, so callers
 * run it on their own thread.
 */
public class UploadUtil {

    /**
     * Sends the file under the form field "file".
     *
     * @param params every caller passes null; nothing else is sent
     * @return the answer's text, or null when the upload failed or the server answered with an error
     * status
     */
    public static String uploadFile(File file, String requestURL, String params) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder().url(requestURL).post(body).build();
        // All three timeouts are Global.TIMEOUT seconds, and a new client is built per call.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .writeTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Global.TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Try-with-resources closes the response whether the body was read or not.
        try (Response response = client.newCall(request).execute()) {
            // An error status gives null, just like a network failure, so callers cannot tell the
            // two apart.
            if (!response.isSuccessful()) return null;
            // The whole answer is read into memory as text.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
