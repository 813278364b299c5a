/*
 * Handles the server reply to a withdrawal request for WithdrawActivity. The reply text is parsed
 * as Gson.fromJson would into a TakeMoneyResultBean; when its response code is success the
 * activity shows a toast, subtracts the chosen amount from its balance, saves the new balance
 * under Constant.bonus and closes. Any other reply, and any network error, leaves the activity
 * open without feedback.
 */
package app.splash.listener;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import com.veltavex.marketpet.bean.TakeMoneyResultBean;
import com.veltavex.marketpet.ui.activity.WithdrawActivity;
import com.veltavex.marketpet.utils.Constant;
import com.veltavex.marketpet.utils.SPUtils;
import com.veltavex.marketpet.utils.ToastUtil;

import okhttp3.Call;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

public class WithdrawResultCallback extends com.zhy.http.okhttp.callback.StringCallback {
    public final WithdrawActivity withdrawActivity;

    public WithdrawResultCallback(WithdrawActivity activity) {
        withdrawActivity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String json, int id) {
        Gson gson = new Gson();
        Object result = null;
        // Lenient parse of the whole response into a TakeMoneyResultBean
        if (json != null) {
            JsonReader reader = gson.newJsonReader(new StringReader(json));
            boolean lenient = reader.isLenient();
            // The flag stays 1 until peek finds a first token, so empty or whitespace-only text
            // ends in EOFException with a null result; an EOF after that point means truncated
            // JSON and is rethrown.
            int empty = 1;
            reader.setLenient(true);
            try {
                reader.peek();
                empty = 0;
                result = gson.getAdapter(TypeToken.get(TakeMoneyResultBean.class)).read(reader);
            } catch (EOFException e) {
                if (empty == 0) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(), e);
            } finally {
                // Restoring the reader's own leniency means the trailing-data check below runs in
                // its original mode.
                reader.setLenient(lenient);
            }
            if (result != null) {
                try {
                    // Anything left after the first value, such as a second object, makes
                    // onResponse throw instead of acting on the bean.
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        Class wrapperType = Primitives.wrap(TakeMoneyResultBean.class);
        // For a class type wrap returns it unchanged, so this is a plain cast and a null result
        // stays null.
        TakeMoneyResultBean bean = (TakeMoneyResultBean) (wrapperType == null ? TakeMoneyResultBean.class : wrapperType).cast(result);
        // Comparing from the literal side tolerates a null response code.
        if (bean != null && "success".equals(bean.getResponseCode())) {
            ToastUtil.showToast(withdrawActivity, "提现成功，审核成功后7个工作日内发送到您的账号");
            // For example a balance of 50 with 20 selected leaves 30; the value saved next is
            // fetched again through getBalance after this assignment.
            withdrawActivity.balance = WithdrawActivity.getBalance(withdrawActivity) - withdrawActivity.selectedAmount;
            SPUtils.put(withdrawActivity, Constant.bonus, WithdrawActivity.getBalance(withdrawActivity));
            withdrawActivity.finish();
        }
    }
}
