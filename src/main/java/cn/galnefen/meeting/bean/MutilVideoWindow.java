/*
 * Arranges up to 16 VideoWindow tiles either as a grid of squares or as one full-size view with
 * the rest hidden. isAddSubView keeps infoList and the child views in step: each add creates a
 * tile from the info, and each removal drops both the entry and the child that share a user id.
 * Every add or removal requests a new measure and layout. onMeasure records this group's size and
 * has adjustChildViewSize set each child's params before measuring the children. onLayout then
 * places the children according to how many there are and the isBig flag.
 */
package cn.galnefen.meeting.bean;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import cn.galnefen.meeting.R;

import java.util.ArrayList;
import java.util.List;

//实现多人视频通话功能的ViewGroup类
public class MutilVideoWindow extends ViewGroup {
    /**
     * Last measured size of this group, taken from the measure specs in onMeasure; tile sizes and
     * every layout rectangle are computed from these, so they are 0 until the first measure pass.
     */
    public int width = 0;
    public int height = 0;
    public Context mcontext;
    /**
     * One entry per tile, added and removed together with the matching child in isAddSubView;
     * removeAllChildView clears both.
     */
    public List<VideoWindowInfo> infoList = new ArrayList<VideoWindowInfo>();
    /**
     * True selects the grid of square tiles; false shows only the first child filling the group
     * and hides the others.
     */
    public Boolean isBig = true;
    /**
     * Read from the custom number attribute when inflated from XML, defaulting to 0.
     */
    public int number;
    /**
     * Screen size in pixels from the default display; measuring and layout use the measured width
     * and height instead.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Side length of each square tile in grid mode, chosen by adjustChildViewSize from the child
     * count.
     */
    public int mChildWidth;

    // 初始化
    private void initData(Context context) {
        // Reads the default display's metrics through the window service; both constructors call
        // this after storing the context.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
    }

    public MutilVideoWindow(Context context) {
        super(context);
        this.mcontext = context;
        initData(context);
    }

    public MutilVideoWindow(Context context, AttributeSet attrs) {

        super(context, attrs);
        //获得我们所定义的自定义样式属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MutilVideoWindow);
        number = array.getInteger(R.styleable.MutilVideoWindow_number, 0);
        // The styled attribute array is recycled as soon as the number has been read.
        array.recycle();
        this.mcontext = context;
        initData(context);
    }

    //修改全屏与多窗口切换
    public void setBig(Boolean isBig) {
        // Only stores the flag; it takes effect at the next measure and layout, which this method
        // does not request.
        this.isBig = isBig;
    }

