package com.jalrenix.android.Utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The application. It holds the one Volley queue that NetworkManager sends every request through.
 * When the system property "services.url" is set, its value replaces the web service's base URL
 * https://services.example in every request, so the app can be pointed at another server.
 */
public class DhanwantariController extends Application {
    private static final String TAG = DhanwantariController.class.getSimpleName();
    private static final String SERVICES_URL = "https://services.example";
    private static DhanwantariController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized DhanwantariController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            final String baseUrl = System.getProperty("services.url");
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(
                    baseUrl == null ? null : url -> url.replace(SERVICES_URL, baseUrl)));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }
}
