/*
 * A fragment that shows one layout resource chosen at creation. newInstance stores the id in the
 * arguments under "layout", onCreate reads it back into layoutId, and onCreateView inflates it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutFragment extends BaseFragment {
    public int layoutId;


    public static LayoutFragment newInstance(int layout) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout", layout);
        LayoutFragment fragment = new LayoutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        return LayoutInflater.from(getActivity()).inflate(this.layoutId, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; onCreate runs before onCreateView, so layoutId is
        // set in time.
        this.layoutId = getArguments().getInt("layout");
    }
}
