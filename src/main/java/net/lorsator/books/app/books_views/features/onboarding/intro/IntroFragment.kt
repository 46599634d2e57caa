/*
 * Shows an onboarding intro screen with a styled header, two rows of licenses from the view model
 * that scroll on their own, and a continue button that goes to login. `onViewCreated` runs
 * `setupViews` first because it creates both adapters, which `populateAdapters` later fills.
 * Licenses are split by index parity between the two rows. A main-thread `Handler` keeps
 * re-posting one scroll runnable until `onDestroyView` empties its queue. Both rows swallow
 * touches, so they move only by this timer.
 */
package net.lorsator.books.app.books_views.features.onboarding.intro

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.menu.card.IntroViewModel
import net.lorsator.books.app.R
import app.audio.ui.BaseFragment
import app.books.client.core.ui.helpers.KeyboardUtils
import com.bumptech.glide.RequestManager
import javax.inject.Inject
import net.lorsator.books.app.books_m_vm.data.models.data.Status
import net.lorsator.books.app.books_m_vm.data.models.responses.LicensesResponse
import net.lorsator.books.app.books_views.views.TypefaceSpan
import net.lorsator.books.app.books_views.views.SqueezeAppCompatButton
import timber.log.Timber

class IntroFragment : BaseFragment() {

    @Inject lateinit var glide: RequestManager
    /**
     * The view model is created lazily on first access in `observeLicenses`, after `onAttach` has
     * run the injection.
     */
    private val viewModel: IntroViewModel by viewModels { viewModelFactory }

    //    Adapters using List
    private lateinit var adapter1: IntroAdapter
    private lateinit var adapter2: IntroAdapter

    //    Scroll job handler
    private val mainHandler = Handler(Looper.getMainLooper())

    //    Inflate view
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_intro, container, false)
        Timber.d("onCreateView")
        return view
    }

    //    Setup view and observers
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the observer can deliver data, or `populateAdapters` would touch
        // uninitialized lateinit adapters.
        setupViews()
        observeLicenses()
        loadLicenses()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen before `glide` is read in `setupRecyclerViews` and before the view
        // model is first used.
        appComponent.inject(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("onConfigurationChanged")

    }

    override fun onDestroyView() {
        // Passing null removes every pending callback, which stops the scroll loop; otherwise its
        // next run would call `requireView()` on a destroyed view and throw.
        super.onDestroyView()
//        Remove when view is destroyed
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun loadLicenses() = viewModel.fetchLicense()

    private fun observeLicenses() {
        // Tying the observer to `viewLifecycleOwner` drops it with the view; statuses other than
        // success and error are ignored.
        viewModel.licensesData.observe(viewLifecycleOwner) { resource ->
            Timber.d("onChanged %s", resource.status.name)
            when (resource.status) {
                Status.SUCCESS -> onLicensesReceived(resource.data)
                Status.ERROR -> Timber.d("error %s", resource.message)
                else -> {}
            }
        }
    }

    //    Receive licenses
    private fun onLicensesReceived(response: LicensesResponse?) {
        populateAdapters(response)
    }

    //    Split licenses by index parity between the two rows
    private fun populateAdapters(response: LicensesResponse?) {
        // A null response or list leaves both rows unchanged; for five licenses, the even row gets
        // indices 0, 2 and 4 and the odd row gets 1 and 3.
        val licenses = response?.licenses ?: return
        val even = licenses.filterIndexed { index, _ -> index % 2 == 0 }
        val odd = licenses.filterIndexed { index, _ -> index % 2 == 1 }
        // Clearing before adding replaces the row's whole content rather than appending to it.
        adapter1.licenses.clear()
        adapter1.licenses.addAll(even)
        adapter1.notifyDataSetChanged()

        adapter2.licenses.clear()
        adapter2.licenses.addAll(odd)
        adapter2.notifyDataSetChanged()
    }

    //    Header text with a typeface per part
    private fun setupHeader() {
        val sb = SpannableStringBuilder()
        val part1 = getString(R.string.tv_intro_header_part_1)
        val part2 = getString(R.string.tv_books_header_part_2_colored_bolded)
        val part3 = getString(R.string.tv_intro_header_part_3)
        val ctx = context
        if (ctx != null) {
            // `!!` throws if a font cannot be loaded.
            val regular = ResourcesCompat.getFont(ctx, R.font.nunito_regular)!!
            val extraBold = ResourcesCompat.getFont(ctx, R.font.nunito_extra_bold)!!

            val spanRegular = TypefaceSpan(regular)
            val spanExtraBold = TypefaceSpan(extraBold)

            sb.append(part1)
            // The builder was empty, so the span runs from 0 to `part1.length`; for a
            // six-character part that is 0 to 6.
            sb.setSpan(spanRegular, sb.length - part1.length, part1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(part2)
            // For a four-character `part2` after those six, this span covers 6 to 10.
            sb.setSpan(spanExtraBold, sb.length - part2.length, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(part3)
            sb.setSpan(TypefaceSpan(regular), sb.length - part3.length, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            // Without a context, the same text is shown without typeface spans.
            sb.append(part1); sb.append(part2); sb.append(part3)
        }

        requireView().findViewById<TextView>(R.id.tv_intro_header).text = sb
    }


    private fun setupRecyclerViews() {
        adapter1 = IntroAdapter(glide, arrayListOf())
        val rv1 = requireView().findViewById<RecyclerView>(R.id.rv_intro_1)
        rv1.adapter = adapter1

        adapter2 = IntroAdapter(glide, arrayListOf())
        val rv2 = requireView().findViewById<RecyclerView>(R.id.rv_intro_2)
        rv2.adapter = adapter2
        // The cast relies on the layout assigning a `LinearLayoutManager`; reverse layout starts
        // the second row from its end.
        val layout2Manager = rv2.layoutManager as LinearLayoutManager
        layout2Manager.setReverseLayout(true)


//        Scroll both rows continuously in opposite directions
        val deltaPx = context?.resources?.getDimensionPixelOffset(R.dimen.x_div200)?.coerceAtLeast(2) ?: 2
        // The step is at least 2 px, and 2 px when there is no context; every 16 ms both rows move
        // opposite ways, so a 3 px step gives about 187 px per second.
        val autoScroll = object : Runnable {
            override fun run() {
                requireView().findViewById<RecyclerView>(R.id.rv_intro_1).scrollBy(deltaPx, 0)
                requireView().findViewById<RecyclerView>(R.id.rv_intro_2).scrollBy(-deltaPx, 0)
                mainHandler.postDelayed(this, 16)
            }
        }
        // A zero delay starts the loop on the next pass of the main looper.
        mainHandler.postDelayed(autoScroll, 0)

//        Block user touches on both rows
        rv1.addOnItemTouchListener(TouchBlockerOne())
        rv2.addOnItemTouchListener(TouchBlockerTwo())
    }

//    Called in onViewCreated
    private fun setupViews() {
        setupRecyclerViews()
        setupHeader()

        val btn = requireView().findViewById<SqueezeAppCompatButton>(R.id.btn_intro_continue)
        btn.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.action_intro_to_login)
        }
        KeyboardUtils.applyTo(btn)
    }

//    RecyclerView 1
    private class TouchBlockerOne : RecyclerView.SimpleOnItemTouchListener() {
        /**
         * Intercepting every event means the row's children never receive touches and the row is
         * never dragged by the user.
         */
        override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean = true
    }
//    RecyclerView 2
    private class TouchBlockerTwo : RecyclerView.SimpleOnItemTouchListener() {
        /**
         * Same blocking for the second row.
         */
        override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean = true
    }
}
