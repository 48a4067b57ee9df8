/*
 * ImageView that draws one to seven drawables, each placed by its own matrix, and then draws the
 * captured background over them. setCount sizes the parallel drawable and matrix arrays, and the
 * setImage methods fill one slot each. If the view has no width yet, the matrices stay null and
 * are built in onDraw. A single image is fitted and centred in the view. With several images, each
 * is shrunk by a count-specific scale and placed at fixed fractions of the view's width and
 * height.
 */
package com.cybenex.carlife.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * 一个自定义的ImageView，最多可以显示7个图片，图片的位置是固定的，是哪个图片在什么地方可以写死
 * 支持圆形图片
 *
 * @see #setCount(int)
 */

public class AliCircleImageView extends ImageView {

    /**
     * Static, so it is shared by all instances. When it is non-null and more than one image is
     * set, it is drawn behind the images and padding is ignored.
     */
    private static Drawable multiBack;
    /**
     * The field initializer runs after the ImageView constructor has applied the layout
     * attributes, so this holds the view's background at that point; it may be null.
     */
    private Drawable circle = getBackground();

    /**
     * Scales and centres circle, and multiBack when present, within the view; built by
     * generateCirclMatrixs.
     */
    private Matrix backCircle;

    /**
     * Each *_SCALE is the size of one image's box relative to the view. Each X or Y value is the
     * offset of an image's box as a fraction of the view's width or height, for that image count.
     */
    private static final float DOUBLE_CIRCLE_SCALE = 0.4211f;
    private static final float DOUBLE_FIRST_CIRCLE_X = 0.0526f;
    private static final float DOUBLE_SECOND_CIRCLE_X = 0.4605f;
    private static final float DOUBLE_CIRCLE_Y = 0.2368f;

    private static final float THREE_CIRCLE_SCALE = 0.3421f;
    private static final float THREE_FIRST_CIRCLE_X = 0.1447f;
    private static final float THREE_FIRST_CIRCLE_Y = 0.4342f;
    private static final float THREE_SECOND_CIRCLE_X = 0.3158f;
    private static final float THREE_SECOND_CIRCLE_Y = 0.1316f;
    private static final float THREE_THIRD_CIRCLE_X = 0.4868f;
    private static final float THREE_THIRD_CIRCLE_Y = 0.4342f;

    private static final float FOUR_CIRCLE_SCALE = 0.3421f;
    private static final float FOUR_FIRST_X = 0.1184f;
    private static final float FOUR_FIRST_Y = 0.1184f;
    private static final float FOUR_SECOND_X = 0.4737f;
    private static final float FOUR_SECOND_Y = 0.4737f;

    private static final float MORE_CIRCLE_SCALE = 0.2632f;
    private static final float MORE_FIRST_X = 0.0921f;
    private static final float MORE_FIRST_Y = 0.2368f;
    private static final float MORE_SECOND_X = 0.3421f;
    private static final float MORE_SECOND_Y = 0.3158f;
    private static final float MORE_THIRD_X = 0.6053f;
    private static final float MORE_THIRD_Y = 0.5f;
    private static final float MORE_FIFTH_Y = 0.0526f;
    private static final float MORE_FORTH_Y = 0.5789f;

    /**
     * Parallel arrays of length count: slot i holds an image and the matrix that places it.
     */
    private Drawable[] drawables;
    private Matrix[] matrixs;
    private int count;
    /**
     * Becomes true once the background matrix has been built, either in setCount after layout or
     * on the first onDraw.
     */
    private boolean isMatrixLoad;

    private static final int DRAW_SINGLE_COUNT = 1;
    private static final int DRAW_DOUBLE_COUNT = 2;
    private static final int DRAW_THREE_COUNT = 3;
    private static final int DRAW_FOUR_COUNT = 4;
    public static final int MAX_COUNT = 7;

