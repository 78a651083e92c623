/*
 * Draws and edits a crop rectangle over an image view. Field a holds the crop in image
 * coordinates, matrix c maps it to the screen rectangle b, and d bounds it to the image. The setup
 * method a(Matrix, Rect, RectF, boolean) must run before drawing or touch use, because it sets the
 * matrix, rectangles and paints. Touch code calls a(float, float) to classify a hit as edge flags
 * or MOVE. It then calls a(int, float, float), which scales screen deltas into image deltas and
 * moves the rectangle with b or resizes it with c, each clamping to the image and invalidating the
 * view.
 */
package com.soundcloud.android.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

/**
 * View to draw image crop overlays.
 * 图像裁剪界面
 */
class n {
    /**
     * When true, resizing keeps the width-to-height ratio stored in o_3.
     */
    private boolean n;
    private boolean i;
    private boolean j;
    /**
     * Enabled flag read by b(). When false, only a black outline is drawn.
     */
    private boolean r;
    private int k;
    private p l = p.None;
    private o m = o.Changing;
    /**
     * p_2 is the handle circle radius (12dp), o_3 the initial crop's width divided by its height,
     * and q the outline stroke width (2dp).
     */
    private float p_2;
    private float o_3;
    private float q;
    /**
     * e shades the area outside the crop, f strokes the outline, grid and oval, and g fills the
     * handles.
     */
    private final Paint e = new Paint();
    private final Paint f = new Paint();
    private final Paint g = new Paint();
    Rect b;
    Matrix c;
    RectF a;
    private RectF d;
    private View h;

    public n(View view) {
        this.h = view;
        a(view.getContext());
    }

    /**
     * Reads the theme's crop style. Defaults are thirds off, circle off, colour 0xFF33B5E5 and
     * handle mode index 0. recycle runs in finally so the TypedArray is returned even if a read
     * throws.
     */
    private void a(Context context) {
        TypedValue themeTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(z.cropImageStyle, themeTypedValue, true);
        TypedArray a = context.obtainStyledAttributes(themeTypedValue.resourceId, ad.CropImageView);
        try {
            i = a.getBoolean(ad.CropImageView_showThirds, false);
            j = a.getBoolean(ad.CropImageView_showCircle, false);
            k = a.getColor(ad.CropImageView_highlightColor, 0xFF33B5E5);
            m = o.values()[a.getInt(ad.CropImageView_showHandles, 0)];
        } finally {
            a.recycle();
        }
    }

    /**
     * Converts dp to pixels. For example, at density 2.0, 12dp becomes 24px.
     */
    private float b(float dp) {
        return dp * h.getResources().getDisplayMetrics().density;
    }
    /**
     * Draw the crop rectangle onto the given canvas. The crop rectangle will be
     * displayed using the highlight color if the view is currently enabled.
     * 绘制裁剪矩形
     */
    protected void a(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        // Resets the stroke width on every draw, since e and f set it to 1.
        f.setStrokeWidth(q);
        if (!b()) {
            f.setColor(Color.BLACK);
            canvas.drawRect(b, f);
        } else {
            Rect viewRect = new Rect();
            h.getDrawingRect(viewRect);
            path.addRect(new RectF(b), Path.Direction.CW);
            f.setColor(k);
            if (c(canvas)) {//用来区分背景和要裁剪的区域
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawRect(viewRect, e);
            } else {//如果不能clip，则用背景绘制方法包裹起来
                b(canvas);
            }
            // Restoring drops the DIFFERENCE clip, so the outline and overlays can draw over the
            // crop area itself.
            canvas.restore();
            canvas.drawPath(path, f);
            if (i) {
                e(canvas);
            }
            if (j) {
                f(canvas);
            }
            // && binds tighter than ||. Handles show in Always mode, or in Changing mode only
            // while l is Grow.
            if (m == o.Always ||
                    m == o.Changing && l == p.Grow) {
                d(canvas);
            }
        }
    }

