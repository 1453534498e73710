package app.login;

import android.content.pm.PackageManager;

import app.DeviceInfoUtils;
import app.report.PrefsManager;

import com.talretia.game.mpsdk.base.OnVerControllerListener;
import com.talretia.game.mpsdk.base.VerConfig;

/**
 * Reports each installed package of the config's black list (event 88008); with
 * reportPkgOnceUser "1" a package is reported once per user.
 */
public class PkgReportTask implements OnVerControllerListener {
    public final ReportClient reportClient;

    public PkgReportTask(ReportClient reportClient) {
        this.reportClient = reportClient;
    }

    @Override
    public void comlete(VerConfig verConfig) {
        PackageManager packageManager = DeviceInfoUtils.getContext().getPackageManager();
        PrefsManager prefsManager = PrefsManager.PrefsHolder.INSTANCE.manager;
        // Entries are separated by ';', so "a.b;c.d" checks two packages.
        for (String pkg : verConfig.getPkgBlackList().split(";")) {
            try {
                // Only the lookup matters: a package that is not installed throws and is skipped.
                packageManager.getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            // With any other setting, every installed listed package is reported on each run.
            if ("1".equals(verConfig.getReportPkgOnceUser()) && prefsManager.hasAppPackage(pkg)) {
                continue;
            }
            reportClient.reportEvent(88008, pkg, "");
            // The package is recorded even when once-per-user is off, so turning it on later skips
            // packages already reported.
            prefsManager.addAppPackage(pkg);
        }
    }
}
