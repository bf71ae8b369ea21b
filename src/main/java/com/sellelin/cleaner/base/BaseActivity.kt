/*
 * Base for data-bound activities: onCreate may register with EventBus, sets the layout through
 * DataBindingUtil, tints the status bar, builds the view model and then calls initView and
 * initData in that order. The view model is given the activity's RxLifecycle transformer for its
 * request. One loading dialog is kept per activity and dismissed in onDestroy, and lifecycleState
 * is rewritten by the lifecycle callbacks.
 */
package com.sellelin.cleaner.base

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.dialog.LoadingDialog
import app.log.StatusBarUtils
import com.sellelin.cleaner.R
import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import java.lang.reflect.ParameterizedType

/**
 * Subclasses supply getLayoutId, initView and initData. The first type argument must be the concrete
 * view model class, because initViewModel reads it by reflection.
 */
abstract class BaseActivity<VM : BaseViewModel<*>, VDB : ViewDataBinding> : RxFragmentActivity() {
    var mViewModel: VM? = null
    var binding: VDB? = null
    private var customDialog: LoadingDialog? = null

    /**
     * Set to 0 in onCreate, 1 in onResume, 3 in onStop and 4 in onDestroy; nothing in this class
     * assigns any other value.
     */
    var lifecycleState: Int = 0

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun usingEventBus(): Boolean {
        return false
    }

    // The view model class is taken from the first type argument of the concrete subclass.
    private fun initViewModel() {
        if (mViewModel == null) {
            var cls: Class<BaseViewModel<*>>
            val type = javaClass.genericSuperclass
            // Only a parameterized direct superclass yields a type argument; a concrete class
            // whose superclass is not generic gets a plain BaseViewModel instead.
            cls = if (type is ParameterizedType) {
                type.actualTypeArguments[0] as Class<BaseViewModel<*>>
            } else {
                BaseViewModel::class.java
            }
            mViewModel = defaultViewModelProviderFactory.create(cls) as VM
            mViewModel!!.bindToLifecycle(bindToLifecycle<Any>())
        }
    }

    fun showCustomDialog() {
        if (customDialog == null) {
            customDialog = LoadingDialog(this).showLoading(this, "", true, null)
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

    val context: Context
        get() = this

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (usingEventBus()) {
            EventBus.getDefault().register(this)
        }

        lifecycleState = 0
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding?.lifecycleOwner = this
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.colorPrimary))
        initViewModel()
        initView()
        initData()
    }

    public override fun onDestroy() {
        lifecycleState = 4
        dismissCustomDialog()
        if (usingEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    public override fun onResume() {
        super.onResume()
        lifecycleState = 1
    }

    public override fun onStop() {
        super.onStop()
        lifecycleState = 3
    }
}