    public AliCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (circle != null) {
            circle.setBounds(0, 0, circle.getIntrinsicWidth(), circle.getIntrinsicHeight());
        }

    }

    /**
     * Clamps the count to MAX_COUNT and drops all current images by allocating new arrays, so
     * images must be set after the count. For example, setCount(9) keeps 7 slots.
     */
    public void setCount(int count) {
        if (count > MAX_COUNT) {
            count = MAX_COUNT;
        }
        this.count = count;
        if (count > DRAW_SINGLE_COUNT && multiBack == null) {
        }
        drawables = new Drawable[count];
        matrixs = new Matrix[count];
        // Before layout getWidth is 0, so building the background matrix is left to onDraw.
        if (getWidth() > 0) {
            generateCirclMatrixs();
            isMatrixLoad = true;
        }

    }

    /**
     * Uses the width and height at call time; the result is kept in backCircle.
     */
    private void generateCirclMatrixs() {
        if (circle != null) {
            backCircle = getMatrix(circle.getIntrinsicWidth(), circle.getIntrinsicHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isMatrixLoad) {
            generateCirclMatrixs();
            isMatrixLoad = true;
        }
        boolean shouldPadding = true;
        // When multiBack is drawn, shouldPadding is false, so any matrix built below ignores
        // padding.
        if (count > DRAW_SINGLE_COUNT && multiBack != null) {
            shouldPadding = false;
            int saveCount = canvas.getSaveCount();
            canvas.save();
            canvas.concat(backCircle);

            multiBack.draw(canvas);

            canvas.restoreToCount(saveCount);
        }

        // Images are drawn only when the array length matches count. A null slot is skipped with a
        // log line. A missing matrix is built here when the image was set before the view had a
        // width.
        if (drawables != null && drawables.length == count) {

            for (int i = 0; i < count; ++i) {
                int saveCount = canvas.getSaveCount();
                canvas.save();
                Drawable drawable = drawables[i];
                if (drawable == null) {
                    Log.e("View", "bitmap is null");
                    continue;
                } else {
                    Matrix matrix = matrixs[i];
                    if (matrix == null) {
                        matrix = getMatrix(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), i, shouldPadding);
                        matrixs[i] = matrix;

                    }

                    canvas.concat(matrix);
                    drawable.draw(canvas);
                    canvas.restoreToCount(saveCount);

                }

            }
            // The captured background is drawn after the images, so it sits over them.
            if (circle != null) {
                int saveCount = canvas.getSaveCount();
                canvas.save();
                canvas.concat(backCircle);
                circle.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }

    }

    /**
     * Ignores out-of-range positions, null bitmaps and calls made before setCount. The bitmap is
     * wrapped in a BitmapDrawable bounded to its own size, so the matrix alone scales and places
     * it.
     */
    public void setImageBitmap(Bitmap bitmap, int position) {
        boolean shouldPadding = true;
        // With more than one image, padding is not subtracted from the box size.
        if (count > DRAW_SINGLE_COUNT) {
            shouldPadding = false;
        }

        if (position < count && position >= 0 && drawables != null && bitmap != null) {

            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
            bd.setBounds(0, 0, bd.getIntrinsicWidth(), bd.getIntrinsicHeight());
            drawables[position] = bd;

            if (getWidth() > 0) {
                matrixs[position] = getMatrix(bd.getIntrinsicWidth(), bd.getIntrinsicHeight(), position, shouldPadding);
            }

            requestLayout();
            invalidate();
        }
    }

    public void setImageDrawable(Drawable drawable, int position) {
        boolean shouldPadding = true;
        if (count > DRAW_SINGLE_COUNT) {
            shouldPadding = false;
        }

        if (position < count && position >= 0 && drawables != null && drawable != null) {

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawables[position] = drawable;

            if (getWidth() > 0) {
                matrixs[position] = getMatrix(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), position, shouldPadding);
            }

            requestLayout();
            invalidate();
        }
    }

    /**
     * Centres a drawable in the full view and shrinks it uniformly only when it is larger than the
     * view. Smaller drawables keep scale 1. For example, a 200x100 drawable in a 100x100 view gets
     * scale 0.5 and is shifted by (0, 25).
     */
    private Matrix getMatrix(int dwidth, int dheight) {

        final Matrix matrix = new Matrix();
        int vwidth;
        vwidth = getWidth();

        int vheight;
        vheight = getHeight();

        float scale;

        if (dwidth <= vwidth && dheight <= vheight) {
            scale = 1.0f;
        } else {
            scale = Math.min((float) vwidth / (float) dwidth, (float) vheight / (float) dheight);
        }
        float dx = (vwidth - dwidth * scale) * 0.5f;
        float dy = (vheight - dheight * scale) * 0.5f;
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        return matrix;

    }

    /**
     * vwidth and vheight are the box one image must fit: the padded view for a single image, or
     * the view times the count's scale for several. smallWidth and smallHeight are the same box
     * without padding and are used to centre the image.
     */
    private Matrix getMatrix(int dwidth, int dheight, int position, boolean shouldPadding) {
        final Matrix matrix = new Matrix();
        float dx = 0, dy = 0;
        float width = getWidth();
        float height = getHeight();

        float vwidth = width;
        if (shouldPadding) {
            vwidth -= (getPaddingLeft() + getPaddingRight());
        }

        float vheight = height;
        if (shouldPadding) {
            vheight -= (getPaddingTop() + getPaddingBottom());
        }

        float smallWidth = width;
        float smallHeight = height;

        if (count == DRAW_DOUBLE_COUNT) {
            vwidth = vwidth * DOUBLE_CIRCLE_SCALE;
            smallWidth = smallWidth * DOUBLE_CIRCLE_SCALE;
            vheight = vheight * DOUBLE_CIRCLE_SCALE;
            smallHeight = smallHeight * DOUBLE_CIRCLE_SCALE;
        } else if (count == DRAW_THREE_COUNT) {
            vwidth = vwidth * THREE_CIRCLE_SCALE;
            smallWidth = smallWidth * THREE_CIRCLE_SCALE;
            vheight = vheight * THREE_CIRCLE_SCALE;
            smallHeight = smallHeight * THREE_CIRCLE_SCALE;
        } else if (count == DRAW_FOUR_COUNT) {
            vwidth = vwidth * FOUR_CIRCLE_SCALE;
            smallWidth = smallWidth * FOUR_CIRCLE_SCALE;
            vheight = vheight * FOUR_CIRCLE_SCALE;
            smallHeight = smallHeight * FOUR_CIRCLE_SCALE;
        } else if (count > DRAW_FOUR_COUNT) {
            vwidth = vwidth * MORE_CIRCLE_SCALE;
            smallWidth = smallWidth * MORE_CIRCLE_SCALE;
            vheight = vheight * MORE_CIRCLE_SCALE;
            smallHeight = smallHeight * MORE_CIRCLE_SCALE;
        }
        float scale;

        // A drawable that fits is scaled by width alone, so it fills the box's width. One that
        // overflows is shrunk by the tighter axis. For example, a 50x50 drawable with a 100x100
        // box gets scale 2.
        if (dwidth <= vwidth && dheight <= vheight) {
            scale = vwidth / (float) dwidth;
        } else {
            scale = Math.min((float) vwidth / (float) dwidth, (float) vheight / (float) dheight);
        }

        // A single image is centred in the whole view using the unpadded width and height.
        if (count == DRAW_SINGLE_COUNT) {
            dx = (width - dwidth * scale) * 0.5f;
            dy = (height - dheight * scale) * 0.5f;
        } else {
            // A position not listed for the current count keeps factor 1.
            float xfactor = 1, yfacotr = 1;
            if (count == DRAW_DOUBLE_COUNT) {
                if (position == 1) {
                    xfactor = DOUBLE_SECOND_CIRCLE_X;
                    yfacotr = DOUBLE_CIRCLE_Y;
                } else if (position == 0) {
                    xfactor = DOUBLE_FIRST_CIRCLE_X;
                    yfacotr = DOUBLE_CIRCLE_Y;
                }
            } else if (count == DRAW_THREE_COUNT) {
                if (position == 0) {
                    xfactor = THREE_FIRST_CIRCLE_X;
                    yfacotr = THREE_FIRST_CIRCLE_Y;
                } else if (position == 1) {
                    xfactor = THREE_SECOND_CIRCLE_X;
                    yfacotr = THREE_SECOND_CIRCLE_Y;
                } else if (position == 2) {
                    xfactor = THREE_THIRD_CIRCLE_X;
                    yfacotr = THREE_THIRD_CIRCLE_Y;
                }
            } else if (count == DRAW_FOUR_COUNT) {
                if (position == 0) {
                    xfactor = FOUR_FIRST_X;
                    yfacotr = FOUR_FIRST_Y;
                } else if (position == 1) {
                    // The four-image layout reuses two offsets on each axis, forming a two-by-two
                    // grid.
                    xfactor = FOUR_SECOND_X;
                    yfacotr = FOUR_FIRST_Y;
                } else if (position == 2) {
                    xfactor = FOUR_FIRST_X;
                    yfacotr = FOUR_SECOND_Y;
                } else if (position == 3) {
                    xfactor = FOUR_SECOND_X;
                    yfacotr = FOUR_SECOND_Y;
                }
            } else if (count > DRAW_FOUR_COUNT) {
                // Positions 0 to 3 use two offsets on each axis. Positions 4 to 6 share
                // MORE_SECOND_X at three heights. Counts of 5 and 6 use the first of these slots.
                if (position == 0) {
                    xfactor = MORE_FIRST_X;
                    yfacotr = MORE_FIRST_Y;
                } else if (position == 1) {
                    xfactor = MORE_THIRD_X;
                    yfacotr = MORE_FIRST_Y;
                } else if (position == 2) {
                    xfactor = MORE_FIRST_X;
                    yfacotr = MORE_THIRD_Y;
                } else if (position == 3) {
                    xfactor = MORE_THIRD_X;
                    yfacotr = MORE_THIRD_Y;
                } else if (position == 4) {
                    xfactor = MORE_SECOND_X;
                    yfacotr = MORE_SECOND_Y;
                } else if (position == 5) {
                    xfactor = MORE_SECOND_X;
                    yfacotr = MORE_FIFTH_Y;
                } else if (position == 6) {
                    xfactor = MORE_SECOND_X;
                    yfacotr = MORE_FORTH_Y;
                }
            }
            dx = dx + getD(xfactor, width, dwidth, scale, smallWidth);
            dy = dy + getD(yfacotr, height, dheight, scale, smallHeight);
        }

        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        return matrix;

    }

    /**
     * Offset is the view size times the factor, plus half the space left in the box after scaling,
     * which centres the image in its box. For example, size 200, factor 0.1, box 50 and a 40-wide
     * drawable at scale 1 give 20 + 5 = 25.
     */
    private float getD(float factor, float vsize, float dsize, float scale, float smallWidth) {
        return vsize * factor + (smallWidth - dsize * scale) * 0.5f;
    }

    /**
     * Resets to a single slot before setting the bitmap, discarding any multi-image state.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        setCount(DRAW_SINGLE_COUNT);
        setImageBitmap(bm, 0);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Resets to one slot and then fills slot 0 as setImageDrawable(drawable, 0) would. Because
        // count is 1 here, shouldPadding is always true.
        setCount(DRAW_SINGLE_COUNT);
        boolean shouldPadding = true;
        if (count > DRAW_SINGLE_COUNT) {
            shouldPadding = false;
        }

        if (drawables != null && drawable != null) {

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawables[0] = drawable;

            if (getWidth() > 0) {
                matrixs[0] = getMatrix(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), 0, shouldPadding);
            }

            requestLayout();
            invalidate();
        }
    }

    public Drawable getImageDrawable(int position) {
        // Returns null when no count has been set or the position is past the end.
        if (drawables != null && position < drawables.length) {

            return drawables[position];
        }
        return null;
    }

    @Override
    public Drawable getDrawable() {
        // Returns slot 0 instead of ImageView's own drawable, so callers see the image set through
        // these methods; null before setCount.
        if (drawables != null && drawables.length > 0) {

            return drawables[0];
        }
        return null;
    }
}
