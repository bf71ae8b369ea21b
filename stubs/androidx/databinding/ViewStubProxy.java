// Stand-in for androidx.databinding.ViewStubProxy (databinding-runtime, not served here): wraps a
// ViewStub and binds the layout it inflates.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {
    private ViewStub viewStub;
    private View root;
    private ViewDataBinding binding;
    private ViewDataBinding containingBinding;
    private ViewStub.OnInflateListener listener;

    public ViewStubProxy(ViewStub viewStub) {
        this.viewStub = viewStub;
        viewStub.setOnInflateListener((stub, inflated) -> {
            root = inflated;
            this.viewStub = null;
            DataBindingComponent component = containingBinding == null ? null : containingBinding.mBindingComponent;
            binding = DataBindingUtil.bind(component, inflated, stub.getLayoutResource());
            if (listener != null) listener.onInflate(stub, inflated);
            if (containingBinding != null) containingBinding.invalidateAll();
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        this.containingBinding = containingBinding;
    }

    public boolean isInflated() {
        return root != null;
    }

    public View getRoot() {
        return root;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    /** The stub, or null once it has inflated. */
    public ViewStub getViewStub() {
        return viewStub;
    }

    public void setOnInflateListener(ViewStub.OnInflateListener listener) {
        if (viewStub != null) this.listener = listener;
    }
}
