// Stand-in for ByteDance AppLog (com.bytedance.applog): the start settings.
package com.bytedance.applog;

public class InitConfig {
    public interface ILogger {
        void log(String msg, Throwable t);
    }

    public final String aid;
    public final String channel;
    public ILogger logger;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    /**
     * URI, play, A/B and auto-start settings are all ignored here.
     */
    public void setUriConfig(int config) {
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAbEnable(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
