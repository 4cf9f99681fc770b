/*
 * Shows the logged-in user's avatar, nickname and balance, and lets them top up through a
 * bottom-sheet dialog that offers eight preset amounts or a typed custom amount. The dialog keeps
 * the chosen amount in its tvAmount label. The recharge button reads that label, checks that it
 * lies between 10 and 2000, and posts a paydo order request. A good response hands the returned
 * order string to PayTask on a worker thread, and the result comes back to the main thread through
 * mHandler. A success status there, or a success from the WeChat callback listener registered in
 * initView, refreshes the user info and the shown balance.
 */
package com.garrario.template.gj.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.library.pay.WechatPayCallbackHelper;
import com.garrario.template.R;
import com.garrario.template.gj.adapter.WxPayDlgAdapter;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.entity.PayEntity;
import com.garrario.template.gj.entity.PayResult;
import com.garrario.template.gj.entity.UserInfoEntity;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.GlideUtils;
import com.garrario.template.gj.utils.KeyboardUtils;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.ScreenUtils;
import com.garrario.template.gj.utils.ToastUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseTitleActivity implements WechatPayCallbackHelper.OnPayResultListener {

    private ImageView mIvUser;
    private TextView mTvUserName;
    private TextView mTvPingtaibi;
    private TextView mTvAll;
    private LinearLayout mLinWxPay;

    /**
     * Preset amounts for the dialog grid, filled in initData. Index 0 is the default selection
     * each time the dialog opens.
     */
    private List<String> amountList = new ArrayList<>();

    /**
     * The current pay dialog. showPayDialog builds a new one on every click, and disDlg closes it
     * once an order is created.
     */
    private Dialog dlg;
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvB1;
    private TextView mTvB2;


    @Override
    public String getTitleName() {
        return "储值中心";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_recharge;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mIvUser = findViewById(R.id.iv_user);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvPingtaibi = findViewById(R.id.tv_pingtaibi);
        mTvAll = findViewById(R.id.tvAll);
        mLinWxPay = findViewById(R.id.lin_wx_pay);
        mIvIcon = findViewById(R.id.ivIcon);
        mTvName = findViewById(R.id.tvName);
        mTvB1 = findViewById(R.id.tvB1);
        mTvB2 = findViewById(R.id.tvB2);

        mLinWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPayDialog();
            }
        });
        // Registers this activity for WeChat pay results, so onSuccess and onFail below receive
        // them.
        WechatPayCallbackHelper.getInstance().setOnPayResultListener(this);
    }

    @Override
    public void initData() {
        // Without a login the activity finishes here, before any view is filled or any amount is
        // added.
        if (!MMkvUtils.isLogin()) {
            finish();
            return;
        }
        UserInfoEntity userInfo = MMkvUtils.getUserInfo();
        if (userInfo != null) {
            GlideUtils.loadCirleImg(userInfo.getUser_icon(), mIvUser);
            mTvUserName.setText(userInfo.getNickname());
            mTvPingtaibi.setText(userInfo.getPingtaibi());
        }

        // Stored as strings because they are written straight into the amount labels and sent as
        // the request amount. All of them fall inside the 10–2000 range that recharge accepts.
        amountList.add("10");
        amountList.add("20");
        amountList.add("50");
        amountList.add("100");
        amountList.add("200");
        amountList.add("500");
        amountList.add("1000");
        amountList.add("2000");
    }

    private void showPayDialog() {
        View view = View.inflate(mContext, R.layout.dlg_bt_wx_pay, null);
        // The dialog cannot be cancelled by the back key or an outside tap. It closes only through
        // the back icon or after an order is created.
        dlg = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.setContentView(view);

        Window dialogWindow = dlg.getWindow();
        // Anchored to the bottom with zero offset and margin, so the full-width window sits flush
        // against the screen edge like an action sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.horizontalMargin = 0f;
        // 设置宽度为屏幕的宽度
        lp.width = ScreenUtils.getScreenWidth(mContext);
        dialogWindow.setAttributes(lp);

        view.findViewById(R.id.ivStoreDlgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        // tvAmount holds the amount that will be paid. tvRight1 mirrors it and tvDaibi shows it
        // with a .00 suffix, so every branch below updates all three together.
        TextView tvAmount = dlg.findViewById(R.id.tvAmount);
        TextView tvDaibi = dlg.findViewById(R.id.tvDaibi);
        EditText etCustomNum = dlg.findViewById(R.id.etCustomNum);
        TextView tvRight1 = dlg.findViewById(R.id.tvRight1);
        // Preselects the first preset. With 10 first, tvAmount and tvRight1 show 10 and tvDaibi
        // shows 10.00.
        if (amountList.size() > 0) {
            tvAmount.setText(amountList.get(0));
            tvRight1.setText(amountList.get(0));
            tvDaibi.setText(amountList.get(0) + ".00");
        }


        RecyclerView rvAmount = dlg.findViewById(R.id.storeAmmountDlgRlv);
        // Four columns lay out the eight presets in two rows.
        rvAmount.setLayoutManager(new GridLayoutManager(mContext, 4));
        WxPayDlgAdapter adapter = new WxPayDlgAdapter(R.layout.item_bt_dlg_wx_pay, amountList);

        rvAmount.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Choosing a preset clears custom mode first. Clearing the text fires
                // afterTextChanged, which sets isInput back to true, blanks the amount and
                // deselects the grid, so the preset is applied after it and isInput is reset last
                // to leave preset mode in effect.
                if (isInput) {//反选自定义
                    etCustomNum.setText("");
                    etCustomNum.setCursorVisible(false);
                    KeyboardUtils.hideSoftInput(mActivity);
                    etCustomNum.setBackgroundResource(R.drawable.bg_custom_number_gray);
                    isInput = false;
                }
                // setPosition marks the tapped cell. Elsewhere in this dialog, -1 is used to mean
                // that no preset is selected.
                WxPayDlgAdapter wxPayDlgAdapter = (WxPayDlgAdapter) adapter;
                wxPayDlgAdapter.setPosition(position);
                tvAmount.setText(amountList.get(position));
                tvRight1.setText(amountList.get(position));
                tvDaibi.setText(amountList.get(position) + ".00");

            }
        });

        // The first touch on the custom field switches to custom mode: it shows the cursor, zeroes
        // the three labels and clears the grid selection. Later touches while isInput is true
        // change nothing. Returning false lets the field still take the touch for focus and cursor
        // placement.
        etCustomNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isInput) {
                    return false;
                }
                etCustomNum.setCursorVisible(true);//设置输入框中的光标为可见
                tvAmount.setText("0");
                tvRight1.setText("0");
                tvDaibi.setText("0.00");

                if (adapter.getPosition() >= 0) {
                    adapter.setPosition(-1);
                }

                isInput = true;
                return false;
            }
        });
        etCustomNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text change puts the dialog in custom mode and drops the grid selection.
                // This includes the clear done when a preset is chosen.
                isInput = true;
                if (adapter.getPosition() >= 0) {
                    adapter.setPosition(-1);
                }

                // An empty field blanks tvAmount, so pressing recharge then shows the
                // choose-amount prompt instead of sending an order.
                if (s.length() == 0) {
                    tvAmount.setText("");
                    tvRight1.setText("");
                    tvDaibi.setText("0.00");
                } else {
                    // The field takes digits only, of any length; parsing strips leading zeros, so
                    // "050" becomes 50.
                    BigInteger amountNumber = new BigInteger(s.toString());
                    tvAmount.setText("" + amountNumber);
                    tvRight1.setText("" + amountNumber);
                    tvDaibi.setText(amountNumber + ".00");
                }
            }
        });

        view.findViewById(R.id.qmuiBtnRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(mActivity);//关闭软键盘

                // Reads the label, not the edit field, so preset and custom amounts go through the
                // same check.
                recharge(tvAmount.getText().toString());
            }
        });

        dlg.show();

    }


    /**
     * Dismisses only a dialog that exists and is showing, so it does nothing before the first
     * click or after the back icon.
     */
    private void disDlg() {
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }

    /**
     * True while the custom field drives the amount. The grid click, touch and text listeners of
     * the dialog all share it.
     */
    boolean isInput = false;

    private void recharge(String amount) {
        if (amount == null || "".equals(amount)) {
            ToastUtils.showToast(mContext, "请选择金额");
            return;
        }
        // Parsed as a double only for the range check; the amount string itself is what gets sent.
        // For example, 5 is rejected, 10 and 2000 pass, and 2001 is rejected.
        double num = Double.valueOf(amount);
        if (num < 10 || num > 2000) {
            ToastUtils.showToast(mContext, "请输入金额10-2000");
            return;
        }
        paydo(amount);
    }

    private void paydo(String amount) {
        // The request carries a fixed paytype and currency code plus the amount string from the
        // dialog.
        Map<String, String> map = new HashMap<>();
        map.put("paytype", "4");
        map.put("currency_code", "CNY");
        map.put("amount", amount);
        HttpHelper.getInstance().post("paydo", map, new IHttpCallBack<HttpData<PayEntity>>() {
            @Override
            public void onSuccess(HttpData<PayEntity> data) {
                if (data.isOk()) {
                    // The dialog closes on any ok response, before the order string is looked at.
                    disDlg();
                    // The order string sits two data levels deep, and each level is checked for
                    // null before PayTask is started.
                    if (data.getData() != null && data.getData().getData() != null && !TextUtils.isEmpty(data.getData().getData().getPay_str())) {
                        aliPay(data.getData().getData().getPay_str());
                    } else {
                        Toast.makeText(mContext, "订单获取失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart shows a loading indicator and onFinish hides it, bracketing the request
                // whatever its outcome.
                loading(getString(R.string.create_order_now));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }
        });
    }


    /**
     * Message code that ties the payment thread's result to its branch in mHandler.
     */
    private static final int SDK_PAY_ALI = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case SDK_PAY_ALI: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only status 9000 shows success and refreshes the balance. Any other status
                    // is only logged.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("充值成功");
                        getUserInfo();
                    }
                    Log.d("payresult", payResult.toString());
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });


    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, which is why it runs on its own
                // thread rather than the main one.
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map travels in msg.obj and is cast back to a map in handleMessage.
                Message msg = new Message();
                msg.what = SDK_PAY_ALI;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Fetches the user record after a payment, shows its new balance, and saves it through
     * MMkvUtils, the same store initData reads from.
     */
    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        HttpHelper.getInstance().post("get_user_info", map, new IHttpCallBack<HttpData<UserInfoEntity>>() {
            @Override
            public void onSuccess(HttpData<UserInfoEntity> data) {
                if (data.isOk()) {
                    if (data.getData() != null) {
                        mTvPingtaibi.setText(data.getData().getPingtaibi());
                        MMkvUtils.saveUserInfo(data.getData());
                    } else {
                        ToastUtils.showToast(mContext, data.getMsg());
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loading("正在加载...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }
        });
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast(mContext, "支付成功");
        getUserInfo();
    }

    @Override
    public void onFail(String transaction, String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }
}
