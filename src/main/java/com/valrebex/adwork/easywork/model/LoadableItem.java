/*
 * An item whose icon comes from an attached IconLoader. load asks the loader to prepare the item,
 * then sets a ReloadAction listener that releases it. getIcon asks the loader for the drawable on
 * every call, so nothing is cached here.
 */
package com.valrebex.adwork.easywork.model;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class LoadableItem extends Item {
    public HashMap cache;
    public int toggleType = 0;
    IconLoader loader;
    public Action listener;

    public LoadableItem(String name) {
        super(name);
        cache = new HashMap();
    }

    @Override
    public Drawable getIcon() {
        // Returns null until setLoader has been called.
        return loader != null ? loader.loadDrawable(this) : null;
    }

    public void setListener(Action action) {
        listener = action;
    }

    public void setLoader(IconLoader loader) {
        this.loader = loader;
    }

    public void load() {
        if (loader != null) {
            loader.prepare(this);
            // Set only when a loader exists, so ReloadAction never starts without one.
            setListener(new ReloadAction(this));
        }
    }
}
