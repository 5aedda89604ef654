/*
 * Lets the user choose the UHF reader's power from a spinner and apply it. initView restores the
 * spinner to the position stored by SharedUtil. The spinner listener copies each selected position
 * into power, and the set button sends that value to UHFRManager and stores it only when the
 * reader reports success.
 */
package com.alleza.aiupda.modules.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import blq.ssnb.baseconfigure.BaseActivity;
import blq.ssnb.snbutil.SnbToast;
import blq.ssnb.snbview.listener.OnIntervalClickListener;

import com.handheld.uhfr.UHFRManager;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.local.NavBean;
import com.alleza.aiupda.util.uhf.SharedUtil;
import com.alleza.aiupda.view.NavViewHolder;
import com.uhf.api.cls.Reader;

public class UHFSettingActivity extends BaseActivity {

    Spinner spinnerPower;
    Button buttonSetPower;
    Button buttonQueryPower;
    Reader.READER_ERR err;
    private NavViewHolder mNavViewHolder;
    SharedUtil sharedUtil;

    public static Intent newIntent(Context context) {
        return new Intent(context, UHFSettingActivity.class);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_uhfsetting;
    }

    /**
     * Starts at 33 and is replaced by the spinner position on each selection. The value sent is
     * therefore a list index, not a value read from the selected item.
     */
    private int power = 33;

    @Override
    protected void initView() {
        spinnerPower = findViewById(R.id.spinner_power);
        buttonSetPower = findViewById(R.id.button_set_power);
        buttonQueryPower = findViewById(R.id.button_query_power);

        View navView = findViewById(R.id.toolbar_navigation_bar);
        mNavViewHolder = new NavViewHolder(navView);

        sharedUtil = new SharedUtil(getContext());
        // The stored value is used as a spinner position, which matches how the set button saves
        // the position.
        spinnerPower.setSelection(sharedUtil.getPower());
    }

    @Override
    protected void bindData() {
        NavBean title = new NavBean();
        title.setBackClickListener(new OnIntervalClickListener() {
            @Override
            public void onEffectiveClick(View v) {
                onBackPressed();
            }
        });
        title.setNavTitle("UHF设置");
        mNavViewHolder.bindData(title);

    }

    @Override
    protected void bindEvent() {
        spinnerPower.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                power = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        buttonSetPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UHFRManager uhfrManager = UHFRManager.getInstance();
                if (uhfrManager != null) {
                    // The same value is passed as both arguments, and the result is kept in the
                    // err field.
                    err = uhfrManager.setPower(power, power);
                    if (err == Reader.READER_ERR.MT_OK_ERR) {
                        SnbToast.showSmart("设置成功");
                        // Saving only on MT_OK_ERR means only values the reader accepted are
                        // stored. A missing manager gets the same failure toast as a rejected
                        // call.
                        sharedUtil.savePower(power);
                    } else {
                        SnbToast.showSmart("设置失败");
                    }

                } else {
                    SnbToast.showSmart("设置失败");
                }
            }
        });
    }
}
