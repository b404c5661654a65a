/*
 * Gives fragments the same presenter pairing as the activity base: the presenter is created in
 * onCreate and receives createView() as its lastValue before any view exists. onCreateView
 * inflates layoutId and hands the root to bindViews, onViewCreated sets up hiding the keyboard on
 * touches, and onDestroy tears the presenter down.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.util.AppHelper.Companion.hideKeyboardOnTouch

abstract class BaseFragment<V : ActivityView, P : ProgressPresenter> : Fragment(), ActivityView {

    lateinit var parentActivity: AppCompatActivity

    lateinit var presenter: P

    val self by lazy { this }

    abstract val layoutId: Int

    abstract fun createPresenter(): P

    abstract fun createView(): V

    abstract fun bindViews(view: View)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity; any other host makes this cast throw.
        parentActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        presenter.lastValue = createView()
    }

    /**
     * Final so every fragment inflates without attaching to the container (the fragment manager
     * adds it) and always gets bindViews.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false).also {
            bindViews(it)
        }
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboardOnTouch(parentActivity, view)
    }
}
