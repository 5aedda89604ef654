/*
 * Demonstrates scanning, a two-type list and sound playback on one screen. initView fills the list
 * with ten Parent rows, each holding ten Child rows, but only the parents are put into the
 * adapter. Scans go to ScanCodeUtil.getQRCodeInfo, and the normal sound is returned. The first
 * three buttons play a beep, an error sound, or a chained countdown of sounds, with each step run
 * through PdaSqlTask.
 */
package com.alleza.aiupda.modules;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.base.PdaActivity;
import com.alleza.aiupda.base.SoundStructManager;
import com.alleza.aiupda.db.PdaSqlTask;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.alleza.basesdk.sound.PlayStruct;
import com.alleza.basesdk.sound.SoundPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class DemoActivity extends PdaActivity {

    private RecyclerView mRecyclerView;
    private MAdapter mMAdapter;
    private TextView btn1, btn2, btn3, btn4;

    @Override
    public PlayStruct onScanResult(String result) {

        ScanCodeUtil.getQRCodeInfo(result);

        return SoundStructManager.getNormal();
    }

    @Override
    protected void onSubmitClick() {

    }

    @Override
    public void initView(View view) {

        mRecyclerView = findViewById(R.id.rv_code_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMAdapter = new MAdapter();
        mRecyclerView.setAdapter(mMAdapter);
        List<MultiItemEntity> res = new ArrayList<>();

        // Parents are named mycode0 to mycode9. Their children are reachable only through
        // getSubItems and are not rows of the adapter.
        for (int i = 0; i < 10; i++) {
            res.add(newParent(i));
        }
        mMAdapter.setList(res);

        btn1 = findViewById(R.id.btn_1);
        btn2 = findViewById(R.id.btn_2);
        btn3 = findViewById(R.id.btn_3);
        btn4 = findViewById(R.id.btn_4);
    }

    private Parent newParent(int i) {
        Parent p = new Parent();
        p.code = "mycode" + i;
        p.child = new ArrayList<>();
        for (int i1 = 0; i1 < 10; i1++) {
            p.child.add(newChild(i, i1));
        }
        return p;
    }
        private Child newChild(int i, int j) {
        Child child = new Child();
        // For example, newChild(2, 5) gives "2:code:5".
        child.cCode = i +":code:" + j;
        return child;
    }


    @Override
    protected void bindData() {
        btn1.setOnClickListener(v -> SoundPlayerManager.getInstance().playBi(getContext()));
        btn2.setOnClickListener(v -> SoundPlayerManager.getInstance().playError(getContext()));
        btn3.setOnClickListener(v -> {
            playSound(10);
        });
    }

    /**
     * Counts down by chaining tasks. The action sleeps 200 ms and returns the input minus one; the
     * result plays a sound and then starts a new task with that value until it reaches 0. Starting
     * at 10 gives results 9 down to 0, which is ten sounds.
     */
    private void playSound(int i) {
        new PdaSqlTask.Builder<Integer, Integer>()
                .action(objects -> {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return objects[0] - 1;
                })
                .result(integer -> {
                    // In a countdown from 10, only 8, 5 and 2 leave a remainder of 2, so those
                    // play the error sound and the rest beep.
                    if (integer % 3 == 2) {
                        SoundPlayerManager.getInstance().playError(getContext());
                    } else {
                        SoundPlayerManager.getInstance().playBi(getContext());
                    }
                    if (integer > 0)
                        playSound(integer);
                })
                .execute(i);
    }

    @Override
    protected int operationView() {
        return R.layout.activity_demo;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        mMAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity multiItemEntity = mMAdapter.getItem(position);
        });
    }



    /**
     * Maps type 0 (Parent) and type 1 (Child) to the same item_code layout. convert chooses the
     * text by view type and also checks the item's class, so an item whose class does not match
     * its type gets no text written.
     */
    public static class MAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


        public MAdapter() {
            super(new ArrayList<>());
            addItemType(0, R.layout.item_code);
            addItemType(1, R.layout.item_code);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
            if (holder.getItemViewType() == 0) {
                if (item instanceof Parent) {
                    Parent p = (Parent) item;
                    holder.setText(R.id.tv_code_title, p.code);
                }
            } else if (holder.getItemViewType() == 1){
                if (item instanceof Child) {
                    Child child = (Child) item;
                    holder.setText(R.id.tv_code_title, child.cCode);
                }
            }
        }
    }


    /**
     * Type 0 row holding its own code and its list of Child entries. isExpand starts false and
     * changes only through setExpanded, and getLevel is always 0.
     */
    public static class Parent implements MultiItemEntity {

        private boolean isExpand;

        public boolean isExpanded() {
            return isExpand;
        }

        public void setExpanded(boolean expanded) {
            isExpand = expanded;
        }

        String code;

        List<Child> child;

        public List<Child> getSubItems() {
            return child;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        public int getLevel() {
            return 0;
        }
    }

    /**
     * Type 1 row whose cCode is filled in by newChild.
     */
    public static class Child implements MultiItemEntity {

        String cCode;

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
