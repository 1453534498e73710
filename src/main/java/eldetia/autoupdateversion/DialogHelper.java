package eldetia.autoupdateversion;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import demo.JSBridge;

import eldetia.autoupdateversion.view.AutoUpdateDialog;

/**
 * Owns the update dialog: update downloads the new package, go opens it when it is already
 * installed, close leaves the dialog.
 */
public class DialogHelper {
    private static AutoUpdateDialog updateDialog;

    public static void showUpdateDlg(final Context context, String message, final String isShowClose,
                                     final String downloadUrl, final String pkgName) {
        // Only one update dialog at a time: any earlier one is closed first.
        hideUpdateDlg();
        updateDialog = new AutoUpdateDialog(context);
        // Back cannot close it; only the dialog's own close button can, when isShowClose allows
        // it.
        updateDialog.setCancelable(false);
        updateDialog.setMessage(message);
        updateDialog.setIsShowClose(isShowClose);
        // The install state is read once, when the dialog is built.
        updateDialog.setIsInstall(JSBridge.checkIsInstall(pkgName));
        updateDialog.setClickListener(v -> JSBridge.downloadApk(isShowClose, downloadUrl, pkgName));
        updateDialog.setOnGoListener(v -> {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            // No launch intent, for example when the package is not installed, leaves the tap
            // without effect.
            if (intent != null) {
                context.startActivity(intent);
            }
        });
        // The cast picks the overload taking a View.OnClickListener; the lambda alone would also
        // fit Dialog's own cancel listener.
        updateDialog.setOnCancelListener((View.OnClickListener) v -> hideUpdateDlg());
        updateDialog.show();
    }

    /**
     * Safe to call again: the field is cleared, so a second call does nothing.
     */
    public static void hideUpdateDlg() {
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }
}
