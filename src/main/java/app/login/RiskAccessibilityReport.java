package app.login;

import com.talretia.game.mpsdk.base.OnVerControllerListener;
import com.talretia.game.mpsdk.base.VerConfig;

/**
 * Reports each black-listed package among the enabled accessibility services (event 88009).
 */
public class RiskAccessibilityReport implements OnVerControllerListener {
    public final ReportClient reportClient;
    /**
     * Each entry in this text has a package name followed by '/'.
     */
    public final String enabledServices;

    public RiskAccessibilityReport(ReportClient reportClient, String enabledServices) {
        this.reportClient = reportClient;
        this.enabledServices = enabledServices;
    }

    @Override
    public void comlete(VerConfig verConfig) {
        for (String pkg : verConfig.getPkgBlackList().split(";")) {
            // Matching pkg + "/" keeps "a.b" from matching "a.bc/Svc"; empty entries are skipped
            // because "/" alone would match any service.
            if (!pkg.isEmpty() && enabledServices.contains(pkg + "/")) {
                // The whole services text is sent with each match.
                reportClient.reportEvent(88009, pkg, enabledServices);
            }
        }
    }
}
