/*
 * Base for pages that inflates the layout the subclass names, binds its views and hands over to
 * init. Loading, subscription and logout calls are forwarded to the hosting screen when that
 * screen is a BaseActivity. Views are unbound when the page's view is destroyed, so a page whose
 * view is rebuilt is bound again by the next onCreateView.
 */
package com.dorderia.renovation.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;

/**
 * Base of every tab and page: inflates the subclass's layout, binds its views, then calls init.
 * Loading, subscriptions and logout go through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    public Activity mActivity;
    public Context mContext;
    private Unbinder unbinder;

    protected abstract int getContentViewLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both are set on attach. Before that they are null, so showShortText and the host calls
        // have nothing to use.
        mActivity = getActivity();
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // init runs after binding, so bound fields are usable, but before the view is returned, so
        // getView() is still null inside it.
        init(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so that a later onDestroyView without a new onCreateView does not unbind
            // twice, which ButterKnife rejects.
            unbinder = null;
        }
    }

    private BaseActivity host() {
        // Null when the page is not attached or is hosted by another Activity type. Every
        // forwarding method then does nothing.
        return mActivity instanceof BaseActivity ? (BaseActivity) mActivity : null;
    }

    public void addSubscription(Subscription subscription) {
        if (host() != null) {
            host().addSubscription(subscription);
        }
    }

    public void showProgressDialog() {
        if (host() != null) {
            host().showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (host() != null) {
            host().dismissProgressDialog();
        }
    }

    public void showShortText(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void loginOut() {
        if (host() != null) {
            host().loginOut();
        }
    }
}
