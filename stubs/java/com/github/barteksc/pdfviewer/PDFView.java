// Stands in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView (JCenter/JitPack only): a view that
// takes a PDF file, counts its pages from the file's page objects and draws them with the platform's
// android.graphics.pdf.PdfRenderer where that can open the file (one page under the other, or side by side
// when swipe is horizontal); where it can't, it says how many pages the file has.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    public static final String TAG = "PDFView";
    public static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public boolean swipeVertical = true;
    public File file;
    public int pageCount;
    public List<Bitmap> pages = new ArrayList<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void setSwipeVertical(boolean swipeVertical) {
        this.swipeVertical = swipeVertical;
        invalidate();
    }

    public void recycle() {
        for (Bitmap page : pages) {
            page.recycle();
        }
        pages.clear();
        pageCount = 0;
        file = null;
        invalidate();
    }

    /**
     * Every page is read and rendered here on the calling thread, where the library decodes in a
     * background task and renders pages as they come into view.
     */
    public void load(File file) {
        recycle();
        this.file = file;
        try {
            byte[] bytes = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                int off = 0;
                int n;
                while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                    off += n;
                }
            }
            Matcher matcher = PAGE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
            while (matcher.find()) {
                pageCount++;
            }
        } catch (IOException e) {
            Log.d(TAG, "load: " + e.getMessage());
        }
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            pageCount = renderer.getPageCount();
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < pageCount; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.add(bitmap);
                }
            }
        } catch (Throwable e) {
            Log.d(TAG, "render: " + e);
        }
        Log.d(TAG, "load: " + file + " pages=" + pageCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (file == null) {
            return;
        }
        if (pages.isEmpty()) {
            canvas.drawText(file.getName() + "  共" + pageCount + "页", 20, 20 + paint.getTextSize(), paint);
            return;
        }
        // Pages are drawn from the top-left corner with no scrolling or zoom, unlike the library's
        // view, which pans and zooms.
        float x = 0;
        float y = 0;
        for (Bitmap page : pages) {
            canvas.drawBitmap(page, x, y, null);
            if (swipeVertical) {
                y += page.getHeight();
            } else {
                x += page.getWidth();
            }
        }
    }

    /** What fromFile(file) hands back; load() shows the file in the view. */
    public class Configurator {
        public final File file;

        public Configurator(File file) {
            this.file = file;
        }

        public void load() {
            PDFView.this.load(file);
        }
    }
}
