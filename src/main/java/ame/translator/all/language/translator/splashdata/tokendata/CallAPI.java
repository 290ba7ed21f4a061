package ame.translator.all.language.translator.splashdata.tokendata;

import ame.translator.all.language.translator.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking calls to the backend at R.string.base_url. Run them off the main thread; the callback
 * is called on the calling thread.
 */
public class CallAPI {

    public interface ResultCallBack {
        void onSuccess(int responseCode, String response);

        void onFailure(int responseCode, String response);

        void onCancelled();
    }

    /**
     * GETs base_url + path, with params appended as the query string when not empty. A 2xx answer
     * goes to onSuccess, any other to onFailure with its code and body, a connection error to
     * onFailure with -1, and an interrupted calling thread to onCancelled. PreferencesUtils must
     * have been created first, since the base URL is read through its context.
     */
    public static void callGet(String params, String path, boolean useCaches, ResultCallBack callBack) {
        String url = PreferencesUtils.appContext.getString(R.string.base_url) + path;
        if (params != null && !params.isEmpty())
            url += "?" + params;

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setUseCaches(useCaches);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);

            int code = conn.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            String body = read(ok ? conn.getInputStream() : conn.getErrorStream());
            if (Thread.currentThread().isInterrupted()) {
                callBack.onCancelled();
            } else if (ok) {
                callBack.onSuccess(code, body);
            } else {
                callBack.onFailure(code, body);
            }
        } catch (IOException e) {
            if (Thread.currentThread().isInterrupted()) {
                callBack.onCancelled();
            } else {
                callBack.onFailure(-1, String.valueOf(e.getMessage()));
            }
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
