/*
 * Hosts the main screen: a navigation drawer of menu items, a fragment container that starts on
 * HomeFragment, and a wallet amount view. onCreate binds the views and gives each menu view a
 * MenuClickListener with an action code. Using the saved app key, it sends signed requests for
 * contact info, only when the network is available, and for support data. onResume requests the
 * wallet balance and reapplies the saved language, and ApiCallback writes all those replies back
 * into this activity's fields and preferences. Fragments change only through replaceFragment,
 * which pushes each one onto the back stack that onBackPressed unwinds.
 */
package com.dp777.dp777app.dashbord;

import com.google.gson.JsonObject;
import navigation.NavigationHost;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.AppContext;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.user.internal.UserManager;
import com.onesignal.user.internal.m_2;

import home.HomeFragment;

import java.util.ArrayList;
import java.util.Locale;

import network.ApiClient;

import requests.RequestUtils;

import org.json.JSONArray;


import prefs.PrefsHelper;

import sdk.AnalyticsSdk;

import support.SupportItem;

public class MainActivity extends BaseActivity implements NavigationHost {
    public static final int DEFAULT_FRAGMENT_INDEX = 0;
    public LinearLayout shareMenuItem;
    /**
     * Filled by ApiCallback's support-data branch; it is cleared and refilled on each reply whose
     * status is "true".
     */
    public final ArrayList<SupportItem> supportList = new ArrayList<>();
    /**
     * Raw support array from the last "true" reply; it is null until one arrives.
     */
    public JSONArray supportData;
    public LinearLayout walletMenuItem;
    public CardView walletCard;
    /**
     * ApiCallback mode 1 sets this from the saved wallet_amt.
     */
    public TextView walletAmountView;
    public LinearLayout menuItemAbout, menuItemShare, menuItemLogout, supportMenuItem, homeMenuItem, profileMenuItem;
    public LinearLayout menuItemTerms, menuItemPrivacy, menuItemIdea, menuItemRules, menuItemHowTo, menuItemNotification, menuItemPassbook, menuItemHowToPlay, menuItemGame, menuItemWhatsapp;
    public LinearLayout rateMenuItem, logoutMenuItem;
    public TextView userNameView, userMobileView;
    public DrawerLayout drawerLayout;

