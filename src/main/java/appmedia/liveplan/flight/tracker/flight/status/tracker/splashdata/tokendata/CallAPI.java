package appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.tokendata;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the apps server, made on the calling thread.
 */
public class CallAPI {
    // Address of the apps server; a run or a test may point it elsewhere.
    public static String BASE_URL = "http://apps.example/";

    public interface ResultCallBack {
        void onSuccess(int code, String response);

        void onFailure(int code, String response);

        void onCancelled();
    }

    /**
     * GETs baseUrl + path (the apps server when baseUrl is empty): a 2xx answer goes to onSuccess
     * with its body, any other code or an error to onFailure.
     */
    public static void callGet(String baseUrl, String path, boolean logResponse, ResultCallBack callBack) {
        // Stays -1 when the failure happens before any response code arrives, so onFailure then
        // receives -1.
        int code = -1;
        String response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL((TextUtils.isEmpty(baseUrl) ? BASE_URL : baseUrl) + path).openConnection();
            code = connection.getResponseCode();
            // Non-2xx bodies come from getErrorStream, which can be null. The response is then
            // empty text.
            InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // Decoded as UTF-8 whatever charset the server declares.
            response = body.toString("UTF-8");
        } catch (Exception e) {
            // A call on the main thread fails here too and is reported through onFailure.
            // String.valueOf turns a null message into "null".
            callBack.onFailure(code, String.valueOf(e.getMessage()));
            return;
        }
        if (logResponse) {
            Log.d("CallAPI", path + " " + code + " " + response);
        }
        if (code >= 200 && code < 300) {
            callBack.onSuccess(code, response);
        } else {
            callBack.onFailure(code, response);
        }
    }
}
