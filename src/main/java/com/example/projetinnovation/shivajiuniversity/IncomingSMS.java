package com.example.projetinnovation.shivajiuniversity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

public class IncomingSMS extends BroadcastReceiver {

    OnSampleReadyListener onSampleReadyListener;

    public interface OnSampleReadyListener {
        void onSampleDataReady(String someExampleData);
    }

    public void setOnSampleReadyListener(OnSampleReadyListener onSampleReadyListener) {
        this.onSampleReadyListener = onSampleReadyListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage smsMessage : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            // the code is the digits of the message
            onSampleReadyListener.onSampleDataReady(smsMessage.getMessageBody().replaceAll("[^0-9]", ""));
        }
    }
}
