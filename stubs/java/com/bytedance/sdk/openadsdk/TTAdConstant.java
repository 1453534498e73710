// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): the members the app calls;
// see standin.AdStage for when answers come.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;
}
