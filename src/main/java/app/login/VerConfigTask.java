/*
 * Fetches the version config and, once it arrives, fetches it again with a PkgReportTask on the
 * shared ReportClient as the listener.
 */
package app.login;

import com.talretia.game.mpsdk.base.OnVerControllerListener;
import com.talretia.game.mpsdk.base.VerConfig;

public class VerConfigTask implements Runnable {

    public VerConfigTask(WxLoginHelper _wxm) {
    }

    @Override
    public void run() {
        VerController.Holder.INSTANCE.controller.fetchVerConfig(new OnVerControllerListener() {
            @Override
            public void comlete(VerConfig _verConfig) {
                _verConfig.getReportPkgOnceUser(); // 获取包上报配置
                _verConfig.getReportPkgOnceDaily();

                // 再次获取功能限制级别, 交给包上报回调处理
                ReportClient reportClient = ReportClient.ReportHolder.INSTANCE.reporter;
                // The outer listener runs before configLoaded is set, so this fetch makes a new
                // request unless the outer one came from cache.
                VerController.Holder.INSTANCE.controller.fetchVerConfig(new PkgReportTask(reportClient));
            }
        });
    }
}
