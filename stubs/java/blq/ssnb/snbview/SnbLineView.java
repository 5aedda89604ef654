// Stand-in for the maker's unpublished blq.ssnb snbview library: only the members this app calls.
package blq.ssnb.snbview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin separator line. It draws a 1 px light-grey line along its long side, through its middle;
 * with wrap_content across the line it is 1 px thick.
 */
public class SnbLineView extends View {

    private static final int LINE_COLOR = 0xFFDDDDDD;
    private static final int LINE_WIDTH_PX = 1;

    private final Paint mPaint = new Paint();

    public SnbLineView(Context context) {
        this(context, null);
    }

    public SnbLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(LINE_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(LINE_WIDTH_PX, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width >= height) {
            float top = (height - LINE_WIDTH_PX) / 2f;
            canvas.drawRect(0, top, width, top + LINE_WIDTH_PX, mPaint);
        } else {
            float left = (width - LINE_WIDTH_PX) / 2f;
            canvas.drawRect(left, 0, left + LINE_WIDTH_PX, height, mPaint);
        }
    }
}
