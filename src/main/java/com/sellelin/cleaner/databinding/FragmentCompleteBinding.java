package com.sellelin.cleaner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of R.layout.fragment_complete: the list of suggestions and the stub that
 * inflates view_stub_admob_native_ad when an ad is shown.
 */
public abstract class FragmentCompleteBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy nativeAdAdmob;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy nativeAdAdmob, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdAdmob = nativeAdAdmob;
    this.recyclerView = recyclerView;
  }
}
