package com.veltavex.marketpet.ui.comm;

import androidx.lifecycle.Observer;

/**
 * Observes a Throwable stream: each error ends the loading state before the error is shown.
 */
public final class BaseVMActivityLb$createViewModel$1<T> implements Observer<Throwable> {
    public final BaseVMActivityLb owner;

    public BaseVMActivityLb$createViewModel$1(BaseVMActivityLb owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Throwable it) {
        // The loading indicator is dismissed first, so it is gone even when showError displays
        // nothing.
        this.owner.dismissLoading();
        BaseVMActivityLb activity = this.owner;
        activity.showError(it);
    }
}