    /**
     * Sets the layout params that measureChildren then uses: in grid mode every child gets a
     * square whose side is the width divided by the column count, e.g. 5 children in a 720 px wide
     * group give 720/3 = 240 px squares; otherwise only the first child gets the full width and
     * height, and the others keep their current params.
     */
    private void adjustChildViewSize() {
        //多窗口模式
        if (isBig) {
            // The column count follows the child count: more than 9 children gives 4 columns, 5 to
            // 9 gives 3, and up to 4 gives 2.
            if (getChildCount() > 9) { //大于9个时，每行4个窗口
                int screenWidth = width;
                mChildWidth = screenWidth / 4;
            } else if (getChildCount() > 4) {//大于4个时，每行3个窗口
                int screenWidth = width;
                mChildWidth = screenWidth / 3;
            } else { //其余情况每行2个窗口
                int screenWidth = width;
                mChildWidth = screenWidth / 2;
            }
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams params = new LayoutParams(mChildWidth, mChildWidth);
                getChildAt(i).setLayoutParams(params);
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (i == 0) {
                    LayoutParams params = new LayoutParams(width, height);
                    getChildAt(i).setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Clears the info list and the children together so the two stay in step.
     */
    public void removeAllChildView() {
        infoList.clear();
        this.removeAllViews();
    }

    public List<VideoWindowInfo> getInfoList() {
        return this.infoList;
    }

    //添加移除 Children View
    public void isAddSubView(VideoWindowInfo info, boolean isAdd, Boolean isBig) {
        // The mode passed in replaces isBig before the add or removal, and the layout requested at
        // the end uses it.
        this.isBig = isBig;
        if (isAdd) {
            // At most 16 tiles are kept, the largest count layoutViews places; a 17th add returns
            // early without touching the list, the views or the layout.
            if (infoList.size() >= 16) {
                return;
            }
            infoList.add(info);
            // Each added user gets a new tile filled from the info; its availability setters show
            // or hide the tile's icons.
            VideoWindow newChildView = new VideoWindow(mcontext);
            newChildView.setUserName(info.getUserName());
            newChildView.setUserId(info.getUserId());

            newChildView.setVideoAvailable(info.getVideoAvailable());
            newChildView.setAudioAvailable(info.getAudioAvailable());

            // Glide loads the user icon into the tile's image view with rounded corners and a
            // 500x500 override, and shows the placeholder drawable while loading and on error; the
            // request is tied to this view's lifecycle.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(1)).override(500, 500);
            //按当前View所在的Fragment或Activity获取图片请求管理器
            Glide.with(this).load(info.getUserIconName())
                    .apply(options)
                    .placeholder(R.drawable.video_picuser)
                    .error(R.drawable.video_picuser)
                    .into(newChildView.userImageView);
            this.addView(newChildView);
        } else {
            // A removal needs a match by user id both in infoList and among the children; if
            // either is missing, a toast is shown and nothing is removed or laid out again.
            if (getChildCount() > 0) {
                VideoWindowInfo temp = null;
                for (VideoWindowInfo videoWindowInfo : infoList) {
                    if (info.getUserId().equals(videoWindowInfo.getUserId())) {
                        temp = videoWindowInfo;
                        break;
                    }
                }
                if (temp == null) {
                    Toast.makeText(getContext(),"要移除的view不存在",Toast.LENGTH_SHORT).show();
                    return;
                }
                VideoWindow removeView = null;
                for (int i = 0; i < getChildCount(); i++) {
                    // Each child is cast to VideoWindow, which holds as long as children are added
                    // only through isAddSubView.
                    VideoWindow childView = (VideoWindow) getChildAt(i);
                    if (childView.getUserId().equals(info.getUserId())) {
                        removeView = childView;
                        break;
                    }
                }
                if (removeView == null) {
                    Toast.makeText(getContext(),"要移除的view不存在",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first match of each kind is removed, so with duplicate user ids the
                // later entries stay.
                infoList.remove(temp);
                this.removeView(removeView);
            }
        }
        // Requests a new measure and layout so adjustChildViewSize and layoutViews run with the
        // new child count and mode.
        requestLayout();
        invalidate();
    }

    /**
     * Updates the audio and video state on every tile whose user id equals uId; infoList is not
     * changed, and no layout is requested because tile sizes do not depend on this state.
     */
    public void changeChildView(String uId,VideoWindowInfo info){
        for (int i=0;i<getChildCount();i++){
            VideoWindow videoWindow=(VideoWindow) getChildAt(i);
            if(videoWindow.getUserId().equals(uId)){
                videoWindow.setAudioAvailable(info.getAudioAvailable());
                videoWindow.setVideoAvailable(info.getVideoAvailable());
            }
        }

    }

    /**
     * Shows or hides the speaking icon on each tile matching uId, leaving infoList unchanged.
     */
    public void changeVoice(String uId,VideoWindowInfo info){

        for (int i=0;i<getChildCount();i++) {
            VideoWindow videoWindow = (VideoWindow) getChildAt(i);
            if (videoWindow.getUserId().equals(uId)) {
                videoWindow.setHasVoiceImage(info.getHasVoiceImage());
            }
        }

    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no children there is nothing to place; otherwise layoutViews places them using the
        // measured width and height rather than the passed bounds.
        if (getChildCount() == 0) {
            return;
        }
        layoutViews(getChildCount());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes are taken as they are, whatever the mode, so the group takes the space
        // its parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        adjustChildViewSize();
        // Children are measured with the params adjustChildViewSize has just set.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Reports the spec sizes, replacing the dimensions that super.onMeasure set.
        setMeasuredDimension(width,height);

    }

    /**
     * Positions children by count: one is centred, two share a row of halves, three and four fill
     * two rows of half-width squares, 5 to 9 use a 3-column grid and 10 to 16 a 4-column grid;
     * with more than 16 none of the grid branches runs.
     */
    private void layoutViews(int childCount) {
        if (childCount == 0) {
            return;
        }

        // Single-view mode shows the first child over the whole group and hides every other child,
        // still laying each hidden one out at the origin with its measured size.
        if (!isBig) {
            for (int i = 0; i < childCount; i++) {
                if (i == 0) {
                    VideoWindow videoWindow = (VideoWindow) getChildAt(0);
                    videoWindow.setVisibility(VISIBLE);
                    videoWindow.layout(0,0,width,height);
                } else {
                    View content = getChildAt(i);
                    content.setVisibility(GONE);
                    content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
                }
            }

        } else {
            // Grid mode first makes every child visible again, undoing the hiding done in
            // single-view mode.
            for (int i = 0; i < childCount; i++) {
                View content = getChildAt(i);
                content.setVisibility(VISIBLE);
            }

            if (childCount == 0) {
                return;
            }

            if(childCount==1){
                View content = getChildAt(0);
                // One tile is centred: in a 720x1280 group with a 360 px tile, left = (720-360)/2
                // = 180 and top = (1280-360)/2 = 460.
                int left=(width-content.getMeasuredWidth())/2;
                int right=left+content.getMeasuredWidth();
                int top = (height-content.getMeasuredHeight())/2;
                int bottom = top +content.getMeasuredHeight();
                content.layout(left, top, right, bottom);

            }else if(childCount == 2){
                View content=getChildAt(0);
                int right=0+content.getMeasuredWidth();
                // Two tiles share one vertically centred row, the first starting at the left edge
                // and the second at the horizontal middle.
                int top = (height-content.getMeasuredHeight())/2;
                int bottom = top+content.getMeasuredHeight();
                //布局第1个窗口
                content.layout(0, top, right, bottom);
                //布局第2个窗口
                content=getChildAt(1);
                int left=width/2;
                // The right edge is the group width, so for an odd width this tile is one pixel
                // wider than its measured width.
                right = width;
                top = (height-content.getMeasuredHeight())/2;
                bottom = top+content.getMeasuredHeight();
                content.layout(left, top, right, bottom);

            }else if(childCount == 3){
                //布局第1个窗口
                View content=getChildAt(0);
                int right=0+content.getMeasuredWidth();
                int bottom=0+content.getMeasuredHeight();
                //布局第1个窗口
                content.layout(0, 0, right, bottom);
                //布局第2个窗口
                content=getChildAt(1);
                int left=width/2;
                right=width;
                bottom = 0 + content.getMeasuredHeight();
                content.layout(left, 0, right, bottom);
                //布局第3个窗口
                content=getChildAt(2);
                left=(width-content.getMeasuredWidth())/2;
                right=left+content.getMeasuredWidth();
                // The third tile is centred in a second row whose top is width/2, which is one
                // tile height down because the tiles are squares of width/2.
                int top=width/2;
                bottom=top+content.getMeasuredHeight();
                content.layout(left, top, right, bottom);

            }else if(childCount == 4){
                //布局第1个窗口
                View content=getChildAt(0);
                int right=0+content.getMeasuredWidth();
                int bottom=0+content.getMeasuredHeight();
                //布局第1个窗口
                content.layout(0, 0, right, bottom);
                //布局第2个窗口
                content=getChildAt(1);
                int left=width/2;
                right=width;
                bottom=0+content.getMeasuredHeight();
                content.layout(left, 0, right, bottom);
                //布局第3个窗口
                content=getChildAt(2);
                right=0+content.getMeasuredWidth();
                // The second row starts at width/2, the height of a square first-row tile, e.g.
                // 360 for a 720 px width.
                int top=width/2;
                bottom=top+content.getMeasuredHeight();
                content.layout(0, top, right, bottom);
                //布局第4个窗口
                content=getChildAt(3);
                left=width/2;
                right=width;
                top=width/2;
                bottom=top+content.getMeasuredHeight();
                content.layout(left, top, right, bottom);

            }else if(childCount <= 9){
                //每行3个窗口，最多三行
                int bottom=width/3;
                // leftCount and rightCount are the current cell's horizontal edges and topCount is
                // the row top; bottom starts one cell height down.
                int leftCount=0,rightCount = 0,topCount=0;
                for (int i = 0; i < getChildCount(); i++) {
                    // Indexes 3 and 6 begin a new row: the top and bottom move down one cell and
                    // the horizontal edges return to 0; with a width of 720 the seventh child
                    // lands at 0,480 to 240,720.
                    if(i == 3 || i == 6 ){
                        topCount = topCount + width/3;
                        bottom = bottom + width/3;
                        leftCount = 0;
                        rightCount = 0;
                    }
                    // Each cell advances by width/3, so integer division can leave up to two
                    // pixels unused at the right edge.
                    rightCount = rightCount + width/3;
                    View childView = getChildAt(i);
                    childView.layout(leftCount,topCount,rightCount,bottom);
                    leftCount = leftCount + width/3;
                }
            }else if(childCount <=16){
                //每行4个窗口，最多四行
                int bottom=width/4;
                int leftCount=0,rightCount = 0,topCount=0;

                for (int i = 0; i < getChildCount(); i++) {
                    // Rows of four start at indexes 4, 8 and 12, giving at most four rows for the
                    // 16-tile cap.
                    if(i == 4 || i == 8 || i== 12){
                        topCount = topCount + width/4;
                        bottom = bottom + width/4;
                        leftCount = 0;
                        rightCount = 0;
                    }
                    rightCount = rightCount + width/4;
                    View childView = getChildAt(i);
                    childView.layout(leftCount,topCount,rightCount,bottom);
                    leftCount = leftCount + width/4;

                }
            }
        }
    }
}
