/*
 * Tutorial page whose only wired control is an add-person button, routed through
 * RelatedPersonsAddListener to the host RelativesActivity. The activity reference is kept only
 * between onAttach and onDetach, so the listener checks it for null before each use.
 */
package eu.zalteno.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.zalteno.android.R;
import eu.zalteno.android.activities.RelativesActivity;

public class RelatedPersonsFragment extends Fragment {


    RelativesActivity activity;

    /**
     * The context parameter is not used, and the fragment takes no arguments.
     */
    public static Fragment newInstance(Context context) {
        return new RelatedPersonsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a RelativesActivity.
        this.activity = (RelativesActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_related_persons, container, false);
        view.findViewById(R.id.btnAddPerson).setOnClickListener(new RelatedPersonsAddListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }
}
