/*
 * Typed holder for the activity_expired_query layout, which needs just two descendants: the
 * RecyclerView and the count TextView. inflate builds the tree and delegates to bind. bind checks
 * rv_code_content, then tv_code_count, and throws naming the first one that is absent. On success
 * the private constructor stores both views with the LinearLayout root.
 */
package com.alleza.aiupda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleza.aiupda.R;

public final class ActivityExpiredQueryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvCodeContent;

    @NonNull
    public final TextView tvCodeCount;

    private ActivityExpiredQueryBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvCodeContent, @NonNull TextView tvCodeCount) {
        this.rootView = rootView;
        this.rvCodeContent = rvCodeContent;
        this.tvCodeCount = tvCodeCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExpiredQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExpiredQueryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the return value is this layout's root; parent, when
        // given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_expired_query, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent fails on this dereference.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExpiredQueryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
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

            // The cast requires the layout's top element to be a LinearLayout; otherwise it throws
            // ClassCastException.
            return new ActivityExpiredQueryBinding((LinearLayout) rootView, rvCodeContent,
                    tvCodeCount);
        }
        // If rv_code_content is missing, id still equals R.id.rv_code_content and tv_code_count is
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
