/*
 * Backs a wheel with a list. getItem returns "" for any position outside the list instead of
 * throwing, and indexOf returns -1 for items not found by equals.
 */
package app.ui.adapter;

import java.util.List;

public class ListWheelAdapter<T> implements com.contrarywind.adapter.WheelAdapter {
    public List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : "";
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
