/*
 * Hosts the activity's shared player view inside a fragment. When the fragment creates its view,
 * it detaches the player from its current parent and returns it as its own view. When the view is
 * destroyed, the player is handed back to the activity's content at index 0. Both moves
 * synchronize on the object LifeFragmentCompat.getLifeFragment returns for the context. Arguments
 * read in onCreate fill the id, flag and tag fields before any view is made.
 */
package com.cyroren.unity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.unity.host.lookup.HostLookup

import lifecycle.fragment.compat.core.LifeFragmentCompat

import me.solvino.common.base.BaseLifeFragmentCompat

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
        // Each read falls back to the field's current value, so missing keys leave sourceId and
        // extraId at 0L and enabled at true, while a missing tag stays null.
        if (arguments != null) {
            sourceId = requireArguments().getLong("8d48", sourceId)
            extraId = requireArguments().getLong("vMrZ", extraId)
            enabled = requireArguments().getBoolean("sWad", enabled)
            fragmentTag = requireArguments().getString("xc44", null)

        }
        created = true
    }

    /** The host activity's player moves into this fragment, under the context's life-fragment lock. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        synchronized(LifeFragmentCompat.getLifeFragment(inflater.context)) {
            // The host must be a UnityActivity or this cast throws; a null player means the
            // fragment returns no view.
            val player = (activity as UnityActivity).mUnityPlayer
            (player?.parent as ViewGroup?)?.removeView(player)
            return player
        }
    }

    /** The player goes back to the front of its host activity's content, unless the host is finishing. */
    override fun onDestroyView() {
        val context = context
        if (context != null) {
            synchronized(LifeFragmentCompat.getLifeFragment(context)) {
                // Here the context itself is cast, so it has to be the UnityActivity instance.
                val activity = context as UnityActivity
                val player = activity.mUnityPlayer
                if (player != null && !activity.isFinishing) {
                    (player.parent as ViewGroup?)?.removeView(player)
                    // The player was detached from the fragment's container first because a view
                    // can have only one parent, and addView throws if the child still has one.
                    HostLookup.find(activity).addView(player, 0)
                }
            }
        }
        super.onDestroyView()
        destroyed = true
    }

    companion object
}