    //绘制背景
    private void b(Canvas canvas) {
        //四个不同的矩形
        //顶部矩形
        canvas.drawRect(0, 0, canvas.getWidth(), b.top, e);
        //底部矩形
        canvas.drawRect(0, b.bottom, canvas.getWidth(), canvas.getHeight(), e);
        //左部
        canvas.drawRect(0, b.top, b.left, b.bottom, e);
        //右部
        canvas.drawRect(b.right, b.top, canvas.getWidth(), b.bottom, e);
    }

    /**
     * Maps the image-space crop through the matrix and rounds each edge to the nearest pixel.
     */
    private Rect c() {
        RectF displayRect = new RectF(a.left, a.top, a.right, a.bottom);
        c.mapRect(displayRect);
        return new Rect(Math.round(displayRect.left),
                Math.round(displayRect.top),
                Math.round(displayRect.right),
                Math.round(displayRect.bottom));
    }

    @SuppressLint("NewApi")
    private boolean c(Canvas canvas) {
        boolean canClip;
        // API 17 never clips, API 14–15 clip only on a software canvas, and every other level
        // clips.
        if (Build.VERSION.SDK_INT == 17) {
            canClip = false;
        } else if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 15) {
            canClip = !canvas.isHardwareAccelerated();
        } else {
            canClip = true;
        }
        return canClip;
    }

    //绘制矩形框的四个顶点的圆
    private void d(Canvas canvas) {
        int xMiddle = b.left + ((b.right - b.left) / 2);
        int yMiddle = b.top + ((b.bottom - b.top) / 2);
        // One filled circle of radius p_2 is drawn at each corner of the screen rectangle.
        canvas.drawCircle(b.left, b.top, p_2, g);
        canvas.drawCircle(b.right, b.top, p_2, g);
        canvas.drawCircle(b.left, b.bottom, p_2, g);
        canvas.drawCircle(b.right, b.bottom, p_2, g);
    }

    //绘制网格
    private void e(Canvas canvas) {
        // The width and height are divided as ints before becoming floats. For example, a width of
        // 100 gives w = 33, so the grid lines fall slightly left of exact thirds.
        f.setStrokeWidth(1);
        //分为3*3的九宫格
        float w = (b.right - b.left) / 3;
        // This local h shadows the view field h inside this method.
        float h = (b.bottom - b.top) / 3;
        //绘制2条竖线
        canvas.drawLine(b.left + w, b.top, b.left + w, b.bottom, f);
        canvas.drawLine(b.left + w * 2, b.top, b.left + w * 2, b.bottom, f);
        //绘制两条横线
        canvas.drawLine(b.left, b.top + h, b.right, b.top + h, f);
        canvas.drawLine(b.left, b.top + h * 2, b.right, b.top + h * 2, f);
    }

    private void f(Canvas canvas) {
        f.setStrokeWidth(1);
        canvas.drawOval(new RectF(b), f);
    }

    /**
     * These are bit flags combined with OR. Since the hit test starts from GROW_NONE, a top-left
     * corner hit yields 1|2|8 = 11. HANDLE_PADDING is 20 raw screen pixels, not dp.
     */
    static final int GROW_NONE = (1 << 0);
    static final int GROW_LEFT_EDGE = (1 << 1);
    static final int GROW_RIGHT_EDGE = (1 << 2);
    static final int GROW_TOP_EDGE = (1 << 3);
    static final int GROW_BOTTOM_EDGE = (1 << 4);
    static final int MOVE = (1 << 5);
    private static final int HANDLE_RADIUS = 20,
            HANDLE_PADDING = HANDLE_RADIUS;

    /**
     * Handle touch at the current point. 检查当前是否在裁切区域上？
     */
    public int a(float x, float y) {
        // Example with the screen rectangle (100,100,300,300). A touch at (105,200) is within 20
        // of the left edge and inside the vertical band, giving 1|2 = 3. A touch at (200,200) hits
        // no edge and lies inside, giving MOVE (32). A touch far outside stays GROW_NONE (1).
        Rect displayRect = c();
        //x, y 是否在裁切矩形的垂直/水平范围内（含边距）
        boolean verticalCheck = (y >= (displayRect.top - HANDLE_PADDING) && y < (displayRect.bottom + HANDLE_PADDING));
        boolean horizontalCheck = (x >= (displayRect.left - HANDLE_PADDING) && x < (displayRect.right + HANDLE_PADDING));
        int result = GROW_NONE;
        //当前x在裁切矩形的左边框线，
        // 当你点击到裁切区域的某个点时
        if ((Math.abs(displayRect.left - x) < HANDLE_PADDING) && verticalCheck) {
            result = result | GROW_LEFT_EDGE;
        }
        // 判断当前x是否靠近右边框线
        if ((Math.abs(displayRect.right - x) < HANDLE_PADDING) && verticalCheck) {
            result = result | GROW_RIGHT_EDGE;
        }
        //判断当前y是否靠近顶部边框线
        if ((Math.abs(displayRect.top - y) < HANDLE_PADDING) && horizontalCheck) {
            result = result | GROW_TOP_EDGE;
        }
        //判断当前y是不是在底部边框线
        if ((Math.abs(displayRect.bottom - y) < HANDLE_PADDING) && horizontalCheck) {
            result = result | GROW_BOTTOM_EDGE;
        }

        //没有碰到边框时，判断点是否在矩形内
        if (result == GROW_NONE && displayRect.contains((int) x, (int) y)) {
            result = MOVE;
        }
        return result;
    }

    public void a() {
        // Recomputes the screen rectangle from the current image rectangle and matrix.
        b = c();
    }

    void a(int handle, float dx, float dy) {
        // dx and dy arrive in screen pixels and are scaled by the image-to-screen size ratio. For
        // example, an image-space width of 1000 shown at 500 turns dx 10 into 20.
        Rect displayRect = c();
        //通过手势移动裁切区域
        if (handle == MOVE) {
            b(a.width() / displayRect.width() * dx,
                    a.height() / displayRect.height() * dy);
            //通过手势调整矩形区域的大小
        } else {
            boolean resizeVertically = (handle & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) != 0;
            boolean resizeHorizontally = (handle & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) != 0;
            float ratio = a.width() / displayRect.width();
            dx *= ratio;
            dy *= a.height() / displayRect.height();
            // Left and top handles negate the delta, so dragging such an edge outward still grows
            // the rectangle. c applies the delta to both sides, so resizing is symmetric about the
            // centre.
            c(resizeHorizontally ? (((handle & GROW_LEFT_EDGE) != 0) ? -dx : dx) : 0,
                    resizeVertically ? (((handle & GROW_TOP_EDGE) != 0) ? -dy : dy) : 0);
        }
    }

    /**
     * Returns the cropping rectangle scaled using the given scale.
     */
    public Rect a(float scale) {
        // Each scaled edge is truncated toward zero.
        return new Rect((int) (a.left * scale), (int) (a.top * scale),
                (int) (a.right * scale), (int) (a.bottom * scale));
    }

    public void a(Matrix matrix, Rect viewRect, RectF cropRect, boolean fixedAspectRatio) {
        // The matrix is copied, but cropRect itself is stored, so later moves and resizes change
        // the caller's RectF.
        this.c = new Matrix(matrix);
        this.a = cropRect;
        this.d = new RectF(viewRect);
        this.n = fixedAspectRatio;
        // The ratio is fixed from the crop passed in here. Later resizes in fixed-ratio mode keep
        // to it.
        this.o_3 = this.a.width() / this.a.height();
        b = c();
        e.setARGB(125, 50, 50, 50);
        f.setStyle(Paint.Style.STROKE);
        f.setAntiAlias(true);
        q = b(2);
        g.setColor(k);
        g.setStyle(Paint.Style.FILL);
        g.setAntiAlias(true);
        p_2 = b(12);
        l = p.None;
    }

    public void a(p mode) {
        // Invalidates only when the mode actually changes.
        if (mode != l) {
            l = mode;
            h.invalidate();
        }
    }

    public void a(boolean value) {
        r = value;
    }

    void b(float dx, float dy) {
        Rect startRect = new Rect(b);
        //移动裁切矩形
        a.offset(dx, dy);
        // Put the cropping rectangle inside the image bounds.
        float xDelta = Math.max(0, d.left - a.left);
        float yDelta = Math.max(0, d.top - a.top);
        a.offset(xDelta, yDelta);
        xDelta = Math.min(0, d.right - a.right);
        yDelta = Math.min(0, d.bottom - a.bottom);
        a.offset(xDelta, yDelta);
        b = c();
        //返回两个矩形的并集
        startRect.union(b);
        // Grow the invalidated rect by the handle radius
        startRect.inset(-(int) p_2, -(int) p_2);
        h.invalidate(startRect);
    }

    /**
     * Whether the overlay is enabled.
     * 是否处于启用状态
     */
    public boolean b() {
        return r;
    }

    /**
     * 200 / 8 gives a minimum crop side of 25 image pixels.
     */
    private static final int
            DEFAULT_MIN_CROP_RESULT_SIZE = 200,
            DEFAULT_MIN_CROPPING_SIZE = DEFAULT_MIN_CROP_RESULT_SIZE / 8; //默认最小的裁切矩形的宽度或者高度

    void c(float dx, float dy) {
        // In fixed-ratio mode a nonzero dx decides dy, and dy decides dx only when dx is zero.
        if (n) {
            if (dx != 0) {
                dy = dx / o_3;
            } else if (dy != 0) {
                dx = dy * o_3;
            }
        }
        //复制当前裁切矩形
        RectF tempRect = new RectF(a);
        //Setting the width of the crop rectangle
        if (dx > 0f && tempRect.width() + 2 * dx > d.width()) {
            // Growth is capped at the image size. For example, with a width of 900 inside an image
            // 1000 wide, dx 80 would give 1060, so dx drops to 50.
            dx = (d.width() - tempRect.width()) / 2f;
            if (n) {
                dy = dx / o_3;
            }
        }
        //Setting the height of the crop rectangle
        if (dy > 0f && tempRect.height() + 2 * dy > d.height()) {
            dy = (d.height() - tempRect.height()) / 2;
            if (n) {
                dx = dy * o_3;
            }
        }
        //按增量扩展矩形
        tempRect.inset(-dx, -dy);
        //确保满足裁切结果的属性需求，在裁切过程中，宽度需要大于最小裁切宽度DEFAULT_MIN_CROPPING_SIZE
        final float widthCap = DEFAULT_MIN_CROPPING_SIZE;
        if (tempRect.width() < widthCap) {
            // A rectangle narrower than the minimum grows equally on both sides. For example, a
            // width of 20 gains 2.5 per side to reach 25.
            tempRect.inset(-(widthCap - tempRect.width()) / 2f, 0f);
        }

        float heightCap = DEFAULT_MIN_CROPPING_SIZE;
        if (n) {
            // With a fixed ratio, the minimum height follows the ratio. A ratio of 2 gives a
            // minimum height of 12.5.
            heightCap = DEFAULT_MIN_CROPPING_SIZE / o_3;
        }
        if (tempRect.height() < heightCap) {
            tempRect.inset(0f, -(heightCap - tempRect.height()) / 2f);
        }

        // If cropping rectangle's size exceeds the boundaries of image's one
        // then readjusting.
        // 如果裁切矩形的边界超过图片的边界，需要重新调整左， 右边界
        if (tempRect.left < d.left) {
            // Only one side per axis is corrected, by shifting rather than shrinking the
            // rectangle.
            tempRect.offset(d.left - tempRect.left, 0f);
        } else if (tempRect.right > d.right) {
            tempRect.offset(-(tempRect.right - d.right), 0f);
        }

        //同样调整上，下边
        if (tempRect.top < d.top) {
            tempRect.offset(0f, d.top - tempRect.top);
        } else if (tempRect.bottom > d.bottom) {
            tempRect.offset(0f, -(tempRect.bottom - d.bottom));
        }

        //设置裁切矩形的大小
        a.set(tempRect);

        b = c();

        // The whole view is invalidated, unlike a move, which invalidates only the changed area.
        h.invalidate();
    }
}
