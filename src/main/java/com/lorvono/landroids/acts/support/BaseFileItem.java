package com.lorvono.landroids.acts.support;

import android.content.Context;

import com.oh.clean.data.FileTypeInfo;

/**
 * A list row of one file (info) with a check box: selectedState is its ThreeStateView state (0 checked,
 * 1 unchecked); the row's layout is getLayoutId().
 */
public abstract class BaseFileItem extends BaseSection {
    public final Context context;
    public final FileTypeInfo info;
    public int selectedState = 1;

    public BaseFileItem(Context context, FileTypeInfo info) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(info, StringDecryptor.decrypt(""));
        this.context = context;
        this.info = info;
    }

    public abstract int getLayoutId();

    public abstract void setSelected(boolean isSelected);

    public abstract void setListener(ItemListener listener);

    @Override
    public int getLayoutRes() {
        return getLayoutId();
    }
}
