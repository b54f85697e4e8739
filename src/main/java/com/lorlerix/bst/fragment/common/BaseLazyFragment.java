package com.lorlerix.bst.fragment.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lorlerix.common.ui.BaseActivity;

/**
 * 懒加载Fragment基类：第一次对用户可见时才初始化
 * <p>
 * onFirstUserVisible runs once, when the fragment is first shown to the user with its views in
 * place: at creation if it is visible then, otherwise when a pager makes it the current page.
 * After that onUserVisible / onUserInvisible follow the user-visible hint and the host's
 * resume / pause.
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * The page the list fragments ask for next; they set it back to 1 on refresh.
     */
    protected int pageIndex = 1;

    protected LayoutInflater mInflater;

    /**
     * Hands the list's pull-to-refresh (and, when enableLoadmore, pull-up paging) to the listener.
     */
    protected void initRefresh(TwinklingRefreshLayout layout, boolean enableLoadmore, RefreshListenerAdapter listener) {
        // Pull-to-refresh is always on; only paging by pull-up depends on the flag.
        layout.setEnableLoadmore(enableLoadmore);
        layout.setOnRefreshListener(listener);
    }

    /**
     * isPrepared is false until the views exist, because a pager can call setUserVisibleHint
     * before the fragment's views are created.
     */
    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isFirstResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // The inflater is kept for subclasses to build extra views; the view itself still comes
        // from super.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are injected by now (AndroidAnnotations does it in onViewCreated).
        isPrepared = true;
        if (getUserVisibleHint()) {
            firstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that comes before the views exist is dropped here; onActivityCreated reads the
        // hint itself, so a first showing is not lost.
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            if (isFirstVisible) {
                firstVisible();
            } else {
                onUserVisible();
            }
        } else if (!isFirstVisible) {
            onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes right after creation, where onFirstUserVisible already ran.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        // Only the current page reacts to resume: the pager's other pages resume too, but their
        // hint is false.
        if (getUserVisibleHint() && !isFirstVisible) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing counts only for the visible page, matching onResume, so visible and invisible
        // calls stay paired.
        if (getUserVisibleHint() && !isFirstVisible) {
            onUserInvisible();
        }
    }

    private void firstVisible() {
        // The flag is cleared before the callback so a hint change during it cannot run it a
        // second time.
        isFirstVisible = false;
        onFirstUserVisible();
    }

    /**
     * 第一次对用户可见时调用，只调用一次
     */
    public abstract void onFirstUserVisible();

    /**
     * 再次对用户可见时调用
     */
    public void onUserVisible() {
    }

    /**
     * 对用户不可见时调用
     */
    public void onUserInvisible() {
    }

    // The loading dialog is the host screen's own, so a page can close one its screen opened.

    public void showDialogLoading() {
        // getActivity is null once the page is detached, for example when a request ends after the
        // page is gone, and the call is then skipped. The cast needs a BaseActivity host.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showDialogLoading();
        }
    }

    public void showBlackLoading() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showBlackLoading();
        }
    }

    public void showBlackLoading(String message) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showBlackLoading(message);
        }
    }

    public void hideProgressDialog() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hideProgressDialog();
        }
    }

    /**
     * Dials at once; the callers ask for CALL_PHONE first.
     */
    public void callPhone(String phone) {
        // startActivity throws if no app on the device handles ACTION_CALL.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
