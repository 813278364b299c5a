/*
 * Withdraw screen: reads the stored balance and hides it until the scratch cover over it passes
 * its threshold. It lets one of three amounts be chosen and posts the amount and balance to the
 * server with WithdrawResultCallback. The RenderHost is created at setup and finished on destroy.
 */
package com.veltavex.marketpet.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltavex.marketpet.ui.comm.BaseActivity;
import com.veltavex.marketpet.utils.Constant;
import com.veltavex.marketpet.utils.SPUtils;
import com.yxxinglin.xzid150461.R;
import com.zhy.http.okhttp.OkHttpUtils;

import app.draw.core.RenderHost;
import app.draw.listener.PageListener;
import app.splash.listener.WithdrawResultCallback;

/**
 * Withdraw: the balance lies under a scratch card; an amount is chosen and withdrawn.
 */
public class WithdrawActivity extends BaseActivity implements PageListener {
    public float balance;
    public float selectedAmount;
    public RenderHost renderHost;
    private TextView balanceView;
    /**
     * Parallel to amounts: the view at index i selects amounts[i], so both arrays must keep the
     * same length and order.
     */
    private final int[] amountIds = {R.id.tv_amount_10, R.id.tv_amount_20, R.id.tv_amount_50};
    private final float[] amounts = {10f, 20f, 50f};

    public static float getBalance(WithdrawActivity activity) {
        return activity.balance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar(findViewById(R.id.toolbar), "提现", true);
        // The stored value must be a Float or the cast fails; with nothing stored, the balance is
        // 0.
        balance = (Float) SPUtils.get(this, Constant.bonus, 0f);
        balanceView = findViewById(R.id.tv_balance);
        for (int i = 0; i < amountIds.length; i++) {
            final int index = i;
            findViewById(amountIds[i]).setOnClickListener(v -> selectAmount(index));
        }
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> withdraw());
        renderHost = new RenderHost(findViewById(R.id.v_cover), this);
    }

    @Override
    public void onRendererReady(RenderHost h) {
        // The balance text is only written here, so it appears when the threshold callback runs;
        // for example, 12.5f shows as 12.5.
        h.thresholdCallback = () -> balanceView.setText("余额：" + balance + "元");
    }

    private void selectAmount(int index) {
        selectedAmount = amounts[index];
        for (int i = 0; i < amountIds.length; i++) {
            ((TextView) findViewById(amountIds[i])).setTextColor(
                    ContextCompat.getColor(this, i == index ? R.color.green : R.color.color_333333));
        }
    }

    private void withdraw() {
        // With no amount chosen, selectedAmount is still 0 and is sent as "0.0".
        OkHttpUtils.post()
                .url(getString(R.string.base_url) + "withdraw")
                .addParams("amount", String.valueOf(selectedAmount))
                .addParams("balance", String.valueOf(balance))
                .build()
                .execute(new WithdrawResultCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the stroke recorder so it does not keep running after the screen is gone.
        renderHost.finish();
    }
}
