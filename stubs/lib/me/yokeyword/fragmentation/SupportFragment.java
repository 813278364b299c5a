// Stand-in for Fragmentation's SupportFragment (the library is not served): keeps the host activity
// in _mActivity and calls onLazyInitView once, the first time the fragment is visible.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchLazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posted, so the subclass's own onHiddenChanged still sees the fragment as not yet initialised.
        if (!hidden && !lazyInitDone) {
            new Handler(Looper.getMainLooper()).post(this::dispatchLazyInit);
        }
    }

    private void dispatchLazyInit() {
        if (!lazyInitDone && isAdded() && !isHidden()) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }
}
