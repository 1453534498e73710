/*
 * Receives device identifiers from the identifier SDK through OnSupport, turns missing values into
 * empty strings, logs them and passes them on. OaidListenerHolder.INSTANCE.manager is one shared
 * listener, built when the enum is first used. A callback set on it before the SDK answers
 * receives the ids; with none set, the ids are only logged.
 */
package app.oaid;

import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;

public class OaidListener implements IIdentifierListener {
    /**
     * Must be a MpsdkNativeUtils.NativeOaidCallback, because OnSupport casts it to that type
     * before calling it.
     */
    public OaidCallback callback;

    public OaidListener(){}

    public enum OaidListenerHolder{
        INSTANCE;
        public OaidListener manager;
        OaidListenerHolder(){
            manager = new OaidListener();
        }
    }
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier ends the call with nothing logged and no callback.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID() == null ? "" : _supplier.getOAID();
        String vaid = _supplier.getVAID() == null ? "" : _supplier.getVAID();
        String aaid = _supplier.getAAID() == null ? "" : _supplier.getAAID();

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        String idstr = builder.toString();

        Log.d(OaidListener.class.getSimpleName(),"msa oaid: " + idstr);
        // Skipped when no callback is set; the two trailing arguments are always empty strings.
        if (callback != null) {
            ((MpsdkNativeUtils.NativeOaidCallback)callback).onOaidResult(isSupport,oaid,vaid,aaid,"","");
        }
    }

    public interface OaidCallback{

    }
}
