package com.cyroren.unity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import lifecycle.fragment.compat.core.LifeFragmentCompat

import me.solvino.common.base.BaseLifeFragmentCompat

/**
 * onCreate always ends with created set to true, whether or not arguments were supplied.
 */
abstract class UnityFragment : BaseLifeFragmentCompat() {

    protected var sourceId = 0L
    protected var extraId = 0L
    var fragmentTag: String? = null
        protected set
    protected var destroyed = false
    protected var enabled = true
    protected var created = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep their defaults, and any key missing from the Bundle
        // keeps the current value too.
        if (arguments != null) {
            sourceId = requireArguments().getLong("8d48", sourceId)
            extraId = requireArguments().getLong("vMrZ", extraId)
            enabled = requireArguments().getBoolean("sWad", enabled)
            fragmentTag = requireArguments().getString("xc44", null)

        }
        created = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No view is produced here; creation always fails.
        synchronized(LifeFragmentCompat.getLifeFragment(inflater.context)) {
            throw NullPointerException()
        }
    }

    override fun onDestroyView() {
        val context = context
        if (context != null) {
            // The life fragment is resolved, but the activity cast that follows always fails.
            LifeFragmentCompat.getLifeFragment(context)
            throw NullPointerException("null cannot be cast to non-null type com.cyroren.unity.UnityActivity")
        }
        // Reached only when context is null, because the branch above always throws first.
        super.onDestroyView()
        destroyed = true
    }

    companion object
}
