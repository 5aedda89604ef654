// Stand-in for the maker's unpublished blq.ssnb baseconfigure library: only the members this app calls.
package blq.ssnb.baseconfigure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment template. onCreateView inflates rootLayout(), then calls initView, initData, bindData
 * and bindEvent, in that order.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(rootLayout(), container, false);
        initView(rootView);
        initData();
        bindData();
        bindEvent();
        return rootView;
    }

    @LayoutRes
    protected abstract int rootLayout();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    protected abstract void bindData();

    protected abstract void bindEvent();
}
