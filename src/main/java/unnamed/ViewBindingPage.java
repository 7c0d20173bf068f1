/*
 * Page contract: create its view binding, then set up views and data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public interface ViewBindingPage<VB extends ViewBinding> {

    VB getBinding(LayoutInflater inflater, ViewGroup container);

    void initView();

    void initData();

}
