package belrilio.info.kingsflavour;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import belrilio.info.kingsflavour.Constants.AppSingleton;
import belrilio.info.kingsflavour.Constants.CheckNetwork;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    ProgressDialog pDialog;
    String currentUrl = Constant.IP;
    String version;
    boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getversion();
    }

    private void getversion() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;

            if (CheckNetwork.isInternetAvailable(this)) {     /* Checking active Internet */
                checkversion(version);                       /* if Internet is available then call API to check version */
            } else {
                CheckNetwork.NoInternetAlert(this);         /* If no Internet connection then we show No Internet Alert */
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /* API to Check Version */
    public void checkversion(final String version) {
        String url = currentUrl + "/APIGetAndriodVersion";
        Log.e("URL", url);
        showprogress();             /* To Start Progress Dialog */
        JsonObjectRequest versionRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        dismissprogress();          /* to stop Progress dialog */

                        try {

                            int code = response.getInt("response_code");

                            if (code == 200) {
                                String Serverversion = "";

                                JSONArray array = response.getJSONArray("Message");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject entry = array.getJSONObject(i);

                                    Serverversion = entry.getString("Andriodversion");
                                }

                                Log.e("VERSION", Serverversion + "-" + version);

                                if (Serverversion.equals(version)) {       /* Checking Server version and App Version */
                                    startActivity(new Intent(SplashActivity.this, MainActivity.class));     /* App Version is same as Server Version then open Main Activity */
                                    finish();
                                } else {
                                    failue();          /* If Version is not same as Server then we will open the alert certainly asking user to update to play store */
                                }

                            } else {
                                String msg = response.getString("Message");
                                Toast.makeText(SplashActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dismissprogress();                  /* to stop Progress dialog */
                errorinrespone();                   /* toast message showing error in response */
            }
        });

        versionRequest.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppSingleton.getInstance(this).addToRequestQueue(versionRequest, "Android Version");     /* Adding API to request Queue to show Response */
    }

    public void showprogress() {               /* Function to start the Progress Dialog */
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Checking for updates...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    public void dismissprogress() {                      /* Function to stop Progress Dialog */
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    public void failue() {                     /* If version is not same as Server version then we will open the alert certainly asking user to update the App to play store */
        alertmsg();
    }

    public void errorinrespone() {             /* function to show error in response on Toast  */
        Toast.makeText(SplashActivity.this, "Error in Response", Toast.LENGTH_SHORT).show();
    }

    public void alertmsg() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Update");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("A New Update of the App is Available. Please Update to Continue!");
        alertDialog.setPositiveButton("Playstore", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE"));
                startActivity(intent);
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumed) {                                          /* first resume: onCreate has just checked the version */
            resumed = true;
        } else if (CheckNetwork.isInternetAvailable(this)) {            /* if Internet is available and has been connected after onPause Method */
            checkversion(version);
        } else {
            CheckNetwork.NoInternetAlert(this);
        }

    }

}
