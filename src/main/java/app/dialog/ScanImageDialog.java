/*
 * A full-screen dialog that pages through a list of image URLs with a ViewPager and loads each
 * page through Glide, showing placeholder and error drawables. A text indicator shows the page as
 * "n/total", and a back control dismisses the dialog. onCreate builds the pager and the indicator;
 * show() then jumps to currentPage and stretches the window to fill the screen.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import cn.galnefen.cloudimage.R;

import java.util.ArrayList;
import java.util.List;

public class ScanImageDialog extends Dialog {
    public ViewPager viewPager;
    public Context context;
    public List<String> imageUrls;
    public ViewPager.OnPageChangeListener pageListener;
    public TextView pageIndicator;
    /**
     * The page that show() opens on; set it before show() to start somewhere other than the first
     * image.
     */
    public int currentPage = 0;
    public View contentView;

    public ScanImageDialog(Context context, List<String> imageUrls) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.imageUrls = imageUrls;
        this.pageListener = pageListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_scan_image, null, false);
        setContentView(contentView);

        viewPager = contentView.findViewById(R.id.view_pager);
        // 设置Adapter
        viewPager.setAdapter(new ScanImagePagerAdapter(context, imageUrls));
        // 添加滑动事件
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the zero-based index of the first visible page, so index 0 shows "1/n".
                pageIndicator.setText(i + 1 + "/" + imageUrls.size());
            }

            @Override
            public void onPageSelected(int i) {
                pageIndicator.setText(i + 1 + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // 设置关闭事件
        contentView.findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The indicator is assigned after the page listener is attached; the listener reads it
        // only once pages move, after onCreate returns. An empty list still shows "1/0".
        pageIndicator = contentView.findViewById(R.id.current_page);
        pageIndicator.setText("1/" + imageUrls.size());
    }

    /**
     * Its context and imageUrls fields hide the dialog fields of the same names inside the
     * adapter.
     */
    public class ScanImagePagerAdapter extends PagerAdapter {
        public Context context;
        public List<String> imageUrls;

        public ScanImagePagerAdapter(Context context, List<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Each page inflates a fresh view, adds it to the container and returns it as the page
         * object. isViewFromObject matches pages by identity, and destroyItem removes the same view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.item_scan_image, null);
            ImageView imageView = view.findViewById(R.id.iv_guide_page);
            String imgUrl = imageUrls.get(position);
            // Glide ties the load to context, showing the default drawable while loading and the
            // fail drawable if the load errors.
            Glide.with(context).load(imgUrl).placeholder(R.drawable.icon_load_default).error(R.drawable.icon_load_fail).into(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, so pages that are released do not
            // pile up in the container.
            container.removeView((View) object);
        }
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show() runs onCreate on first display, so viewPager exists by this line;
        // smoothScroll false jumps to the page without animation.
        viewPager.setCurrentItem(currentPage, false);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Window attributes are set after super.show(), once the window exists. Full width and
        // height with zero decor padding make the content span the screen.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }
}
