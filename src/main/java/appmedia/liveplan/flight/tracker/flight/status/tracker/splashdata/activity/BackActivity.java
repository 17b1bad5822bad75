/*
 * Shows a screen of promoted apps after the user backs out, plus an exit dialog that can carry a
 * native ad. On create, it either reuses a JSON app list cached in preferences or fetches a new
 * one on a background thread. A successful fetch stores the response and a timestamp, then reruns
 * the same decision, which now finds a fresh cache. showMoreApps parses the cached JSON into the
 * shared static lists. It puts the first entries in a one-row horizontal grid and the rest in a
 * three-column grid spaced by GridSpacingItemDecoration. Pressing back opens a dialog whose
 * buttons lead either to FirstActivity or, through finish, to ThankyouActivity with an
 * interstitial.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.adapter.BackAdapter;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.adapter.PopularAdapter;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.tokendata.CallAPI;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.tokendata.Glob;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.tokendata.PreferencesUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity {
    public static ArrayList<String> mResults = new ArrayList<>();
    public static ArrayList<String> mResults1 = new ArrayList<>();
    /**
     * These static lists outlive any one instance and are cleared in showMoreApps just before a
     * refill, so a reopened screen does not append to the previous contents. The plain lists feed
     * the popular row and the lists ending in 1 feed the main grid.
     */
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    public static ArrayList<String> listIcon1 = new ArrayList<>();
    public static ArrayList<String> listName1 = new ArrayList<>();
    public static ArrayList<String> listUrl1 = new ArrayList<>();
    RecyclerView grid_All_Apps, grid_Popular_App;
    LinearLayout layoutNativeAdvance;
    /**
     * Whole hours between now and the stored fetch time, truncated toward zero. For example, 5 h
     * 59 min is 21,540,000 ms, and dividing by 3,600,000 gives 5.
     */
    private int totalHours;
    private long diffMills = 0;
    /**
     * Set only after a fetch succeeds. showMoreApps checks it so that an empty cached list does
     * not start another fetch.
     */
    private boolean isAlreadyCall = false;
    /**
     * Obtained in onCreate before setAppInList runs, since both the cache check and the fetch
     * callback read and write through it.
     */
    private PreferencesUtils pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_back);
        // bind must run before setAppInList, because showMoreApps sets adapters on the grids it
        // finds.
        mResults.clear();
        mResults1.clear();
        pref = PreferencesUtils.getInstance(BackActivity.this);
        bind();
        setAppInList();


    }

    private void bind() {

        grid_Popular_App = findViewById(R.id.grid_Popular_App);
        grid_All_Apps = findViewById(R.id.grid_All_Apps);
        // A horizontal GridLayoutManager with span count 1 lays the popular apps out as a single
        // scrolling row.
        GridLayoutManager manager1 = new GridLayoutManager(BackActivity.this, 1, GridLayoutManager.HORIZONTAL, false);
        grid_Popular_App.setLayoutManager(manager1);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        grid_All_Apps.setLayoutManager(manager);
        int spanCount = 3; // 3 columns
        // Converted from dp so the gap keeps the same physical size on every screen density. The
        // value is in pixels from here on.
        int spacing = dpToPx(5);
        boolean includeEdge = true;
        grid_All_Apps.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        grid_All_Apps.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Chooses between the cached list and a network fetch, based on the age of the stored fetch
     * time.
     */
    private void setAppInList() {

        Calendar c = Calendar.getInstance();
        // This pattern must match the one in setTimeForApp, or parsing the stored time fails.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        String currenttime = df.format(c.getTime());

        String getStoredTime = pref.getPrefString("time_of_get_app_splash");
        try {
            Date d1 = df.parse(currenttime);
            // If the stored time is absent or malformed, parsing throws. The catch then sets
            // totalHours to 0, so the cached path runs, and showMoreApps falls back to a fetch
            // when the cache is empty.
            Date d2 = df.parse(getStoredTime);
            diffMills = d1.getTime() - d2.getTime();
            totalHours = (int) ((diffMills) / DateUtils.HOUR_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            totalHours = 0;
        }
        // the cached list is reused for 6 hours before it is fetched again
        if (totalHours >= 0 && totalHours < 6) {
            showMoreApps();
        } else {
            if (isOnline()) {
                callApiForApplist();
            } else {
                showMoreApps();
            }
        }
    }
    /**
     * Reads the cached response, copies ac_link and privacy_link into Glob when they are
     * non-empty, and fills both grids from the "data" array.
     */
    private void showMoreApps() {
        String exitJsonString = pref.getPrefString("exit_json");

        if (!TextUtils.isEmpty(exitJsonString)) {
            try {
                JSONObject responseObject = new JSONObject(exitJsonString);
                if (responseObject.optString("ac_link") != null && !TextUtils.isEmpty(responseObject.optString("ac_link"))) {
                    Glob.acc_link = responseObject.optString("ac_link");
                }
                if (responseObject.optString("privacy_link") != null && !TextUtils.isEmpty(responseObject.optString("privacy_link"))) {
                    Glob.privacy_link = responseObject.optString("privacy_link");
                }

                // getJSONArray throws if "data" is missing. The catch below then only logs,
                // leaving the grids without adapters.
                final JSONArray dataArray = responseObject.getJSONArray("data");
                Log.e("---array", "" + dataArray.toString());

                // An empty array (or an empty cache, below) triggers a fetch. isAlreadyCall stops
                // a second fetch after one success, so a server that keeps returning an empty list
                // or body cannot start an endless loop of requests.
                if (dataArray.length() != 0) {
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();
                    listIcon1.clear();
                    listName1.clear();
                    listUrl1.clear();
                    // the first three apps (or as many as there are) go to the popular row
                    for (int i = 0; i < Math.min(3, dataArray.length()); i++) {
                        JSONObject appObject = dataArray.getJSONObject(i);
                        // getString throws on a missing key, so one malformed entry aborts the
                        // whole fill through the JSONException catch.
                        String appName = appObject.getString("application_name");
                        String appLink = appObject.getString("application_link");
                        String icon = appObject.getString("icon");
                        // The icon field holds only a file name, so a fixed base path is prefixed
                        // to form the image address.
                        listIcon.add("http://apps.example/images/" + icon);
                        listName.add(appName);
                        listUrl.add(appLink);
                    }

                    // Adapters are set through runOnUiThread because showMoreApps can also be
                    // reached from the fetch callback instead of the UI thread.
                    final PopularAdapter popularapp = new PopularAdapter(this, listUrl, listIcon, listName);
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            grid_Popular_App.setAdapter(popularapp);
                        }
                    };
                    runOnUiThread(myRunnable);
                    // Starting at 3 means a list of three or fewer apps leaves this grid empty.
                    // For five apps, indexes 3 and 4 land here.
                    for (int i = 3; i < dataArray.length(); i++) {
                        JSONObject appObject = dataArray.getJSONObject(i);
                        String appName = appObject.getString("application_name");
                        String appLink = appObject.getString("application_link");
                        String icon = appObject.getString("icon");
                        listIcon1.add("http://apps.example/images/" + icon);
                        listName1.add(appName);
                        listUrl1.add(appLink);
                    }
                    final BackAdapter allappAdapter = new BackAdapter(this, listIcon1, listUrl1, listName1);
                    Runnable myRunnable1 = new Runnable() {
                        @Override
                        public void run() {
                            grid_All_Apps.setAdapter(allappAdapter);
                        }
                    };
                    runOnUiThread(myRunnable1);


                } else {
                    if (!isAlreadyCall) {
                        callApiForApplist();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!isAlreadyCall) {
            callApiForApplist();
        }
    }

    /**
     * Runs CallAPI.callGet on a new thread with the path "exit_18/" plus Glob.appID. Failure and
     * cancellation are ignored, so the screen keeps whatever was already shown.
     */
    private void callApiForApplist() {
        Thread jsonAPI = new Thread(new Runnable() {
            @Override
            public void run() {
                CallAPI.callGet("", "exit_18/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                            @Override
                            public void onSuccess(int code, String response) {
                                // The flag is set before setAppInList reruns. The timestamp stored
                                // just below makes totalHours 0, so the rerun takes the cached
                                // path. If the new list is empty, the flag then stops a further
                                // request.
                                isAlreadyCall = true;
                                System.out.println("Response-" + response);
                                System.out.println("Code-" + code);

                                // The raw response is cached whole. Its parsing happens in
                                // showMoreApps, so an unparsable body is stored but yields no
                                // grid.
                                pref.setPrefString("exit_json", response);
                                setTimeForApp();
                                setAppInList();
                            }

                            @Override
                            public void onFailure(int code, String response) {

                            }

                            @Override
                            public void onCancelled() {

                            }
                        }
                );
            }
        });
        jsonAPI.start();
    }
    /**
     * Stores the current time in the same format setAppInList parses, marking when the cache was
     * last refreshed.
     */
    void setTimeForApp() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = df.format(c.getTime());
        pref.setPrefString("time_of_get_app_splash", currentTime);
    }

    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A network that is still connecting counts as online, so a request may be attempted
        // before the link is fully up.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Insets each cell so that a grid with spanCount columns has equal gaps. With includeEdge set,
     * the outer borders also get the full spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Items fill rows left to right, so the adapter position modulo the span count gives
            // the column. For example, position 7 with 3 columns is column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spacing 6 and 3 columns, the left/right insets are 6/2, 4/4 and 2/6 for
                // columns 0, 1 and 2. Each inner gap is then 2+4=6, matching the 6 px outer edges.
                // Integer division rounds the shares down.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing. Every row gets bottom spacing, so vertical
                // gaps are not doubled.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same example gives 0/4, 2/2 and 4/0. The outer borders have
                // no inset while inner gaps remain 4+2=6.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get top spacing, so the first row touches the top edge.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. Leaving happens only through the exit dialog's
        // buttons.
        exitAppDialg();
    }

    //exit app dilog
    private void exitAppDialg() {
        Dialog exitAppDialg = new Dialog(BackActivity.this);
        exitAppDialg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitAppDialg.setContentView(R.layout.exit_app_dialog);
        // Not cancelable, so back presses and outside taps do not dismiss the dialog. Only the two
        // buttons close it.
        exitAppDialg.setCancelable(false);
        exitAppDialg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitAppDialg.getWindow().getAttributes().windowAnimations = R.style.ExirDialogAnimation;

        layoutNativeAdvance = exitAppDialg.findViewById(R.id.layoutNativeAdvance);

        // The ad is requested only when a connection exists. Otherwise the ad container stays as
        // inflated.
        if (isOnline()) {
            loadNativeAdvanceAd(exitAppDialg);
        }

        exitAppDialg.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAppDialg.dismiss();
                // This activity is not finished here, so it stays on the back stack under
                // FirstActivity.
                Intent i = new Intent(BackActivity.this, FirstActivity.class);
                startActivity(i);
            }
        });
        exitAppDialg.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAppDialg.dismiss();
                Intent intent = new Intent(BackActivity.this, ThankyouActivity.class);
                startActivity(intent);
                // The interstitial is shown after finish, through a static method on
                // SplashActivity rather than from this finishing activity.
                finish();
                SplashActivity.showAdmobInterstitial();
            }
        });
        exitAppDialg.show();
    }



    /**
     * Requests one app-install native ad with default video options. On load, the ad replaces
     * everything in the dialog's native container. Load failures only reach the superclass
     * handler.
     */
    private void loadNativeAdvanceAd(final Dialog dialog) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                FrameLayout frameLayout = dialog.findViewById(R.id.native_advance_container);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.advance_native_layout, null);
                populateAppInstallAdView(appInstallAd, adView);
                // Clearing the container first means a later load replaces the ad instead of
                // stacking a second view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers the headline, icon and call-to-action views with the ad view, fills them from the
     * ad, then shows either the video or a still image.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());

        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);
        // With video content, the MediaView is registered and the image view hidden. Otherwise the
        // image view is registered and filled with the ad's first image, and the MediaView hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }
        // setNativeAd comes last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

}
