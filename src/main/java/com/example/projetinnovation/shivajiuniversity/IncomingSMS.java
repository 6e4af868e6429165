/*
 * Receives SMS broadcasts and passes the digits of each message on to the one listener set through
 * setOnOtpReceivedListener. StudentInfoTest shows that listener putting the received code into the
 * password field of StudentInfoActivity.
 */
package com.example.projetinnovation.shivajiuniversity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

public class IncomingSMS extends BroadcastReceiver {

    OnOtpReceivedListener onOtpReceivedListener;

    public interface OnOtpReceivedListener {
        void onOtpReceived(String otp);
    }

    public void setOnOtpReceivedListener(OnOtpReceivedListener onOtpReceivedListener) {
        this.onOtpReceivedListener = onOtpReceivedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast can carry several message parts, and the listener is called once for each.
        // Every digit in a body is kept and joined to the others, so "code 12 34" gives "1234",
        // and any other number in the text is merged into the code.
        for (SmsMessage smsMessage : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            // the code is the digits of the message
            onOtpReceivedListener.onOtpReceived(smsMessage.getMessageBody().replaceAll("[^0-9]", ""));
        }
    }
}
