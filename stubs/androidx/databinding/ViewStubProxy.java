// Stand-in for androidx.databinding.ViewStubProxy (databinding-runtime, not served here): wraps a
// ViewStub and binds the layout it inflates.
package androidx.databinding;

import android.view.ViewStub;

public class ViewStubProxy {
    private ViewStub viewStub;
    private ViewDataBinding binding;
    private ViewDataBinding containingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
        viewStub.setOnInflateListener((stub, inflated) -> {
            this.viewStub = null;
            DataBindingComponent component = containingBinding == null ? null : containingBinding.mBindingComponent;
            binding = DataBindingUtil.bind(component, inflated, stub.getLayoutResource());
            if (containingBinding != null) containingBinding.invalidateAll();
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        this.containingBinding = containingBinding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    /** The stub, or null once it has inflated. */
    public ViewStub getViewStub() {
        return viewStub;
    }
}
