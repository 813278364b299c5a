/*
 * Fragment counterpart of the activity error observer: each emitted error first dismisses the
 * owner's loading indicator, then goes to its showError.
 */
package com.veltavex.marketpet.ui.comm;

import androidx.lifecycle.Observer;

public final class FragmentErrorObserver<T> implements Observer<Throwable> {
    public final BaseVMFragmentLb owner;

    public FragmentErrorObserver(BaseVMFragmentLb owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Throwable it) {
        this.owner.dismissLoading();
        this.owner.showError(it);
    }
}
