/*
 * Turns fragment view creation into a fixed sequence for subclasses. It inflates the layout named
 * by getLayoutId, calls the three-argument onViewCreated with the view and its container, then
 * calls initView, and only then returns the view to the fragment manager.
 */
package com.calvaria.xiaoshuo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Inflates the fragment's layout, then lets it find its views and set them up. */
public abstract class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // This overload is separate from Fragment's two-argument onViewCreated, and it runs before
        // onCreateView returns. getView() is therefore still null here, so subclasses must work
        // through the view passed in.
        onViewCreated(view, savedInstanceState, container);
        initView();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void onViewCreated(View view, Bundle savedInstanceState, ViewGroup container);

    public abstract void initView();
}
