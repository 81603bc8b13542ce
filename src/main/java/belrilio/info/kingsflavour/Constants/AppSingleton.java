/*
 * Keeps one lazily created Volley request queue for the whole process. Callers get it through
 * getInstance and hand it tagged requests with addToRequestQueue.
 */
package belrilio.info.kingsflavour.Constants;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppSingleton {

    private static AppSingleton mAppSingletonInstance;
    private final RequestQueue mRequestQueue;

    private AppSingleton(Context context) {
        // The application context is used so the queue does not keep alive the Activity passed in.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized AppSingleton getInstance(Context context) {     /* the app's one Volley request queue */
        // The synchronized method stops two threads from both seeing null and building two queues.
        // The context of any later call is ignored.
        if (mAppSingletonInstance == null) {
            mAppSingletonInstance = new AppSingleton(context);
        }
        return mAppSingletonInstance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {        /* tags the request and sends it */
        request.setTag(tag);
        mRequestQueue.add(request);
    }
}
