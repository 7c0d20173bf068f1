/*
 * A ViewHolder whose itemView is the binding's root, so adapters reach item views through
 * holder.binding; the binding is fixed for the holder's life.
 */
package com.biz.base.page;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** RecyclerView holder that keeps the item's view binding. */
public class CommonHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
    public final VB binding;

    public CommonHolder(@NonNull VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
