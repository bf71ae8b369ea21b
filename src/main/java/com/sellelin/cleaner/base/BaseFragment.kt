/*
 * Fragment counterpart of the activity base: the first onCreateView inflates the layout with data
 * binding, creates the view model from the subclass's first type argument and runs initView and
 * initData, while later calls return the same cached root view. The view model's request is tied
 * to the fragment's RxLifecycle transformer, and one loading dialog is kept and dismissed in
 * onDestroy.
 */
package com.sellelin.cleaner.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.dialog.LoadingDialog
import com.trello.rxlifecycle3.components.support.RxFragment
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VM : BaseViewModel<*>, VDB : ViewDataBinding> : RxFragment() {
    var viewModel: VM? = null
    /**
     * Kept for the fragment's lifetime, so initView and initData run once per instance even when
     * the view is recreated, and they see savedInstanceState only from that first creation.
     */
    private var rootView: View? = null
    var binding: VDB? = null

    private var customDialog: LoadingDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData(savedInstanceState: Bundle?)

    // The view model class is taken from the first type argument of the concrete subclass.
    private fun initViewModel() {
        if (viewModel == null) {
            var cls: Class<BaseViewModel<*>>
            val type = javaClass.genericSuperclass
            cls = if (type is ParameterizedType) {
                type.actualTypeArguments[0] as Class<BaseViewModel<*>>
            } else {
                BaseViewModel::class.java
            }
            viewModel = defaultViewModelProviderFactory.create(cls) as VM
            viewModel!!.bindToLifecycle(bindToLifecycle<Any>())
        }
    }

    fun showCustomDialog() {
        if (customDialog == null) {
            // Returns without creating a dialog when the fragment has no activity, for example
            // after it is detached.
            activity?.baseContext?.let { context ->
                customDialog = LoadingDialog(context).showLoading(requireActivity(), "", true, null)
            } ?: return
        }
        if (customDialog == null || customDialog!!.isShowing) {
            return
        }
        customDialog!!.show()
    }

    fun dismissCustomDialog() {
        if (customDialog == null || !customDialog!!.isShowing) {
            return
        }
        customDialog!!.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false)
            rootView = binding?.root
            // The owner is the fragment itself, not its view lifecycle owner, so bound LiveData
            // follows the fragment's lifecycle.
            binding?.lifecycleOwner = this
            initViewModel()
            initView()
            initData(savedInstanceState)
        } else {
            // The cached view is reused, so detach it from any previous parent first.
            (rootView!!.parent as? ViewGroup)?.removeView(rootView)
        }
        return rootView
    }

    override fun onDestroy() {
        dismissCustomDialog()
        super.onDestroy()
    }
}
