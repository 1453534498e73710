/*
 * Holds one custom permission name as a string constant for Java code to reference.
 */
package zenvovo.cocos2d.client;

/**
 * 自动生成的私有常量，用于替代AndroidManifest中的变量
 */
public final class Manifest {
    public final static class permission {
        public static final java.lang.String TT_PANGOLIN = "com.qm.cyzzy.mj01.openadsdk.permission.TT_PANGOLIN";
    }
}
