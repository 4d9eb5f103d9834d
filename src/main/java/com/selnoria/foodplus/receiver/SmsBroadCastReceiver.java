/*
 * Listens for incoming SMS broadcasts, decodes each message, and passes only the digits of bodies
 * whose sender address ends in FOODPL to one static SmsListener. The listener must be registered
 * through bindListener before a matching message arrives, and any exception raised while parsing
 * or delivering is caught and printed.
 */
package com.selnoria.foodplus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.selnoria.foodplus.interfacessss.SmsListener;

public class SmsBroadCastReceiver extends BroadcastReceiver {


    Boolean isFoodPlus;
    String mSms;

    /**
     * Static, so one listener is shared by every receiver instance, and a later bindListener call
     * replaces the earlier one.
     */
    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle data = intent.getExtras();
            if (data != null) {
                Object[] pdus = (Object[]) data.get("pdus");
                if (pdus != null) {
                    for (Object pdu : pdus) {
                        SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                        String sender = smsMessage.getDisplayOriginatingAddress();


                        isFoodPlus = sender.endsWith("FOODPL");
                        // keep only the digits of the message body (the OTP)
                        mSms = smsMessage.getMessageBody().replaceAll("[^0-9]","");


                        if(isFoodPlus){
                            // With no bound listener this call throws, and the catch below prints
                            // and swallows the exception.
                            mListener.messageReceived(mSms);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bindListener(SmsListener listener){
        mListener=listener;
    }
}
