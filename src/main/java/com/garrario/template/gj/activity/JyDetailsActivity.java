/*
 * Detail screen for one trade item whose gid comes from the intent. initData posts the gid to
 * trade_goods_info. On an ok reply setViewData fills the text views, the banner and goodsPrice;
 * otherwise the reply message is toasted, and a loading dialog is shown while the request runs.
 * The buy button checks login and then compares the user's balance with goodsPrice. The recharge
 * button sends the user to login, certification or recharge depending on the stored user info.
 */
package com.garrario.template.gj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.entity.JyDetailsEntity;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.DateUtils;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.ToastUtils;
import com.garrario.template.gj.widget.BannerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JyDetailsActivity extends BaseTitleActivity {
    private BannerLayout banner;
    private TextView mTvGoodsTitle;
    private TextView mTvXhPayTotal;
    private TextView mTvServerInfo;
    private TextView mTvGoodsPrice;
    private ImageView mIvState;
    private TextView mTvCdays;
    private TextView mTvVerifyTime;
    private TextView mTvGoodsDescription;
    private String gid;
    /**
     * Price text from the last successful detail load. It stays null until then, and the buy
     * button uses that to ignore taps before the details arrive.
     */
    private String goodsPrice;

    @Override
    public int getContentView() {
        return R.layout.activity_bt_jy_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        banner = findViewById(R.id.banner);
        mTvGoodsTitle = findViewById(R.id.tv_goods_title);
        mTvXhPayTotal = findViewById(R.id.tv_xh_pay_total);
        mTvServerInfo = findViewById(R.id.tv_server_info);
        mTvGoodsPrice = findViewById(R.id.tv_goods_price);
        mTvCdays = findViewById(R.id.tv_cdays);
        mTvVerifyTime = findViewById(R.id.tv_verify_time);
        mIvState = findViewById(R.id.iv_state);
        mTvGoodsDescription = findViewById(R.id.tv_goods_description);
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MMkvUtils.isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                if (goodsPrice == null) {//详情未加载
                    return;
                }
                //购买
                Double userPing = Double.valueOf(MMkvUtils.getUserInfo().getPingtaibi());
                Double price = Double.valueOf(goodsPrice);
                if (userPing>=price){
                    //账户余额充足
                    ToastUtils.showToast(mContext,"请到个人中心联系客服");

                }else {
                    //账户余额不足
                    ToastUtils.showToast(mContext,"平台币不足，请充值");
                }

            }
        });
        //充值
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the buy button, this also requires stored user info, because the next
                // check reads fields from it.
                if (!MMkvUtils.isLogin() || MMkvUtils.getUserInfo() == null) {//未登录
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // getSfzname and getSfzid must both be non-empty; if either is missing the user
                // goes to CertificationActivity instead of recharge.
                if (TextUtils.isEmpty(MMkvUtils.getUserInfo().getSfzname()) || TextUtils.isEmpty(MMkvUtils.getUserInfo().getSfzid())) {
                    //未实名认证
                    ToastUtils.showToast("请先实名认证");
                    startActivity(new Intent(mContext, CertificationActivity.class));
                    return;
                }
                startActivity(new Intent(mContext, RechargeActivity.class));
            }
        });
    }

    @Override
    public String getTitleName() {
        return "角色详情";
    }

    @Override
    public void initData() {
        // gid is read before getData because it is the request's only parameter.
        gid = getIntent().getStringExtra("gid");
        getData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner when the screen goes away.
        if (banner != null) {
            banner.destroy();
        }
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("gid", gid);
        HttpHelper.getInstance().post("trade_goods_info", params, new IHttpCallBack<HttpData<JyDetailsEntity>>() {
            @Override
            public void onSuccess(HttpData<JyDetailsEntity> data) {
                // isOk separates a successful reply from a server-side failure, whose message is
                // toasted unchanged.
                if (data.isOk()) {
                    setViewData(data.getData());
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                }
            }

            @Override
            public void onStart() {
                // onStart shows the loading dialog and onFinish dismisses it, so the dialog stays
                // up for the whole request.
                super.onStart();
                loading("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disDialog();
            }
        });
    }

    private void setBannerData(JyDetailsEntity entity) {
        List<JyDetailsEntity.PicList> pic_list = entity.getPic_list();
        // A null or empty picture list hides the banner instead of building it with no pages.
        if (pic_list == null || pic_list.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        List<BannerLayout.BannerData> data = new ArrayList<>();
        for (JyDetailsEntity.PicList picList : pic_list) {
            // One BannerData per picture, in reply order, built from each picture path.
            data.add(new BannerLayout.BannerData(picList.getPic_path()));
        }
        banner.setData(data)
                .setUnSelecteRes(R.drawable.bg_cw70_r45)
                .setSelecteRes(R.drawable.bg_cw_r45)
                .setSide(8)
                .setuSide(8)
                .build(mContext);
    }

    private void setViewData(JyDetailsEntity entity) {
        //banner
        setBannerData(entity);
        mTvGoodsTitle.setText(entity.getGoods_title());
        mTvXhPayTotal.setText("总价值：" + entity.getXh_pay_total());
        mTvServerInfo.setText("区服：" + entity.getServer_info());
        mTvGoodsPrice.setText("￥" + entity.getGoods_price());
        // Assigned only here, which is what lets the buy button act.
        goodsPrice = entity.getGoods_price();
        mTvCdays.setText("已创建" + entity.getCdays() + "天");
        // The verify time is formatted by DateUtils.stampToDate with a year-month-day hour:minute
        // pattern.
        mTvVerifyTime.setText("上架时间：" + DateUtils.stampToDate(entity.getVerify_time(), "yyyy-MM-dd HH:mm"));
        if (entity.isShowStatus()) {
            mIvState.setVisibility(View.VISIBLE);
        } else {
            mIvState.setVisibility(View.GONE);
        }
        mTvGoodsDescription.setText(entity.getGoods_description());
    }
}
