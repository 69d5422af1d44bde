package app.ui.adapter;

import java.util.List;

public class ListWheelAdapter<T> implements c.d.a.a_2 {
    public List<T> items;

    public ListWheelAdapter(List<T> items) {
        // The list is kept as given, so later changes to it show up in the adapter.
        this.items = items;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return an empty string instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : "";
    }
}
