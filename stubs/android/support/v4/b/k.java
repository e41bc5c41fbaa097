/* Stand-in for the support library's Fragment, under the name the code uses, over the platform's android.app.Fragment. */
package android.support.v4.b;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class k extends android.app.Fragment {
    /** Makes the fragment's view. */
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return null;
    }

    /**
     * Final here, unlike the support Fragment's onCreateView; subclasses override a(), which gets
     * no saved state.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return a(layoutInflater, viewGroup);
    }

    /** The activity that holds the fragment. */
    public final Activity h() {
        return getActivity();
    }

    /** The fragment's resources. */
    public final Resources i() {
        return getResources();
    }
}
