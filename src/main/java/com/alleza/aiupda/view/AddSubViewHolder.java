/*
 * Drives a counter row whose plus and minus buttons step a number by one. A step that would fall
 * below bottomLimit or rise above topLimit shows a toast and leaves the value unchanged.
 */
package com.alleza.aiupda.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import blq.ssnb.snbutil.SnbToast;

import com.alleza.aiupda.R;

/**
 * 描述: 最大拣货数量加减控件
 */
public class AddSubViewHolder extends TemplateViewHolder<Integer> {

    private View addBtn;
    private TextView numberView;
    private View subBtn;
    /**
     * -1 means no upper limit; any other value caps the number.
     */
    private int topLimit = -1;
    /**
     * The floor defaults to one until setBottomLimit changes it.
     */
    private int bottomLimit = 1;
    private int number;

    public AddSubViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View view) {
        addBtn = view.findViewById(R.id.tv_add_btn);
        numberView = view.findViewById(R.id.tv_pick_max_size);
        subBtn = view.findViewById(R.id.tv_sub_btn);
    }

    @Override
    protected void onBindData(Integer data) {
        number = data;
        numberView.setText(String.valueOf(number));
        // Each listener reads the number field at click time, so every tap steps from the latest
        // accepted value.
        addBtn.setOnClickListener(v -> {
            updateView(number + 1);
        });
        subBtn.setOnClickListener(v -> {
            updateView(number - 1);
        });
    }

    private void updateView(int number) {
        // Example: with bottomLimit 0 and number 0, minus tries -1 and is refused; with topLimit 5
        // and number 5, plus tries 6 and is refused.
        if (number < bottomLimit) {
            SnbToast.showLong("最小不能小于" + bottomLimit);
            return;
        }
        if (topLimit != -1 && number > topLimit) {
            SnbToast.showSmart("超出最大限制");
            return;
        }
        this.number = number;
        numberView.setText(String.valueOf(number));
    }

    public int getLimitNumber() {
        return number;
    }

    /**
     * Takes effect on the next tap; the current number is not rechecked.
     */
    public void setTopLimit(int topLimit) {
        this.topLimit = topLimit;
    }

    public void setBottomLimit(int bottomLimit) {
        this.bottomLimit = bottomLimit;
    }
}
