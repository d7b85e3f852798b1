/*
 * Hosts the app's screens in one container under a navigation drawer. Drawer choices clear the
 * back stack, add a screen through the shared FragmentsReplacer, start AuthActivity, or, for
 * screens that need an account, call CustomMethods.loginDialog when nobody is logged in. The login
 * entry's visibility is set once in onCreate from UserData, and AuthActivity restarts this
 * activity after a login so that the entry is set again. Getters and lock methods expose the
 * drawer, the navigation view and the replacer to code holding this activity.
 */
package com.calvalin.skyfood.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.ui.fragments.chat.ChatFragment;
import com.calvalin.skyfood.ui.fragments.favourites.FavouritesFragment;
import com.calvalin.skyfood.ui.fragments.home_fragment.HomeFragment;
import com.calvalin.skyfood.ui.fragments.my_orders.MyOrdersFragment;
import com.calvalin.skyfood.ui.fragments.terms_and_about.OtherPagesFragment;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.Constants;
import com.calvalin.skyfood.utils.CustomMethods;
import com.calvalin.skyfood.utils.FragmentsReplacer;
import com.google.android.material.navigation.NavigationView;

/**
 * The launcher: a navigation drawer around one fragment container, starting with HomeFragment.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private FragmentsReplacer fragmentsReplacer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // One replacer for the whole activity; every drawer choice and getFragmentsReplacer use
        // it.
        fragmentsReplacer = new FragmentsReplacer(getSupportFragmentManager(), R.id.fragment_container);

        // login is offered only while logged out; HomeFragment adds logout otherwise
        navigationView.getMenu().findItem(R.id.nav_login).setVisible(!UserData.isLoggedIn(this));
        navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);

        // After recreation the fragment manager restores the fragments it was showing, so
        // HomeFragment is added only on a first start.
        if (savedInstanceState == null) {
            fragmentsReplacer.replaceFragment(new HomeFragment());
        }
    }

    private boolean onDrawerItemSelected(@NonNull MenuItem item) {
        // Closed first, so the drawer shuts even for ids that match no case.
        drawer.closeDrawers();
        switch (item.getItemId()) {
            case R.id.nav_home:
                fragmentsReplacer.clearBackStack();
                break;
            case R.id.nav_my_orders:
                // The login state is checked again on each tap rather than stored.
                if (UserData.isLoggedIn(this)) {
                    fragmentsReplacer.addFragment(new MyOrdersFragment());
                } else {
                    CustomMethods.loginDialog(this);
                }
                break;
            case R.id.nav_favourites:
                if (UserData.isLoggedIn(this)) {
                    fragmentsReplacer.addFragment(new FavouritesFragment());
                } else {
                    CustomMethods.loginDialog(this);
                }
                break;
            case R.id.nav_about_us:
                showOtherPage(Constants.ABOUT_US);
                break;
            case R.id.nav_terms:
                showOtherPage(Constants.TERMS);
                break;
            case R.id.nav_chat:
                fragmentsReplacer.addFragment(new ChatFragment());
                break;
            case R.id.nav_login:
                startActivity(new Intent(this, AuthActivity.class));
                break;
        }
        // the static pages HomeFragment adds (id 0) handle their own clicks
        return false;
    }

    /**
     * Passes pageType to the fragment under Constants.PAGE_TYPE; ABOUT_US and TERMS are the values
     * used here.
     */
    private void showOtherPage(int pageType) {
        OtherPagesFragment fragment = new OtherPagesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.PAGE_TYPE, pageType);
        fragment.setArguments(bundle);
        fragmentsReplacer.addFragment(fragment);
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    /**
     * Code holding this activity uses it to show screens in the same container and back stack.
     */
    public FragmentsReplacer getFragmentsReplacer() {
        return fragmentsReplacer;
    }

    public void enableDrawer() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * LOCKED_CLOSED keeps the drawer shut and stops the edge swipe until enableDrawer unlocks it.
     */
    public void disableDrawer() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; only when it is closed does the default back
        // handling run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
