/*
 * Adapts QMUITab data to QMUITabView items for BaseTabAdapter, which creates and holds the views.
 * Binding registers this adapter as each view's callback. Callbacks a and c are forwarded to the
 * owning QMUIBasicTabSegment, with the view's index in getViews() as its position.
 */
package unnamed;

import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

public class TabViewAdapter extends BaseTabAdapter<QMUITab, QMUITabView> implements QMUITabView.b {
    private QMUIBasicTabSegment segment;

    public TabViewAdapter(QMUIBasicTabSegment segment, ViewGroup container) {
        super(container);
        this.segment = segment;
    }

    @Override
    public void a(QMUITabView itemView) {
        // indexOf gives -1 for a view not held by this adapter, and that -1 is passed to the
        // segment unchanged.
        int position = getViews().indexOf(itemView);
        segment.C(itemView, position);
    }

    @Override
    public void c(QMUITabView itemView) {
        int position = getViews().indexOf(itemView);
        segment.D(position);
    }

    @Override
    public void b(QMUITabView itemView) {

    }

    @Override
    public final void bindItem(QMUITab data, QMUITabView itemView, int position) {
        bindTabData(data, itemView, position);
        // Set on every bind, so a reused view keeps reporting to this adapter.
        itemView.setCallback(this);
    }

    @Override
    public QMUITabView createItemView(ViewGroup parent) {
        return new QMUITabView(parent.getContext());
    }

    public void bindTabData(QMUITab data, QMUITabView itemView, int position) {
        itemView.c(data);
    }
}
