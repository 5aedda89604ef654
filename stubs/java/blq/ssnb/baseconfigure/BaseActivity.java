// Stand-in for the maker's unpublished blq.ssnb baseconfigure library: only the members this app calls.
package blq.ssnb.baseconfigure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity template. onCreate sets the content view from contentView(), then calls initView,
 * initData, bindData, bindEvent and operation, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView());
        initView();
        initData();
        bindData();
        bindEvent();
        operation();
    }

    /** Layout resource of this screen. */
    @LayoutRes
    protected abstract int contentView();

    /** Finds the views; runs right after setContentView. */
    protected abstract void initView();

    /** Creates the data the screen needs; runs after initView. */
    protected void initData() {
    }

    /** Puts data into the views; runs after initData. */
    protected abstract void bindData();

    /** Sets the listeners; runs after bindData. */
    protected abstract void bindEvent();

    /** Starts the screen's work; runs last in onCreate. */
    protected void operation() {
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /** Starts the given activity with a plain explicit intent. */
    public void simpleToActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onHandledActivityResult(requestCode, resultCode, data);
    }

    /** Receives every result that reaches onActivityResult. */
    protected void onHandledActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
}
