// Stand-in for the MSA OAID SDK (com.bun.miitmdid): answers the listener at once with ids that
// are made once per install and kept in the stand-in's own preferences.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    public static void InitSdk(Context context, boolean isGetOaid, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("msa_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("oaid", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("oaid", id).apply();
        }
        final String oaid = id;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                // Always empty here, even though support is reported.
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });
    }
}
