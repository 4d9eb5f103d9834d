// Stand-in for PaytmPGService of the Paytm payment SDK (com.paytm.pgsdk), which can't be had here:
// no package registry serves it, and the real one pays through Paytm's servers. This one takes no
// money: every transaction answers "not paid" (STATUS TXN_FAILURE). Only a test may switch it to
// answer "paid" with setPaid(true); nothing in the app calls setPaid. The answer comes back on the
// main looper, as a real gateway's answer would, with the keys PaymentActivity reads.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PaytmPGService {

    private static volatile boolean paid = false;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    /**
     * For tests only: true makes later transactions answer TXN_SUCCESS, false (the default)
     * TXN_FAILURE.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * The caller passes null for the client certificate; it is not used here.
     */
    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        Map<String, String> params = order.getRequestParamMap();
        String orderId = params.get("ORDER_ID");
        final Bundle bundle = new Bundle();
        bundle.putString("ORDERID", orderId);
        bundle.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        if (paid) {
            bundle.putString("STATUS", "TXN_SUCCESS");
            bundle.putString("TXNID", "TXN" + orderId);
            bundle.putString("RESPCODE", "01");
            bundle.putString("RESPMSG", "Txn Success");
        } else {
            bundle.putString("STATUS", "TXN_FAILURE");
            bundle.putString("TXNID", "");
            bundle.putString("RESPCODE", "501");
            bundle.putString("RESPMSG", "Not paid: there is no payment gateway in this build");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(bundle);
            }
        });
    }
}
