package app.splash.listener;

import c.e.a.c0.u;
import c.e.a.e0.d_2;
import c.e.a.j;
import c.e.a.p;
import c.e.a.w;

import com.veltavex.marketpet.bean.TakeMoneyResultBean;
import com.veltavex.marketpet.ui.activity.WithdrawActivity;
import com.veltavex.marketpet.utils.Constant;
import com.veltavex.marketpet.utils.SPUtils;
import com.veltavex.marketpet.utils.ToastUtil;

import g.e_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

public class WithdrawResultCallback extends c.p.a.a.c.b_2 {
    public final WithdrawActivity withdrawActivity;

    public WithdrawResultCallback(WithdrawActivity activity) {
        withdrawActivity = activity;
    }

    @Override
    public void a(e_2 call, Exception e, int id) {

    }

    @Override
    public void a(Object response, int id) {
        String json = (String) response;
        j gson = new j();
        Object result = null;
        // Lenient parse of the whole response into a TakeMoneyResultBean
        if (json != null) {
            c.e.a.e0.a reader = gson.a(new StringReader(json));
            boolean lenient = reader.t();
            // Stays 1 until the first token is peeked. An EOF before then is an empty response and
            // leaves result null, while an EOF after it is a malformed document.
            int empty = 1;
            // Forces the reader's flag on for this read. The finally block restores the value
            // saved on the line above, even when parsing throws.
            reader.b = true;
            try {
                reader.P();
                empty = 0;
                result = gson.a(new c.e.a.d0.a(TakeMoneyResultBean.class)).a(reader);
            } catch (EOFException e) {
                if (empty == 0) {
                    throw new w(e);
                }
            } catch (IllegalStateException e) {
                throw new w(e);
            } catch (IOException e) {
                throw new w(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(), e);
            } finally {
                reader.b = lenient;
            }
            if (result != null) {
                try {
                    // Anything after the first value, such as a second object, makes this throw
                    // instead of being ignored.
                    if (reader.P() != c.e.a.e0.b_2.END_DOCUMENT) {
                        throw new p("JSON document was not fully consumed.");
                    }
                } catch (d_2 e) {
                    throw new w(e);
                } catch (IOException e) {
                    throw new p(e);
                }
            }
        }
        Class wrapperType = u.a.get(TakeMoneyResultBean.class);
        TakeMoneyResultBean bean = (TakeMoneyResultBean) (wrapperType == null ? TakeMoneyResultBean.class : wrapperType).cast(result);
        if ("success".equals(bean.getResponseCode())) {
            ToastUtil.showToast(withdrawActivity, "提现成功，审核成功后7个工作日内发送到您的账号");
            // The new balance is the stored balance minus the chosen amount: 50 minus 20 leaves
            // 30. It is saved under Constant.bonus before the screen closes.
            withdrawActivity.balance = WithdrawActivity.getBalance(withdrawActivity) - withdrawActivity.selectedAmount;
            SPUtils.put(withdrawActivity, Constant.bonus, WithdrawActivity.getBalance(withdrawActivity));
            withdrawActivity.finish();
        }
    }
}
