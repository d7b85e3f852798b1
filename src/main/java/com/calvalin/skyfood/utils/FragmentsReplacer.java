package com.calvalin.skyfood.utils;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calvalin.skyfood.R;

/**
 * Shows fragments in MainActivity's container.
 */
public class FragmentsReplacer {

    private final FragmentManager fragmentManager;
    private final int containerId;

    public FragmentsReplacer(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * Adds the fragment on top of the current one, which keeps its view; back returns to it.
     */
    public void addFragment(Fragment fragment) {
        fragmentManager.beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Shows the fragment in place of every fragment in the container. The first screen is shown
     * without a back stack entry; any later one with an entry, so back brings the others again.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        if (fragmentManager.findFragmentById(containerId) != null) transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Pops every back stack entry, back to the first screen (home).
     */
    public void clearBackStack() {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Sets the title of the toolbar inside the given fragment view.
     */
    public void setFragmentTitle(View fragmentRoot, String title) {
        TextView tvTitle = fragmentRoot.findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }
}
