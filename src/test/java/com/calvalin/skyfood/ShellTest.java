package com.calvalin.skyfood;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.home_fragment.HomeFragment;

import org.junit.Test;

/** J1 start and the drawer shell. */
public class ShellTest extends AppTestBase {

    @Test
    public void startShowsHomeInsideTheDrawer() {
        MainActivity activity = startMain();
        View root = activity.findViewById(android.R.id.content);
        waitFor("home data", () -> shows(root, "خيار"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }
}
