/*
 * Opens a mail app addressed to the given recipient through a mailto intent.
 */
package com.ixdebex.hpsupplies.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * 打开邮件应用, 收件人为 email
     */
    public static void toEmail(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }
}
