// Stands in for Android-PickerView's com.contrarywind.adapter.WheelAdapter (wheelview library,
// not served by the registries here): the members the app's wheel adapters implement.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
