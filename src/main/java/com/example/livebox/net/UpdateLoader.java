/*
 * Fetches update information through the update service from NetWorkManager, wrapped by the
 * inherited observe. It also has a helper that reads a redirect target over a blocking
 * HttpURLConnection.
 */
package com.example.livebox.net;

import android.os.Looper;
import android.util.Log;

import com.example.livebox.bean.UpdateNetBean;

import io.reactivex.Observable;

import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateLoader extends ObjectLoader {
    private UpdateApiService updateService;

    public UpdateLoader() {
        updateService = NetWorkManager.getInstance().getUpdateApiService();
    }

    /**
     * The service has already converted the JSON into UpdateNetBean, so no parsing happens here.
     */
    public Observable<UpdateNetBean> getUpdate() {
        return observe(updateService.getUpdate());
    }

    /**
     * Reads where url redirects without following it. HEAD avoids downloading a body. Any
     * exception is logged and gives null.
     */
    private String getRedirectUrl(String url) {
        String redirectUrl = null;
        try {
            // Logs whether this runs on the main thread, since connect blocks the calling thread
            // for up to the 5000 ms connect timeout.
            Log.d("Redirect thread->", String.valueOf(Looper.myLooper() == Looper.getMainLooper()));
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setInstanceFollowRedirects(false);
            con.setConnectTimeout(5000);
            con.setRequestMethod("HEAD");
            con.connect();
            // A slash is appended to the header value, so a Location of X yields X/.
            redirectUrl = con.getHeaderField("Location") + "/";
            con.disconnect();
        } catch (Exception e) {
            Log.d("Redirect->", String.valueOf(e.getMessage()));
        }
        return redirectUrl;
    }
}
