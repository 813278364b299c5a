package com.veltavex.marketpet.ui.comm;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashMap;

public abstract class BaseVMFragmentLb extends BaseFragment {
    public HashMap cache;

    /**
     * Null or empty messages are dropped; otherwise the message shows as a long toast using the
     * fragment's context.
     */
    public void showError(Throwable throwable) {
        CharSequence message = (CharSequence)throwable.getMessage();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this.context, throwable.getMessage(), 1).show();
        }

    }

    @Override
    public void clearViewCache() {
        if (this.cache != null) {
            this.cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
