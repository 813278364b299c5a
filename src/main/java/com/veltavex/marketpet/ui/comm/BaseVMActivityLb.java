package com.veltavex.marketpet.ui.comm;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseVMActivityLb extends BaseActivity {
    /**
     * The screen's ViewModel; its errors dismiss loading and are shown.
     */
    public <VM extends BaseViewModeLb> VM createViewModel(Class<VM> modelClass) {
        VM viewModel = new ViewModelProvider(this).get(modelClass);
        viewModel.getErrorLiveData().observe(this, new ActivityErrorObserver(this));
        return viewModel;
    }

    /**
     * Nothing is shown when the message is null or empty.
     */
    public void showError(Throwable throwable) {
        CharSequence message = throwable.getMessage();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
