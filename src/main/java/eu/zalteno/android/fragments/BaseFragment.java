/*
 * Abstract Fragment subclass that TutorialStepFragment extends; it adds no behavior of its own.
 */
package eu.zalteno.android.fragments;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
