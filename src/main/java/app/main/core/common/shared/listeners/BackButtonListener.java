/*
 * Click listener that makes the given activity act as if its back button were pressed.
 */
package app.main.core.common.shared.listeners;

import android.app.Activity;
import android.view.View;

public class BackButtonListener implements View.OnClickListener {
    private final Activity activity;

    public BackButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
