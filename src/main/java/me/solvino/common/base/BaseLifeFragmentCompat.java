package me.solvino.common.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments that follow their host's lifecycle.
 */
public abstract class BaseLifeFragmentCompat extends Fragment {
}