    public ImageView menuButton;
    public View headerView;
    public FloatingActionButton floatingButton;
    @Override
    public final void onBackPressed() {
        // Pops only when the stack has more than one entry and the container's fragment class name
        // does not contain "DashboardFragment"; otherwise the exit dialog shows. replaceFragment
        // adds even the first HomeFragment to the back stack, so a count of 1 means only that
        // start entry remains. Popping it would leave the container empty.
        final int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 1
                && !getSupportFragmentManager().findFragmentById(R.id.container).getClass().getCanonicalName().contains("DashboardFragment")) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // This runs after setContentView, so views already inflated keep the strings they got.
        // Only resources looked up afterwards follow the applied locale.
        applyLocale(this);
        drawerLayout = findViewById(R.id.drawerLayout);
        homeMenuItem = findViewById(R.id.home);
        profileMenuItem = findViewById(R.id.profile);
        floatingButton = findViewById(R.id.homefloatingActionButton);
        supportMenuItem = findViewById(R.id.support);
        menuButton = findViewById(R.id.menubt);
        walletAmountView = findViewById(R.id.appwalletamount);
        shareMenuItem = findViewById(R.id.share);
        walletCard = findViewById(R.id.appcardView);
        NavigationView navigationView = findViewById(R.id.navigationView);
        // The menu items live inside the NavigationView's header view, so they are found through
        // headerView and not through the activity.
        headerView = navigationView.getHeaderView(0);
        userNameView = headerView.findViewById(R.id.navusername);
        userMobileView = headerView.findViewById(R.id.navusermob);
        menuItemHowToPlay = headerView.findViewById(R.id.menuIHowToPl);
        menuItemPassbook = headerView.findViewById(R.id.menuIAppPass);
        menuItemWhatsapp = headerView.findViewById(R.id.menuIChatWh);
        menuItemGame = headerView.findViewById(R.id.menuIGamePl);
        menuItemNotification = headerView.findViewById(R.id.menuINoti);
        menuItemHowTo = headerView.findViewById(R.id.menuIAppHow);
        menuItemRules = headerView.findViewById(R.id.menuIAppRules);
        menuItemTerms = headerView.findViewById(R.id.menuIAppTerms);
        menuItemPrivacy = headerView.findViewById(R.id.menuIAppPricy);
        menuItemIdea = headerView.findViewById(R.id.menuIAppIdea);
        menuItemAbout = headerView.findViewById(R.id.menuIContect);
        menuItemShare = headerView.findViewById(R.id.menuIAppShare);
        menuItemLogout = headerView.findViewById(R.id.menuIAppLogoutu);
        logoutMenuItem = headerView.findViewById(R.id.menuIAppLogout);
        rateMenuItem = headerView.findViewById(R.id.menuIRat);
        walletMenuItem = headerView.findViewById(R.id.menuIAppWallet);
        // This first call also goes on the back stack, which gives onBackPressed its count of one
        // on the start screen.
        replaceFragment(new HomeFragment());
        // Removing first leaves at most one pending timeoutRunnable on timeoutHandler. It then
        // runs 270000 ms, or 4.5 minutes, later unless it is removed again.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, 270000);
        // Name and mobile are read from the "DP777a" preferences; each is an empty string when
        // unset.
        userNameView.setText(getSharedPreferences("DP777a", Context.MODE_PRIVATE).getString("userName", ""));
        userMobileView.setText(getSharedPreferences("DP777a", Context.MODE_PRIVATE).getString("usermobile", ""));
         // Only the integer code decides what a tap does: MenuClickListener switches on it. For
         // example, code 16 on the wallet card toggles the drawer.
         walletMenuItem.setOnClickListener(new MenuClickListener(this,10));
        walletCard.setOnClickListener(new MenuClickListener(this,16));
        menuButton.setOnClickListener(new MenuClickListener(this,17));
        floatingButton.setOnClickListener(new MenuClickListener(this,18));
        supportMenuItem.setOnClickListener(new MenuClickListener(this,19));
        homeMenuItem.setOnClickListener(new MenuClickListener(this,20));
        shareMenuItem.setOnClickListener(new MenuClickListener(this,21));
        profileMenuItem.setOnClickListener(new MenuClickListener(this,22));
        // Contact info is requested only when the network check passes. The support-data request
        // further down is sent either way.
        AppContext.context = getApplicationContext();
        if ( AppContext.INSTANCE.isNetworkAvailable()) {
            JsonObject requestParams = RequestUtils.paramsOf("env_type", "Prod");
            requestParams.addProperty("app_key", getSharedPreferences("DP777a", Context.MODE_PRIVATE).getString("appKey", ""));
            // The JSON text is signed with a timestamp from RequestUtils.timestamp(1000L), and the
            // same object is sent. It must not change after toString, or the signature no longer
            // matches the body.
            String postData = requestParams.toString();
            String timestamp = RequestUtils.timestamp(1000L);
            String signature = RequestSigner.sign(timestamp, postData);
            ApiClient.getInstance(this).api.getContactInfo(timestamp, signature, requestParams)
                    .enqueue(new ApiCallback(this,0));
        }
                logoutMenuItem.setOnClickListener(new MenuClickListener(this,23));
                rateMenuItem.setOnClickListener(new MenuClickListener(this,0));
                menuItemHowToPlay.setOnClickListener(new MenuClickListener(this,1));
                menuItemPassbook.setOnClickListener(new MenuClickListener(this,2));
                menuItemWhatsapp.setOnClickListener(new MenuClickListener(this,3));
                menuItemGame.setOnClickListener(new MenuClickListener(this,4));
                menuItemNotification.setOnClickListener(new MenuClickListener(this,5));
                menuItemHowTo.setOnClickListener(new MenuClickListener(this,6));
                menuItemRules.setOnClickListener(new MenuClickListener(this,7));
                menuItemTerms.setOnClickListener(new MenuClickListener(this,8));
                menuItemPrivacy.setOnClickListener(new MenuClickListener(this,9));
        menuItemPrivacy.setOnClickListener(new MenuClickListener(this,11));
        menuItemIdea.setOnClickListener(new MenuClickListener(this,12));
        menuItemAbout.setOnClickListener(new MenuClickListener(this,13));
                menuItemShare.setOnClickListener(new MenuClickListener(this,14));
                menuItemLogout.setOnClickListener(new MenuClickListener(this,15));
        // Built by hand rather than through RequestUtils.paramsOf, this body carries env_type, the
        // app key and the unique token. Its reply goes to ApiCallback mode 2, which fills
        // supportList.
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("env_type", "Prod");
        requestParams.addProperty("app_key", getSharedPreferences("DP777a", Context.MODE_PRIVATE).getString("appKey", ""));
        requestParams.addProperty("unique_token", getSharedPreferences("DP777a", Context.MODE_PRIVATE).getString("uniqueToken", ""));
        String postData = requestParams.toString();
        String timestamp = RequestUtils.timestamp(1000L);
        String signature = RequestSigner.sign(timestamp, postData);
        ApiClient.getInstance(this).api.getSupportData(timestamp, signature, requestParams)
                .enqueue(new ApiCallback(this,2));
        // Adds the in-app message trigger "level" with value "1" through AnalyticsSdk on every
        // onCreate.
        AnalyticsSdk.getInstance().getInAppMessages().addTrigger("level", "1");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the wallet amount is refreshed each time.
        // ApiCallback mode 1 writes the result into walletAmountView.
        JsonObject requestParams = RequestUtils.paramsOf("env_type", "Prod");
        requestParams.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
        requestParams.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));
        String postData = requestParams.toString();
        String timestamp = RequestUtils.timestamp(1000L);
        String signature = RequestSigner.sign(timestamp, postData);
        ApiClient.getInstance(this).api.getWalletBalance(timestamp, signature, requestParams)
                .enqueue(new ApiCallback(this,1));
        // applyLocale reads the saved language each time, so a language saved on another screen
        // takes effect here for resources loaded after the return.
        applyLocale(this);

        // Store the push subscription id now, or once the user state reports it
        String playerID = ((m_2) ((UserManager) AnalyticsSdk.getUser()).getPushSubscription()).getId();
        if (playerID != null) {
            PrefsHelper.putString(getApplicationContext(), "", ((m_2) ((UserManager) AnalyticsSdk.getUser()).getPushSubscription()).getId());
        } else {
            PushSubscriptionObserver observer = new PushSubscriptionObserver(this);
            ((UserManager) AnalyticsSdk.getUser()).addObserver(observer);
        }
    }


    public final void showExitDialog() {
        // The "no" button has a null listener, which only dismisses the dialog. The "yes" button
        // passes control to ExitClickListener with code 2 and this activity.
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new ExitClickListener(2, this))
                .create()
                .show();
    }


    // Replace the container's fragment and add the transaction to the back stack
    public final void replaceFragment(Fragment fragment) {
        final String backStateName = getPackageName();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment);
        // Every call adds a back-stack entry, so repeated menu taps build a stack that the back
        // key unwinds one entry at a time.
        ft.addToBackStack(backStateName);
        // commit is asynchronous. The new fragment is attached when the FragmentManager runs its
        // pending transactions, not before this method returns.
        ft.commit();

    }


    public final void applyLocale(Activity activity) {
        // The saved value is read and written straight back under "language". If it is "hi", new
        // Locale("hi") becomes the default locale and the resource configuration below.
        String langPref = PrefsHelper.getPref(activity, "language");
        PrefsHelper.putString(activity, "language", langPref);
        Locale locale = new Locale(langPref);
        // Locale.setDefault changes the default for the whole process, so locale-aware formatting
        // elsewhere also follows it.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // updateConfiguration changes this activity's Resources in place, so strings looked up
        // after this call use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
