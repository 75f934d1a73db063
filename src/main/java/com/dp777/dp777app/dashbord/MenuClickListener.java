/*
 * Maps one integer action code to what a tap does on MainActivity's screen. Each instance keeps
 * its code and the activity, and onClick switches on the code. It swaps the container's fragment
 * through replaceFragment, starts another activity, opens a WhatsApp chat link or the share
 * chooser, toggles or closes the drawer, or goes to SplashLayout and finishes. Codes 0 to 15 close
 * the drawer as part of their action, code 16 toggles it, and codes 17 to 22 leave it alone. Any
 * code without a case falls to the default, which shows HomeFragment and closes the drawer.
 */
package com.dp777.dp777app.dashbord;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dp777.dp777app.HowtoPlyActivity;
import com.dp777.dp777app.NotificationActivity;
import com.dp777.dp777app.R;
import com.dp777.dp777app.SplashLayout;
import com.dp777.dp777app.apppages.SublitIdeaActivity;
import com.dp777.dp777app.mainproject.GameRulesFragment;
import com.dp777.dp777app.point.PassbookActivity;

import home.HomeFragment;

import app.auth.screens.MpinSetupFragment;

import prefs.PrefsHelper;

import profile.ProfileFragment;

import support.HelpFragment;
import support.PrivacyFragment;
import support.TermsFragment;

public final class MenuClickListener implements View.OnClickListener{
    /**
     * Fixed when the listener is built, so one listener always performs the same action.
     */
    public final int action;
    public final MainActivity activity;
    public MenuClickListener(MainActivity mainActivity, int i) {
       this.action=i;
       this.activity=mainActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (action){
            case 0:
                GameRulesFragment fragment = new GameRulesFragment();
                activity.replaceFragment(fragment);
                activity.drawerLayout.closeDrawers();
                break;

            case 1:
                MpinSetupFragment mpinFragment = new MpinSetupFragment();
                activity.replaceFragment(mpinFragment);
                activity.drawerLayout.closeDrawers();
                break;
            case 2:
                Intent passBook = new Intent(this.activity, PassbookActivity.class);
                activity.startActivity(passBook);
                activity.drawerLayout.closeDrawers();
                break;

            // The number is the one saved under "whatsapp_no1" by the contact-info response. Until
            // that arrives, the link carries whatever getPref gives for a missing key.
            case 3:
                String url2 = "https://api.whatsapp.com/send?phone=" + PrefsHelper.getPref(activity, "whatsapp_no1");
                Intent i2 = new Intent(Intent.ACTION_VIEW);
                i2.setData(Uri.parse(url2));
                activity.startActivity(i2);
                activity.drawerLayout.closeDrawers();
                break;
            // Shows ProfileFragment; code 19 does the same without closing the drawer.
            case 4:
                ProfileFragment profileFragment = new ProfileFragment();
                activity.replaceFragment(profileFragment);
                activity.drawerLayout.closeDrawers();
                break;
            case 5:
                Intent allnotifications = new Intent(this.activity, NotificationActivity.class);
                activity.startActivity(allnotifications);
                activity.drawerLayout.closeDrawers();
                break;

            case 6:
                Intent howplay = new Intent(this.activity, HowtoPlyActivity.class);
                activity.startActivity(howplay);
                activity.drawerLayout.closeDrawers();
                break;
            case 7:

                    TermsFragment fragment5= new TermsFragment();
                    activity.replaceFragment(fragment5);
                    activity.drawerLayout.closeDrawers();
                    break;
            // Once DashboardFragment is in the container, onBackPressed shows the exit dialog
            // instead of popping.
            case 8:
                activity.drawerLayout.closeDrawers();
                activity.replaceFragment(new DashboardFragment());
                break;
            // Codes 9 and 10 only close the drawer.
            case 9:
                activity.drawerLayout.closeDrawers();
                break;

            case 10:
                activity.drawerLayout.closeDrawers();

                break;
            case 11:
                activity.drawerLayout.closeDrawers();
                activity.replaceFragment(new HelpFragment());
                break;
            case 12:
                activity.drawerLayout.closeDrawers();
                activity.startActivity(new Intent(activity, SublitIdeaActivity.class));
                break;
            // Pushes a new HomeFragment without touching the drawer. This adds another back-stack
            // entry even when home is already showing.
            case 18:
                    HomeFragment home = new HomeFragment();
                    activity.replaceFragment(home);
                break;
            case 13:
                activity.drawerLayout.closeDrawers();
                activity.replaceFragment(new PrivacyFragment());
                break;

        case 14:
            activity.drawerLayout.closeDrawers();
            // ACTION_SEND with text/plain and a subject from app_name. createChooser makes the
            // system show the app picker every time, titled from choose_one.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            String shareMessage = "I'm loving Lucky Play App" + "\n\nDownload App now\n\nFrom:-\nhttps://luckyplay.example";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.choose_one)));
            break;
       case 15:
            // MainActivity is finished after SplashLayout starts, so pressing back from there does
            // not return to this screen.
            Intent intent3 = new Intent(activity, SplashLayout.class);
            activity.startActivity(intent3);
            activity.drawerLayout.closeDrawers();
            activity.finish();
            break;

            case 16:
                    // Toggle the start drawer
                    if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        activity.drawerLayout.closeDrawers();
                        // This break ends the case early, so openDrawer runs only when the drawer
                        // was closed.
                        break;
                    }
                    activity.drawerLayout.openDrawer(GravityCompat.START);
                    break;
            // Opens NotificationActivity, as code 5 does, but leaves the drawer as it is.
            case 17:
                Intent allNotification = new Intent(activity, NotificationActivity.class);
                activity.startActivity(allNotification);
                break;
            case 19:
               ProfileFragment profileFragment2 = new ProfileFragment();
               activity.replaceFragment(profileFragment2);
                break;
            case 20:
                GameRulesFragment fragment3 = new GameRulesFragment();
                activity.replaceFragment(fragment3);
                break;
            case 21:
                // Builds the same link as code 3 from the saved whatsapp_no1, but does not close
                // the drawer.
                String text = "https://api.whatsapp.com/send?phone=" + PrefsHelper.getPref(activity, "whatsapp_no1");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(text));
                activity.startActivity(intent);
                break;
            case 22:
                // Opens PassbookActivity, as code 2 does, without closing the drawer.
                Intent mainIntent = new Intent(activity, PassbookActivity.class);
                activity.startActivity(mainIntent);
                break;
            default:
                HomeFragment homeFragment = new HomeFragment();
                activity.replaceFragment(homeFragment);
                activity.drawerLayout.closeDrawers();
                break;
        }

    }
}
