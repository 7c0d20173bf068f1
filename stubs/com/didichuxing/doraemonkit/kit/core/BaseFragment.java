// Stand-in for DoraemonKit's BaseFragment (DoKit is not served): the page a kit opens. Called members only.
package com.didichuxing.doraemonkit.kit.core;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
