/*
 * Fragment base that creates ViewModels scoped to the fragment, routes their errors to a toast,
 * and empties its view cache when the view is destroyed.
 */
package com.veltavex.marketpet.ui.comm;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;

public abstract class BaseVMFragmentLb extends BaseFragment {
    /**
     * Null until something fills it; clearViewCache checks for that.
     */
    public HashMap cache;

    /**
     * The screen's ViewModel; its errors dismiss loading and are shown.
     */
    public <VM extends BaseViewModeLb> VM createViewModel(Class<VM> modelClass) {
        // Scoped to this fragment, so repeated calls with the same class return the same instance.
        VM viewModel = new ViewModelProvider(this).get(modelClass);
        viewModel.getErrorLiveData().observe(this, new FragmentErrorObserver(this));
        return viewModel;
    }

    public void showError(Throwable throwable) {
        CharSequence message = throwable.getMessage();
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this.getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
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
