/*
 * Shows a full-screen, semi-transparent overlay with a spinner and a loading text on top of a
 * ViewGroup, and removes it later. While the overlay is shown it swallows touches. The
 * object-level flags allow only one overlay at a time. working runs from start until removal ends,
 * and havePostponedTask runs from a stop request until removal. Removal is delayed so that the
 * overlay stays up for at least 500 ms after it appeared.
 */
package bookingcar.bookingcar.utilities

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import bookingcar.bookingcar.R

object LoaderHelper {
    /**
     * Generated once and given to every overlay, so stopLoader can find the current overlay by id
     * in any parent.
     */
    private val loaderId = View.generateViewId()
    /**
     * Set by fadeIn when the overlay is attached, and read by getOffset to compute the removal
     * delay.
     */
    private var timeStart = 0L
    private var working = false
    /**
     * While true, starts and further stops are ignored until the delayed removal has run.
     */
    private var havePostponedTask = false

    fun startLoader(view: ViewGroup) {

        // A start that arrives while a removal is still pending is dropped, so a stop followed at
        // once by a start leaves no overlay.
        if (working || havePostponedTask) return

        // Set before the UI-thread work, so a second start that arrives before the overlay is
        // attached is already rejected.
        working = true

        val context = view.context
        val progressBar = ProgressBar(context)
        val textView = TextView(context)

        progressBar.indeterminateDrawable =
            ContextCompat.getDrawable(context, R.drawable.circle_loader)

        // 400x400 px, centred; both children share these params, so the text lies over the
        // spinner.
        val params = FrameLayout.LayoutParams(400, 400).apply {
            gravity = Gravity.CENTER
        }

        progressBar.layoutParams = params
        textView.layoutParams = params
        textView.text = context.getString(Locales.getLoadingTitle())
        textView.setTypeface(textView.typeface, Typeface.BOLD_ITALIC)
        textView.setTextColor(Color.WHITE)
        textView.textSize = 20f
        textView.gravity = Gravity.CENTER

        val frameLayout = FrameLayout(context)

        frameLayout.apply {
            id = loaderId
            setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparent))
            // The overlay covers the whole parent.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(progressBar)
            addView(textView)
        }

        (view.context as Activity).runOnUiThread {
            view.addView(frameLayout)

            // Consuming every touch keeps the page underneath from reacting while loading.
            frameLayout.setOnTouchListener { _, _ -> true }
            fadeIn(frameLayout)
        }
    }

    // Runs on the UI thread after a start's pending overlay, so a stop right after a start still
    // removes it.
    fun stopLoader(view: ViewGroup) = (view.context as Activity).runOnUiThread {
        val frameLayout = view.findViewById<FrameLayout>(loaderId) ?: return@runOnUiThread
        // Stops with no overlay running, or repeated stops while one removal is pending, do
        // nothing.
        if (!working || havePostponedTask) return@runOnUiThread

        fadeOut(frameLayout) {
            havePostponedTask = false
            view.removeView(frameLayout)
            view.isEnabled = true

            frameLayout.setOnTouchListener { _, _ -> false }
            working = false
        }
    }

    private fun fadeIn(view: ViewGroup, onCompleteCallback: (() -> Unit)? = null) {
        val fadeIn = AlphaAnimation(0f, 1f).apply {
            interpolator = AccelerateInterpolator()
            // A zero duration makes the fade effectively instant, so the callback fires right
            // after the animation starts.
            duration = 0
        }

        timeStart = System.currentTimeMillis()
        animate(view, fadeIn, onCompleteCallback)


    }

    private fun fadeOut(view: ViewGroup, onCompleteCallback: (() -> Unit)? = null) {
        havePostponedTask = true
        // Handler() binds to the calling thread's looper, which is the UI thread here because
        // stopLoader runs there.
        Handler().postDelayed({
            (view.context as Activity).runOnUiThread {
                val fadeOut = AlphaAnimation(1f, 0f).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 0
                }
                animate(view, fadeOut, onCompleteCallback)
            }
        }, getOffset())
    }

    private fun animate(view: ViewGroup, animation: AlphaAnimation, onCompleteCallback: (() -> Unit)?) {
        AnimationSet(false).apply {
            addAnimation(animation)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    onCompleteCallback?.invoke()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            view.startAnimation(this)
        }
    }

    // Keeps the loader visible for at least 500 ms after it was shown
    private fun getOffset(): Long {
        // Example: shown 200 ms ago gives 500 - 200 = 300 ms of delay, while shown 800 ms ago
        // gives -300, clamped to 0.
        val offset = (500 - (System.currentTimeMillis() - timeStart))
        return if (offset > 0) offset else 0
    }
}
