/*
 * Gives typed access to the views of the activity_demo layout. Both inflate overloads build the
 * tree from R.layout.activity_demo and pass it to bind. bind looks up eight required descendants
 * by id in a fixed order and constructs the binding only when every one is present. Otherwise it
 * throws, naming the first id that is absent. Every field is final and set once by the private
 * constructor, so a binding keeps pointing at the tree it was built from.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityDemoBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows ViewBinding's View return type
     * to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btn1;

    @NonNull
    public final TextView btn2;

    @NonNull
    public final TextView btn3;

    @NonNull
    public final TextView btn4;

    @NonNull
    public final RecyclerView rvCodeContent;

    @NonNull
    public final TextView tvCodeCount;

    @NonNull
    public final ImageView tvInboundClearBtn;

    @NonNull
    public final TextView tvInboundInfo;

    /**
     * Private, so instances come only from bind after every lookup has returned a non-null view.
     */
    private ActivityDemoBinding(@NonNull LinearLayout rootView, @NonNull TextView btn1,
            @NonNull TextView btn2, @NonNull TextView btn3, @NonNull TextView btn4,
            @NonNull RecyclerView rvCodeContent, @NonNull TextView tvCodeCount,
            @NonNull ImageView tvInboundClearBtn, @NonNull TextView tvInboundInfo) {
        this.rootView = rootView;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.rvCodeContent = rvCodeContent;
        this.tvCodeCount = tvCodeCount;
        this.tvInboundClearBtn = tvInboundClearBtn;
        this.tvInboundInfo = tvInboundInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not resolved against any container,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so inflate returns this layout's own root instead of parent;
        // attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_demo, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true, because parent is
            // dereferenced here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDemoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Checks run from btn_1 through tv_inbound_info; if both btn_2 and tv_code_count are
        // absent, the break fires at btn_2 and only that id is reported.
        missingId: {
            id = R.id.btn_1;
            // findViewById searches rootView and all its descendants; if the id belongs to a view
            // of another class, the cast throws ClassCastException instead of the missing-view
            // error.
            TextView btn1 = (TextView) rootView.findViewById(id);
            if (btn1 == null) {
                break missingId;
            }

            id = R.id.btn_2;
            TextView btn2 = (TextView) rootView.findViewById(id);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.btn_3;
            TextView btn3 = (TextView) rootView.findViewById(id);
            if (btn3 == null) {
                break missingId;
            }

            id = R.id.btn_4;
            TextView btn4 = (TextView) rootView.findViewById(id);
            if (btn4 == null) {
                break missingId;
            }

            id = R.id.rv_code_content;
            RecyclerView rvCodeContent = (RecyclerView) rootView.findViewById(id);
            if (rvCodeContent == null) {
                break missingId;
            }

            id = R.id.tv_code_count;
            TextView tvCodeCount = (TextView) rootView.findViewById(id);
            if (tvCodeCount == null) {
                break missingId;
            }

            id = R.id.tv_inbound_clear_btn;
            ImageView tvInboundClearBtn = (ImageView) rootView.findViewById(id);
            if (tvInboundClearBtn == null) {
                break missingId;
            }

            id = R.id.tv_inbound_info;
            TextView tvInboundInfo = (TextView) rootView.findViewById(id);
            if (tvInboundInfo == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a LinearLayout; any other root
            // type fails here with ClassCastException.
            return new ActivityDemoBinding((LinearLayout) rootView, btn1, btn2, btn3, btn4,
                    rvCodeContent, tvCodeCount, tvInboundClearBtn, tvInboundInfo);
        }
        // id still holds the failed lookup, so the message reads e.g. com.alleza.aiupda:id/btn_3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
