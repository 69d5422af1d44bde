/*
 * Pages through a fixed list of prebuilt views. Each page's key object is the View itself: it is
 * added to the container when instantiated and removed when destroyed.
 */
package app.consultation.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPageAdapter extends PagerAdapter {
    public List<View> views;


    public ViewPageAdapter(List<View> views){
        this.views = views;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the same view instance that instantiateItem added, so that view can be
        // added again when its page comes back.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the view itself as the key
        // object.
        return view ==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
