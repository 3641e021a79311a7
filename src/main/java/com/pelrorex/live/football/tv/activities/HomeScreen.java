/*
 * Runs the app's home screen: it hosts the tab fragments, starts several ad SDKs, and loads remote
 * data in a chain into the shared static AppState. fetchIpInfo stores the device IP, then
 * loadRemoteData fetches config entries, channels, categories and ad groups; handleSplashConfig
 * then either shows a timed splash or goes straight on, and every path ends by revealing the
 * bottom navigation, showing the events tab and loading ads. Bottom-navigation taps and the back
 * button swap fragments in one holder by tag ("Events", "Categories", "More"), tracking
 * AppState.currentTab and currentSubTab, which pick the slide direction and the back target. While
 * no ad groups have arrived, a Handler retries loading ads every 10 s until onDestroy clears it.
 */
package com.pelrorex.live.football.tv.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelrorex.live.football.tv.R;
import com.pelrorex.live.football.tv.presenter.HomePresenter;
import com.pelrorex.live.football.tv.presenter.HomeListener;
import com.pelrorex.live.football.tv.fragments.NotificationFragment;
import com.pelrorex.live.football.tv.ui.app.fragments.CategoryFragment;
import com.pelrorex.live.football.tv.ui.app.fragments.EventFragment;
import com.pelrorex.live.football.tv.utils.AdManager;
import com.pelrorex.live.football.tv.utils.AppConfig;
import com.pelrorex.live.football.tv.utils.AppState;
import com.pelrorex.live.football.tv.callbacks.AdCallback;
import com.pelrorex.live.football.tv.models.AdGroup;
import com.pelrorex.live.football.tv.models.AdPlacement;
import com.pelrorex.live.football.tv.models.Category;
import com.pelrorex.live.football.tv.models.Channel;
import com.pelrorex.live.football.tv.models.ConfigEntry;
import com.pelrorex.live.football.tv.models.ResponseModel;
import com.pelrorex.live.football.tv.network.ApiClient;
import com.pelrorex.live.football.tv.network.IpApiClient;
import com.pelrorex.live.football.tv.network.StreamingApi;

import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself as both arguments of HomePresenter and as the AdCallback for AdManager; the
 * HomeListener callbacks below take no action here.
 */
public class HomeScreen extends AppCompatActivity implements HomeListener, AdCallback {

    private BottomNavigationView bottomNav;
    private HomePresenter presenter;
    private ProgressDialog progressDialog;
    private AdView adView;
    private com.facebook.ads.AdView fbAdView;
    /**
     * Created while the activity is constructed, so it posts to the main thread; the ad retry loop
     * in showEventsFragment uses it, and onDestroy removes everything queued on it.
     */
    Handler handler = new Handler();
    /**
     * Delay in milliseconds for the first ad check after showEventsFragment and for each retry
     * after it: 10000 ms is 10 s.
     */
    int delayMillis = 10000;
    private RelativeLayout splashLayout;
    private TextView splashHeading, splashBody;
    private Button splashButton;
    /**
     * Static so setAdImageVisible can be called without an instance. It holds the view of the most
     * recently created HomeScreen, and is null until initViews has run and once that HomeScreen is
     * destroyed.
     */
    private static ImageView adLoadImage;
    /**
     * Read once in initViews from AppConfig under AppConfig.configKey.
     */
    private String configValue;
    /**
     * Static, so every initRewardedAd call replaces it; the lifecycle methods resume, pause and
     * destroy it only when it is non-null.
     */
    private static com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    /**
     * Null until initViews sets it to this activity, which is why initViews must run before
     * initRewardedAd(context) in onCreate.
     */
    Context context;
    private AdManager adManager;

