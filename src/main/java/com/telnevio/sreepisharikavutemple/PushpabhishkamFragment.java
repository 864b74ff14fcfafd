/*
 * Only inflates pushpabhishkam_layout and returns it, with no data or listeners attached.
 */
package com.telnevio.sreepisharikavutemple;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PushpabhishkamFragment extends Fragment {
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.pushpabhishkam_layout,container,false);
        return rootView;
    }
}
