/*
 * Callback contract that pairs a view-created hook, given saved state, with click handling.
 */
package com.ixdebex.hpsupplies.base;

import android.os.Bundle;
import android.view.View;

public interface IBaseListener {
    void onViewCreated(Bundle savedInstanceState);

    void onViewClick(View v);
}
