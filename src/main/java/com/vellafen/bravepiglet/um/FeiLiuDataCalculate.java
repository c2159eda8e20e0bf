/*
 * Wraps the EgamePay billing SDK and the CheckTool "more games" and exit screens behind the
 * inherited DataCalculate interface, as one shared instance. The constructor starts the SDK and
 * loads a properties asset that maps each product id to an alias and a description. pay hops to
 * the main thread, builds the SDK parameters from that map, sets a sign on the one shared
 * listener, and then starts the payment. The listener reports back through the inherited callback
 * with tag 1 on success and 0 on failure or cancel, and shows a Toast. gameMore, gameExit and the
 * listener cast the inherited mContext to Activity, so it must hold an Activity before they run.
 */
package com.vellafen.bravepiglet.um;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.vellafen.pig.feiliu.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FeiLiuDataCalculate extends DataCalculate {
    /**
     * Set once by joygameGetInstance and never cleared.
     */
    private static FeiLiuDataCalculate _instance = null;
    private Handler handler;
    /**
     * One listener serves every payment, and each pay call overwrites its sign, so a result
     * carries whichever sign was set last.
     */
    JoyPayListener joyPayListener;
    /**
     * Each value is "alias,description", keyed by product id; it stays null if the asset could not
     * be opened.
     */
    Properties chargeConfig;

    /**
     * Constructor
     *
     * @param context
     */
    private FeiLiuDataCalculate(Context context) {
        EgamePay.init(context);
        // 初始化配置文件
        initChargeConfig(context);


        // 支付接口实现
        joyPayListener = new JoyPayListener();

        // Bound to the main looper, so pay calls the SDK on the UI thread whatever thread calls
        // pay.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the shared instance, creating it on first use.
     *
     * @param context
     */
    public synchronized static FeiLiuDataCalculate joygameGetInstance(
            Context context) {
        // The method is synchronized, so concurrent first calls build only one instance; the
        // context passed on later calls is ignored.
        if (_instance == null) {
            _instance = new FeiLiuDataCalculate(context);
        }
        return _instance;
    }
    /**
     * If the asset can't be opened, chargeConfig stays null. If load fails, it may be only partly
     * filled.
     */
    private void initChargeConfig(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("chargeConfig.properties");
            // Created only after open succeeds, which is why a missing asset leaves the field
            // null.
            chargeConfig = new Properties();
            chargeConfig.load(in);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void onResume(Context context) {
        super.onResume(context);
    }

    @Override
    public void gameMore() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("more...");
                CheckTool.more(mContext);
            }
        });

    }

    @Override
    public void gameExit() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // exit kills the process; cancel does nothing and returns the player to the game.
                CheckTool.exit(mContext, new ExitCallBack() {
                    @Override
                    public void exit() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    @Override
    public void gamePause() {

    }

    /**
     * 计费调用接口
     * @param name
     * @param no
     * @param smid
     * @param price
     * @param extra
     * @param productId
     */
    @Override
    public synchronized void pay(String name, String no, String smid,
                                 String price, String extra, String productId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> payParams = new HashMap<String, String>();
                String toolsAlias;
                try {
                    // Example: the value " 88,Gold coins " trims to "88,Gold coins", which gives
                    // the alias "88" and the description "Gold coins".
                    toolsAlias = chargeConfig.getProperty(productId)
                            .trim().split(",")[0];
                    payParams.put("toolsAlias", toolsAlias);
                    String toolsDesc = chargeConfig
                            .getProperty(productId).trim()
                            .split(",")[1];

                    payParams.put("toolsDesc", toolsDesc);
                } catch (Exception e){
                    payParams.put("toolsAlias", "5099480");
                    e.printStackTrace();
                }

                // The sign is plain concatenation: no "A12" and price "6" give "A126", which is
                // returned to callback.over with the result.
                joyPayListener.setSign(no  + price);
                EgamePay.pay(mContext, payParams, joyPayListener);
            }
        });
    }

    /**
     * 支付监听
     */
    private class JoyPayListener implements EgamePayListener {
        private String sign;
        public JoyPayListener(){

        }
        public void setSign(String sign){
            this.sign = sign;
        }
        @Override
        public void paySuccess(Map<String, String> params) {
            // 支付成功
            Cocos2dxHelper.runOnGLThread(new CallbackRunnable(1, sign));
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, mContext.getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void payFailed(Map<String, String> params, final int errorCode) {
            // 支付失败，根据错误码自定义操作
            Cocos2dxHelper.runOnGLThread(new CallbackRunnable(0, sign));
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, mContext.getString(R.string.pay_failed) + ":" + errorCode, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void payCancel(Map<String, String> params) {
            // 支付取消
            callback.over(0, sign);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, mContext.getString(R.string.pay_cancel), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Carries the tag and sign so that callback.over can run later on the GL thread; it logs the
     * thread name first.
     */
    class CallbackRunnable implements Runnable {
        private int tag;
        private String sign;

        public CallbackRunnable(int tag, String sign){
            this.tag = tag;
            this.sign = sign;
        }
        @Override
        public void run() {
            System.out.println(Thread.currentThread().getName() + ":" + tag + "," + sign);
            callback.over(tag, sign);

        }

    }


}
