// Stand-in for the maker's unpublished blq.ssnb baseconfigure library: only the members this app calls.
package blq.ssnb.baseconfigure.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts fixed spacing (in px) around every item. With a space colour set, that spacing is filled
 * with the colour, which turns a 1-2 px spacing into a divider.
 */
public class SnbSpacesDecoration extends RecyclerView.ItemDecoration {

    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;
    /** Null while no colour is set: the spacing stays transparent. */
    private Paint mPaint;

    /** The same spacing on all four sides. */
    public SnbSpacesDecoration(int space) {
        this(space, space, space, space);
    }

    public SnbSpacesDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public void setSpaceColor(@ColorInt int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        mPaint = paint;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(mLeft, mTop, mRight, mBottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = child.getRight() + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                left -= mlp.leftMargin;
                top -= mlp.topMargin;
                right += mlp.rightMargin;
                bottom += mlp.bottomMargin;
            }
            // The spacing this decoration added, drawn right next to the item.
            if (mTop > 0) {
                c.drawRect(left - mLeft, top - mTop, right + mRight, top, mPaint);
            }
            if (mBottom > 0) {
                c.drawRect(left - mLeft, bottom, right + mRight, bottom + mBottom, mPaint);
            }
            if (mLeft > 0) {
                c.drawRect(left - mLeft, top, left, bottom, mPaint);
            }
            if (mRight > 0) {
                c.drawRect(right, top, right + mRight, bottom, mPaint);
            }
        }
    }
}
