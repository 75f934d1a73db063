/*
 * Inflates a fixed rules layout and has no other logic. attachToRoot is false because the fragment
 * manager adds the returned view to the container itself.
 */
package com.dp777.dp777app.mainproject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dp777.dp777app.R;

/** The main market's rules, from the drawer menu. */
public class GameRulesFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_game_rules, container, false);
    }
}
