package com.veltavex.marketpet.ui.comm;

import android.text.TextUtils;
import android.widget.Toast;

public abstract class BaseVMActivityLb extends BaseActivity {
    /**
     * Nothing is shown when the message is null or empty; 1 is Toast.LENGTH_LONG.
     */
    public void showError(Throwable throwable) {
        CharSequence message = (CharSequence)throwable.getMessage();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, throwable.getMessage(), 1).show();
        }

    }
}
