/*
 * Holds a page index and page count, both starting at zero, plus one PagerSnapHelper.
 */
package app.ui.settings;

import androidx.recyclerview.widget.PagerSnapHelper;

public class ViewSettings {

    public int pageIndex=0;
    public int pageCount=0;

    public PagerSnapHelper scroller=new PagerSnapHelper();

}
