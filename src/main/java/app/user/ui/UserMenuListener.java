/*
 * Handles a click, with the action number fixed at construction choosing the branch: 0 switches
 * the activity's bottom navigation to the wallet item, 1 opens the OH screen, any other value
 * loads the about content.
 */
package app.user.ui;

import android.content.Intent;
import android.view.View;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.MA;
import dev.brimeria.peltarex.order.OH;
import dev.brimeria.peltarex.ui.user.UserF;

public final class UserMenuListener implements View.OnClickListener {
    public final int action;
    public final UserF fragment;

    public UserMenuListener(UserF fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        switch (action) {
            // The cast assumes the fragment's activity is an MA; any other activity makes it throw
            // ClassCastException.
            case 0:
                ((MA) fragment.activity).bottomNav.setSelectedItemId(R.id.nav_wallet);
                break;
            case 1: {
                Intent intent = new Intent(fragment.activity, OH.class);
                fragment.openScreen(intent);
                break;
            }
            default: {
                fragment.loadUserData("درباره ما", "about");
            }
        }
    }
}
