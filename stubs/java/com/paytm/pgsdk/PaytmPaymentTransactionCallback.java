// Stand-in for PaytmPaymentTransactionCallback of the Paytm payment SDK (com.paytm.pgsdk), which
// can't be had here: no package registry serves it. The methods are the ones PaymentActivity
// overrides.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void someUIErrorOccurred(String inErrorMessage);

    void clientAuthenticationFailed(String inErrorMessage);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