    /**
     * Every start made through this activity, including the splash button's link, also reports to
     * AppConfig.onActivityStarted after the start.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        AppConfig.onActivityStarted(this);
    }

    /**
     * Order matters: the nav controller is attached before any fragment is added, and initViews
     * binds the views and sets context before the fetches, whose callbacks touch those views, and
     * before setupBottomNavigation and initRewardedAd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        setupNavController();

        presenter = new HomePresenter(this, this);
        AppLovinSdk.initializeSdk(this);
        initViews();
        fetchStreamingData();
        fetchIpInfo();
        setupBottomNavigation();
        MobileAds.initialize(this, AppConfig.adMobAppId);
        initRewardedAd(context);
        Chartboost.startWithAppId(this, AppConfig.chartboostAppId, AppConfig.chartboostAppSignature);
        Chartboost.onCreate(this);
    }

    /**
     * Gives the fragment holder a NavController, so the tabs' own navigation works; a channel's
     * link destination views the link it is given.
     */
    private void setupNavController() {
        NavHostController navController = new NavHostController(this);
        navController.setLifecycleOwner(this);
        // Fragment destinations use the same frame_fragmentholder container that the tab
        // transactions replace.
        navController.getNavigatorProvider().addNavigator(new FragmentNavigator(this, getSupportFragmentManager(), R.id.frame_fragmentholder));
        // Registered under the name "activity", so it takes the place of the controller's default
        // activity navigator for the graph's activity destinations.
        navController.getNavigatorProvider().addNavigator(new LinkNavigator(this));
        // The graph is set after both navigators are registered, because inflating it needs a
        // navigator for each destination type.
        navController.setGraph(R.xml.nav_graph);
        // Attaching the controller to the holder view lets Navigation.findNavController find it
        // from any view inside the holder.
        Navigation.setViewNavController(findViewById(R.id.frame_fragmentholder), navController);
    }

    /**
     * Opens activity destinations with their "link" argument as the intent's data.
     */
    @Navigator.Name("activity")
    static class LinkNavigator extends ActivityNavigator {
        LinkNavigator(Context context) {
            super(context);
        }

        @Override
        public NavDestination navigate(Destination destination, Bundle args, NavOptions navOptions, Navigator.Extras navigatorExtras) {
            // Expects non-null args holding a "link" string; the parsed URI becomes the data of
            // the intent that the base class launches.
            destination.setData(Uri.parse(args.getString("link")));
            return super.navigate(destination, args, navOptions, navigatorExtras);
        }
    }

