package com.lorvono.landroids.acts.support;

import com.lorvono.landroids.acts.cn.ApkFragment;

/** Long press on an APK row of the app manager opens its info dialog. */
public final class ApkAdapterListener implements ItemAdapter.OnItemLongClickListener {
    public final ApkFragment fragment;

    public ApkAdapterListener(ApkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(int position) {
        ApkFragment.onApkItemLongClick(fragment, null, position);
    }
}