    /**
     * Binds the splash and ad views and wires both banner listeners; it assigns the static
     * adLoadImage, so setAdImageVisible only works once this has run.
     */
    private void initViews() {
        context = this;
        adManager = new AdManager(this);
        adManager.init(context, this);
        bottomNav = findViewById(R.id.bottom_nav);
        splashLayout = findViewById(R.id.splashLayout);
        splashHeading = findViewById(R.id.splashHeading);
        splashBody = findViewById(R.id.splashBody);
        splashButton = findViewById(R.id.splashButton);
        adLoadImage = findViewById(R.id.adLoadImage);
        adView = findViewById(R.id.adView);
        // The AdMob banner's visibility follows the load outcome: shown once an ad loads, and
        // removed from the layout (GONE) when loading fails.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }
        });

        // The Facebook banner is built in code with the id from AppConfig at 50 dp height and
        // placed into the fbAdView container.
        fbAdView = new com.facebook.ads.AdView(this, AppConfig.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.fbAdView);
        adContainer.addView(fbAdView);
        fbAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("FBAd", "Banner: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // On each Facebook banner load, the events and categories fragments are looked up
                // by the tags used in their transactions and refreshed only when present and
                // ready.
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                EventFragment eventsFragment = (EventFragment) supportFragmentManager.findFragmentByTag("Events");
                if (eventsFragment != null) {
                    if (eventsFragment.isReady()) {
                        eventsFragment.refresh();
                    }
                }
                CategoryFragment categoriesFragment = (CategoryFragment) supportFragmentManager.findFragmentByTag("Categories");
                if (categoriesFragment != null) {
                    if (categoriesFragment.isReady()) {
                        categoriesFragment.refresh();
                    }
                }
                // Set on every successful Facebook banner load, after the refreshes above.
                AppState.adLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        configValue = AppConfig.getConfigValue(AppConfig.configKey);

        // Starts with the ad-loading image hidden; as a side effect this also sets
        // AppState.currentScreen.
        setAdImageVisible(false);

    }

    /**
     * Sets AppState.currentScreen to "streamingScreen" whatever the flag is. It needs adLoadImage
     * to be non-null, that is a HomeScreen whose initViews has run and that has not been
     * destroyed.
     */
    public static void setAdImageVisible(boolean flag) {
        AppState.currentScreen = "streamingScreen";
        if (flag) {
            adLoadImage.setVisibility(View.VISIBLE);
        } else {
            adLoadImage.setVisibility(View.GONE);
        }
    }


    /**
     * Each item replaces the fragment only when it differs from AppState.currentTab, so tapping
     * the current tab again changes nothing. Each replacement records the new tab and clears
     * currentSubTab. Returning true marks the item selected; any other id returns false.
     */
    private void setupBottomNavigation() {
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.bottombaritem_events:
                        if (!AppState.currentTab.equals("events")) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            // Events always enters with left_slide_in and More always with
                            // right_slide_in.
                            fragmentTransaction.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                            fragmentTransaction.replace(R.id.frame_fragmentholder, new EventFragment(), "Events");
                            fragmentTransaction.commit();
                            AppState.currentTab = "events";
                            AppState.currentSubTab = "";
                        }
                        return true;

                    case R.id.bottombaritem_channels:
                        if (!AppState.currentTab.equals("channels")) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                            // The Channels direction depends on the previous tab. From "events" it
                            // uses the right-in pair and from "more" the left-in pair. From
                            // "channellist" it uses right-in unless currentSubTab is "CHANNELS",
                            // and any other tab gets left-in.
                            if (AppState.currentTab.equals("events")) {
                                fragmentTransaction.setCustomAnimations(R.anim.right_slide_in, R.anim.left_slide_out);
                            } else if (AppState.currentTab.equals("more")) {
                                fragmentTransaction.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                            } else if (AppState.currentTab.equals("channellist")) {
                                if (!AppState.currentSubTab.equals("CHANNELS")) {
                                    fragmentTransaction.setCustomAnimations(R.anim.right_slide_in, R.anim.left_slide_out);
                                } else {
                                    fragmentTransaction.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                                }
                            } else {
                                fragmentTransaction.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                            }

                            // The "Categories" tag is what the Facebook banner listener uses to
                            // find this fragment for a refresh.
                            fragmentTransaction.replace(R.id.frame_fragmentholder, new CategoryFragment(), "Categories");
                            fragmentTransaction.commit();
                            AppState.currentTab = "channels";
                            AppState.currentSubTab = "";
                        }
                        return true;

                    case R.id.bottombaritem_more:
                        if (!AppState.currentTab.equals("more")) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.right_slide_in, R.anim.left_slide_out);
                            fragmentTransaction.replace(R.id.frame_fragmentholder, new NotificationFragment(), "More");
                            fragmentTransaction.commit();
                            AppState.currentTab = "more";
                            AppState.currentSubTab = "";
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * First step of the load chain. With a network it shows the blocking progress dialog and asks
     * for the IP, and both success and failure continue to loadRemoteData, so config still loads
     * when the IP call fails. Without a network it goes straight to loadRemoteData.
     */
    private void fetchIpInfo() {
        if (AppConfig.isNetworkAvailable(HomeScreen.this)) {
            showProgressDialog();
            IpApiClient.getInstance().create(StreamingApi.class).getIp().enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit gives a null body for a non-2xx answer, and that null is stored as
                    // it is.
                    AppConfig.ipAddress = response.body();
                    loadRemoteData();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.i("ipResponse", "" + t.toString());
                    loadRemoteData();
                }
            });
        } else {
            loadRemoteData();
        }
    }

    /**
     * With a network it builds the payload from AppConfig values, sends it with the API key and a
     * fixed version string, and the answer fills AppState and starts the splash and tab flow.
     * Without a network it only shows the events tab, and the retry loop in showEventsFragment
     * then calls loadAds every 10 s while adGroups stays null.
     */
    private void loadRemoteData() {
        if (AppConfig.isNetworkAvailable(HomeScreen.this)) {
            byte[] iv = new byte[16];
            e.a.a.a_2 aes = e.a.a.a_2.a(AppConfig.encryptionKey, AppConfig.encryptionIv, iv);
            String encryptedPayload = aes.c(AppConfig.secretPayload);
            ApiClient.getInstance().create(StreamingApi.class).getStreamingData(AppConfig.apiKey, encryptedPayload, "1.6.3").enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, final Response<ResponseModel> response) {
                    try {

                        // These log whether OkHttp served the answer from its cache or the
                        // network; both are non-null when a cached answer was revalidated over the
                        // network.
                        if (response.raw().cacheResponse() != null) {
                            Log.i("ResponseModel", "Cache");
                        }
                        if (response.raw().networkResponse() != null) {
                            Log.i("ResponseModel", "Network");
                        }
                        // With a null body this throws, and the catch turns that into a toast plus
                        // onFailure.
                        AppState.configEntries = response.body().getConfigEntries();

                        // The dialog is only dismissed while the activity is not finishing, so its
                        // window is left alone once the activity is going away.
                        if (!HomeScreen.this.isFinishing()) {
                            hideProgressDialog();
                        }

                        // Its UI work is posted to the main looper, so it runs after this callback
                        // returns, that is after channels, categories and adGroups below are
                        // stored, and loadAds can see the groups.
                        handleSplashConfig();

                        AppState.channels = response.body().getChannels();
                        // Sorts ascending by String.compareTo, which is case-sensitive: "Zulu"
                        // comes before "alpha" because uppercase letters sort first. A null list
                        // or a null name throws, and the catch handles it.
                        Collections.sort(AppState.channels, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareByName((Channel) lhs, (Channel) rhs);
                            }

                            public int compareByName(Channel ch1, Channel ch2) {
                                return ch1.getName().compareTo(ch2.getName());
                            }
                        });

                        AppState.categories = response.body().getCategories();
                        Collections.sort(AppState.categories, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareByName((Category) lhs, (Category) rhs);
                            }

                            public int compareByName(Category ctg1, Category ctg2) {
                                return ctg1.getName().compareTo(ctg2.getName());
                            }
                        });
                        // Stored last, so an exception above leaves adGroups at its earlier value
                        // (null on the first load), and the retry loop keeps calling loadAds.
                        AppState.adGroups = response.body().getAdGroups();
                    } catch (Exception e) {
                        AppConfig.showToast(HomeScreen.this, "An Error occurred. Try again later!");
                        e.printStackTrace();
                        // An answer without a body (an HTTP error) is handled as a failed request.
                        if (response.body() == null) {
                            onFailure(call, e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            splashLayout.setVisibility(View.GONE);
                            bottomNav.setVisibility(View.VISIBLE);

                            if (!HomeScreen.this.isFinishing()) {
                                hideProgressDialog();
                            }
                            showEventsFragment();
                            loadAds();
                        }
                    });
                }
            });
        } else {
            showEventsFragment();
        }
    }

    /**
     * Each outcome ends by showing the bottom navigation, the events tab and ads, either at once
     * or after the splash time. A list without a "showsplash" entry counts as no splash.
     */
    private void handleSplashConfig() {
        boolean hasSplashEntry = false;
        if (AppState.configEntries != null) {
            for (ConfigEntry config : AppState.configEntries) {
                // The |= keeps the flag true once any key matches, ignoring case, so "ShowSplash"
                // counts as well.
                hasSplashEntry |= config.getKey().equalsIgnoreCase("showsplash");
            }
        }
        // Null and empty lists, and lists without a "showsplash" entry, are treated alike: no splash.
        if (!hasSplashEntry) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    splashLayout.setVisibility(View.GONE);
                    bottomNav.setVisibility(View.VISIBLE);

                    showEventsFragment();
                    loadAds();
                }
            });
        } else {
            // Every matching entry is handled, so two "showsplash" entries post two runnables.
            for (final ConfigEntry config : AppState.configEntries) {
                if (config.getKey().equalsIgnoreCase("showsplash")) {
                    // Only the value "true", in any case, shows the splash; any other value goes
                    // straight to the tab.
                    if (config.getValue().equalsIgnoreCase("true")) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    bottomNav.setVisibility(View.GONE);
                                    // Without a "time" entry the delay stays 0 and the splash
                                    // hides on the next pass of the loop. A "time" of "5" gives 5
                                    // * 1000 = 5000 ms, and a non-numeric value throws
                                    // NumberFormatException, which sends control to the fallback
                                    // below.
                                    int time = 0;
                                    // Keys match case-insensitively, and a later entry with the
                                    // same key overwrites what an earlier one set.
                                    for (ConfigEntry config : AppState.configEntries) {
                                        if (config.getKey().equalsIgnoreCase("heading")) {
                                            splashHeading.setText(config.getValue());
                                        }
                                        if (config.getKey().equalsIgnoreCase("detailtext")) {
                                            splashBody.setText(config.getValue());
                                        }
                                        if (config.getKey().equalsIgnoreCase("buttontext")) {
                                            splashButton.setText(config.getValue());
                                        }
                                        // The button's visibility changes only when a "showbutton"
                                        // entry exists; otherwise it keeps the layout's setting.
                                        if (config.getKey().equalsIgnoreCase("showbutton")) {
                                            if (config.getValue().equalsIgnoreCase("true")) {
                                                splashButton.setVisibility(View.VISIBLE);
                                            } else {
                                                splashButton.setVisibility(View.GONE);
                                            }
                                        }
                                        if (config.getKey().equalsIgnoreCase("time")) {
                                            time = Integer.parseInt(config.getValue()) * 1000;
                                        }
                                        if (config.getKey().equalsIgnoreCase("buttonlink")) {
                                            // The listener captures this iteration's "buttonlink"
                                            // entry, so a click opens its value, and a null or
                                            // empty value makes the click do nothing.
                                            splashButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (config.getValue() != null && !config.getValue().isEmpty()) {
                                                        Uri uri = Uri.parse(config.getValue());
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                        // This goes through the overridden startActivity, so
                                                        // AppConfig.onActivityStarted runs too.
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    Animation fadeIn = AnimationUtils.loadAnimation(HomeScreen.this, android.R.anim.fade_in);
                                    splashLayout.startAnimation(fadeIn);
                                    splashLayout.setVisibility(View.VISIBLE);

                                    // Hide the splash again once the configured time has passed
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // makeOutAnimation with true slides the splash out
                                            // toward the right while it fades.
                                            Animation fadeOut = AnimationUtils.makeOutAnimation(HomeScreen.this, true);
                                            splashLayout.startAnimation(fadeOut);
                                            splashLayout.setVisibility(View.GONE);

                                            bottomNav.setVisibility(View.VISIBLE);

                                            showEventsFragment();
                                            loadAds();
                                        }
                                    }, time);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            splashLayout.setVisibility(View.GONE);
                                            bottomNav.setVisibility(View.VISIBLE);

                                            showEventsFragment();
                                            loadAds();
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                splashLayout.setVisibility(View.GONE);
                                bottomNav.setVisibility(View.VISIBLE);

                                showEventsFragment();
                                loadAds();
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Replaces the holder with a new events fragment whatever tab is showing, and does not touch
     * currentSubTab. commitAllowingStateLoss lets async callbacks commit even after the state is
     * saved, at the cost of the change being lost if that saved state is restored.
     */
    private void showEventsFragment() {

        AppState.currentTab = "events";
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_fragmentholder, new EventFragment(), "Events");
        fragmentTransaction.commitAllowingStateLoss();

        // Re-checks periodically whether the ad configuration has arrived
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: adGroups is null at 10 s, so loadAds runs and the next check is at 20
                // s. When a check finds the groups, removeCallbacksAndMessages(null) drops every
                // pending message on handler, including chains from earlier showEventsFragment
                // calls.
                if (AppState.adGroups == null) {
                    loadAds();
                } else {
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                // Until the groups have arrived, each run schedules the next one 10 s later.
                handler.postDelayed(this, delayMillis);
            }
        }, delayMillis);
    }

    /**
     * Loads the banners for LOCATION_1 itself and hands LOCATION_START to AdManager, with this
     * activity as the callback.
     */
    private void loadAds() {
        AppState.currentScreen = "streamingScreen";
        loadAdsForLocation(AppConfig.AdLocation.LOCATION_1.getValue());
        if (adManager != null) {
            adManager.loadAds(this, this, AppConfig.AdLocation.LOCATION_START.getValue());
        }
    }

    /**
     * Needs a non-null, non-empty list and AppState.adsBlocked false. For each placement matching
     * the location (ignoring case), it loads the banner of its group's network, AdMob or Facebook.
     * A group with two matching placements loads twice, and other networks are ignored here.
     */
    private void loadAdsForLocation(String location) {
        if (AppState.adGroups != null && !AppState.adGroups.isEmpty() && !AppState.adsBlocked) {
            for (AdGroup adGroup : AppState.adGroups) {
                for (AdPlacement adPlacement : adGroup.getPlacements()) {
                    if (adPlacement.getLocation().equalsIgnoreCase(location)) {
                        if (adGroup.getNetworkName().equalsIgnoreCase(AppConfig.AdNetwork.ADMOB.getValue())) {
                            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                        } else if (adGroup.getNetworkName().equalsIgnoreCase(AppConfig.AdNetwork.FACEBOOK.getValue())) {
                            fbAdView.loadAd();
                        }
                    }
                }
            }
        }
    }


    /**
     * The three HomeListener callbacks take no action in this activity.
     */
    @Override
    public void onDataRefreshed() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDataLoadFailed() {

    }

    /**
     * If Chartboost reports that it handled the press, nothing else runs. A "EVENTS" or "CHANNELS"
     * sub-tab returns to that tab with the left-in animation and clears the sub-tab. Any other
     * value, including "" after a normal tab switch, asks whether to exit, and a null
     * currentSubTab makes the String switch throw.
     */
    @Override
    public void onBackPressed() {

        if (Chartboost.onBackPressed())
            return;

        FragmentTransaction fragmentTransaction;
        switch (AppState.currentSubTab) {
            case "EVENTS":
                AppState.currentSubTab = "";
                AppState.currentTab = "events";
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                fragmentTransaction.replace(R.id.frame_fragmentholder, new EventFragment(), "Events");
                fragmentTransaction.commit();
                break;
            case "CHANNELS":
                AppState.currentSubTab = "";
                AppState.currentTab = "channels";
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                fragmentTransaction.replace(R.id.frame_fragmentholder, new CategoryFragment(), "Categories");
                fragmentTransaction.commit();
                break;
            default:
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Exit")
                        .setMessage("Are you sure you want to exit?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // "Yes" runs the default back handling, which finishes the
                                // activity, then AppConfig.onAppExit; "No" has a null listener and
                                // only closes the dialog.
                                HomeScreen.super.onBackPressed();
                                AppConfig.onAppExit(HomeScreen.this);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
                break;
        }
    }

    /**
     * Reads StreamingData/String once and stores its string form, then goOffline disconnects the
     * process's database client. The node must exist, since getValue() is null otherwise, and a
     * cancelled read leaves AppState.streamingData as it was.
     */
    private void fetchStreamingData() {
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("StreamingData").child("String").addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                AppState.streamingData = dataSnapshot.getValue().toString();
                com.google.firebase.database.FirebaseDatabase.getInstance().goOffline();
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            }
        });
    }

    /**
     * Indeterminate, and neither back nor an outside touch cancels it, so it stays until
     * hideProgressDialog runs. Each call replaces the field, so only the latest dialog can be
     * dismissed.
     */
    void showProgressDialog() {
        progressDialog = ProgressDialog.show(this, "Checking Data!", "Please Wait", true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The null and isShowing checks make repeated calls, and calls before any dialog exists, do
     * nothing.
     */
    void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Static: it takes the SDK's rewarded-video instance for the context and starts loading the
     * unit id from AppConfig.
     */
    public static void initRewardedAd(Context context) {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedAd.loadAd(AppConfig.rewardedAdUnitId,
                new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Chartboost.onResume(this);
        if (rewardedAd != null) {
            rewardedAd.resume(this);
        }
        // setAdImageVisible sets currentScreen to "streamingScreen" on each resume, and the reset
        // below runs after it, so a pending reset leaves currentScreen as "".
        setAdImageVisible(false);
        if (AppState.resetRequested) {
            AppState.resetRequested = false;
            AppState.currentScreen = "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Chartboost.onPause(this);
        if (rewardedAd != null) {
            rewardedAd.pause(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
        if (rewardedAd != null) {
            rewardedAd.destroy(this);
        }
        // Drops the pending ad retry runnables so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // The static view is cleared only while it is still this activity's view, so a newer
        // HomeScreen's image stays set.
        if (adLoadImage == findViewById(R.id.adLoadImage)) {
            adLoadImage = null;
        }
        Log.i("OnDestroy", "Called");
    }
}
